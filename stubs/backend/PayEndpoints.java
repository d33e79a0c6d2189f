// Stand-in backend endpoints of the SDK's payment module: pay ways, SDK orders, Google Play purchase
// verification, order query and the Japanese age gate, answered from the requests. Nothing pays a
// web order here, so a queried web order stays unpaid.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.Period;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The shared ORDERS map is keyed by order id. generateOrder numbers its orders "SDK<appId>-<n>",
 * starting at 1001, and updateOrder and verifyGoogle create an order when its id is not yet known.
 * Only verifyGoogle marks an order paid and stamps it with today's date, and queryOrder answers
 * only for orders that are paid. On servers in AGE_GATE_SERVERS, confirmBirthDate must be called
 * first, and checkAge then adds up this month's paid prices for the user. For example, a
 * 15-year-old who has spent 4000 and orders at 1500 reaches 5500, which is over the 5000 limit, so
 * the order fails with A0424.
 */
public class PayEndpoints {
    /** Game servers whose pay ways include PayerMax and TTH beside Google Play. */
    static final List<String> WEB_PAY_SERVERS = List.of("2");
    /** Japanese game servers: paying needs a confirmed birth date, minors have a monthly limit. */
    static final List<String> AGE_GATE_SERVERS = List.of("3");

    static final class Order {
        String userId;
        String productId;
        String serverId;
        int price;
        boolean paid;
        LocalDate paidOn;
    }

    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, LocalDate> BIRTH_DATES = new ConcurrentHashMap<>();
    private static final AtomicLong ORDER_NO = new AtomicLong(1000);

    static void register() {
        BackendServer.register("/sdk/business/getBusinessWay", PayEndpoints::ways);
        BackendServer.register("/sdk/business/generateOrder", PayEndpoints::generateOrder);
        BackendServer.register("/sdk/business/updateOrderInfo", PayEndpoints::updateOrder);
        BackendServer.register("/sdk/business/queryOrderById", PayEndpoints::queryOrder);
        BackendServer.register("/sdk/business/callback", PayEndpoints::verifyGoogle);
        BackendServer.register("/sdk/user/confirmBirthDate", PayEndpoints::confirmBirthDate);
    }

    private static Object ways(BackendServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(way(141, "google", "Google Play"));
        if (WEB_PAY_SERVERS.contains(call.data("serverId"))) {
            list.add(way(218, "payermax", "PayerMax"));
            list.add(way(153, "tth", "TTH"));
        }
        return Map.of("businessWayList", list);
    }

    private static Map<String, Object> way(int id, String code, String name) {
        return Map.of("id", id, "code", code, "name", name,
                "iconUrl", BackendServer.HOST + "/icon/" + code + ".png", "discountIconUrl", "");
    }

    /** rest: {appId, way code}. */
    private static Object generateOrder(BackendServer.Call call) throws BackendServer.Fail {
        String code = call.rest.length > 1 ? call.rest[1] : "";
        Order order = new Order();
        order.userId = call.data("userId");
        order.productId = call.data("productId");
        order.serverId = call.data("serverId");
        order.price = call.data.has("price") ? call.data.get("price").getAsInt() : 0;
        checkAge(order);
        String extra = "google".equals(code) ? payCode(order.productId) : payUrl(code);
        String orderId = "SDK" + call.rest[0] + "-" + ORDER_NO.incrementAndGet();
        ORDERS.put(orderId, order);
        return orderReply(orderId, code, extra);
    }

    /** An order the game's server created: it is known from here on. rest: {orderId, way code}. */
    private static Object updateOrder(BackendServer.Call call) {
        String orderId = call.rest[0];
        Order order = ORDERS.computeIfAbsent(orderId, id -> new Order());
        order.userId = call.data("userId");
        order.productId = call.data("productId");
        order.price = call.data.has("price") ? call.data.get("price").getAsInt() : 0;
        String code = call.rest.length > 1 ? call.rest[1] : "";
        return orderReply(orderId, code, payUrl(code));
    }

    private static Map<String, Object> orderReply(String orderId, String code, String extra) {
        String key = "google".equals(code) ? "payCode" : "payUrl";
        return Map.of("orderId", orderId, "extraParam", Map.of(key, extra));
    }

    private static String payCode(String productId) throws BackendServer.Fail {
        for (Map<String, Object> product : BaseEndpoints.PRODUCTS) {
            if (product.get("productCode").equals(productId)) {
                return (String) product.get("payCode");
            }
        }
        throw new BackendServer.Fail("A0404", "product not found: " + productId);
    }

    /** The payment site's page; it returns to the game with the trade status. */
    private static String payUrl(String code) {
        return "http://localhost:" + BackendServer.PORT + "/pay/" + code;
    }

    private static void checkAge(Order order) throws BackendServer.Fail {
        if (!AGE_GATE_SERVERS.contains(order.serverId)) {
            return;
        }
        LocalDate birth = BIRTH_DATES.get(order.userId);
        if (birth == null) {
            throw new BackendServer.Fail("A0312", "生年月日を登録してください");
        }
        int age = Period.between(birth, LocalDate.now()).getYears();
        int limit = age < 16 ? 5000 : age < 20 ? 10000 : Integer.MAX_VALUE;
        long spent = 0;
        for (Order o : ORDERS.values()) {
            if (o.paid && order.userId.equals(o.userId) && YearMonth.from(o.paidOn).equals(YearMonth.now())) {
                spent += o.price;
            }
        }
        if (spent + order.price > limit) {
            throw new BackendServer.Fail("A0424", "今月の課金上限（" + limit + "）に達しました。");
        }
    }

    private static Object queryOrder(BackendServer.Call call) throws BackendServer.Fail {
        String orderId = call.data("orderId");
        Order order = ORDERS.get(orderId);
        if (order == null) {
            throw new BackendServer.Fail("A0404", "order not found: " + orderId);
        }
        if (!order.paid) {
            throw new BackendServer.Fail("A0410", "order not paid: " + orderId);
        }
        return Map.of("orderId", orderId);
    }

    /**
     * A Google Play purchase: its obfuscated account id is the SDK order id; a purchase without one
     * is a point purchase, credited to the role.
     */
    private static Object verifyGoogle(BackendServer.Call call) throws BackendServer.Fail {
        JsonObject purchase = JsonParser.parseString(call.data("originalJson")).getAsJsonObject();
        if (!purchase.has("purchaseToken")) {
            throw new BackendServer.Fail("A0400", "no purchase token");
        }
        if (purchase.has("obfuscatedAccountId")) {
            String orderId = purchase.get("obfuscatedAccountId").getAsString();
            Order order = ORDERS.computeIfAbsent(orderId, id -> new Order());
            order.userId = call.data("userId");
            order.paid = true;
            order.paidOn = LocalDate.now();
        }
        return null;
    }

    private static Object confirmBirthDate(BackendServer.Call call) throws BackendServer.Fail {
        LocalDate birth;
        try {
            birth = LocalDate.parse(call.data("birthDate"));
        } catch (Exception e) {
            throw new BackendServer.Fail("A0400", "生年月日が正しくありません");
        }
        if (birth.isAfter(LocalDate.now())) {
            throw new BackendServer.Fail("A0400", "生年月日が正しくありません");
        }
        BIRTH_DATES.put(call.data("userId"), birth);
        return null;
    }
}
