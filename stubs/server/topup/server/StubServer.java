/*
 * Stand-in for the app's server, not the real service: a small JDK HttpServer on this machine
 * (127.0.0.1, at the port of the "api.base" system property) serving every endpoint the app calls,
 * with real state (accounts, tokens, balances, history, notifications, profile images) loaded from
 * the seed data file named by the "stub.seed" system property.
 */
package topup.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String TAKA = "\u09f3";
    private static StubServer instance;

    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;
    private final String prefix;
    private final SecureRandom random = new SecureRandom();

    private String appSecret;
    private String secretKey;
    private JSONObject seed;
    private final List<JSONObject> accounts = new ArrayList<>();
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<Integer, List<JSONObject>> history = new HashMap<>();
    private final Map<Integer, List<JSONObject>> notifications = new HashMap<>();
    private final Map<Integer, byte[]> images = new HashMap<>();
    private final Map<Integer, Integer> uploads = new HashMap<>();

    private StubServer() throws IOException {
        String api = System.getProperty("api.base");
        base = api.endsWith("/") ? api : api + "/";
        URI uri = URI.create(base);
        prefix = uri.getPath();
        http = HttpServer.create();
        http.bind(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext(prefix, this::handle);
        http.start();
    }

    public static synchronized StubServer start() {
        try {
            if (instance == null) instance = new StubServer();
            instance.reload();
            return instance;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    public static synchronized void stop() {
        if (instance == null) return;
        instance.http.stop(0);
        instance.executor.shutdownNow();
        instance = null;
    }

    public synchronized JSONObject account(String phone) {
        for (JSONObject a : accounts) if (a.optString("phone").equals(phone)) return a;
        return null;
    }

    private synchronized void reload() throws IOException, JSONException {
        appSecret = System.getProperty("app.secret");
        secretKey = System.getProperty("secret.key");
        seed = new JSONObject(Files.readString(Path.of(System.getProperty("stub.seed")), StandardCharsets.UTF_8));
        accounts.clear();
        tokens.clear();
        history.clear();
        notifications.clear();
        images.clear();
        uploads.clear();
        JSONArray list = seed.getJSONArray("accounts");
        for (int i = 0; i < list.length(); i++) {
            JSONObject s = list.getJSONObject(i);
            JSONObject a = new JSONObject();
            a.put("id", s.getInt("id"));
            a.put("phone", s.getString("phone"));
            a.put("password", s.getString("password"));
            a.put("pin", s.getString("pin"));
            a.put("name", s.getString("name"));
            a.put("email", s.getString("email"));
            a.put("balance", money(s.get("balance").toString()));
            a.put("profile", s.optString("profile", ""));
            a.put("fcm_token", s.optString("fcm_token", ""));
            accounts.add(a);
            history.put(a.getInt("id"), new ArrayList<>());
            notifications.put(a.getInt("id"), new ArrayList<>());
        }
    }

    // ---- dispatch ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(prefix) ? path.substring(prefix.length()) : "";
            if (name.startsWith("avatar/")) {
                avatar(ex, name.substring("avatar/".length()));
                return;
            }
            JSONObject in = body(ex);
            if (name.equals("splashData")) {
                reply(ex, 200, splashData(ex));
                return;
            }
            if (name.equals("loginRequest")) {
                reply(ex, 200, loginRequest(in));
                return;
            }
            JSONObject me = auth(ex);
            if (me == null) {
                reply(ex, 401, obj("message", "Unauthenticated.",
                        "errors", obj("session", "Your session has expired. Please log in again.")));
                return;
            }
            JSONObject out = switch (name) {
                case "extras" -> extras();
                case "token" -> token(me, in);
                case "dashboard" -> dashboard(me);
                case "history" -> list(history, me);
                case "notifications" -> list(notifications, me);
                case "rechargeRequest" -> rechargeRequest(me, in);
                case "moneyTransfer" -> moneyTransfer(me, in);
                case "loadPromoOffers" -> loadPromoOffers();
                case "banks" -> banks();
                case "loadProfile" -> loadProfile(me);
                case "updateData" -> updateData(me, in);
                case "changePin" -> changePin(me, in);
                case "changePassword" -> changePassword(me, in);
                case "safeLogout" -> safeLogout(ex);
                default -> null;
            };
            if (out == null) reply(ex, 404, obj("status", false, "message", "Not found"));
            else reply(ex, 200, out);
        } catch (RuntimeException | JSONException e) {
            reply(ex, 500, obj("status", false, "message", "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    // ---- endpoints ----

    private JSONObject splashData(HttpExchange ex) {
        boolean ok = appSecret != null && appSecret.equals(ex.getRequestHeaders().getFirst("App-Secret"))
                && secretKey != null && secretKey.equals(ex.getRequestHeaders().getFirst("Secret-Key"));
        return ok ? obj("status", true, "message", "Welcome") : obj("status", false, "message", "Invalid app keys");
    }

    private JSONObject loginRequest(JSONObject in) {
        JSONObject a = account(in.optString("phone"));
        if (a == null || !a.optString("password").equals(in.optString("password"))) {
            return obj("status", false, "message", "Invalid phone number or password");
        }
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        tokens.put(token.toString(), a);
        return obj("status", true, "message", "Login successful", "token", token.toString());
    }

    private JSONObject extras() throws JSONException {
        JSONObject links = seed.getJSONObject("links");
        return obj("status", true, "data", obj("tutorial", links.getString("tutorial"), "web", links.getString("web")));
    }

    private JSONObject token(JSONObject me, JSONObject in) throws JSONException {
        String fcm = in.optString("fcm_token");
        if (fcm.isEmpty()) return obj("status", false, "message", "fcm_token is required");
        me.put("fcm_token", fcm);
        return obj("status", true, "message", "Token updated");
    }

    private JSONObject dashboard(JSONObject me) throws JSONException {
        return obj("status", true, "data", obj("name", me.getString("name"),
                "balance", balance(me).toPlainString(), "profile", me.optString("profile")));
    }

    private JSONObject list(Map<Integer, List<JSONObject>> entries, JSONObject me) throws JSONException {
        return obj("status", true, "data", new JSONArray(entries.get(me.getInt("id"))));
    }

    private JSONObject rechargeRequest(JSONObject me, JSONObject in) throws JSONException {
        BigDecimal amount = money(in.optString("amount"));
        if (amount.compareTo(balance(me)) > 0) return obj("status", false, "errors", "Insufficient balance");
        String number = in.optString("number");
        String message = "Recharge of " + TAKA + amount.toPlainString() + " to " + number + " successful";
        return debit(me, amount, "Recharge", number, message);
    }

    private JSONObject moneyTransfer(JSONObject me, JSONObject in) throws JSONException {
        if (!me.getString("pin").equals(in.optString("pin"))) return obj("status", false, "pin", "Wrong PIN");
        BigDecimal amount = money(in.optString("amount"));
        if (amount.compareTo(balance(me)) > 0) return obj("status", false, "errors", "Insufficient balance");
        String number = in.optString("mobile_number");
        String message = TAKA + amount.toPlainString() + " sent to " + number;
        return debit(me, amount, "Balance Transfer", number, message);
    }

    private JSONObject loadPromoOffers() throws JSONException {
        JSONArray promos = seed.optJSONArray("promos");
        if (promos == null || promos.length() == 0) return obj("status", false, "message", "No promo found");
        return obj("status", true, "data", pick(promos,
                "id", "title", "code", "bonus_type", "bonus_value", "end_date", "min_amount", "message"));
    }

    private JSONObject banks() throws JSONException {
        JSONArray banks = seed.optJSONArray("banks");
        return obj("status", true, "data", pick(banks == null ? new JSONArray() : banks,
                "id", "name", "logo", "ac_number", "ac_holder", "country"));
    }

    private JSONObject loadProfile(JSONObject me) throws JSONException {
        return obj("status", true, "data", obj("name", me.getString("name"), "phone", me.getString("phone"),
                "email", me.getString("email"), "profile", me.optString("profile")));
    }

    private JSONObject updateData(JSONObject me, JSONObject in) throws JSONException {
        String phone = in.optString("phone");
        String profile = in.optString("profile");
        JSONObject errors = new JSONObject();
        if (!phone.matches("01\\d{9}")) {
            errors.put("phone", new JSONArray().put("The phone must be 11 digits starting with 01."));
        } else {
            JSONObject other = account(phone);
            if (other != null && other != me) errors.put("phone", new JSONArray().put("The phone has already been taken."));
        }
        byte[] image = profile.isEmpty() ? null : image(profile);
        if (!profile.isEmpty() && image == null) {
            errors.put("profile", new JSONArray().put("The profile must be an image."));
        }
        if (errors.length() > 0) return obj("status", false, "errors", errors);
        me.put("name", in.optString("name"));
        me.put("phone", phone);
        if (image != null) {
            int id = me.getInt("id");
            images.put(id, image);
            uploads.merge(id, 1, Integer::sum);
            me.put("profile", base + "avatar/" + id + "?v=" + uploads.get(id));
        }
        return obj("status", true, "message", "Profile updated successfully");
    }

    private void avatar(HttpExchange ex, String id) throws IOException {
        byte[] image = id.matches("\\d{1,9}") ? images.get(Integer.parseInt(id)) : null;
        if (image == null) {
            reply(ex, 404, obj("status", false, "message", "Not found"));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, image.length);
        ex.getResponseBody().write(image);
    }

    private JSONObject changePin(JSONObject me, JSONObject in) throws JSONException {
        if (!me.getString("pin").equals(in.optString("oldPin"))) return obj("errors", "Current PIN is incorrect");
        String pin = in.optString("newPin");
        if (!pin.matches("\\d{6}")) return obj("errors", "New PIN must be 6 digits");
        me.put("pin", pin);
        return obj("message", "PIN changed successfully");
    }

    private JSONObject changePassword(JSONObject me, JSONObject in) throws JSONException {
        if (!me.getString("password").equals(in.optString("oldPassword"))) {
            return obj("errors", "Current password is incorrect");
        }
        String password = in.optString("newPassword");
        if (password.length() < 6) return obj("errors", "New password must be at least 6 characters");
        me.put("password", password);
        return obj("message", "Password changed successfully");
    }

    private JSONObject safeLogout(HttpExchange ex) {
        tokens.remove(bearer(ex));
        return obj("status", true, "message", "Logged out");
    }

    // ---- helpers ----

    private JSONObject auth(HttpExchange ex) {
        String token = bearer(ex);
        return token == null ? null : tokens.get(token);
    }

    private static String bearer(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring("Bearer ".length()).trim() : null;
    }

    private static JSONObject body(HttpExchange ex) throws IOException, JSONException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static void reply(HttpExchange ex, int status, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private JSONObject debit(JSONObject me, BigDecimal amount, String service, String number, String message)
            throws JSONException {
        me.put("balance", balance(me).subtract(amount));
        String time = now();
        int id = me.getInt("id");
        history.get(id).add(0, obj("service", service, "amount", amount.toPlainString(), "number", number,
                "message", message, "time", time));
        notifications.get(id).add(0, obj("title", service, "message", message, "time", time));
        return obj("status", true, "message", message, "time", time);
    }

    private static BigDecimal balance(JSONObject account) {
        return money(account.opt("balance").toString());
    }

    private static BigDecimal money(String value) {
        return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static byte[] image(String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            return ImageIO.read(new ByteArrayInputStream(bytes)) == null ? null : bytes;
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }

    private static JSONArray pick(JSONArray items, String... keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject copy = new JSONObject();
            for (String key : keys) copy.put(key, item.get(key));
            out.put(copy);
        }
        return out;
    }

    private static JSONObject obj(Object... pairs) {
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) json.put((String) pairs[i], pairs[i + 1]);
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
