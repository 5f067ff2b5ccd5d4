// Stand-in for the app's backend server: a small HTTP server (JDK com.sun.net.httpserver) over
// in-memory data, answering the app's endpoints with {"code":int,"msg":String,"data":...}.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Start with {@code java backend.BackendServer [port]} or, from a test, {@code BackendServer.start(0)}.
 * Endpoints are entries of {@link #ROUTES}: path (as in BaseNetWorkAllApi, no leading slash) to handler.
 */
public class BackendServer {

    /** One endpoint. Handlers run one at a time, holding the store's lock. */
    public interface Handler {
        Reply handle(Request r) throws Exception;
    }

    /** What a handler answers: the JSON envelope, or raw bytes (pictures, files). */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Integer code; // envelope code, for the log

        private Reply(int status, String type, byte[] body, Integer code) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.code = code;
        }

        public static Reply json(int code, String msg, Object data) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("msg", msg);
            o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8), code);
        }

        public static Reply ok(String msg, Object data) {
            return json(0, msg, data);
        }

        public static Reply error(int code, String msg) {
            return json(code, msg, null);
        }

        public static Reply bytes(String type, byte[] body) {
            return new Reply(200, type, body, null);
        }

        Reply status(int status) {
            return new Reply(status, type, body, code);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Store store = new Store();
    static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    private static HttpServer server;
    private static String baseUrl;

    static {
        ROUTES.put("app/zhuce/vercode", BackendServer::pictureCode);
        ROUTES.put("app/zhuce/sendCode", BackendServer::sendCode);
        ROUTES.put("app/zhuce/zhuce", BackendServer::register);
        ROUTES.put("app/user/zhaohui", BackendServer::resetPassword);
        ROUTES.put("app/login/login", BackendServer::login);
        ROUTES.put("app/setup/yonghuxieyi", r -> Reply.ok("获取成功", store.seedString("agreements", "yonghuxieyi")));
        ROUTES.put("app/setup/yinsixieyi", r -> Reply.ok("获取成功", store.seedString("agreements", "yinsixieyi")));
        HomeRoutes.register();
        DynamicRoutes.register();
        RoomRoutes.register();
    }

    /** Wraps a handler that needs a logged-in user: an unknown or expired token answers code 1001. */
    static Handler loggedIn(Handler h) {
        return r -> r.user() == null ? Reply.error(1001, "登录已过期，请重新登录") : h.handle(r);
    }

    // ---- start ----

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port));
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = a free port) once per class loader (each Robolectric
     * sandbox has its own app and IM stand-in), sets up what the server holds at start (the rooms'
     * owners, the official group and the live voice rooms on the IM stand-in), points the system
     * property {@code app.server} at it and returns its base URL "http://127.0.0.1:&lt;port&gt;/".
     */
    public static synchronized String start(int port) {
        if (server != null) {
            System.setProperty("app.server", baseUrl);
            return baseUrl;
        }
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", BackendServer::serve);
            s.setExecutor(Executors.newFixedThreadPool(4, task -> {
                Thread t = new Thread(task, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            baseUrl = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in on port " + port, e);
        }
        synchronized (store) {
            RoomRoutes.setUp(baseUrl);
        }
        System.setProperty("app.server", baseUrl);
        return baseUrl;
    }

    // ---- what a test uses as the phone / SMS side ----

    /** The picture code issued last (used or not), or null if none was issued. */
    public static String lastPictureCode() {
        synchronized (store) {
            return store.lastPictureCode;
        }
    }

    /** The SMS code waiting for this phone (sent by sendCode, not yet used to register), or null. */
    public static String smsCodeFor(String phone) {
        synchronized (store) {
            return store.smsCode(phone);
        }
    }

    // ---- dispatch ----

    private static void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            Request r = Request.parse(ex, store, baseUrl);
            Handler h = ROUTES.get(path);
            if (path.startsWith("files/")) {
                Store.StoredFile f = store.files.get(path.substring("files/".length()));
                reply = f == null ? Reply.error(404, "文件不存在").status(404) : Reply.bytes(f.type, f.bytes);
            } else if (h == null) {
                reply = Reply.error(404, "接口不存在").status(404);
            } else {
                synchronized (store) {
                    reply = h.handle(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "服务器错误").status(500);
        }
        if (!path.startsWith("_standin/")) {
            System.out.println("[backend] " + ex.getRequestMethod() + " /" + path + " -> "
                    + (reply.code != null ? "code " + reply.code : reply.type));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(reply.body);
        }
    }

    // ---- endpoints ----

    /** GET app/zhuce/vercode: a PNG showing a fresh 4-digit picture code. */
    static Reply pictureCode(Request r) throws IOException {
        return Reply.bytes("image/png", drawCode(store.newPictureCode()));
    }

    /** POST app/zhuce/sendCode {loginname, vercode}: checks the picture code, "sends" an SMS code. */
    static Reply sendCode(Request r) {
        String phone = r.param("loginname").trim();
        if (phone.isEmpty()) return Reply.error(1, "手机号不可为空");
        if (!phone.matches("1\\d{10}")) return Reply.error(1, "请输入正确的手机号");
        if (!store.usePictureCode(r.param("vercode"))) return Reply.error(1, "图形验证码错误");
        String code = store.newSmsCode(phone);
        System.out.println("[SMS] " + phone + ": 您的验证码是 " + code);
        JsonObject data = new JsonObject();
        data.addProperty("phone", phone);
        return Reply.ok("验证码已发送", data);
    }

    /** POST app/zhuce/zhuce {phone, code, password, invitationcode}: creates the user. */
    static Reply register(Request r) {
        String phone = r.param("phone").trim();
        String password = r.param("password");
        String invitation = r.param("invitationcode").trim();
        if (!store.smsCodeMatches(phone, r.param("code"))) return Reply.error(1, "验证码错误");
        if (store.userByPhone(phone) != null) return Reply.error(1, "该手机号已注册");
        if (password.length() < 6) return Reply.error(1, "请输入不少于6位的密码");
        if (!invitation.isEmpty() && store.userByInviteCode(invitation) == null) return Reply.error(1, "邀请码不存在");
        store.register(phone, password, invitation);
        store.consumeSmsCode(phone);
        return Reply.ok("注册成功", null);
    }

    /** POST app/user/zhaohui {phone, code, password}: sets a new password. */
    static Reply resetPassword(Request r) {
        String phone = r.param("phone").trim();
        String password = r.param("password");
        Store.User u = store.userByPhone(phone);
        if (!store.smsCodeMatches(phone, r.param("code"))) return Reply.error(1, "验证码错误");
        if (u == null) return Reply.error(1, "该手机号未注册");
        if (password.length() < 6) return Reply.error(1, "请输入不少于6位的密码");
        u.password = password;
        store.consumeSmsCode(phone);
        return Reply.ok("密码修改成功", null);
    }

    /** POST app/login/login {loginname, password}: a new token and the user's profile. */
    static Reply login(Request r) {
        Store.User u = store.userByPhone(r.param("loginname").trim());
        if (u == null || !u.password.equals(r.param("password"))) return Reply.error(1, "账号或密码错误");
        store.login(u);
        return Reply.ok("登录成功", u);
    }

    // ---- picture code drawing: a 3x5 pixel font, no system fonts ----

    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111"};

    static byte[] drawCode(String code) throws IOException {
        int scale = 6, w = 120, h = 48;
        Random rnd = new Random();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, 0xF2F2F8);
        for (int i = 0; i < 120; i++) img.setRGB(rnd.nextInt(w), rnd.nextInt(h), 0xB0B0C8); // noise dots
        int x0 = (w - (code.length() * 4 - 1) * scale) / 2;
        for (int d = 0; d < code.length(); d++) {
            String glyph = DIGITS[code.charAt(d) - '0'];
            int color = new int[]{0x3344AA, 0xAA3344, 0x228855, 0x885522}[rnd.nextInt(4)];
            int left = x0 + d * 4 * scale, top = (h - 5 * scale) / 2 + rnd.nextInt(7) - 3;
            for (int gy = 0; gy < 5; gy++)
                for (int gx = 0; gx < 3; gx++)
                    if (glyph.charAt(gy * 3 + gx) == '1')
                        for (int py = 0; py < scale; py++)
                            for (int px = 0; px < scale; px++)
                                img.setRGB(left + gx * scale + px, top + gy * scale + py, color);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
