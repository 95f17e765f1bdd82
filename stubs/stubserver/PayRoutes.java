// Stand-in for the platform's product and pay server paths: product lists from
// stubs/stubserver/products.json, orders (a new id each time) and their payment callbacks kept in
// memory, and a user's qualification = whether the user has a paid order.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class PayRoutes {
    private static JSONObject products;
    /** order id -> {userId, productName, channel}; paid orders also hold "paid". */
    private static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private static final Set<String> usersWithRecord = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger orderCount = new AtomicInteger();

    static void install() throws Exception {
        products = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/stubserver/products.json")), StandardCharsets.UTF_8));
        StubServer.route("/platform/config/getproduct", PayRoutes::getProduct);
        StubServer.route("/mproduct/plist", PayRoutes::productList);
        StubServer.route("/platform/config/checkUserQualification", PayRoutes::checkQualification);
        StubServer.route("/platform/pay/googlePlayCreateOrder", PayRoutes::createOrder);
        StubServer.route("/platform/pay/googlePlayCallback", PayRoutes::payCallback);
    }

    private static String appId() {
        return StubServer.settings().optJSONObject("appVars").optString("dalnelix_caltanix_app_id");
    }

    private static JSONArray all() {
        return products.optJSONArray("products");
    }

    private static String getProduct(Map<String, String> p, String method) throws Exception {
        JSONArray found = new JSONArray();
        JSONObject answer = new JSONObject().put("modified", products.optString("modified")).put("data", new JSONObject().put("products", found));
        if (!appId().equals(p.get("appId"))) {
            StubServer.log("getproduct: unknown app " + p.get("appId"));
            return answer.put("ret", 20001).put("error", "unknown app").toString();
        }
        List<String> channels = Arrays.asList(String.valueOf(p.get("channel")).split(","));
        String names = p.get("names");
        List<String> wanted = names == null || names.isEmpty() ? null : Arrays.asList(names.split(","));
        for (int i = 0; i < all().length(); i++) {
            JSONObject product = all().getJSONObject(i);
            if (channels.contains(product.getString("productChannelName"))
                    && (wanted == null || wanted.contains(product.getString("productName")))) {
                found.put(new JSONObject(product.toString()).put("localeCode", p.get("locale")));
            }
        }
        return answer.put("ret", 0).put("error", "").toString();
    }

    private static String productList(Map<String, String> p, String method) throws Exception {
        JSONArray found = new JSONArray();
        for (int i = 0; i < all().length(); i++) {
            JSONObject product = all().getJSONObject(i);
            if (product.getString("productName").equals(p.get("name"))) {
                found.put(new JSONObject().put("id", product.getString("productId")).put("name", product.getString("productName"))
                        .put("channel", product.getString("productChannelName")).put("locale", p.get("locale"))
                        .put("title", product.getString("title")).put("desc", product.getString("description"))
                        .put("price", product.getString("price")).put("curCode", product.getString("currencyCode"))
                        .put("curSym", product.getString("currencySymbol")).put("priceAM", product.getLong("priceMillion")));
            }
        }
        boolean known = appId().equals(p.get("app"));
        return new JSONObject().put("r", known ? 0 : 20001).put("d", known ? "" : "unknown app").put("products", found).toString();
    }

    private static String checkQualification(Map<String, String> p, String method) throws Exception {
        String user = p.get("userid");
        if (user == null || user.isEmpty() || "null".equals(user)) {
            return new JSONObject().put("ret", 20002).put("isHaveQualification", 0).put("error", "no user").toString();
        }
        return new JSONObject().put("ret", 0).put("isHaveQualification", usersWithRecord.contains(user) ? 1 : 0).put("error", "").toString();
    }

    private static boolean productExists(String name) throws Exception {
        for (int i = 0; i < all().length(); i++) {
            if (all().getJSONObject(i).getString("productName").equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static String createOrder(Map<String, String> p, String method) throws Exception {
        JSONObject answer = new JSONObject().put("isTest", StubServer.settings().optBoolean("testOrders") ? 1 : 0);
        if (!productExists(p.get("productName"))) {
            return answer.put("ret", 30001).put("error", "no such product").put("orderId", "").toString();
        }
        String orderId = "GO" + System.currentTimeMillis() + "-" + orderCount.incrementAndGet();
        orders.put(orderId, new JSONObject().put("userId", p.get("userId")).put("productName", p.get("productName")).put("channel", p.get("channel")));
        StubServer.log("order " + orderId + " created for user " + p.get("userId") + ": " + p.get("productName"));
        return answer.put("ret", 0).put("error", "").put("orderId", orderId).toString();
    }

    private static String payCallback(Map<String, String> p, String method) throws Exception {
        String orderId = p.get("orderId");
        JSONObject order = orderId == null ? null : orders.get(orderId);
        if (order == null) {
            return new JSONObject().put("ret", 30002).put("error", "no such order").put("orderId", String.valueOf(orderId)).toString();
        }
        order.put("paid", p.get("channel"));
        usersWithRecord.add(order.getString("userId"));
        StubServer.log("order " + orderId + " paid through " + p.get("channel"));
        return new JSONObject().put("ret", 0).put("error", "").put("orderId", orderId).toString();
    }
}
