/*
 * Tests the Google Play channel plugin end to end. The game script's calls and events go in
 * through the Game harness, and the plugin talks to the local BackendServer and the billing
 * client. Results are read from the callbacks sent back to the script, the requests the backend
 * received, and the purchases the store still holds. Each test starts the game, drops the plugin's
 * singleton so it is built again, and inits; the store stays unpaid unless PaidStore.payFlows is
 * called, and tearDown resets it. In these tests server 1 leads to the store pay, server 2 to a
 * payment-way chooser and server 3 to the age gate.
 */
package com.aq.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PaidStore;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.callback.IPayCallBack;
import com.aq.sdk.google.SkuDetailUtil;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.PayResult;
import com.aq.sdk.payment.view.PaymentWebView;
import com.cocos.game.NetSeekSdk;
import com.cocos.game.SdkHelper;
import com.google.gson.JsonObject;

import harness.Backend;
import harness.Game;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The channel plugin's features as the script and the player drive them (billing stand-in unpaid unless a test pays). */
@RunWith(RobolectricTestRunner.class)
public class GooglePlaySdkTest {
    /**
     * The store product id for the game's gem60 item; it is the payCode of server orders and the
     * sku of owned purchases.
     */
    private static final String GEM60 = "com.valvovio.az.gem60";
    private final List<String> clientOrderResults = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Game.start();
        // the plugin fixes its URLs from the config when its class loads, so it is loaded after start
        Field instance = GooglePlaySdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static singleton makes the next getInstance build a plugin under this
        // test's start instead of reusing one from an earlier test.
        instance.set(null, null);
        Game.init();
    }

    @After
    public void tearDown() throws Exception {
        // Leaves the store unpaid and with nothing owned for the next test.
        PaidStore.reset();
    }

    /**
     * Body of the newest request the backend got on that path; throws an index error if none
     * arrived.
     */
    private static JsonObject last(String path) {
        List<JsonObject> received = BackendServer.received(path);
        return received.get(received.size() - 1);
    }

    /** setEvent 315 (enter game) with a role on game server SERVER. */
    private static void enterGame(int server) throws Exception {
        Game.call("setEvent", "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"10\",\"zoneId\":" + server
                + ",\"zoneName\":\"\",\"serverId\":" + server + ",\"serverName\":\"S" + server
                + "\",\"roleCreateTime\":\"\",\"eventName\":\"\",\"type\":315}");
        Game.await();
    }

    /**
     * The pay event's JSON. The price is passed as given: 99 here, 6000 for the limit case. When
     * sdkOrderId and sdkParam are both empty, the plugin is expected to request nothing.
     */
    private static String payJson(int price, String sdkOrderId, String sdkParam) throws Exception {
        return new JSONObject().put("id", "gem60").put("price", price).put("currency", "USD").put("productName", "60 gems")
                .put("sId", "1").put("roleId", "r1").put("extra", "").put("payback", "").put("sdkParam", sdkParam)
                .put("sdkOrderId", sdkOrderId).toString();
    }

    /** The game server's order for gem60, as the script hands it over. */
    private static void payServerOrder(String orderId) throws Exception {
        // The sdkParam carries code 00000 and the store product id as payCode, which is how the
        // game server's order is handed over.
        Game.event("pay", payJson(99, orderId, "{\"code\":\"00000\",\"extraParam\":{\"payCode\":\"" + GEM60 + "\"}}"));
        Game.await();
    }

    /**
     * Pays an order the client builds itself; success adds "1" and failure adds the message, so
     * clientOrderResults holds one entry per finished pay, in order.
     */
    private void payClientOrder(String server, int price) throws Exception {
        PayInfo info = new PayInfo();
        info.setCpProductId("gem60");
        info.setCpPrice(price);
        info.setCpServerId(server);
        info.setCpRoleId("r1");
        AbMixSdk.getInstance().payClientOrder(info, new IPayCallBack() {
            @Override
            public void onPaySuccess(PayResult result) {
                clientOrderResults.add("1");
            }

            @Override
            public void onPayFail(String code, String msg) {
                clientOrderResults.add(msg);
            }
        });
        Game.await();
    }

    @Test
    public void initReportsInitAndTheStoreCurrencyTable() throws Exception {
        assertEquals("isInit", Game.lastSent("OnInitSdkCallback"));
        JSONObject currency = new JSONObject(Game.lastSent("OnCurrencyCallBack"));
        // The table maps the game's product id to the store's price string, with the currency code
        // alongside; the monthcard product is expected to be absent.
        assertEquals("0.99", currency.getString("gem60"));
        assertEquals("USD", currency.getString("code"));
        assertFalse(currency.has("monthcard"));
        // The same table must also be kept in SdkHelper's cache.
        assertEquals(currency.toString(), SdkHelper.getCurrencyCache());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void productWithoutPayCodeLeavesTheCurrencyTableWhole() throws Exception {
        String table = Game.lastSent("OnCurrencyCallBack");
        Field endpoints = BackendServer.class.getDeclaredField("ENDPOINTS");
        endpoints.setAccessible(true);
        // The backend's registered handlers are read by reflection so the product list handler can
        // be wrapped now and restored afterwards.
        Map<String, BackendServer.Endpoint> map = (Map<String, BackendServer.Endpoint>) endpoints.get(null);
        BackendServer.Endpoint products = map.get("/sdk/business/productList");
        BackendServer.register("/sdk/business/productList", call -> {
            // The original list is copied before the add, so the wrapped handler's result is left
            // unchanged and an unmodifiable list does not throw.
            List<Object> list = new ArrayList<>((List<Object>) ((Map<String, Object>) products.handle(call)).get("productList"));
            // A product with only a productCode and no payCode.
            list.add(Map.of("productCode", "gift", "subscribe", false));
            return Map.of("productList", list);
        });
        try {
            Field billing = GooglePlaySdk.class.getDeclaredField("billingClient");
            billing.setAccessible(true);
            // Cleared so lastSent can only return a table sent by this fetch; if none is sent, the
            // final assertion fails.
            Game.sent().clear();
            // Fetches the sku details again with the plugin's own billing client, read by
            // reflection.
            SkuDetailUtil.getInstance().getSkuDetail(Game.controller.get(), (BillingClient) billing.get(GooglePlaySdk.getInstance()));
            Game.await();
        } finally {
            // Restored in finally so that a failed fetch does not leave the wrapped handler
            // registered for later tests.
            BackendServer.register("/sdk/business/productList", products);
        }
        assertEquals(table, Game.lastSent("OnCurrencyCallBack"));
    }

    @Test
    public void serverOrderPayStartsTheBillingFlowAndTheUnpaidStoreCancels() throws Exception {
        payServerOrder("SDK1001-1");
        // The unpaid store cancels the flow, and the plugin sends its cancel message to the
        // script.
        assertEquals("支付取消", Game.lastSent("OnPayCallback"));
        // Event 400 reported to the backend carries the game's product id and the SDK order id.
        assertEquals("gem60", Backend.event(400).get("productId").getAsString());
        assertEquals("SDK1001-1", Backend.event(400).get("sdkOrderId").getAsString());
    }

    @Test
    public void payWaysUnreachableFallsBackToTheStorePay() throws Exception {
        // With the backend down the pay ways cannot be fetched; the test expects the store pay to
        // run anyway and be cancelled.
        BackendServer.stop();
        payServerOrder("SDK1001-7");
        assertEquals("支付取消", Game.lastSent("OnPayCallback"));
    }

    @Test
    public void payWithoutSdkOrderOrServerMarkerSendsNothing() throws Exception {
        int asked = BackendServer.received("/sdk/business/getBusinessWay").size();
        Game.event("pay", payJson(99, "", ""));
        Game.await();
        // No pay-way request was made and no pay callback was sent.
        assertEquals(asked, BackendServer.received("/sdk/business/getBusinessWay").size());
        assertEquals(null, Game.lastSent("OnPayCallback"));
    }

    @Test
    public void paidFlowIsVerifiedConsumedAndReported() throws Exception {
        Game.login();
        enterGame(1);
        PaidStore.payFlows();
        payServerOrder("SDK1001-2");
        // A paid flow ends with "1" sent to the script, the purchase consumed, and the backend's
        // google callback request flagged orderComplement.
        assertEquals("1", Game.lastSent("OnPayCallback"));
        assertEquals(0, PaidStore.owned());
        assertTrue(last("/sdk/business/callback/1001/google").get("orderComplement").getAsBoolean());
    }

    @Test
    public void verifyTransportFailureKeepsThePurchaseForALaterRestore() throws Exception {
        Game.login();
        enterGame(1);
        PaidStore.payFlows();
        // Only the next verify request fails, with status 500; the purchase must stay owned so
        // that it can be restored later.
        BackendServer.failNext("/sdk/business/callback", "500", "");
        payServerOrder("SDK1001-3");
        assertEquals("向发行公司服务器请求失败", Game.lastSent("OnPayCallback"));
        assertEquals(1, PaidStore.owned());
    }

    @Test
    public void chooserOpensTheWebPayAndItsFinishedPageQueriesTheOrder() throws Exception {
        enterGame(2);
        payServerOrder("SDK1001-4");
        ListView ways = (ListView) Game.find("lvWayList");
        // Three pay ways are listed, and position 1 is chosen.
        assertEquals(3, ways.getAdapter().getCount());
        ways.performItemClick(null, 1, 1);
        Game.await();
        // the TTH site's page, shown in PaymentActivity, returns with the trade status
        PaymentWebView web = (PaymentWebView) ((FrameLayout) Game.find("frLayout")).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/pay/tth"));
        // Simulates the site's page returning with tradeStatus=SUCCESS appended to the loaded URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl() + "?tradeStatus=SUCCESS");
        Game.await();
        Game.await();
        // The backend's order query says the order is not paid, and that message reaches the
        // script even though the page reported success.
        assertEquals("order not paid: SDK1001-4", Game.lastSent("OnPayCallback"));
    }

    @Test
    public void closingTheChooserCancelsThePay() throws Exception {
        enterGame(2);
        payServerOrder("SDK1001-5");
        Game.tap("ivPaymentClose");
        // Closing the chooser sends the plugin's cancel message.
        assertEquals("取消支付", Game.lastSent("OnPayCallback"));
    }

    @Test
    public void ageGateAsksTheBirthDateThenAMinorMeetsTheMonthlyLimit() throws Exception {
        Game.login();
        enterGame(3);
        payClientOrder("3", 99);
        // On server 3 the client order opens the age gate; its birthday button opens the date
        // picker.
        Game.tap("btnCheckBirthday");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the backend receives
        // "2014-03-07".
        picker.updateDate(2014, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.settle();
        Game.tap("btnAgeAck");
        Game.await();
        assertEquals("2014-03-07", last("/sdk/user/confirmBirthDate").get("birthDate").getAsString());
        // After the birth date is submitted, the first pay fails with a message asking to pay
        // again.
        assertEquals("submit success，need to pay again", clientOrderResults.get(0));
        // A 6000 order for the now-known minor hits the monthly limit; closing its dialog delivers
        // the limit message as the second result.
        payClientOrder("3", 6000);
        Game.tap("btnClose");
        assertEquals("今月の課金上限に達しました。", clientOrderResults.get(1));
    }

    @Test
    public void clientOrderGeneratesTheOrderThenStartsTheBillingFlow() throws Exception {
        Game.login();
        payClientOrder("1", 99);
        // Without a paid store, the client order's billing flow is cancelled.
        assertEquals("支付取消", clientOrderResults.get(0));
    }

    @Test
    public void enterGameRestoresUnconsumedPurchasesAndPointPurchases() throws Exception {
        Game.login();
        PaidStore.own(GEM60, "SDK1001-6");
        PaidStore.own("com.valvovio.az.gem300", null);
        // A one-element array, so that the lambda can count point callbacks.
        int[] points = new int[1];
        AbMixSdk.getInstance().setObtainPointCallBack(() -> points[0]++);
        enterGame(1);
        // Entering the game consumes both owned purchases, the point callback runs once, and no
        // pay callback is sent.
        assertEquals(0, PaidStore.owned());
        assertEquals(1, points[0]);
        assertEquals(null, Game.lastSent("OnPayCallback"));
    }

    @Test
    public void loginLogoutThenTheLoginDialogAndAPlatformLogin() throws Exception {
        Game.login();
        JSONObject first = new JSONObject(Game.lastSent("OnLoginCallback"));
        assertFalse(first.getString("uid").isEmpty());
        // The login result carries game id 1001 and channel id 1.
        assertEquals("1001/1", first.getString("gameId") + "/" + first.getString("channelId"));
        Game.call("logout", null);
        assertEquals("", Game.lastSent("OnLogoutCallback"));
        // Cleared so the final assertion sees only a login sent after the platform row is clicked.
        Game.sent().clear();
        Game.event("login", "");
        Game.await();
        ViewGroup rows = (ViewGroup) Game.find("rv_login");
        // Clicks every row whose label contains "Google"; rows without the label view are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(ResUtil.getViewId(rows.getContext(), "tv_login_item"));
            if (name != null && name.getText().toString().contains("Google")) {
                rows.getChildAt(i).performClick();
            }
        }
        Game.login();
        assertNotNull(Game.lastSent("OnLoginCallback"));
    }

    @Test
    public void accountCentreAndCustomerServiceOpen() throws Exception {
        Game.login();
        Game.call("accountCenter", null);
        assertNotNull(Game.find("rv_center"));
        Game.tap("bt_center_close");
        Game.call("showCustomer", null);
        assertNotNull(Game.find("wv_service"));
    }

    @Test
    public void questionnaireOpensTheWebDialogAndClosingItAnswers() throws Exception {
        Game.login();
        Game.call("showQuestionnaire", "{\"activityId\":\"7\",\"roleId\":\"r1\",\"serverId\":\"1\"}");
        Game.await();
        assertNotNull(Game.find("wv_common"));
        Game.tap("iv_common_close");
        assertEquals("", Game.lastSent("OnQuestionnaireCallback"));
    }

    @Test
    public void purchaseSdkInfoAndStoreReview() throws Exception {
        Game.login();
        JSONObject info = new JSONObject((String) Game.call("getPurchaseSdkInfo", null));
        // The purchase info names the google pay channel and a non-empty user id.
        assertEquals("google", info.getString("payName"));
        assertFalse(info.getString("userId").isEmpty());
        NetSeekSdk.showScore();
        String store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
        // Asking for a score opens the app's store details page.
        assertTrue(store, store.endsWith("details?id=com.valvovio.az"));
    }
}
