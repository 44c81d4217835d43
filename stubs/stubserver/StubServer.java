// A stand-in for every outside server the app talks to, on 127.0.0.1, JDK only (plus Gson):
// the app's backend (repairphoto/..., see Backend), the ad config (appconfig/adConfig), WeChat's web API
// (sns/oauth2/access_token for the codes "wxcode_<openid>_<nonce>" the WeChat SDK stand-in hands out, sns/userinfo),
// Baidu object storage (BOS: buckets and objects kept in memory; the photo-bucket.example URLs serve them back),
// Baidu's image-process API and Tencent Cloud's face API, the files the app downloads, and the web pages it
// opens (agreement and privacy pages, customer service: plain pages that name themselves).
// The image APIs answer with a picture made from the uploaded one: colourize = sepia tint; definition, quality,
// contrast enhance and dehaze = contrast x1.3; color_enhance = brighten +35; selfie_anime, style_trans and
// FaceCartoonPic = posterize; ChangeAgePic = greyscale; SwapGenderPic = red/blue swapped; inpainting = each rectangle
// filled with the mean colour around it; SegmentPortraitPic = transparent outside a centred ellipse.
// Music is a sine-tone WAV generated at start; other pictures (.png/.jpg) are gradients generated from their path.
// Each outside host maps to base + "/" + host (Tencent and BOS to base itself): see hosts().
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

import static stubserver.Backend.map;

public final class StubServer implements HttpHandler {
    private static final String[] PATH_HOSTS = {"backend.example", "203.0.113.10:8080", "aip.baidubce.com",
            "api.weixin.qq.com", "files.example", "media.example", "cdn.example", "photo-bucket.example",
            "share.example", "download.example", "privacy.example", "kefu.example"};
    private static final String[] ROOT_HOSTS = {"ft.tencentcloudapi.com", "iai.tencentcloudapi.com",
            "bda.tencentcloudapi.com", "bj.bcebos.com"};
    private static StubServer running;

    private final HttpServer http;
    public final String base;
    final Backend backend;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Map<String, BosObject>> buckets = new ConcurrentHashMap<>();
    private final Set<String> baiduTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> wxCodes = ConcurrentHashMap.newKeySet();
    private final Map<String, String> wxTokens = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger();

