// Stand-in for the app's backend server: the in-memory data it keeps (users, tokens, picture and
// SMS codes, uploaded files) and the read-only seed data (stubs/backend/seed.json).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Everything the server knows. Handlers run one at a time (BackendServer locks on the store). */
final class Store {

    /** A registered user. Gson turns it into the profile object the app stores (UserDataBean). */
    static final class User {
        int id;
        String token = "";
        String loginname;
        String nick = "";
        String pic = "";
        String sex = "1";
        String birthday = "";
        int states = 1;
        int status = 0;
        int iswanshan = 2;
        String usercode;
        int tengxuncode;
        String charmvalue = "0";
        String code;
        String createtime;
        String diamonds = "0";
        String dongtai = "0";
        String dongtaiall = "0";
        String endonlinetime = "";
        int fansnum = 0;
        String fansnumall = "0";
        String giftfunction = "1";
        String guanzhu = "0";
        String invitationcode = "";
        String jinbi = "0";
        String messagealert = "1";
        String mi = "0";
        String nearfunction = "1";
        String onlinestatus = "2";
        String shipinstate = "0";
        String shipinzb = "0";
        String teenagers = "0";
        String yinpinzb = "0";
        String address = "";
        String xingxiang = "";
        String mysign = "";
        String lat = "";
        String lon = "";
        String biaoqianname = "";
        String nianshouru = "";
        String shengao = "";
        String zhiyename = "";
        String tizhong = "";
        int isguizu = 0;
        String medal = "";
        String guizutime = "";
        int nobleid = 0;
        String headWear = "";
        int roomcollectnum = 0;
        int issendimg = 0;
        String minimgmoney = "0";
        /** Never sent to the app (Gson skips transient fields). */
        transient String password;
    }

    /** An uploaded file, served back under /files/&lt;name&gt;. */
    static final class StoredFile {
        final String name, type;
        final byte[] bytes;

        StoredFile(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    final Random random = new SecureRandom();
    final JsonObject seed = loadSeed();
    final Map<Integer, User> users = new LinkedHashMap<>();
    private int nextUserId = 1000;
    private final Set<String> pictureCodes = new LinkedHashSet<>();
    String lastPictureCode;
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Read without the store lock (file GETs), hence concurrent. */
    final Map<String, StoredFile> files = new ConcurrentHashMap<>();

    // ---- seed ----

    private static JsonObject loadSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) {
                System.err.println("[backend] /backend/seed.json not on the classpath; seed data is empty");
                return new JsonObject();
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /backend/seed.json", e);
        }
    }

    /** The seed element at the given key path, or null. */
    JsonElement seed(String... path) {
        JsonElement e = seed;
        for (String key : path) {
            if (e == null || !e.isJsonObject()) return null;
            e = e.getAsJsonObject().get(key);
        }
        return e;
    }

    String seedString(String... path) {
        JsonElement e = seed(path);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- picture and SMS codes ----

    String newPictureCode() {
        String code = digits(4);
        pictureCodes.add(code);
        if (pictureCodes.size() > 1000) { // forget the oldest ones
            Iterator<String> it = pictureCodes.iterator();
            it.next();
            it.remove();
        }
        lastPictureCode = code;
        return code;
    }

    /** True if the code was issued and not used yet; a code is valid once. */
    boolean usePictureCode(String code) {
        return code != null && pictureCodes.remove(code.trim());
    }

    String newSmsCode(String phone) {
        String code = digits(6);
        smsCodes.put(phone, code);
        return code;
    }

    String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    boolean smsCodeMatches(String phone, String code) {
        String expected = smsCodes.get(phone);
        return expected != null && code != null && expected.equals(code.trim());
    }

    void consumeSmsCode(String phone) {
        smsCodes.remove(phone);
    }

    // ---- users ----

    User userByPhone(String phone) {
        for (User u : users.values()) if (u.loginname.equals(phone)) return u;
        return null;
    }

    User userByToken(String token) {
        if (token == null || token.isEmpty() || token.equals("null")) return null;
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    User userByInviteCode(String code) {
        for (User u : users.values()) if (u.code.equalsIgnoreCase(code)) return u;
        return null;
    }

    User register(String phone, String password, String invitationcode) {
        User u = new User();
        u.id = nextUserId++;
        u.loginname = phone;
        u.password = password;
        u.tengxuncode = u.id;
        u.nick = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.invitationcode = invitationcode;
        u.createtime = now();
        do u.usercode = String.valueOf(100000 + random.nextInt(900000)); while (usercodeTaken(u.usercode));
        do u.code = letters(6); while (userByInviteCode(u.code) != null);
        users.put(u.id, u);
        return u;
    }

    private boolean usercodeTaken(String usercode) {
        for (User u : users.values()) if (u.usercode.equals(usercode)) return true;
        return false;
    }

    /** Issues a new token; the user's earlier token stops working (code 1001). */
    String login(User u) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append("0123456789abcdef".charAt(random.nextInt(16)));
        u.token = sb.toString();
        u.onlinestatus = "1";
        u.endonlinetime = now();
        return u.token;
    }

    // ---- files ----

    StoredFile saveFile(String originalName, String type, byte[] bytes) {
        String ext = "";
        if (originalName != null) {
            int dot = originalName.lastIndexOf('.');
            if (dot >= 0) ext = originalName.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        }
        String name = System.currentTimeMillis() + "_" + letters(6).toLowerCase() + ext;
        StoredFile f = new StoredFile(name, type, bytes);
        files.put(name, f);
        return f;
    }

    // ---- helpers ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append((char) ('0' + random.nextInt(10)));
        return sb.toString();
    }

    private String letters(int n) {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(abc.charAt(random.nextInt(abc.length())));
        return sb.toString();
    }
}
