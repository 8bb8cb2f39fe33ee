// Stand-in for the TrustVision ID-capture REST server (the SDK's /api endpoints), which can't be
// had: it checks each request's signature as the client computes it, keeps the images and files
// sent, and computes its results from those images (QR fields read off the ID card, face
// similarity and liveness from the pixels). Not the vendor's server; only the calls the SDK makes.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class TrustVisionServer {
    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final String accessKeyId;
    private final String secretKey;
    /** Images and files sent, by the id handed back. */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    public final Map<String, String> transactions = new ConcurrentHashMap<>();

    /** How far this server's clock is ahead of the device's (0: both keep the same time). */
    public volatile long clockOffsetMs;
    /** A request signed further than this from the server's time is refused with the server's time. */
    private static final long MAX_SKEW_MS = 15 * 60 * 1000;

    /** The port the app's TrustVisionHelper is pointed at (setting SP_TV_BASE_URL). */
    public static final int DEFAULT_PORT = 9081;

    public TrustVisionServer(String accessKeyId, String secretKey) throws IOException {
        this(0, accessKeyId, secretKey);
    }

    public TrustVisionServer(int port, String accessKeyId, String secretKey) throws IOException {
        this.accessKeyId = accessKeyId;
        this.secretKey = secretKey;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api", this::handle);
        server.start();
    }

    public String endpoint() {
        return "http://localhost:" + server.getAddress().getPort() + "/api";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().substring("/api".length());
        byte[] body = readAll(ex.getRequestBody());
        try {
            if (path.equals("/ping")) {
                send(ex, 200, "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!signatureValid(ex, method, path)) {
                error(ex, 401, "unauthorized", "signature mismatch");
                return;
            }
            if (!timestampCurrent(ex.getRequestHeaders().getFirst("X-TV-Timestamp"))) {
                JsonObject detail = new JsonObject();
                detail.addProperty("server_timestamp", serverTimestamp());
                error(ex, 401, "request_time_too_skewed", "request time too far from server time", detail);
                return;
            }
            JsonObject data = route(ex, method, path, body);
            if (data == null) {
                error(ex, 404, "not_found", path);
                return;
            }
            // When the server answered (the time the app records for each check).
            JsonObject infos = new JsonObject();
            infos.addProperty("timestamp", serverTimestamp());
            data.add("server_infos", infos);
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            send(ex, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            error(ex, 400, "invalid_parameter_exception", e.getMessage());
        }
    }

    /** Authorization is "TV keyId:base64(HMAC-SHA256(secret, method\npath\ntimestamp))". */
    private boolean signatureValid(HttpExchange ex, String method, String path) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String timestamp = ex.getRequestHeaders().getFirst("X-TV-Timestamp");
        if (auth == null || timestamp == null || !auth.startsWith("TV " + accessKeyId + ":")) return false;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secretKey.getBytes(), "HmacSHA256"));
            byte[] digest = mac.doFinal((method + "\n" + path + "\n" + timestamp).getBytes());
            return auth.substring(("TV " + accessKeyId + ":").length()).equals(Base64.getEncoder().encodeToString(digest));
        } catch (Exception e) {
            return false;
        }
    }

    private String serverTimestamp() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new java.util.Date(System.currentTimeMillis() + clockOffsetMs));
    }

    /** The client writes its zone as "+0700" or "+07:00". */
    private boolean timestampCurrent(String timestamp) {
        try {
            long sent = java.time.OffsetDateTime.parse(timestamp, java.time.format.DateTimeFormatter
                    .ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS[XXX][XX]", java.util.Locale.US)).toInstant().toEpochMilli();
            return Math.abs(System.currentTimeMillis() + clockOffsetMs - sent) <= MAX_SKEW_MS;
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
    }

    private JsonObject route(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        JsonObject out = new JsonObject();
        if (method.equals("GET") && path.equals("/v1/client_settings")) {
            return GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data/tv_client_settings.json")),
                    StandardCharsets.UTF_8), JsonObject.class);
        }
        if (path.equals("/v1/transactions")) {
            JsonObject req = json(body);
            String id = UUID.randomUUID().toString();
            transactions.put(id, "started");
            out.addProperty("id", id);
            out.addProperty("channel_id", req.has("channel_name") && !req.get("channel_name").isJsonNull()
                    ? req.get("channel_name").getAsString() : "default");
            return out;
        }
        if (path.startsWith("/v1/transactions/") && path.endsWith("/finish")) {
            String id = path.substring("/v1/transactions/".length(), path.length() - "/finish".length());
            if (transactions.replace(id, "finished") == null) throw new IllegalArgumentException("unknown transaction");
            out.addProperty("id", id);
            return out;
        }
        if (path.equals("/v1/images") || path.equals("/v1/files")) {
            Map<String, byte[]> parts = multipart(ex, body);
            byte[] file = parts.containsKey("file") ? parts.get("file") : body;
            String id = UUID.randomUUID().toString();
            images.put(id, file);
            out.addProperty(path.equals("/v1/images") ? "image_id" : "file_id", id);
            return out;
        }
        if (path.equals("/v1/log_events")) return out;
        JsonObject req = json(body);
        switch (path) {
            case "/v1/compare_faces_sync": {
                double score = similarity(image(req.getAsJsonObject("image1")), image(req.getAsJsonObject("image2")));
                JsonObject face = new JsonObject();
                face.addProperty("score", score);
                face.addProperty("result", score >= 0.9 ? "matched" : score >= 0.8 ? "unsure" : "unmatched");
                JsonArray list = new JsonArray();
                list.add(face);
                out.add("compare_faces", list);
                out.addProperty("score", score);
                out.addProperty("result", face.get("result").getAsString());
                return out;
            }
            case "/v1/verify_face_liveness_sync": {
                double min = 1;
                for (JsonElement e : req.getAsJsonArray("images")) min = Math.min(min, detail(image(e.getAsJsonObject())));
                out.addProperty("score", min);
                out.addProperty("is_live", min >= 0.5);
                return out;
            }
            case "/v1/verify_portrait_sanity_sync":
            case "/v1/verify_id_card_sanity_sync": {
                JsonObject img = req.has("image") ? req.getAsJsonObject("image") : req.getAsJsonObject("image1");
                double d = detail(image(img));
                JsonObject sanity = new JsonObject();
                sanity.addProperty("score", d);
                sanity.addProperty("verdict", d >= 0.5 ? "good" : "blank");
                out.add(path.contains("portrait") ? "portrait_sanity" : "card_sanity", sanity);
                return out;
            }
            case "/v1/detect_id_card_tampering_sync": {
                JsonObject tampering = new JsonObject();
                tampering.addProperty("verdict", qrFields(image(req.getAsJsonObject("image"))).isEmpty() ? "alert" : "good");
                tampering.addProperty("score", 0);
                out.add("card_tampering", tampering);
                return out;
            }
            case "/v1/detect_id_cards_sync": {
                JsonArray cards = new JsonArray();
                Map<String, String> fields = qrFields(image(req.getAsJsonObject("image")));
                if (fields.containsKey("id")) {
                    JsonObject card = new JsonObject();
                    card.addProperty("card_label", "in.national_id." + (fields.containsKey("address") ? "back" : "front"));
                    cards.add(card);
                }
                JsonObject image = new JsonObject();
                image.add("cards", cards);
                out.add("image", image);
                return out;
            }
            case "/v1/read_id_card_info_sync":
                return readCard(req);
            default:
                return null;
        }
    }

    /** The card's fields are those its QR code carries ("key=value;..."), checked side by side. */
    private JsonObject readCard(JsonObject req) throws IOException {
        JsonObject out = new JsonObject();
        JsonArray info = new JsonArray();
        Map<String, String> fields = new LinkedHashMap<>();
        for (String key : new String[]{"image1", "image2"}) {
            if (!req.has(key) || req.get(key).isJsonNull()) continue;
            JsonObject img = req.getAsJsonObject(key);
            Map<String, String> side = qrFields(image(img));
            String previousId = fields.get("id");
            if (previousId != null && side.containsKey("id") && !previousId.equals(side.get("id"))) {
                fields.put("id_final_result", "frontside_backside_mismatch");
            }
            for (Map.Entry<String, String> e : side.entrySet()) fields.putIfAbsent(e.getKey(), e.getValue());
            JsonObject image = new JsonObject();
            image.addProperty("id", img.get("id").getAsString());
            image.addProperty("transformed_image_id", img.get("id").getAsString());
            JsonObject qr = new JsonObject();
            JsonArray parsed = new JsonArray();
            for (Map.Entry<String, String> e : side.entrySet()) parsed.add(field(e.getKey(), e.getValue()));
            qr.add("value", parsed);
            image.add("qr", qr);
            out.add(key, image);
        }
        // A national ID's number has 12 digits; another card's is any number it carries.
        boolean nationalId = !req.has("card_type") || "in.national_id".equals(req.get("card_type").getAsString());
        fields.putIfAbsent("id_final_result", fields.containsKey("id") && fields.get("id").matches(nationalId ? "\\d{12}" : ".+") ? "all_ok" : "not_ok");
        for (Map.Entry<String, String> e : fields.entrySet()) info.add(field(e.getKey(), e.getValue()));
        out.add("card_information", info);
        return out;
    }

    private static JsonObject field(String name, String value) {
        JsonObject f = new JsonObject();
        f.addProperty("field", name);
        f.addProperty("value", value);
        return f;
    }

    private BufferedImage image(JsonObject syncFile) throws IOException {
        byte[] bytes;
        if (syncFile.has("id") && !syncFile.get("id").isJsonNull()) {
            bytes = images.get(syncFile.get("id").getAsString());
            if (bytes == null) throw new IllegalArgumentException("unknown image " + syncFile.get("id").getAsString());
        } else {
            bytes = Base64.getMimeDecoder().decode(syncFile.get("base64").getAsString());
        }
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
        if (img == null) throw new IllegalArgumentException("not an image");
        return img;
    }

    private static Map<String, String> qrFields(BufferedImage img) {
        Map<String, String> fields = new LinkedHashMap<>();
        int[] pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(img.getWidth(), img.getHeight(), pixels)))).getText();
            for (String pair : text.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        } catch (Exception e) {
            // No readable QR code: no fields.
        }
        return fields;
    }

    /** Mean gray level of each cell of a 16x16 grid over the image. */
    private static double[] thumbnail(BufferedImage img) {
        double[] g = new double[16 * 16];
        int[] n = new int[16 * 16];
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int rgb = img.getRGB(x, y), cell = (y * 16 / img.getHeight()) * 16 + x * 16 / img.getWidth();
                g[cell] += 0.299 * (rgb >> 16 & 0xff) + 0.587 * (rgb >> 8 & 0xff) + 0.114 * (rgb & 0xff);
                n[cell]++;
            }
        }
        for (int i = 0; i < g.length; i++) g[i] /= Math.max(1, n[i]);
        return g;
    }

    /** Normalised correlation of the two thumbnails, mapped to 0..1. */
    private static double similarity(BufferedImage a, BufferedImage b) {
        double[] x = thumbnail(a), y = thumbnail(b);
        double mx = 0, my = 0;
        for (int i = 0; i < x.length; i++) { mx += x[i]; my += y[i]; }
        mx /= x.length;
        my /= y.length;
        double sxy = 0, sxx = 0, syy = 0;
        for (int i = 0; i < x.length; i++) {
            sxy += (x[i] - mx) * (y[i] - my);
            sxx += (x[i] - mx) * (x[i] - mx);
            syy += (y[i] - my) * (y[i] - my);
        }
        if (sxx == 0 || syy == 0) return 0;
        return Math.max(0, sxy / Math.sqrt(sxx * syy));
    }

    /** How much the image varies (a live, focused picture varies; a blank one doesn't), 0..1. */
    private static double detail(BufferedImage img) {
        double[] g = thumbnail(img);
        double mean = 0, var = 0;
        for (double v : g) mean += v;
        mean /= g.length;
        for (double v : g) var += (v - mean) * (v - mean);
        return Math.min(1, Math.sqrt(var / g.length) / 20);
    }

    private static Map<String, byte[]> multipart(HttpExchange ex, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) return parts;
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String b = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(b))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) continue;
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            String content = part.substring(headerEnd + 4, part.length() - 2);
            parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static JsonObject json(byte[] body) {
        JsonObject o = body.length == 0 ? null : GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        return o == null ? new JsonObject() : o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        error(ex, status, code, message, null);
    }

    private static void error(HttpExchange ex, int status, String code, String message, JsonObject detail) throws IOException {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        if (detail != null) err.add("detail", detail);
        JsonArray errors = new JsonArray();
        errors.add(err);
        JsonObject reply = new JsonObject();
        reply.add("errors", errors);
        send(ex, status, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