    private record BosObject(byte[] data, String type, String etag, Instant time) {}

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        backend = new Backend(base, files);
        double[] tones = {440, 523.25, 659.25};
        for (int i = 0; i < tones.length; i++) files.put("/files.example/music/" + (i + 1) + ".wav", wav(tones[i], 3));
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        // the dispatcher thread takes the daemon flag of the thread that starts it
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** Starts one server on a free port (once per class loader) and points every app host at it. */
    public static synchronized StubServer startForApp() throws IOException {
        if (running == null) {
            running = start(0);
            running.hosts().forEach(System::setProperty);
        }
        return running;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The system properties the app's settings lookup (com.cx.base.utils.http.Hosts) reads. */
    public Map<String, String> hosts() {
        Map<String, String> m = new LinkedHashMap<>();
        for (String h : PATH_HOSTS) m.put("hosts." + h, base + "/" + h);
        for (String h : ROOT_HOSTS) m.put("hosts." + h, base);
        return m;
    }

    /** The verification code last sent to this phone number, as the user would read it. */
    public String smsCode(String mobile) {
        return backend.smsCode(mobile);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server on " + s.base + "; point the app at it with:");
        s.hosts().forEach((k, v) -> System.out.println("  -D" + k + "=" + v));
        new CountDownLatch(1).await();
    }

    @Override
    public void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> parts = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), p);
            if (type.startsWith("multipart/form-data")) multipart(type, body, p, parts);
            String action = ex.getRequestHeaders().getFirst("X-TC-Action");
            int slash = path.indexOf('/', 1);
            String host = slash < 0 ? path.substring(1) : path.substring(1, slash), rest = slash < 0 ? "" : path.substring(slash);
            // Tencent Cloud calls are chosen by the X-TC-Action header alone. The Authorization
            // header and its TC3 signature are never read, unlike Tencent Cloud, which rejects
            // unsigned requests.
            if (action != null) json(ex, map("Response", tencent(action, body)));
            else if (path.startsWith("/v1/")) bos(ex, path.substring(4), body);
            else if (rest.startsWith("/repairphoto/"))
                send(ex, 200, "application/json;charset=utf-8", backend.handle(rest.substring(13), p, parts).getBytes(StandardCharsets.UTF_8));
            else if (rest.equals("/appconfig/adConfig")) json(ex, adConfig());
            else if (rest.equals("/oauth/2.0/token")) baiduToken(ex, p);
            else if (rest.startsWith("/rest/2.0/image-process/v1/")) json(ex, baiduImage(rest.substring(27), p, body));
            else if (rest.startsWith("/sns/")) json(ex, wechat(rest, p));
            else if (host.equals("photo-bucket.example") && rest.length() > 1) bos(ex, rest.substring(1), null);
            else if (path.startsWith("/stub/share/")) {
                String page = backend.sharePage((int) Backend.parseLong(path.length() > 12 ? path.substring(12) : p.get("pid")));
                send(ex, page == null ? 404 : 200, "text/html;charset=utf-8", String.valueOf(page).getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("privacy.example") || host.equals("kefu.example")) {
                // the agreement/privacy pages and the customer-service chat: a plain page that names itself
                String page = "<html><body><h3>" + p.getOrDefault("app_name", "") + "</h3><p>" + rest + "</p></body></html>";
                send(ex, 200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else file(ex, path);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> adConfig() {
        Map<String, Object> keys = map("kGroMoreAppKey", "YOUR_GROMORE_APP_ID", "kGroMoreKaiPing", "YOUR_GROMORE_SPLASH_ID",
                "kGroMoreBannerKey", "000000", "kGroMoreChaPingKey", "YOUR_GROMORE_INTERSTITIAL_ID",
                "kGroMoreJiLiKey", "YOUR_GROMORE_REWARD_ID", "kGroMoreSeniorKey", "YOUR_GROMORE_NATIVE_ID",
                "kGroMoreSeniorSmallSizeKey", "000000");
        return map("code", 200, "msg", "获取成功", "data", map(
                "start_page", map("spread_screen", slot(30)),
                "exit_page", map("native_screen", slot(0)),
                "signin_page", map("native_screen", slot(0), "insert_screen", slot(0)),
                "Advertisement", keys));
    }

    private static Map<String, Object> slot(int times) {
        return map("status", true, "ad_origin", "gromore", "ad_percent", "0_100", "change_times", 0, "times", times);
    }

    private Map<String, Object> wechat(String rest, Map<String, String> p) {
        if (rest.equals("/sns/oauth2/access_token")) {
            String code = p.getOrDefault("code", "");
            int end = code.lastIndexOf('_');
            if (!code.startsWith("wxcode_") || end <= 7 || !wxCodes.add(code)) return map("errcode", 40029, "errmsg", "invalid code");
            String openid = code.substring(7, end), token = UUID.randomUUID().toString();
            wxTokens.put(token, openid);
            // The stub keeps each access token forever, even though expires_in says 7200 seconds.
            // It also never records the refresh token. As a result, a request to
            // sns/oauth2/refresh_token falls through to the 40001 error below, where WeChat would
            // issue a new token.
            return map("access_token", token, "expires_in", 7200, "refresh_token", UUID.randomUUID().toString(),
                    "openid", openid, "scope", "snsapi_userinfo", "unionid", "u" + openid);
        }
        String openid = wxTokens.get(p.getOrDefault("access_token", ""));
        if (!rest.equals("/sns/userinfo") || openid == null || !openid.equals(p.get("openid")))
            return map("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
        return map("openid", openid, "nickname", "微信用户" + openid.substring(Math.max(0, openid.length() - 4)),
                "sex", 0, "province", "", "city", "", "country", "CN", "privilege", List.of(), "unionid", "u" + openid,
                "headimgurl", base + "/media.example/avatar/" + openid + ".png");
    }

    private void baiduToken(HttpExchange ex, Map<String, String> p) throws IOException {
        if (!"client_credentials".equals(p.get("grant_type")) || p.getOrDefault("client_id", "").isEmpty()
                || p.getOrDefault("client_secret", "").isEmpty()) {
            send(ex, 401, "application/json", gson.toJson(map("error", "invalid_client",
                    "error_description", "unknown client id")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String token = "24." + UUID.randomUUID().toString().replace("-", "");
        // Tokens here never expire, even though expires_in says 2592000 seconds. The client id and
        // secret are only checked for being non-empty, not matched against any registered
        // application as Baidu's token endpoint does.
        baiduTokens.add(token);
        json(ex, map("access_token", token, "expires_in", 2592000, "scope", "brain_all_scope", "session_key", "",
                "refresh_token", "25." + UUID.randomUUID().toString().replace("-", ""), "session_secret", ""));
    }

    private Map<String, Object> baiduImage(String op, Map<String, String> p, byte[] body) throws IOException {
        if (!baiduTokens.contains(p.getOrDefault("access_token", "")))
            return map("error_code", 110, "error_msg", "Access token invalid or no longer valid");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject json = null;
        if (text.startsWith("{")) json = JsonParser.parseString(text).getAsJsonObject();
        else form(text, p);
        // Only the base64 image field is read. Baidu's image-process API also accepts a url field
        // in place of image, but here a request that sends only a url gets the image format error.
        BufferedImage img = decode(json != null ? string(json.get("image")) : p.get("image"));
        if (img == null) return map("error_code", 216201, "error_msg", "image format error");
        BufferedImage out;
        switch (op) {
            case "colourize": out = filter(img, "sepia"); break;
            case "image_definition_enhance": case "image_quality_enhance": case "contrast_enhance": case "dehaze":
                out = filter(img, "contrast"); break;
            case "color_enhance": out = filter(img, "bright"); break;
            case "selfie_anime": case "style_trans": out = filter(img, "poster"); break;
            case "inpainting": out = inpaint(img, json == null ? new JsonArray() : json.getAsJsonArray("rectangle")); break;
            default: return map("error_code", 3, "error_msg", "Unsupported openapi method");
        }
        return map("log_id", System.nanoTime(), "image", Base64.getEncoder().encodeToString(png(out)));
    }

    private Map<String, Object> tencent(String action, byte[] body) throws IOException {
        JsonObject in = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        BufferedImage img = decode(string(in.get("Image")));
        Map<String, Object> out = new LinkedHashMap<>();
        if (!List.of("ChangeAgePic", "SwapGenderPic", "FaceCartoonPic", "DetectFace", "SegmentPortraitPic").contains(action))
            out.put("Error", map("Code", "InvalidAction", "Message", "The action " + action + " is not found."));
        else if (img == null)
            out.put("Error", map("Code", "FailedOperation.ImageDecodeFailed", "Message", "图片解码失败"));
        else if (action.equals("DetectFace")) {
            // This always reports exactly one face: a rectangle at x = w/4, y = h/5 with size w/2
            // by h/2, whatever the picture shows. DetectFace on Tencent Cloud locates the faces
            // actually present.
            int w = img.getWidth(), h = img.getHeight();
            out.putAll(map("ImageWidth", w, "ImageHeight", h, "FaceModelVersion", "3.0",
                    "FaceInfos", List.of(map("X", w / 4, "Y", h / 5, "Width", w / 2, "Height", h / 2))));
        } else if (action.equals("SegmentPortraitPic")) {
            int w = img.getWidth(), h = img.getHeight();
            BufferedImage cut = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), mask = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    double dx = (x - w / 2.0) / (w * 0.4), dy = (y - h / 2.0) / (h * 0.45);
                    boolean inside = dx * dx + dy * dy <= 1;
                    cut.setRGB(x, y, inside ? img.getRGB(x, y) | 0xFF000000 : 0);
                    mask.setRGB(x, y, inside ? 0xFFFFFF : 0);
                }
            out.putAll(map("ResultImage", Base64.getEncoder().encodeToString(png(cut)),
                    "ResultMask", Base64.getEncoder().encodeToString(png(mask)), "HasForeground", true,
                    "ResultImageUrl", store(cut), "ResultMaskUrl", store(mask)));
        } else {
            BufferedImage res = filter(img, action.equals("ChangeAgePic") ? "grey" : action.equals("SwapGenderPic") ? "swap" : "poster");
            boolean url = "url".equals(string(in.get("RspImgType")));
            out.put("ResultImage", url ? "" : Base64.getEncoder().encodeToString(png(res)));
            out.put("ResultUrl", url ? store(res) : "");
        }
        out.put("RequestId", UUID.randomUUID().toString());
        return out;
    }

    /** BOS: /v1/bucket[/key] (HEAD, PUT, GET bucket list; PUT, GET object); data == null serves objects only. */
    private void bos(HttpExchange ex, String path, byte[] data) throws IOException {
        // No Authorization header is checked on any bucket or object request. BOS refuses requests
        // that lack a valid signature.
        String[] s = path.split("/", 2);
        String bucket = s[0], key = s.length > 1 ? s[1] : "", method = ex.getRequestMethod();
        Map<String, BosObject> objects = buckets.get(bucket);
        if (key.isEmpty() && data != null) {
            if (method.equals("PUT")) {
                // Bucket names are checked only against this server's memory, and no naming rules
                // are applied. On BOS, a bucket name must be unique across all users and follow
                // BOS's character and length rules.
                if (objects != null) {
                    bosError(ex, 409, "BucketAlreadyExists", "The requested bucket name is not available.");
                    return;
                }
                buckets.put(bucket, new ConcurrentHashMap<>());
                send(ex, 200, "application/json", new byte[0]);
            } else if (objects == null) bosError(ex, 404, "NoSuchBucket", "The specified bucket does not exist.");
            else if (method.equals("HEAD")) send(ex, 200, "application/json", new byte[0]);
            else {
                List<Map<String, Object>> contents = new ArrayList<>();
                objects.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(e -> contents.add(map(
                        "key", e.getKey(), "lastModified", DateTimeFormatter.ISO_INSTANT.format(e.getValue().time),
                        "eTag", e.getValue().etag, "size", e.getValue().data.length, "storageClass", "STANDARD",
                        "owner", map("id", "stub", "displayName", "stub"))));
                // The prefix, delimiter, marker and maxKeys query parameters are all ignored.
                // Every object comes back in one page with isTruncated false, whereas BOS filters
                // by prefix and splits long listings into pages of at most maxKeys objects.
                json(ex, map("name", bucket, "prefix", "", "delimiter", "", "marker", "", "maxKeys", 1000,
                        "isTruncated", false, "contents", contents, "commonPrefixes", List.of()));
            }
            return;
        }
        if (objects == null) {
            bosError(ex, 404, "NoSuchBucket", "The specified bucket does not exist.");
        } else if (method.equals("PUT") && data != null) {
            String etag = Backend.md5(data);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            objects.put(key, new BosObject(data, type == null ? "application/octet-stream" : type, etag, Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS)));
            ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
            send(ex, 200, "application/json", new byte[0]);
        } else {
            BosObject o = objects.get(key);
            if (o == null) {
                bosError(ex, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            }
            ex.getResponseHeaders().set("ETag", "\"" + o.etag + "\"");
            ex.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(o.time.atZone(ZoneOffset.UTC)));
            send(ex, 200, o.type, o.data);
        }
    }

    private void bosError(HttpExchange ex, int status, String code, String message) throws IOException {
        send(ex, status, "application/json", gson.toJson(map("code", code, "message", message,
                "requestId", UUID.randomUUID().toString())).getBytes(StandardCharsets.UTF_8));
    }

    /** Stored files (music, uploads, results); other pictures are generated from their path. */
    private void file(HttpExchange ex, String path) throws IOException {
        byte[] data = files.get(path);
        String lower = path.toLowerCase();
        boolean picture = lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
        if (data == null && picture && !path.startsWith("/stub/")) {
            int hue = path.hashCode(), w = 480, h = 480;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++)
                    img.setRGB(x, y, ((hue >> 16 & 255) * x / w) << 16 | ((hue >> 8 & 255) * y / h) << 8 | (hue & 255));
            files.put(path, data = png(img));
        }
        if (data == null) send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, lower.endsWith(".wav") ? "audio/wav" : picture ? "image/png" : "application/octet-stream", data);
    }

    private String store(BufferedImage img) throws IOException {
        String path = "/stub/results/" + seq.incrementAndGet() + ".png";
        files.put(path, png(img));
        return base + path;
    }

    private static BufferedImage filter(BufferedImage src, String op) {
        int w = src.getWidth(), h = src.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int c = src.getRGB(x, y), r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255, l = (r * 299 + g * 587 + b * 114) / 1000;
                switch (op) {
                    case "grey": r = g = b = l; break;
                    case "sepia": r = l + 40; g = l + 20; b = l - 10; break;
                    case "contrast": r = (r - 128) * 13 / 10 + 128; g = (g - 128) * 13 / 10 + 128; b = (b - 128) * 13 / 10 + 128; break;
                    case "bright": r += 35; g += 35; b += 35; break;
                    case "poster": r = r / 64 * 64 + 32; g = g / 64 * 64 + 32; b = b / 64 * 64 + 32; break;
                    case "swap": int t = r; r = b; b = t; break;
                }
                out.setRGB(x, y, clip(r) << 16 | clip(g) << 8 | clip(b));
            }
        return out;
    }

    private static BufferedImage inpaint(BufferedImage src, JsonArray rects) {
        BufferedImage out = filter(src, "");
        int w = out.getWidth(), h = out.getHeight();
        for (JsonElement e : rects) {
            JsonObject o = e.getAsJsonObject();
            int left = o.get("left").getAsInt(), top = o.get("top").getAsInt();
            int right = left + o.get("width").getAsInt(), bottom = top + o.get("height").getAsInt();
            long r = 0, g = 0, b = 0, n = 0;
            for (int y = top - 1; y <= bottom; y++)
                for (int x = left - 1; x <= right; x++)
                    if (x >= 0 && y >= 0 && x < w && y < h && (x < left || y < top || x >= right || y >= bottom)) {
                        int c = out.getRGB(x, y);
                        r += c >> 16 & 255; g += c >> 8 & 255; b += c & 255; n++;
                    }
            if (n == 0) continue;
            int mean = (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            for (int y = Math.max(0, top); y < Math.min(h, bottom); y++)
                for (int x = Math.max(0, left); x < Math.min(w, right); x++) out.setRGB(x, y, mean);
        }
        return out;
    }

    private static int clip(int v) {
        return Math.max(0, Math.min(255, v));
    }

    private static BufferedImage decode(String base64) {
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A mono 16-bit 22.05 kHz WAV of a sine tone that fades out. */
    private static byte[] wav(double hz, int seconds) {
        int rate = 22050, n = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * n);
        for (int i = 0; i < n; i++) b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000 * (n - i) / n));
        return b.array();
    }

    private static String string(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to p, file parts to parts (with "name.name" = the file name). */
    private static void multipart(String type, byte[] body, Map<String, String> p, Map<String, byte[]> parts) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attribute(head, "name"), fileName = attribute(head, "filename");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName == null) p.put(name, new String(bytes, StandardCharsets.UTF_8));
            else {
                parts.put(name, bytes);
                parts.put(name + ".name", fileName.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    private void json(HttpExchange ex, Object o) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean empty = data.length == 0 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, empty ? -1 : data.length);
        if (!empty) ex.getResponseBody().write(data);
    }
}
