// Plain stand-in for the SDK's servers, which can't be reached from here: the account server, the
// event receiver (/es) and the translation endpoint (/translate), in one HTTP server on 127.0.0.1.
// McApi is pointed at it by the system property mc.sdk.host. It answers from what it is sent and
// keeps its state in memory. It sends no mail: it prints each email code it makes.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class SdkServer {
    public static final String HOST_PROPERTY = "mc.sdk.host";

    static final class Account {
        String name;
        String pwdMd5;
        String uid;
        String email = "";
        boolean bindEmail;
        boolean bindFb;
        boolean bindGoogle;
        final Set<LocalDate> loginDays = new HashSet<>();
    }

    private final HttpServer http;
    private long latestVersion;
    private String updatePackage = "";
    private final Random random = new Random();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> guestByUdid = new HashMap<>();
    private final Map<String, String> thirdParty = new HashMap<>();
    private final Map<String, String> emailCodes = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final Set<String> acceptedPurchases = new HashSet<>();
    private final List<String> services = new ArrayList<>();
    private final List<JSONObject> roles = new ArrayList<>();
    private final List<JSONObject> events = new ArrayList<>();
    private String lastEmailCode;

    private SdkServer() throws IOException {
        // Listens only on the loopback address, on a free port the system picks at each start
        // (port 0), so callers must take the address from host() instead of a fixed value, unlike
        // the SDK's remote servers.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** A server that offers no newer version of the app until offerVersion is called. */
    public static SdkServer start() throws IOException {
        return new SdkServer();
    }

    /** The version check then offers version latestVersion of the app, in the store as updatePackage. */
    public synchronized void offerVersion(long latestVersion, String updatePackage) {
        this.latestVersion = latestVersion;
        this.updatePackage = updatePackage;
    }

    /** The value for the mc.sdk.host property. */
    public String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized List<String> services() {
        return new ArrayList<>(services);
    }

    public synchronized List<JSONObject> roles() {
        return new ArrayList<>(roles);
    }

    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    public synchronized List<JSONObject> orders() {
        return new ArrayList<>(orders.values());
    }

    /**
     * Gives a run the last code made, which a real account service would only send by email.
     */
    public synchronized String lastEmailCode() {
        return lastEmailCode;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        try {
            synchronized (this) {
                String path = exchange.getRequestURI().getPath();
                if (path.startsWith("/es")) {
                    events.add(new JSONObject(body));
                    answer = "{\"code\":0}";
                } else if (path.startsWith("/translate")) {
                    answer = translate(new JSONObject(form(body).get("data")));
                } else {
                    Map<String, String> form = form(body);
                    String service = form.get("service");
                    services.add(service);
                    answer = answer(service, new JSONObject(form.get("data")));
                }
            }
        } catch (JSONException | RuntimeException e) {
            answer = "{\"stateCode\":\"0\",\"message\":\"Bad request: " + e.getMessage().replace('"', '\'') + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private String answer(String service, JSONObject in) throws JSONException {
        switch (service) {
            case "sdk.dungeons.initsdk":
                return ok(new JSONObject().put("fb_isopen", "1").put("enableHeartReport", "1"));
            case "sdk.hdycsdk.versionUpdate":
                String url = in.optLong("gameversion") < latestVersion ? updatePackage : "";
                return new JSONObject().put("state", new JSONObject().put("code", "1"))
                        .put("data", new JSONObject().put("url", url)).toString();
            case "sdk.hdycsdk.quickLoginNew":
                return newAccountLogin(guestByUdid, in.getString("udid"), "guest");
            case "sdk.hdycsdk.guestLogin": {
                Account account = find(in.getString("username"));
                if (account == null || !account.pwdMd5.equalsIgnoreCase(in.getString("passwd"))) {
                    return fail("Wrong account or password");
                }
                return ok(login(account));
            }
            case "sdk.hdycsdk.silentLogin": {
                String platform = in.getString("platform");
                return newAccountLogin(thirdParty, platform + ":" + in.getString("thirdId"), "p" + platform + "_");
            }
            case "sdk.hdycsdk.silentLoginBind": {
                Account account = find(in.getString("username"));
                String key = in.getString("platform") + ":" + in.getString("thirdId");
                if (account == null || thirdParty.containsKey(key) || in.optString("token").isEmpty()) {
                    return fail("This account cannot be bound");
                }
                thirdParty.put(key, account.name);
                bindPlatform(account, in.getString("platform"));
                return ok(new JSONObject());
            }
            case "sdk.hdycsdk.sendEmailCode": {
                String email = in.getString("email");
                Account account = "resetpass".equals(in.optString("type")) ? find(email) : find(in.optString("username"));
                if (account == null) {
                    return fail("No account for this email");
                }
                lastEmailCode = String.format("%06d", random.nextInt(1000000));
                emailCodes.put(email, lastEmailCode);
                System.out.println("[SdkServer] email code for " + email + ": " + lastEmailCode);
                return ok(new JSONObject().put("user_name", account.name).put("deadline", "600"));
            }
            case "sdk.hdycsdk.updatePwdByEmail": {
                Account account = find(in.getString("username"));
                if (account == null || !codeMatches(in)) {
                    return fail("Wrong code");
                }
                account.pwdMd5 = in.getString("passwd");
                return ok(new JSONObject());
            }
            case "sdk.hdycsdk.bindEmail": {
                Account account = find(in.getString("username"));
                if (account == null || !codeMatches(in)) {
                    return fail("Wrong code");
                }
                account.email = in.getString("email");
                account.bindEmail = true;
                return ok(new JSONObject());
            }
            case "sdk.hdycsdk.entergame":
                roles.add(in);
                return ok(new JSONObject());
            case "sdk.hdycsdk.fororder": {
                String orderId = "ORD" + (orders.size() + 1001);
                JSONObject order = new JSONObject(in.toString()).put("order_id", orderId)
                        .put("googlesku", "sku_" + in.getString("goodsID"));
                orders.put(orderId, order);
                return ok(new JSONObject().put("order_id", orderId).put("googlesku", order.getString("googlesku")));
            }
            case "sdk.hdycsdk.notification":
            case "sdk.hdycsdk.notificationSupplement": {
                JSONObject order = orders.get(in.optString("order_id"));
                JSONObject purchase = new JSONObject(in.getString("data"));
                String token = purchase.getString("purchaseToken");
                if (order == null || !order.getString("googlesku").equals(purchase.optString("productId"))
                        || !acceptedPurchases.add(token)) {
                    return new JSONObject().put("stateCode", "0").put("message", "The purchase was not verified")
                            .put("data", new JSONObject().put("status", "failed").put("payMoney", "")
                                    .put("orderState", "0")).toString();
                }
                return ok(new JSONObject().put("status", "success").put("payMoney", order.getString("price")));
            }
            default:
                return fail("Unknown service " + service);
        }
    }

    private String translate(JSONObject in) throws JSONException {
        String text = in.optString("text");
        if (text.isEmpty()) {
            return new JSONObject().put("stateCode", "0").put("message", "Nothing to translate").put("data", "").toString();
        }
        // Marks the text with the target language instead of translating it: text "hi" with
        // targetLanguage "fr" comes back as "[fr] hi".
        return new JSONObject().put("stateCode", "1").put("message", "")
                .put("data", "[" + in.optString("targetLanguage") + "] " + text).toString();
    }

    /** The account kept under key, made on its first login, with its password in the answer. */
    private String newAccountLogin(Map<String, String> byKey, String key, String prefix) throws JSONException {
        Account account = accounts.get(byKey.get(key));
        String password = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
        if (account == null) {
            account = new Account();
            account.uid = String.valueOf(10001 + accounts.size());
            account.name = prefix + account.uid;
            accounts.put(account.name, account);
            byKey.put(key, account.name);
            if (key.contains(":")) {
                bindPlatform(account, key.substring(0, key.indexOf(':')));
            }
        }
        account.pwdMd5 = md5(password);
        return ok(login(account).put("password", password));
    }

    private static void bindPlatform(Account account, String platform) {
        if ("3".equals(platform)) {
            account.bindFb = true;
        } else if ("5".equals(platform)) {
            account.bindGoogle = true;
        }
    }

    private JSONObject login(Account account) throws JSONException {
        account.loginDays.add(LocalDate.now());
        return new JSONObject().put("user_name", account.name).put("uid", account.uid)
                .put("sid", UUID.randomUUID().toString()).put("login_days", String.valueOf(account.loginDays.size()))
                .put("isBindEmail", account.bindEmail ? 1 : 0).put("isBindFb", account.bindFb ? 1 : 0)
                .put("isBindGoogle", account.bindGoogle ? 1 : 0);
    }

    /** An account by its name, or by the email bound to it. */
    private Account find(String nameOrEmail) {
        Account account = accounts.get(nameOrEmail);
        if (account == null) {
            for (Account a : accounts.values()) {
                if (a.bindEmail && a.email.equalsIgnoreCase(nameOrEmail)) {
                    return a;
                }
            }
        }
        return account;
    }

    private boolean codeMatches(JSONObject in) {
        String code = emailCodes.get(in.optString("email"));
        return code != null && code.equals(in.optString("code"));
    }

    private static String ok(JSONObject data) throws JSONException {
        return new JSONObject().put("stateCode", "1").put("message", "").put("data", data).toString();
    }

    private static String fail(String message) throws JSONException {
        return new JSONObject().put("stateCode", "0").put("message", message).toString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
