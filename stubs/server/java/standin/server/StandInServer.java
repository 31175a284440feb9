/*
 * Stand-in of the analytics server that the app is a client of, which can't be had here: a plain
 * HTTP server on 127.0.0.1 (JDK HttpServer and Gson) that answers the app's API from the data file
 * stubs/server/data.json and the requests, with sessions and the app's encrypted login.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {
    private static final Pattern DASHBOARD = Pattern.compile("/api/dashboards/(\\d+)");
    private static final Pattern FOCUS = Pattern.compile("/api/app/focus/(\\d+)");
    private static final Pattern ACCOUNT = Pattern.compile("/api/v2/accounts/(\\d+)(/products)?");
    /** The app's own "data dashboard" group id (NavigationTools.DATA_NAVIGATION_ID). */
    private static final long DEFAULT_GROUP_ID = 666666L;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final KeyPair keys;
    private final HttpServer server;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Session> accessTokens = new ConcurrentHashMap<>();
    private final Map<Integer, Set<Integer>> focus = new ConcurrentHashMap<>();
    private volatile String version;
    private volatile JsonObject authConfig;
    private volatile Headers lastHeaders;

    private static class Session {
        final JsonObject account;
        final String project;
        final long expires;

        Session(JsonObject account, String project, long expires) {
            this.account = account;
            this.project = project;
            this.expires = expires;
        }
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private StandInServer(int port) throws Exception {
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("standin.data", "stubs/server/data.json")))) {
            data = gson.fromJson(reader, JsonObject.class);
        }
        version = data.get("version").getAsString();
        authConfig = data.getAsJsonObject("auth_config");
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            focus.put(id(account), ids(account.getAsJsonArray("focus")));
        }
        for (JsonElement e : data.getAsJsonArray("access_tokens")) {
            JsonObject t = e.getAsJsonObject();
            accessTokens.put(t.get("token").getAsString(), new Session(accountByName(t.get("account").getAsString()),
                    t.get("project").getAsString(), Instant.parse(t.get("expires").getAsString()).toEpochMilli()));
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static StandInServer start(int port) throws Exception {
        return new StandInServer(port);
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(Integer.getInteger("standin.port", 8107));
        System.out.println("Stand-in analytics server at http://127.0.0.1:" + s.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The server version that /api/v2/sa/version_info answers. */
    public void setVersion(String version) {
        this.version = version;
    }

    /** The supported_login_type and login_as_global that /api/v2/auth/config answers. */
    public void setAuthConfig(String supportedLoginType, boolean loginAsGlobal) {
        JsonObject config = authConfig.deepCopy();
        config.addProperty("supported_login_type", supportedLoginType);
        config.addProperty("login_as_global", loginAsGlobal);
        authConfig = config;
    }

    /** A QR-login access token for the account (user name) in the project; a negative ttl gives an expired one. */
    public String issueAccessToken(String account, String project, long ttlMillis) {
        JsonObject a = accountByName(account);
        if (a == null) {
            throw new IllegalArgumentException("unknown account " + account);
        }
        String token = newToken();
        accessTokens.put(token, new Session(a, project, System.currentTimeMillis() + ttlMillis));
        return token;
    }

    /** A header of the last request received, as the app sent it. */
    public String lastHeader(String name) {
        return lastHeaders.getFirst(name);
    }

    private void handle(HttpExchange ex) throws IOException {
        lastHeaders = ex.getRequestHeaders();
        int code = 200;
        JsonElement answer;
        try {
            answer = route(ex, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Fail f) {
            code = f.code;
            answer = error(f.getMessage());
        } catch (Exception e) {
            code = 500;
            answer = error(String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(HttpExchange ex, String body) {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        switch (method + " " + path) {
            case "GET /api/common/pubkey":
                return object("public", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
            case "POST /api/auth/login":
                return login(ex, body, "username", false, q.get("project"));
            case "POST /api/v2/auth/login":
                boolean global = "true".equals(q.get("is_global"));
                return login(ex, body, "account_name", global, global ? null : q.get("project"));
            case "GET /api/v2/sa/version_info":
                return object("version", version);
            case "GET /api/v2/auth/config":
                return authConfig.deepCopy();
            case "GET /api/projects":
            case "GET /api/v2/projects":
                return projects(live(ex.getRequestHeaders().getFirst("sensorsdata-token")));
            case "POST /api/app/token":
                return exchangeAccessToken(body);
            case "POST /api/heat_map/scanning":
                if (find("projects", "name", q.get("project")) == null) {
                    throw new Fail(404, "Unknown project " + q.get("project"));
                }
                if (body.trim().isEmpty()) {
                    throw new Fail(400, "No feature code");
                }
                return new JsonObject();
            default:
                break;
        }
        String token = ex.getRequestHeaders().getFirst("sensorsdata-token");
        Session s = live(token);
        if (s == null) {
            throw new Fail(401, "Not logged in, or the session has expired");
        }
        int me = id(s.account);
        switch (method + " " + path) {
            case "POST /api/auth/logout":
            case "POST /api/v2/auth/logout":
                sessions.remove(token);
                return new JsonObject();
            case "GET /api/config":
                JsonObject config = data.getAsJsonObject("project_config").deepCopy();
                config.addProperty("build_version", version);
                return config;
            case "GET /api/account/my":
                return userInfo(s.account, token);
            case "GET /api/v2/accounts/current":
                String p = q.get("project");
                if (p != null && !p.isEmpty() && !member(s.account, p)) {
                    throw new Fail(403, "No access to project " + p);
                }
                return currentAccount(s.account);
            case "GET /api/app/dashboards":
                JsonArray list = new JsonArray();
                String project = project(ex, s);
                for (JsonElement e : data.getAsJsonArray("dashboards")) {
                    if (inProject(e, project) && listed(e.getAsJsonObject(), me)) {
                        list.add(dashboardInfo(e.getAsJsonObject(), me));
                    }
                }
                return list;
            case "GET /api/dashboards/navigation":
                return navigation(project(ex, s), me, q.get("type"));
            case "GET /api/lego":
                return data.getAsJsonArray("lego").deepCopy();
            case "GET /api/app/reports":
                return object("result", reports(ex, project(ex, s), me));
            case "GET /app/config/native.json":
                JsonObject rules = new JsonObject();
                rules.add("URL_RULES", data.getAsJsonObject("url_rules").deepCopy());
                return rules;
            default:
                break;
        }
        Matcher m = DASHBOARD.matcher(path);
        if ("GET".equals(method) && m.matches()) {
            return dashboardInfo(dashboard(Integer.parseInt(m.group(1)), project(ex, s), me), me);
        }
        m = FOCUS.matcher(path);
        if (("PUT".equals(method) || "DELETE".equals(method)) && m.matches()) {
            int id = Integer.parseInt(m.group(1));
            dashboard(id, project(ex, s), me);
            if ("PUT".equals(method)) {
                focus.get(me).add(id);
            } else {
                focus.get(me).remove(id);
            }
            return new JsonObject();
        }
        m = ACCOUNT.matcher(path);
        if ("GET".equals(method) && m.matches()) {
            JsonObject account = find("accounts", "id", m.group(1));
            if (account == null) {
                throw new Fail(404, "No account " + m.group(1));
            }
            if (m.group(2) == null) {
                return currentAccount(account);
            }
            if (id(account) != me) {
                throw new Fail(403, "Products of another account");
            }
            return products(account);
        }
        throw new Fail(404, "No such endpoint: " + method + " " + path);
    }

    /** Undoes the app's login envelope, checks the account and opens a session. */
    private JsonObject login(HttpExchange ex, String body, String nameKey, boolean global, String project) {
        JsonObject request;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            String passphrase = new String(rsa.doFinal(Base64.getDecoder().decode(ex.getRequestHeaders().getFirst("Aes-Passphrase"))),
                    StandardCharsets.UTF_8);
            byte[] salt = HexFormat.of().parseHex(ex.getRequestHeaders().getFirst("Aes-Salt"));
            byte[] iv = HexFormat.of().parseHex(ex.getRequestHeaders().getFirst("Aes-Iv"));
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(passphrase.toCharArray(), salt, 1000, 128)).getEncoded();
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            request = gson.fromJson(new String(aes.doFinal(Base64.getDecoder().decode(body.trim())), StandardCharsets.UTF_8),
                    JsonObject.class);
        } catch (Exception e) {
            throw new Fail(400, "The login request could not be decrypted");
        }
        JsonObject account = request.has(nameKey) ? accountByName(request.get(nameKey).getAsString()) : null;
        if (account == null || !request.has("password")
                || !account.get("password").getAsString().equals(request.get("password").getAsString())) {
            throw new Fail(403, "Wrong account name or password");
        }
        if (account.get("global").getAsBoolean() != global) {
            throw new Fail(403, global ? "Not a platform account" : "Not a project account");
        }
        if (!global && (project == null || !member(account, project))) {
            throw new Fail(403, "The account does not belong to project " + project);
        }
        long ttl = request.has("expired_interval") ? request.get("expired_interval").getAsLong() : 86400;
        String token = newToken();
        sessions.put(token, new Session(account, project, System.currentTimeMillis() + ttl * 1000));
        if ("username".equals(nameKey)) {
            return userInfo(account, token);
        }
        JsonObject answer = object("account_name", account.get("username").getAsString());
        answer.addProperty("account_id", id(account));
        answer.addProperty("session_id", token);
        return answer;
    }

    private JsonObject exchangeAccessToken(String body) {
        JsonObject request;
        try {
            request = gson.fromJson(body, JsonObject.class);
        } catch (Exception e) {
            throw new Fail(400, "The body is not JSON");
        }
        Session access = request == null || !request.has("access_token") ? null : accessTokens.get(request.get("access_token").getAsString());
        if (access == null) {
            throw new Fail(401, "Unknown access token");
        }
        if (access.expires < System.currentTimeMillis()) {
            throw new Fail(403, "The access token has expired");
        }
        String token = newToken();
        sessions.put(token, new Session(access.account, access.project, System.currentTimeMillis() + 3 * 86400 * 1000L));
        return object("token", token);
    }

    /** The session of a token, if it is live; an expired one ends here. */
    private Session live(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s != null && s.expires < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return s;
    }

    /** The project a call is about: the app's sensorsdata-project header, else the session's. */
    private String project(HttpExchange ex, Session s) {
        String p = ex.getRequestHeaders().getFirst("sensorsdata-project");
        if (p == null || p.isEmpty()) {
            p = s.project;
        }
        if (p == null) {
            throw new Fail(400, "No project given");
        }
        if (!member(s.account, p)) {
            throw new Fail(403, "No access to project " + p);
        }
        return p;
    }

    private JsonArray projects(Session s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("projects")) {
            if (s == null || member(s.account, e.getAsJsonObject().get("name").getAsString())) {
                list.add(e.deepCopy());
            }
        }
        return list;
    }

    private JsonArray products(JsonObject account) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject().deepCopy();
            JsonArray projects = new JsonArray();
            for (JsonElement name : product.getAsJsonArray("projects")) {
                if (member(account, name.getAsString())) {
                    projects.add(find("projects", "name", name.getAsString()).deepCopy());
                }
            }
            product.add("projects", projects);
            if (projects.size() > 0) {
                list.add(product);
            }
        }
        return list;
    }

    private JsonObject currentAccount(JsonObject account) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id(account));
        for (String key : new String[]{"username", "user_cname", "email", "phone", "position"}) {
            a.add(key, account.get(key));
        }
        a.addProperty("is_global", account.get("global").getAsBoolean());
        JsonObject answer = new JsonObject();
        answer.add("account", a);
        answer.add("related_roles", account.get("roles").deepCopy());
        return answer;
    }

    private JsonObject userInfo(JsonObject account, String token) {
        JsonObject answer = object("token", token);
        answer.add("username", account.get("username"));
        answer.addProperty("id", id(account));
        return answer;
    }

    /** The dashboard in the project that the account may see: else 404 (none there) or 403. */
    private JsonObject dashboard(int id, String project, int me) {
        JsonObject d = find("dashboards", "id", String.valueOf(id));
        if (d == null || !inProject(d, project)) {
            throw new Fail(404, "No dashboard " + id);
        }
        boolean viewer = !d.has("viewers") || ids(d.getAsJsonArray("viewers")).contains(me);
        if (owner(d) != me && !(d.get("public").getAsBoolean() && viewer)) {
            throw new Fail(403, "No permission for dashboard " + id);
        }
        return d;
    }

    /** Listed for the account: its own dashboards and the public ones. */
    private boolean listed(JsonObject d, int me) {
        return owner(d) == me || d.get("public").getAsBoolean();
    }

    private JsonObject dashboardInfo(JsonObject d, int me) {
        JsonObject info = new JsonObject();
        info.addProperty("id", id(d));
        info.addProperty("user_id", owner(d));
        info.add("name", d.get("name"));
        info.addProperty("focus", focus.get(me).contains(id(d)));
        return info;
    }

    /** type absent: the account's own groups and its data dashboard group; type 1: the public groups. */
    private JsonObject navigation(String project, int me, String type) {
        boolean mine = type == null || type.isEmpty();
        if (!mine && !"1".equals(type)) {
            throw new Fail(400, "Unknown navigation type " + type);
        }
        JsonArray groups = new JsonArray();
        Set<Integer> grouped = new HashSet<>();
        for (JsonElement e : data.getAsJsonArray(mine ? "mine_groups" : "public_groups")) {
            JsonObject g = e.getAsJsonObject();
            if (inProject(g, project) && (!mine || id(g.get("account")) == me)) {
                grouped.addAll(ids(g.getAsJsonArray("dashboards")));
                groups.add(group(g.get("id").getAsLong(), g.get("title").getAsString(), mine ? 0 : 1,
                        ids(g.getAsJsonArray("dashboards")), project, me));
            }
        }
        JsonObject nav = new JsonObject();
        nav.add("groups", groups);
        if (mine) {
            Set<Integer> rest = new HashSet<>();
            for (JsonElement e : data.getAsJsonArray("dashboards")) {
                if (inProject(e, project) && owner(e.getAsJsonObject()) == me && !grouped.contains(id(e))) {
                    rest.add(id(e));
                }
            }
            nav.add("default_group", group(DEFAULT_GROUP_ID, "Data Dashboards", 0, rest, project, me));
        }
        return object("dashboardsNav", nav);
    }

    private JsonObject group(long id, String title, int type, Set<Integer> dashboards, String project, int me) {
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("title", title);
        g.addProperty("type", type);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("dashboards")) {
            if (inProject(e, project) && dashboards.contains(id(e)) && listed(e.getAsJsonObject(), me)) {
                list.add(id(e));
            }
        }
        g.add("dashboards", list);
        return g;
    }

    /** The project's reports on dashboards the account may see, with counts and the largest change worked out from the measures. */
    private JsonArray reports(HttpExchange ex, String project, int me) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("reports")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject d;
            try {
                d = inProject(r, project) ? dashboard(r.get("dashboard_id").getAsInt(), project, me) : null;
            } catch (Fail f) {
                d = null;
            }
            if (d == null) {
                continue;
            }
            JsonObject info = new JsonObject();
            for (String key : new String[]{"id", "dashboard_id", "title", "time", "data_time"}) {
                info.add(key, r.get(key));
            }
            info.add("username", find("accounts", "id", String.valueOf(owner(d))).get("username"));
            info.addProperty("detail_url", "http://" + ex.getRequestHeaders().getFirst("Host")
                    + data.getAsJsonObject("url_rules").get("REPORT_DETAIL").getAsString()
                    .replace("{id}", r.get("id").getAsString()).replace("{project}", project));
            int inc = 0;
            int dec = 0;
            JsonObject max = null;
            JsonArray measures = r.getAsJsonArray("measures");
            for (JsonElement m : measures) {
                double rate = m.getAsJsonObject().get("rate").getAsDouble();
                inc += rate >= 0.005 ? 1 : 0;
                dec += rate <= -0.005 ? 1 : 0;
                if (max == null || Math.abs(rate) > Math.abs(max.get("rate").getAsDouble())) {
                    max = m.getAsJsonObject();
                }
            }
            JsonObject overview = object("all_measures", measures.size());
            overview.addProperty("inc_measures", inc);
            overview.addProperty("dec_measures", dec);
            overview.addProperty("flat_measures", measures.size() - inc - dec);
            info.add("overview", overview);
            if (max != null) {
                JsonObject field = object("year_on_year_rate", max.get("yoy").getAsDouble());
                field.addProperty("month_on_month_rate", max.get("mom").getAsDouble());
                for (String key : new String[]{"by_values", "by_fields_cname", "by_fields"}) {
                    if (max.has(key)) {
                        field.add(key, max.get(key).deepCopy());
                    }
                }
                JsonObject range = object("measure_name", max.get("name").getAsString());
                range.addProperty("total_rate", max.get("rate").getAsDouble());
                range.add("field_detail", field);
                info.add("max_range_detail", range);
            }
            list.add(info);
        }
        return list;
    }

    private JsonObject accountByName(String name) {
        return find("accounts", "username", name);
    }

    private boolean member(JsonObject account, String project) {
        if (find("projects", "name", project) == null) {
            return false;
        }
        for (JsonElement e : account.getAsJsonArray("projects")) {
            if (e.getAsString().equals(project)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean inProject(JsonElement e, String project) {
        return e.getAsJsonObject().get("project").getAsString().equals(project);
    }

    private static int owner(JsonObject d) {
        return d.get("user_id").getAsInt();
    }

    private static int id(JsonElement e) {
        return e.isJsonObject() ? e.getAsJsonObject().get("id").getAsInt() : e.getAsInt();
    }

    private static Set<Integer> ids(JsonArray array) {
        Set<Integer> set = ConcurrentHashMap.newKeySet();
        for (JsonElement e : array) {
            set.add(e.getAsInt());
        }
        return set;
    }

    private static JsonObject object(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else {
            o.addProperty(key, (String) value);
        }
        return o;
    }

    private static JsonObject error(String message) {
        return object("error", message);
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
