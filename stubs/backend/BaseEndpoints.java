// Stand-in backend endpoints of the SDK's base module: init settings, web activity, forum, product
// list and log uploads, each answered from the request; plus the web pages the URLs point at.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseEndpoints {
    /** Clients whose versionCode is below this get a forced update at init (0: none). */
    public static volatile int latestVersionCode;

    /** The game's products: Play product id (payCode), the game's product code, subscription. */
    static final List<Map<String, Object>> PRODUCTS = List.of(
            product("gem60", false), product("gem300", false), product("monthcard", true));

    static void register() {
        BackendServer.register("/sdk/app/initSdk", BaseEndpoints::initSdk);
        BackendServer.register("/sdk/activity/one", call -> Map.of(
                "url", BackendServer.HOST + "/page/activity",
                "id", call.data("activityId").isEmpty() ? "1" : call.data("activityId")));
        BackendServer.register("/sdk/app/getPosterJumpUrl", call -> Map.of(
                "url", BackendServer.HOST + "/page/forum?userId=" + call.data("userId")
                        + "&roleId=" + call.data("roleId") + "&withControl=" + call.data("withControl")));
        BackendServer.register("/sdk/business/productList", call -> Map.of("productList", PRODUCTS));
        BackendServer.register("/api/log/reportError", call -> null);
        BackendServer.register("/api/log/reportEvent", call -> null);
    }

    private static Object initSdk(BackendServer.Call call) {
        String appId = call.header("appId");
        String page = BackendServer.HOST + "/page/agreement?appId=" + appId + "&type=";
        Map<String, Object> data = new HashMap<>();
        data.put("serviceStatus", Map.of("suspend", false, "tips", ""));
        String versionCode = call.client.has("versionCode") ? call.client.get("versionCode").getAsString() : "0";
        if (Integer.parseInt(versionCode) < latestVersionCode) {
            data.put("forceUpdateConfig", Map.of("updateType", 1, "apkUrl",
                    "https://play.google.com/store/apps/details?id=com.valvovio.az", "content", ""));
        } else {
            data.put("forceUpdateConfig", Map.of("updateType", 0, "apkUrl", ""));
        }
        data.put("switchMap", Map.of("closeTerms", false));
        data.put("agreementUrl", Map.of("userAgreement", page + "user", "privacyAgreement", page + "privacy"));
        data.put("netDetect", Map.of("hosts", "127.0.0.1:" + BackendServer.PORT + ",localhost:" + BackendServer.PORT,
                "endpoint", BackendServer.HOST + "/netdetect", "project", "game-" + appId,
                "secretKey", "local", "accessKeyId", "local", "accessKeySecret", "local"));
        List<Map<String, Object>> loginTypes = new ArrayList<>();
        for (String name : new String[]{"google", "google_pgs", "facebook", "line", "tth", "account"}) {
            loginTypes.add(Map.of("name", name, "subPage", "account".equals(name)));
        }
        data.put("loginTypeList", loginTypes);
        data.put("advertisementConfig", Map.of("advertiserName", "ironsource", "param", Map.of("appKey", "local" + appId)));
        data.put("trackEncryptWay", 1);
        return data;
    }

    private static Map<String, Object> product(String code, boolean subscribe) {
        return Map.of("payCode", "com.valvovio.az." + code, "productCode", code, "subscribe", subscribe);
    }

    /** The pages that the URLs above point at: a title and the query they were opened with. */
    static String page(String path, String query) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        return "<html><body><h3>" + name + "</h3><p>" + (query == null ? "" : query.replace("<", "&lt;"))
                + "</p></body></html>";
    }
}
