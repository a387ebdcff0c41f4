/*
 * Stand-in for the SDK's own server (config OL_HOST and Event_URL, both http://127.0.0.1:18080) for the tests and
 * the start command. Plain JDK (com.sun.net.httpserver) + Gson + javax.crypto: it decrypts X-EK with its RSA private
 * key, then the AES body (X-EM "0"), answers each call from what it was sent and what it holds, and replies with
 * plain JSON {"code","description","tips","data"}.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SdkServer {

    public static final int PORT = 18080;
    public static final String HOST = "http://127.0.0.1:" + PORT;

    public static final String SUCCESS = "00000";
    public static final String PARAM_ERROR = "A0100";
    public static final String TOKEN_INVALID = "A0230";
    public static final int ORDER_UNPAID = 0;
    public static final int ORDER_DELIVERED = 3;

    // PKCS#8 DER, Base64: matches the public key in RsaEncryptUtil
    private static final String PRIVATE_KEY =
            "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCqs7wM9cxO95EQj/5BL1dPDbuoNwva8uW/KfqsDQmALTDQ" +
            "ML3Z071plAA/rT4Zl4QhnEu69wDmBanFKVBddsXZLcp3xsXQc7UamszFSszg5cQRZYX2tm+zV444C6JD6kMUWF5ifbRo4CHd" +
            "EZNEgsRjVebwsWUzprt9tosDR3REOltWwCxppHW0A4t46D8fkXjcMdlt5tLHmsLtpw9g0zo6oFfm1hGJuoAj/RaqVgmeQl/m" +
            "dAhP6OjecaV+52og1EhGATaYvKxs+GZWOjrTaqDi+XA8T8t+J1Sgzh5VuTFFqic7l0lYeRPVVqDLAk4ROfYB7xy/XS9aWGW6" +
            "Y8/uHk9RAgMBAAECggEAB92Nw+wcfKQAIWr9HGxNwdUAaVUV/QH1r5wD0qMsJaWPavxf9xZAU0nQRB7brmqymijdPXFtr2uh" +
            "4bWQYCodni7zthao3TzDosTwvAOBErjLksCijlZkKbeWVENG+AmmixyyRqgDpNR1Av5xEnZTDb+yyzLlVp6vY3DCkYVcmFsj" +
            "uOkpy65DsJxZAzfdnKHNljTFjsQay0ccf5H+GnBydXeKu6OMvJRDiSezUyeQfMFAeNBA9/oXN+8XlgNrJ07B5CpwLLFumhqX" +
            "2+ZogymCWHSCVfS66xbH63V3/HxoewztBEkUwZxr/wWkAtWfa44Ball6nMMGqVNVlaoobP3+5QKBgQDcl7pAY397iWuFtBm9" +
            "9yUcmHM6Njg2fCdTWW2z5jSiL0rQxYf8CuPAksD/w79em0IHjsbdTrz7NCHIiK8dgganSMIIsTyLm9urR+SNiMqqhc7kxzj3" +
            "/rb2nllrq6cf3H1j5bg4AQAX8BxOlyjkricesPRGC546ecgxugJ9m+tzHQKBgQDGGfm30NDT28rFcKKa+N8gpUpfa8M/ihYu" +
            "TtCqmesiJoEmIcS8ydf9L0HFZtIKgVE+artSnhB3QN4dQT7gXUePqML0amJpIIey8HicmyNn3Bu0o9DgRZWKWRAuKhx/iZEh" +
            "lmteAS1wrZUc0UP5RyV+gV/PKG1jWhbFLdzaREKCxQKBgQC9O3uPGMuXkj8mp2UdzRGNAkp2uWRneQHTQngVR3oHV0J67bjF" +
            "wiG2ZS4jOizEX7O5AAYgexcq94GzoW13hr9macfp5QDnUoCS4k1yDNKujbL6Ft0MAPm7fgN/lfT8JA180OfDQzhtUJE36fwu" +
            "kCcG8Q3buMO3rhjKb6MLVeIZEQKBgFhqS3vw5ONJm6yXYtuL6/okC5ee/xuiw9eTMaqS29D4IngkZixkYdQMfWxfQauSn/Id" +
            "rNFo3qx69SdVcXyt5TyG88wmlxmYfTgt/4bV7u1x3aO34YfXRrDio0gXX3TEr1OwUOc521AJCR49f/sH+AIIN/y7bGcFVFhY" +
            "6dM41/6JAoGACpVXWumZbpl6ASqPC4+LIvsQFRA3YYTtlI1Das3JAGC0oKCN1u7Tyw7IgXvYmludM5IfZR54GA097fQO6hiI" +
            "i20L/IZDdOjsLkAgL5IvBiak2p0xCg2KZH7y4FNb7a2uY9HOUrUwDKhd9EDxpowshFGyk0EQLOpEJUz5k4nnC2E=";

    private static SdkServer instance;

    /** One account of the SDK: from a channel login or added by a test. */
    public static class Account {
        public String userId;
        public String token;
        public String account;
        public String password;
        public int identityStatus;
        public int age;
        public String phone;
        public String name;
        public String idCard;
    }

    /** One order, numbered by the server; request = the last request data sent for it. */
    public static class Order {
        public String orderId;
        public String userId;
        public String channel;
        public String productId;
        public int price;
        public int status = ORDER_UNPAID;
        public JsonObject request;
    }

    /** One request as the client sent it: body = the decrypted {"data":…,"client":…}, null when unreadable. */
    public static class Received {
        public final String path;
        public final Map<String, String> headers;
        public final JsonObject body;
        /** The body as sent, before any decryption (what a wToken header signs). */
        public final String raw;

        Received(String path, Map<String, String> headers, JsonObject body, String raw) {
            this.path = path;
            this.headers = headers;
            this.body = body;
            this.raw = raw;
        }

        public String header(String name) {
            return headers.get(name);
        }

        public JsonObject data() {
            return dataOf(body);
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final PrivateKey privateKey;
    private HttpServer server;

    // 服务器数据
    private final Map<String, Account> users = new HashMap<>();          // userId → account
    private final Map<String, Account> sessions = new HashMap<>();       // channel:sID → account
    private final Map<String, Account> testAccounts = new HashMap<>();   // account → account
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final List<JsonObject> errors = new ArrayList<>();
    private final List<Received> requests = new ArrayList<>();
    private final Map<String, String[]> refusals = new HashMap<>();
    private int nextUserId;
    private int nextOrderId;

    // 可由测试修改的配置
    private int agreementVersion;
    private int protocolPopupSwitch;
    private int trackEncryptWay;
    private Map<String, String> agreementUrls;
    private JsonObject forceUpdateConfig;
    private JsonObject advertisementConfig;
    private long heartbeatInterval;
    private JsonObject antiAddiction;
    private JsonObject channelUpdate;
    private List<String[]> activities;

    public static synchronized SdkServer getInstance() {
        if (instance == null) {
            instance = new SdkServer();
        }
        return instance;
    }

    private SdkServer() {
        try {
            privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        reset();
    }

    public synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on " + HOST, e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        HttpServer s;
        synchronized (this) {
            s = server;
            server = null;
        }
        if (s != null) {
            s.stop(0);
        }
    }

    /** Forgets accounts, orders, events and requests and puts every setting back to its default. */
    public synchronized void reset() {
        users.clear();
        sessions.clear();
        testAccounts.clear();
        orders.clear();
        events.clear();
        errors.clear();
        requests.clear();
        refusals.clear();
        nextUserId = 10001;
        nextOrderId = 1;
        agreementVersion = 1;
        protocolPopupSwitch = 1;
        trackEncryptWay = 0;
        agreementUrls = new LinkedHashMap<>();
        agreementUrls.put("user", HOST + "/page/user");
        agreementUrls.put("privacy", HOST + "/page/privacy");
        setForceUpdate(0, "", 1);
        advertisementConfig = new JsonObject();
        setHeartbeat(60000, false, "", "");
        setChannelUpdate(0, "");
        activities = new ArrayList<>();
        activities.add(new String[]{"1", HOST + "/page/activity"});
    }

    // ---- settings ----

    public synchronized void setAgreement(int version, int popupSwitch) {
        agreementVersion = version;
        protocolPopupSwitch = popupSwitch;
    }

    public synchronized void setForceUpdate(int updateType, String apkUrl, int downloadType) {
        forceUpdateConfig = new JsonObject();
        forceUpdateConfig.addProperty("updateType", updateType);
        forceUpdateConfig.addProperty("apkUrl", apkUrl);
        forceUpdateConfig.addProperty("downloadType", downloadType);
    }

    public synchronized void setHeartbeat(long intervalMillisecond, boolean showWindow, String msg, String scene) {
        heartbeatInterval = intervalMillisecond;
        antiAddiction = new JsonObject();
        antiAddiction.addProperty("showWindow", showWindow);
        antiAddiction.addProperty("msg", msg);
        antiAddiction.addProperty("scene", scene);
    }

    private void setChannelUpdate(int updateType, String apkUrl) {
        channelUpdate = new JsonObject();
        channelUpdate.addProperty("updateType", updateType);
        channelUpdate.addProperty("apkUrl", apkUrl);
    }

    public synchronized void addActivity(String id, String url) {
        activities.add(new String[]{id, url});
    }

    /** The next call whose path starts with pathPrefix is refused with this code and tips. */
    public synchronized void refuseNext(String pathPrefix, String code, String tips) {
        refusals.put(pathPrefix, new String[]{code, tips});
    }

    // ---- data for tests ----

    public synchronized Account addTestAccount(String account, String password, int identityStatus, int age) {
        Account a = newAccount(account);
        a.password = password;
        a.identityStatus = identityStatus;
        a.age = age;
        testAccounts.put(account, a);
        return a;
    }

    public synchronized Account getAccount(String userId) {
        return users.get(userId);
    }

    /** The game server's part: it creates an order for a user (CnMixSdk.pay with sdkOrderId). */
    public synchronized Order createOrder(String userId, String productId, int price) {
        return newOrder(userId, "", productId, price, new JsonObject());
    }

    public synchronized List<Order> getOrders() {
        return new ArrayList<>(orders.values());
    }

    public synchronized void markOrder(String orderId, int status) {
        Order o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        o.status = status;
    }

    public synchronized List<JsonObject> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized List<JsonObject> getErrors() {
        return new ArrayList<>(errors);
    }

    public synchronized List<Received> getRequests() {
        return new ArrayList<>(requests);
    }

    public synchronized List<Received> getRequests(String pathPrefix) {
        List<Received> list = new ArrayList<>();
        for (Received r : requests) {
            if (r.path.startsWith(pathPrefix)) {
                list.add(r);
            }
        }
        return list;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!"POST".equals(ex.getRequestMethod())) {
                handleGet(ex, path);
                return;
            }
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                headers.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String text = raw.trim();
            if ("0".equals(headers.get("X-EM"))) {
                String key = rsaDecrypt(headers.get("X-EK"));
                text = key == null ? null : aesDecrypt(text, key);
            }
            JsonObject body = parse(text);
            JsonObject reply;
            synchronized (this) {
                requests.add(new Received(path, Collections.unmodifiableMap(headers), body, raw));
                reply = body == null ? refuse("A0400", "请求数据无法解析") : answer(path, body);
            }
            if (reply == null) {
                send(ex, HttpURLConnection.HTTP_NOT_FOUND, envelope("A0404", "接口不存在：" + path, "接口不存在", null));
            } else {
                send(ex, HttpURLConnection.HTTP_OK, reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, envelope("B0001", String.valueOf(e), "服务器异常", null));
        } finally {
            ex.close();
        }
    }

    /** GET: pages for the web dialogs and apk files for the downloads. */
    private void handleGet(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        String type;
        if (path.equals("/") || path.startsWith("/page/")) {
            String name = path.equals("/") ? "SdkServer" : path.substring("/page/".length());
            bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                    + "<body><h3>" + name + "</h3><p>SdkServer</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=utf-8";
        } else if (path.startsWith("/files/") && path.endsWith(".apk")) {
            bytes = new byte[32 * 1024];
            bytes[0] = 'P';
            bytes[1] = 'K';
            for (int i = 2; i < bytes.length; i++) {
                bytes[i] = (byte) i;
            }
            type = "application/vnd.android.package-archive";
        } else {
            ex.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private void send(HttpExchange ex, int status, JsonObject reply) throws IOException {
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    // ---- calls ----

    private JsonObject answer(String path, JsonObject body) {
        for (Map.Entry<String, String[]> e : refusals.entrySet()) {
            if (path.startsWith(e.getKey())) {
                refusals.remove(e.getKey());
                return refuse(e.getValue()[0], e.getValue()[1]);
            }
        }
        JsonObject data = dataOf(body);
        String channel = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals("/sdk/app/initSdk")) {
            return initSdk();
        } else if (path.equals("/sdk/app/getUserAgreement")) {
            return agreement();
        } else if (path.startsWith("/sdk/app/gameUpdate/")) {
            return ok(channelUpdate.deepCopy());
        } else if (path.startsWith("/sdk/user/login/")) {
            return channelLogin(channel, data);   // TianYuYouUserVerify: sID, token
        } else if (path.equals("/sdk/user/passwordLogin")) {
            return passwordLogin(data);           // TeApi, PwdLoginRequestData: account, password (md5)
        } else if (path.equals("/sdk/user/bindIdCard")) {
            return bindIdCard(data);
        } else if (path.equals("/sdk/user/nppaHeartBeat")) {
            return heartBeat(data);
        } else if (path.startsWith("/sdk/business/generateOrder/")) {
            return generateOrder(channel, data);
        } else if (path.startsWith("/sdk/business/updateOrderInfo/")) {
            return updateOrder(channel, data);
        } else if (path.equals("/sdk/business/queryOrderById")) {
            return queryOrder(data, true);
        } else if (path.startsWith("/sdk/business/callback/")) {
            return queryOrder(data, false);
        } else if (path.equals("/sdk/activity/query")) {
            return webActivities(data);
        } else if (path.equals("/api/log/reportEvent")) {
            return keepList(data, events);
        } else if (path.equals("/api/log/reportError")) {
            return keepList(data, errors);
        }
        return null;
    }

    private JsonObject initSdk() {
        JsonObject d = new JsonObject();
        d.add("advertisementConfig", advertisementConfig.deepCopy());
        d.addProperty("allowChangeMobileDays", 30);
        d.add("forceUpdateConfig", forceUpdateConfig.deepCopy());
        return ok(d);
    }

    private JsonObject agreement() {
        JsonObject d = new JsonObject();
        JsonObject status = new JsonObject();
        status.addProperty("suspend", false);
        status.addProperty("tips", "");
        d.add("serviceStatus", status);
        JsonObject sw = new JsonObject();
        sw.addProperty("protocolPopupSwitch", protocolPopupSwitch);
        sw.addProperty("registerSwitch", 1);
        d.add("functionSwitch", sw);
        if (protocolPopupSwitch != 0) { // 不弹协议时，不下发协议与权限说明
            JsonObject a = new JsonObject();
            a.addProperty("agreementVersion", agreementVersion);
            a.addProperty("showAgreementUrl", HOST + "/page/agreement");
            a.addProperty("agreementContentText", HOST + "/page/agreement?version=" + agreementVersion);
            d.add("agreement", a);
            JsonObject popup = new JsonObject();
            popup.addProperty("deviceAuthorityPopupsContent", "为保障账号与支付安全，需要获取设备信息（电话）权限。");
            d.add("popupContent", popup);
        }
        d.addProperty("trackEncryptWay", trackEncryptWay);
        d.add("agreementUrl", gson.toJsonTree(agreementUrls));
        return ok(d);
    }

    private JsonObject channelLogin(String channel, JsonObject data) {
        String sid = str(data, "sID");
        if (sid.isEmpty()) {
            return refuse(PARAM_ERROR, "登录校验失败，缺少渠道会话");
        }
        Account a = sessions.get(channel + ":" + sid);
        boolean register = a == null;
        if (register) {
            a = newAccount(channel + "_" + sid);
            sessions.put(channel + ":" + sid, a);
        }
        a.token = newToken();
        JsonObject d = new JsonObject();
        d.addProperty("userId", a.userId);
        d.addProperty("token", a.token);
        d.addProperty("account", a.account);
        d.addProperty("includeRegister", register);
        return ok(d);
    }

    private JsonObject passwordLogin(JsonObject data) {
        String account = str(data, "account");
        String password = str(data, "password");
        if (account.isEmpty()) {
            return refuse(PARAM_ERROR, "请输入账号");
        }
        if (password.isEmpty() || password.equalsIgnoreCase(md5(""))) {
            return refuse(PARAM_ERROR, "请输入密码");
        }
        Account a = testAccounts.get(account);
        if (a == null) {
            return refuse("A0201", "账号不存在");
        }
        if (!password.equalsIgnoreCase(md5(a.password))) {
            return refuse("A0210", "密码错误");
        }
        a.token = newToken();
        JsonObject d = new JsonObject();
        d.addProperty("userId", a.userId);
        d.addProperty("token", a.token);
        d.addProperty("account", a.account);
        d.addProperty("identityStatus", a.identityStatus);
        d.addProperty("age", a.age);
        d.addProperty("phone", a.phone);
        d.add("antiAddiction", antiAddiction.deepCopy());
        return ok(d);
    }

    private JsonObject bindIdCard(JsonObject data) {
        Account a = user(data);
        if (a == null) {
            return refuse(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        String name = str(data, "name");
        String idCard = str(data, "idCard").toUpperCase();
        if (name.isEmpty()) {
            return refuse(PARAM_ERROR, "请输入真实姓名");
        }
        int age = idCardAge(idCard);
        if (age < 0) {
            return refuse(PARAM_ERROR, "身份证号码不正确");
        }
        a.name = name;
        a.idCard = idCard;
        a.age = age;
        // IdentityStatus: 1 未成年，2 成年
        a.identityStatus = age >= 18 ? 2 : 1;
        return ok(null);
    }

    private JsonObject heartBeat(JsonObject data) {
        if (user(data) == null) {
            return refuse(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        JsonObject d = new JsonObject();
        d.addProperty("intervalMillisecond", heartbeatInterval);
        d.add("antiAddiction", antiAddiction.deepCopy());
        return ok(d);
    }

    private JsonObject generateOrder(String channel, JsonObject data) {
        Account a = user(data);
        if (a == null) {
            return refuse(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        String productId = str(data, "productId");
        int price = data.has("price") ? data.get("price").getAsInt() : 0;
        if (productId.isEmpty() || price <= 0) {
            return refuse(PARAM_ERROR, "下单失败，商品或金额不正确");
        }
        return orderReply(newOrder(a.userId, channel, productId, price, data));
    }

    private JsonObject updateOrder(String channel, JsonObject data) {
        Account a = user(data);
        if (a == null) {
            return refuse(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        Order o = orders.get(str(data, "orderId"));
        if (o == null || !o.userId.equals(a.userId)) {
            return refuse(PARAM_ERROR, "订单不存在");
        }
        o.channel = channel;
        if (!str(data, "productId").isEmpty()) {
            o.productId = str(data, "productId");
        }
        if (data.has("price") && data.get("price").getAsInt() > 0) {
            o.price = data.get("price").getAsInt();
        }
        o.request = data.deepCopy();
        return orderReply(o);
    }

    /** queryOrderById (the user's own order) and callback/{channel}: the order's status. */
    private JsonObject queryOrder(JsonObject data, boolean checkUser) {
        Order o = orders.get(str(data, "orderId"));
        if (checkUser) {
            Account a = user(data);
            if (a == null) {
                return refuse(TOKEN_INVALID, "登录已失效，请重新登录");
            }
            if (o != null && !o.userId.equals(a.userId)) {
                o = null;
            }
        }
        if (o == null) {
            return refuse(PARAM_ERROR, "订单不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("orderId", o.orderId);
        d.addProperty("orderStatus", o.status);
        return ok(d);
    }

    private JsonObject webActivities(JsonObject data) {
        JsonArray list = new JsonArray();
        for (String[] act : activities) {
            if (!act[0].equals(str(data, "activityId"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", act[0]);
            o.addProperty("url", act[1]);
            list.add(o);
        }
        // 没有这个活动：成功，列表为空
        JsonObject d = new JsonObject();
        d.add("activityList", list);
        return ok(d);
    }

    private JsonObject keepList(JsonObject data, List<JsonObject> into) {
        if (!data.has("list") || !data.get("list").isJsonArray()) {
            return refuse(PARAM_ERROR, "上报数据为空");
        }
        for (JsonElement e : data.getAsJsonArray("list")) {
            if (e.isJsonObject()) {
                into.add(e.getAsJsonObject());
            }
        }
        return ok(null);
    }

    // ---- helpers ----

    private Account newAccount(String account) {
        Account a = new Account();
        a.userId = String.valueOf(nextUserId++);
        a.account = account;
        a.identityStatus = 0; // 未实名
        users.put(a.userId, a);
        return a;
    }

    private Order newOrder(String userId, String channel, String productId, int price, JsonObject request) {
        Order o = new Order();
        o.orderId = String.format("WF%08d", nextOrderId++);
        o.userId = userId;
        o.channel = channel;
        o.productId = productId;
        o.price = price;
        o.request = request.deepCopy();
        orders.put(o.orderId, o);
        return o;
    }

    private JsonObject orderReply(Order o) {
        JsonObject extra = new JsonObject();
        extra.addProperty("payCode", o.productId);
        JsonObject d = new JsonObject();
        d.addProperty("orderId", o.orderId);
        d.add("extraParam", extra);
        return ok(d);
    }

    /** The account whose userId and token the request carries, or null. */
    private Account user(JsonObject data) {
        Account a = users.get(str(data, "userId"));
        return a != null && a.token != null && a.token.equals(str(data, "token")) ? a : null;
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return hex(b);
    }

    /** Age from an 18-digit ID number (region, real birth date, weighted check digit), or -1 when it is not valid. */
    static int idCardAge(String id) {
        if (id == null || !id.matches("(1[1-5]|2[1-3]|3[1-7]|4[1-6]|5[0-4]|6[1-5]|71|8[12])\\d{15}[\\dX]")) {
            return -1;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(format.parse(id.substring(6, 14)));
        } catch (ParseException e) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        if (birth.after(now) || birth.get(Calendar.YEAR) < 1900) {
            return -1;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
        return nowDay < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH) ? age - 1 : age;
    }

    static JsonObject dataOf(JsonObject body) {
        return body != null && body.has("data") && body.get("data").isJsonObject()
                ? body.getAsJsonObject("data") : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static JsonObject ok(JsonElement data) {
        return envelope(SUCCESS, "ok", "", data);
    }

    private static JsonObject refuse(String code, String tips) {
        return envelope(code, tips, tips, null);
    }

    private static JsonObject envelope(String code, String description, String tips, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("description", description);
        o.addProperty("tips", tips);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement e = text == null ? null : JsonParser.parseString(text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String rsaDecrypt(String ek) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ek)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** As the client's AesEncryptUtil: AES/CBC/PKCS5Padding, key = IV = the 16-char key, Base64. */
    private static String aesDecrypt(String text, String key) {
        try {
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
