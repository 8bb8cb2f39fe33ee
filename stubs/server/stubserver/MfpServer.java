package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the MobileFirst (MFP 8) server that the app reaches through the MFP client SDK,
 * on this machine only (loopback). It speaks the SDK's protocol under /mfp/api: client
 * registration (a JWS signed with the client's RSA key, checked), pre-authorization with the
 * security checks and their challenges, the authorization code and the token (the client
 * assertion is checked against the registered key), and adapter procedures behind a Bearer token.
 * Adapter calls go to stubserver.adapters.&lt;Adapter&gt; (an "NDC" suffix is dropped), to the
 * public static method named like the procedure, taking a {@link Call}.
 * Its settings are data/mfp.json: encKey (the key of the UserLogin answer), maxAttempts,
 * mandatoryChecks (the checks every token needs) and tokenSeconds.
 */
public final class MfpServer {
    public static final int DEFAULT_PORT = 9080;
    private static final String API = "/mfp/api/";
    private static final Gson GSON = new Gson();

    /** A registered client instance: its key and the security checks it passed or is trying. */
    private static final class Client {
        PublicKey key;
        final Set<String> passed = new LinkedHashSet<>();
        final Map<String, Integer> remaining = new HashMap<>();
    }

    private static final Map<String, Client> clients = new ConcurrentHashMap<>();
    private static final Map<String, String[]> codes = new ConcurrentHashMap<>(); // code -> client, scope
    private static final Map<String, Long> tokens = new ConcurrentHashMap<>();    // token -> expiry
    private static HttpServer server;

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    /**
     * Starts the server once per JVM; later calls do nothing. The mark is a system property,
     * since Robolectric's sandbox loads its own copy of this class.
     */
    public static synchronized void start(int port) {
        if (server != null || System.getProperty("stubserver.started." + port) != null) return;
        try {
            Data.load();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        } catch (BindException e) {
            return; // already listening in this JVM's other class loader
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", MfpServer::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mfp-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.setProperty("stubserver.started." + port, "true");
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        try {
            if (path.endsWith("/AppAuthWebService/AppAuthService")) {
                stubserver.rest.AppAuthService.authenticateSession(ex);
                return;
            }
            if (path.endsWith("/RetailAppWeb/RetailerServlet")) {
                stubserver.rest.AppAuthService.reportPage(ex);
                return;
            }
            if (path.startsWith("/analytics/")) {
                stubserver.rest.AnalyticsApi.handle(ex, path.substring("/analytics/".length()));
                return;
            }
            if (path.startsWith("/rest/") && path.split("/").length == 3) {
                // RetrofitProvider's services post a JSON body to <base><method>: the consent service's
                // procedure of that name gets it as its one argument.
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                procedure(ex, "stubserver.rest.ConsentCapabilityService", path.split("/")[2], Map.of("params", "[" + body + "]"));
                return;
            }
            Map<String, String> p = params(ex);
            String[] parts = path.startsWith(API) ? path.substring(API.length()).split("/") : new String[0];
            String route = String.join("/", java.util.Arrays.copyOf(parts, Math.min(parts.length, 3)));
            if (route.equals("registration/v1/self") && parts.length == 3) {
                register(ex, JsonParser.parseString(p.get("signedRegistrationData")).getAsJsonObject());
            } else if (route.equals("preauth/v1/preauthorize")) {
                preauthorize(ex, p, true);
            } else if (route.equals("az/v1/authorization")) {
                preauthorize(ex, p, false);
            } else if (route.equals("az/v1/token")) {
                token(ex, p);
            } else if (parts.length == 3 && parts[0].equals("adapters")) {
                adapter(ex, parts[1], parts[2], p);
            } else if (path.startsWith("/rest/") && path.split("/").length == 4) {
                procedure(ex, "stubserver.rest." + path.split("/")[2], path.split("/")[3], p);
            } else {
                reply(ex, 404, error("NOT_FOUND", "No resource " + method + " " + path));
            }
        } catch (Exception e) {
            reply(ex, 500, error("INTERNAL_ERROR", String.valueOf(e)));
        }
    }

    /** Registration: verifies the JWS over the registration data with the key that its header carries. */
    private static void register(HttpExchange ex, JsonObject signed) throws Exception {
        String header = signed.get("header").getAsString(), payload = signed.get("payload").getAsString();
        JsonObject jwk = json(header).getAsJsonObject("jwk");
        Client c = new Client();
        c.key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                new BigInteger(1, b64(jwk.get("n").getAsString())), new BigInteger(1, b64(jwk.get("e").getAsString()))));
        if (!verify(c.key, header + "." + payload, signed.get("signature").getAsString())) {
            reply(ex, 400, error("INVALID_SIGNATURE", "Registration data not signed by its key"));
            return;
        }
        String id = UUID.randomUUID().toString();
        clients.put(id, c);
        ex.getResponseHeaders().add("Location", API + "registration/clients/" + id);
        reply(ex, 201, new JsonObject());
    }

    /**
     * Pre-authorization (answers allowed) and authorization (none): the scope's security checks
     * that the client has not passed are challenged; once all are passed, pre-authorization
     * answers 200 and authorization hands out a code in its Location header.
     */
    private static void preauthorize(HttpExchange ex, Map<String, String> p, boolean answers) throws Exception {
        Client c = clients.get(String.valueOf(p.get("client_id")));
        if (c == null) {
            reply(ex, 400, unknownClient());
            return;
        }
        String scope = p.getOrDefault("scope", "");
        JsonObject given = answers && p.get("challengeResponse") != null ? json(p.get("challengeResponse")) : new JsonObject();
        JsonObject challenges = new JsonObject(), successes = new JsonObject(), failures = new JsonObject();
        synchronized (c) {
            for (String check : checks(scope)) {
                if (c.passed.contains(check)) continue;
                int left = c.remaining.getOrDefault(check, Data.config().get("maxAttempts").getAsInt());
                String errorMsg = null;
                if (given.has(check)) {
                    JsonObject identity = UserLogin.check(given.getAsJsonObject(check));
                    if (identity != null) {
                        c.passed.add(check);
                        c.remaining.remove(check);
                        successes.add(check, identity);
                        continue;
                    }
                    left--;
                    errorMsg = "Wrong credentials";
                }
                if (left <= 0) {
                    c.remaining.remove(check);
                    JsonObject f = new JsonObject();
                    f.addProperty("failure", "Account blocked");
                    failures.add(check, f);
                    continue;
                }
                c.remaining.put(check, left);
                JsonObject ch = new JsonObject();
                ch.addProperty("errorMsg", errorMsg);
                ch.addProperty("remainingAttempts", left);
                challenges.add(check, ch);
            }
        }
        JsonObject body = new JsonObject();
        if (failures.size() > 0) {
            body.add("failures", failures);
            reply(ex, 403, body);
        } else if (challenges.size() > 0) {
            body.add("challenges", challenges);
            ex.getResponseHeaders().add("WWW-Authenticate", "MFP-Challenge");
            reply(ex, 401, body);
        } else if (answers) {
            body.add("successes", successes);
            reply(ex, 200, body);
        } else {
            String code = UUID.randomUUID().toString();
            codes.put(code, new String[]{p.get("client_id"), scope});
            ex.getResponseHeaders().add("Location", p.getOrDefault("redirect_uri", "") + "?code=" + code);
            reply(ex, 200, body);
        }
    }

    /** The security checks a scope needs: the mandatory ones and the scope's elements that name a check. */
    private static Set<String> checks(String scope) {
        Set<String> checks = new LinkedHashSet<>();
        Data.config().getAsJsonArray("mandatoryChecks").forEach(e -> checks.add(e.getAsString()));
        for (String element : scope.trim().split("\\s+")) if (element.equals(UserLogin.NAME)) checks.add(element);
        return checks;
    }

    /** Token: trades a code for an access token; the client proves itself with a JWS signed by its key. */
    private static void token(HttpExchange ex, Map<String, String> p) throws Exception {
        String[] code = codes.remove(String.valueOf(p.get("code")));
        Client c = code == null ? null : clients.get(code[0]);
        String[] assertion = String.valueOf(p.get("client_assertion")).split("\\.");
        if (c == null || !code[0].equals(p.get("client_id")) || assertion.length != 3
                || !verify(c.key, assertion[0] + "." + assertion[1], assertion[2])) {
            reply(ex, 400, error("invalid_grant", "Unknown code or client assertion"));
            return;
        }
        int seconds = Data.config().get("tokenSeconds").getAsInt();
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis() + seconds * 1000L);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", token);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", seconds);
        body.addProperty("scope", code[1]);
        reply(ex, 200, body);
    }

    /** Adapter procedures: a valid Bearer token, then stubserver.adapters.&lt;Adapter&gt;.&lt;procedure&gt;(Call). */
    private static void adapter(HttpExchange ex, String adapter, String procedure, Map<String, String> p) throws Exception {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        Long expiry = auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
        if (expiry == null || expiry < System.currentTimeMillis()) {
            ex.getResponseHeaders().add("WWW-Authenticate", "Bearer scope=\"RegisteredClient\", error=\"invalid_token\"");
            reply(ex, 401, new JsonObject());
            return;
        }
        String name = adapter.endsWith("NDC") ? adapter.substring(0, adapter.length() - 3) : adapter;
        procedure(ex, "stubserver.adapters." + name, procedure, p);
    }

    /**
     * A procedure of an adapter, or of a REST service (/rest/&lt;Service&gt;/&lt;method&gt; goes to
     * stubserver.rest.&lt;Service&gt;, no token needed): the class's static method of that name.
     */
    private static void procedure(HttpExchange ex, String className, String procedure, Map<String, String> p) throws Exception {
        Method m;
        try {
            m = Class.forName(className).getMethod(procedure, Call.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            reply(ex, 404, error("NOT_FOUND", "No procedure " + className + "/" + procedure));
            return;
        }
        String raw = p.get("params");
        JsonArray args = raw == null || raw.isEmpty() ? new JsonArray() : JsonParser.parseString(raw).getAsJsonArray();
        try {
            reply(ex, 200, GSON.toJsonTree(m.invoke(null, new Call(args, ex.getRequestHeaders()))));
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    /** Query string and body (form-encoded or JSON) as one map of strings. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (body.trim().startsWith("{")) {
            json(body).entrySet().forEach(e ->
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static boolean verify(PublicKey key, String signed, String signature) throws Exception {
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initVerify(key);
        s.update(signed.getBytes(StandardCharsets.UTF_8));
        return s.verify(b64(signature));
    }

    private static byte[] b64(String s) {
        return Base64.getUrlDecoder().decode(s.trim().replace('+', '-').replace('/', '_').replace("=", ""));
    }

    private static JsonObject json(String s) {
        return JsonParser.parseString(s.trim().startsWith("{") ? s : new String(b64(s), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject error(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorMsg", msg);
        return o;
    }

    private static JsonObject unknownClient() {
        return error("INVALID_CLIENT_ID", "Unknown client instance");
    }

    private static void reply(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /**
     * The "UserLogin" security check. Its answer, {values, rememberMe}, carries the hex AES text
     * (AES/CBC/PKCS5, key MD5 of the configured encKey, IV 00..0f) of "number=N&dsmid=D"; it
     * passes when it decrypts with the key into that form, and the number is the user's identity.
     */
    static final class UserLogin {
        static final String NAME = "UserLogin";

        static JsonObject check(JsonObject answer) {
            try {
                byte[] key = MessageDigest.getInstance("MD5").digest(
                        Data.config().get("encKey").getAsString().getBytes(StandardCharsets.UTF_8));
                byte[] iv = new byte[16];
                for (int i = 0; i < 16; i++) iv[i] = (byte) i;
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                String plain = new String(cipher.doFinal(
                        java.util.HexFormat.of().parseHex(answer.get("values").getAsString())), StandardCharsets.UTF_8);
                Map<String, String> fields = new HashMap<>();
                form(plain, fields);
                if (!plain.startsWith("number=") || !plain.contains("&dsmid=")) return null;
                JsonObject user = new JsonObject(), identity = new JsonObject();
                user.addProperty("id", fields.getOrDefault("number", ""));
                user.addProperty("displayName", fields.getOrDefault("number", ""));
                identity.add("user", user);
                return identity;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
