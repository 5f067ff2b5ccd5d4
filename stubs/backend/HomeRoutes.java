// Stand-in for the app's backend server: the endpoints of the home tab, main screen, mine tab, profile completion, recharge, settings, system messages, video verification, matching.
package backend;

import static backend.BackendServer.ROUTES;
import static backend.BackendServer.loggedIn;
import static backend.BackendServer.store;

import backend.BackendServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Main screen (IM sign, profile, version), home tab (banners, notices, nearby people, location, the
 * emotion-expert room, room categories and rooms by category), mine tab (daily sign-in), profile
 * completion, recharge orders, settings switches, pay password, system messages, video
 * verification and the random 1-to-1 video matching. Read-only data comes from seed.json key
 * "home"; what users change is kept here in memory (handlers run under the store's lock).
 */
final class HomeRoutes {

    /** Nearby people and system messages per page. */
    static final int NEARBY_PAGE = 10;
    static final int MESSAGE_PAGE = 10;
    /** A user waiting for a video match longer than this is dropped from the queue. */
    static final long MATCH_WAIT_MS = 2 * 60 * 1000;

    /** A recharge order (WeChat or Alipay); paid only through the stand-in's payment notice. */
    static final class Order {
        String orderNo;
        int userId;
        String channel;
        double money;
        long diamonds;
        boolean paid;
    }

    /** user id -> day (yyyy-MM-dd) of the last sign-in. */
    static final Map<Integer, String> signedIn = new HashMap<>();
    /** user id -> pay password. */
    static final Map<Integer, String> payPasswords = new HashMap<>();
    /** user id -> URL of the uploaded verification video. */
    static final Map<Integer, String> verificationVideos = new HashMap<>();
    /** order number -> order. */
    static final Map<String, Order> orders = new LinkedHashMap<>();
    /** user id -> time it started waiting for a video match, oldest first. */
    static final LinkedHashMap<Integer, Long> matchQueue = new LinkedHashMap<>();
    /** The newest app version (from the seed; a test may publish another through _standin/appversion). */
    static JsonObject latestVersion;
    /** The room shown as the home tab's emotion expert (seed; a test may pick another through _standin/emotionexpert). */
    static int emotionExpertRoomId;
    private static int nextOrder = 1;

    static void register() {
        latestVersion = seedObject("appVersion");
        emotionExpertRoomId = intOf(store.seed("home", "emotionExpertRoomId"), 0);
        storeSeedImages();

        ROUTES.put("app/tx/getUserSig", loggedIn(HomeRoutes::userSig));
        ROUTES.put("app/usermessage/getMessage", loggedIn(r -> Reply.ok("获取成功", r.user())));
        ROUTES.put("app/home/strikeUpAConversation", loggedIn(r -> Reply.ok("成功", null)));
        ROUTES.put("appversion/banben", HomeRoutes::appVersion);
        ROUTES.put("app/login/completeMaterial", loggedIn(HomeRoutes::completeMaterial));

        ROUTES.put("app/banner/getBanner", loggedIn(HomeRoutes::banners));
        ROUTES.put("app/message/list", loggedIn(HomeRoutes::notices));
        ROUTES.put("appfujinren/list", loggedIn(HomeRoutes::nearby));
        ROUTES.put("app/user/updateWeiZhi", loggedIn(HomeRoutes::updateLocation));
        ROUTES.put("app/home/getEmotionExpert", loggedIn(HomeRoutes::emotionExpert));
        ROUTES.put("app/home/getRoomAllCat", loggedIn(HomeRoutes::roomCategories));
        ROUTES.put("app/home/getRoomByCat", loggedIn(HomeRoutes::roomsByCategory));

        ROUTES.put("apptask/qiandao", loggedIn(HomeRoutes::signIn));
        ROUTES.put("app/chongzhi/getRechargeAmountList", loggedIn(HomeRoutes::rechargeAmounts));
        ROUTES.put("api/wechat/diamondRecharge", loggedIn(r -> recharge(r, "wechat")));
        ROUTES.put("api/alipay/diamondRecharge", loggedIn(r -> recharge(r, "alipay")));
        ROUTES.put("appshezhi/liwu", loggedIn(r -> setSwitch(r, true)));
        ROUTES.put("appshezhi/fujin", loggedIn(r -> setSwitch(r, false)));
        ROUTES.put("app/geren/savezhifu", loggedIn(HomeRoutes::savePayPassword));
        ROUTES.put("appsystem/xiaoxi", loggedIn(HomeRoutes::systemMessages));
        ROUTES.put("app/renzheng/getShipin", loggedIn(HomeRoutes::verificationText));
        ROUTES.put("app/renzheng/saveshipin", loggedIn(HomeRoutes::saveVerificationVideo));
        ROUTES.put("app/yiduiyishipin/action", loggedIn(HomeRoutes::videoMatch));

        // What a test uses as the other side: publishing a new app version, the payment provider's notice, staff review.
        ROUTES.put("_standin/appversion", HomeRoutes::publishVersion);
        ROUTES.put("_standin/paynotify", HomeRoutes::payNotify);
        // Staff approving a user's real-name verification {token, status (2 = verified)}.
        ROUTES.put("_standin/shiming", loggedIn(r -> {
            r.user().status = r.intParam("status", 2);
            return Reply.ok("", null);
        }));
        ROUTES.put("_standin/emotionexpert", r -> {
            emotionExpertRoomId = r.intParam("roomid", emotionExpertRoomId);
            return Reply.ok("", emotionExpertRoomId);
        });
    }

    // ---- main screen ----

    /** POST app/tx/getUserSig: the IM/TRTC login (logincode = the user's tengxuncode), its sig and the official group. */
    static Reply userSig(Request r) throws Exception {
        Store.User u = r.user();
        String logincode = String.valueOf(u.tengxuncode);
        JsonObject data = new JsonObject();
        data.addProperty("logincode", logincode);
        data.addProperty("userSig", "standin-sig-" + logincode + "-" + sha1(logincode + ":" + u.token).substring(0, 16));
        data.addProperty("gfqun", store.seedString("home", "officialGroupId"));
        return Reply.ok("获取成功", data);
    }

    /** POST appversion/banben {qudaoid, verint}: updatestate 0 unless the newest version is above verint. */
    static Reply appVersion(Request r) {
        JsonObject v = latestVersion;
        int latest = intOf(v.get("verint"), 1);
        JsonObject data = new JsonObject();
        data.addProperty("verint", String.valueOf(latest));
        data.addProperty("vername", stringOf(v.get("vername")));
        data.addProperty("content", stringOf(v.get("content")));
        data.addProperty("url", stringOf(v.get("url")));
        data.addProperty("updatestate", latest > r.intParam("verint", 0) ? intOf(v.get("updatestate"), 2) : 0);
        return Reply.ok("获取成功", data);
    }

    /** POST _standin/appversion {verint, vername, content, url, updatestate (1 forced, 2 optional)}. */
    static Reply publishVersion(Request r) {
        JsonObject v = new JsonObject();
        v.addProperty("verint", r.intParam("verint", 1));
        v.addProperty("vername", r.param("vername"));
        v.addProperty("content", r.param("content"));
        v.addProperty("url", r.param("url"));
        v.addProperty("updatestate", r.intParam("updatestate", 2));
        latestVersion = v;
        return Reply.ok("", v);
    }

    /** POST app/login/completeMaterial (multipart) {image, nicheng, sex, shengri, yaoqingma}. */
    static Reply completeMaterial(Request r) {
        Store.User u = r.user();
        Request.Upload image = r.file("image");
        String nick = r.param("nicheng").trim();
        String sex = r.param("sex").trim();
        String birthday = r.param("shengri").trim();
        String invite = r.param("yaoqingma").trim();
        if (image == null) return Reply.error(1, "请选择头像");
        if (nick.isEmpty()) return Reply.error(1, "请输入昵称");
        if (nick.length() > 12) return Reply.error(1, "昵称不能超过12个字");
        if (!sex.equals("1") && !sex.equals("2")) return Reply.error(1, "请选择性别");
        if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) return Reply.error(1, "生日格式错误");
        if (!invite.isEmpty()) {
            Store.User inviter = store.userByInviteCode(invite);
            if (inviter == null) return Reply.error(1, "邀请码不存在");
            if (inviter == u) return Reply.error(1, "不能填写自己的邀请码");
            if (u.invitationcode == null || u.invitationcode.isEmpty()) u.invitationcode = inviter.code;
        }
        u.pic = image.url;
        u.nick = nick;
        u.sex = sex;
        u.birthday = birthday;
        u.iswanshan = 1;
        return Reply.ok("资料已完善", null);
    }

    // ---- home tab ----

    /** POST app/banner/getBanner {state}: the banners shown at that place (2 = home). */
    static Reply banners(Request r) {
        JsonArray list = new JsonArray();
        String state = r.param("state");
        for (JsonElement e : seedArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (!state.isEmpty() && b.has("state") && !stringOf(b.get("state")).equals(state)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("image", imageUrl(r, stringOf(b.get("image"))));
            o.addProperty("title", stringOf(b.get("title")));
            list.add(o);
        }
        return Reply.ok("获取成功", list);
    }

    /** POST app/message/list: the notices scrolled on the home tab. */
    static Reply notices(Request r) {
        JsonObject data = new JsonObject();
        data.add("list", seedArray("notices"));
        return Reply.ok("获取成功", data);
    }

    /**
     * POST appfujinren/list {pageno}: users who completed their profile and keep the nearby feature on,
     * nearest first when both sides have a location (the others after them, newest users first).
     */
    static Reply nearby(Request r) {
        Store.User me = r.user();
        final double[] here = coordinates(me);
        List<Store.User> people = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u.iswanshan != 1 || "2".equals(u.nearfunction)) continue;
            if (u != me && (DynamicRoutes.isBlocked(me.id, u.id) || DynamicRoutes.isBlocked(u.id, me.id))) continue;
            people.add(u);
        }
        Collections.reverse(people); // newest first among equals
        Collections.sort(people, new Comparator<Store.User>() {
            @Override
            public int compare(Store.User a, Store.User b) {
                return Double.compare(distance(here, coordinates(a)), distance(here, coordinates(b)));
            }
        });
        int page = Math.max(1, r.intParam("pageno", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * NEARBY_PAGE; i < Math.min(people.size(), page * NEARBY_PAGE); i++) {
            Store.User u = people.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("userid", u.id);
            o.addProperty("texcode", String.valueOf(u.tengxuncode));
            o.addProperty("usericon", u.pic);
            o.addProperty("usernick", u.nick);
            o.addProperty("usersex", intOf(u.sex, 0));
            o.addProperty("age", age(u.birthday));
            o.addProperty("status", u.status);
            o.addProperty("onlinestatus", intOf(u.onlinestatus, 2));
            o.addProperty("medal", u.medal);
            o.addProperty("zhiyename", u.zhiyename);
            o.addProperty("nianshouru", u.nianshouru);
            o.addProperty("qianming", u.mysign);
            o.addProperty("lat", u.lat);
            o.addProperty("lon", u.lon);
            o.addProperty("shi", u.address);
            double d = distance(here, coordinates(u));
            o.addProperty("juli", d == Double.MAX_VALUE ? "" : String.format("%.1fkm", d));
            list.add(o);
        }
        return Reply.ok("获取成功", list);
    }

    /** POST app/user/updateWeiZhi {lon, lat, shi}: the user's location and city. */
    static Reply updateLocation(Request r) {
        Store.User u = r.user();
        String lon = r.param("lon").trim(), lat = r.param("lat").trim();
        try {
            double x = Double.parseDouble(lon), y = Double.parseDouble(lat);
            if (Math.abs(x) > 180 || Math.abs(y) > 90) return Reply.error(1, "位置信息错误");
        } catch (NumberFormatException e) {
            return Reply.error(1, "位置信息错误");
        }
        u.lon = lon;
        u.lat = lat;
        if (!r.param("shi").trim().isEmpty() && !"null".equals(r.param("shi"))) u.address = r.param("shi").trim();
        return Reply.ok("更新成功", null);
    }

    /** POST app/home/getEmotionExpert: the emotion-expert room (kbzhuangtai 1 live / 2 offline, passstate 1 = password). */
    static Reply emotionExpert(Request r) {
        JsonObject room = roomById(emotionExpertRoomId);
        if (room == null) return Reply.error(1, "暂无情感专家");
        JsonObject data = new JsonObject();
        data.addProperty("id", intOf(room.get("id"), 0));
        data.addProperty("txcode", intOf(room.get("tengxuncode"), 0));
        data.addProperty("roomtype", intOf(room.get("roomtype"), 1));
        data.addProperty("kbzhuangtai", intOf(room.get("kbzhuangtai"), 1));
        data.addProperty("passstate", intOf(room.get("passstate"), 2));
        data.addProperty("roomname", stringOf(room.get("roomname")));
        return Reply.ok("获取成功", data);
    }

    /** POST app/home/getRoomAllCat: the room categories (home tab's category tabs). */
    static Reply roomCategories(Request r) {
        JsonObject data = new JsonObject();
        data.add("list", seedArray("roomCategories"));
        return Reply.ok("获取成功", data);
    }

    /**
     * POST app/home/getRoomByCat {catid ("0" or empty = every category), pageno, pagesize, type (1 voice, 2 video)}:
     * the rooms, most people first.
     */
    static Reply roomsByCategory(Request r) {
        String cat = r.param("catid").trim();
        int type = r.intParam("type", 1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject room : rooms()) {
            if (intOf(room.get("roomtype"), 1) != type) continue;
            if (!cat.isEmpty() && !cat.equals("0") && !stringOf(room.get("catid")).equals(cat)) continue;
            found.add(room);
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return intOf(b.get("onlinenum"), 0) - intOf(a.get("onlinenum"), 0);
            }
        });
        int page = Math.max(1, r.intParam("pageno", 1));
        int size = Math.max(1, Math.min(50, r.intParam("pagesize", 20)));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject room = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", intOf(room.get("id"), 0));
            o.addProperty("roomname", stringOf(room.get("roomname")));
            o.addProperty("roomimg", imageUrl(r, stringOf(room.get("roomimg"))));
            o.addProperty("onlinenum", intOf(room.get("onlinenum"), 0));
            o.addProperty("shi", stringOf(room.get("shi")));
            o.addProperty("tengxuncode", intOf(room.get("tengxuncode"), 0));
            o.addProperty("roomtype", intOf(room.get("roomtype"), 1));
            list.add(o);
        }
        return Reply.ok("获取成功", list);
    }

    // ---- mine tab ----

    /** POST apptask/qiandao: once a day; data {jinbi: the coins just given}. */
    static Reply signIn(Request r) {
        Store.User u = r.user();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (today.equals(signedIn.get(u.id))) return Reply.error(1, "今日已签到，明天再来吧");
        int coins = intOf(store.seed("home", "signInCoins"), 10);
        signedIn.put(u.id, today);
        u.jinbi = String.valueOf(intOf(u.jinbi, 0) + coins);
        JsonObject data = new JsonObject();
        data.addProperty("jinbi", coins);
        return Reply.ok("签到成功", data);
    }

    /** POST app/chongzhi/getRechargeAmountList: amounts, diamonds per yuan and the user's balance. */
    static Reply rechargeAmounts(Request r) {
        JsonObject seed = seedObject("recharge");
        JsonObject data = new JsonObject();
        data.add("list", seed.has("list") ? seed.get("list") : new JsonArray());
        data.addProperty("rechargeRatio", intOf(seed.get("rechargeRatio"), 10));
        data.addProperty("yue", r.user().diamonds);
        return Reply.ok("获取成功", data);
    }

    /**
     * POST api/wechat/diamondRecharge | api/alipay/diamondRecharge {money}: an unpaid order. WeChat
     * answers the PayReq fields, Alipay the order string in msg. Diamonds come with the payment notice.
     */
    static Reply recharge(Request r, String channel) throws Exception {
        Store.User u = r.user();
        double money;
        try {
            money = Double.parseDouble(r.param("money").trim());
        } catch (NumberFormatException e) {
            return Reply.error(1, "请输入正确的充值金额");
        }
        if (!(money > 0) || money > 50000) return Reply.error(1, "请输入正确的充值金额");
        JsonObject seed = seedObject("recharge");
        Order o = new Order();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", nextOrder++);
        o.userId = u.id;
        o.channel = channel;
        o.money = money;
        o.diamonds = (long) (money * intOf(seed.get("rechargeRatio"), 10));
        orders.put(o.orderNo, o);
        String amount = new java.text.DecimalFormat("0.##").format(money);
        if (channel.equals("wechat")) {
            String nonce = sha1(o.orderNo + "nonce").substring(0, 32);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String appid = stringOf(seed.get("wxAppId"));
            String partnerid = stringOf(seed.get("wxPartnerId"));
            JsonObject data = new JsonObject();
            data.addProperty("appid", appid);
            data.addProperty("partnerid", partnerid);
            data.addProperty("prepayid", "wx" + o.orderNo);
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", nonce);
            data.addProperty("timestamp", timestamp);
            // The sign here is the upper-case SHA-1 hex of these fields, with no key. WeChat Pay
            // signs an APP PayReq with MD5 or HMAC-SHA256 over the sorted fields plus the
            // merchant's API key, so this value differs from what WeChat Pay computes for the same
            // fields.
            data.addProperty("sign", sha1("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + partnerid + "&prepayid=wx" + o.orderNo + "&timestamp=" + timestamp).toUpperCase());
            data.addProperty("out_trade_no", o.orderNo);
            return Reply.ok("下单成功", data);
        }
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", o.orderNo);
        biz.addProperty("total_amount", amount);
        biz.addProperty("subject", o.diamonds + "钻石");
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        String orderString = "app_id=" + stringOf(seed.get("alipayAppId")) + "&biz_content="
                + URLEncoder.encode(biz.toString(), "UTF-8") + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&out_trade_no=" + o.orderNo + "&sign_type=RSA2&version=1.0";
        // The sign here is a hex SHA-1 of the string, with no key. Alipay reads sign_type=RSA2 as
        // a Base64 SHA256withRSA signature made with the merchant's private key, so this sign
        // differs from what that scheme gives.
        orderString += "&sign=" + sha1(orderString);
        return Reply.json(0, orderString, null);
    }

    /** POST _standin/paynotify {out_trade_no}: the payment provider reports the order paid; the diamonds are added once. */
    static Reply payNotify(Request r) {
        String no = r.param("out_trade_no").trim();
        if (no.startsWith("wx")) no = no.substring(2);
        Order o = orders.get(no);
        if (o == null) return Reply.error(1, "订单不存在");
        if (!o.paid) {
            o.paid = true;
            Store.User u = store.users.get(o.userId);
            if (u != null) u.diamonds = String.valueOf(intOf(u.diamonds, 0) + o.diamonds);
        }
        return Reply.ok("success", null);
    }

    /** POST appshezhi/liwu | appshezhi/fujin {leixing: "1" on, "2" off}: the gift reminder / nearby switch. */
    static Reply setSwitch(Request r, boolean gift) {
        String value = r.param("leixing").trim();
        if (!value.equals("1") && !value.equals("2")) return Reply.error(1, "参数错误");
        Store.User u = r.user();
        if (gift) u.giftfunction = value;
        else u.nearfunction = value;
        JsonObject data = new JsonObject();
        data.addProperty(gift ? "giftfunction" : "nearfunction", value);
        return Reply.ok(value.equals("1") ? "已开启" : "已关闭", data);
    }

    /** POST app/geren/savezhifu {password}: six digits. */
    static Reply savePayPassword(Request r) {
        String password = r.param("password").trim();
        if (password.isEmpty()) return Reply.error(1, "请输入支付密码");
        if (!password.matches("\\d{6}")) return Reply.error(1, "支付密码为6位数字");
        payPasswords.put(r.user().id, password);
        JsonObject data = new JsonObject();
        data.addProperty("zhifustate", 1);
        return Reply.ok("支付密码设置成功", data);
    }

    /** POST appsystem/xiaoxi {pageno}: the system messages, newest first. */
    static Reply systemMessages(Request r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : seedArray("systemMessages")) all.add(e.getAsJsonObject());
        Collections.sort(all, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return stringOf(b.get("createtime")).compareTo(stringOf(a.get("createtime")));
            }
        });
        int page = Math.max(1, r.intParam("pageno", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * MESSAGE_PAGE; i < Math.min(all.size(), page * MESSAGE_PAGE); i++) {
            JsonObject m = all.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("title", stringOf(m.get("title")));
            o.addProperty("image", imageUrl(r, stringOf(m.get("image"))));
            o.addProperty("createtime", stringOf(m.get("createtime")));
            o.addProperty("message", stringOf(m.get("message")));
            list.add(o);
        }
        return Reply.ok("获取成功", list);
    }

    /** POST app/renzheng/getShipin: data {shipinrenzheng: the explanation (HTML)}. */
    static Reply verificationText(Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("shipinrenzheng", store.seedString("home", "videoVerification"));
        return Reply.ok("获取成功", data);
    }

    /** POST app/renzheng/saveshipin (multipart) {image: the video}: video verification under review ("1"). */
    static Reply saveVerificationVideo(Request r) {
        Store.User u = r.user();
        Request.Upload video = r.file("image");
        if (video == null || video.bytes.length == 0) return Reply.error(1, "请先录制认证视频");
        if (u.status == 0) return Reply.error(1, "请先实名认证！");
        if ("1".equals(u.shipinstate)) return Reply.error(1, "已提交认证，不可重复提交！");
        if ("2".equals(u.shipinstate)) return Reply.error(1, "已认证！");
        verificationVideos.put(u.id, video.url);
        u.shipinstate = "1";
        return Reply.ok("提交成功，请等待审核", null);
    }

    /**
     * POST app/yiduiyishipin/action {leixing: "1" match, "2" cancel}. Matching pairs the caller with the
     * user waiting longest and answers that user's IM id; with nobody waiting the caller joins the
     * queue (code 2) and is called by the next one who matches.
     */
    static Reply videoMatch(Request r) {
        Store.User me = r.user();
        String type = r.param("leixing").trim();
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<Integer, Long>> it = matchQueue.entrySet().iterator(); it.hasNext(); ) {
            if (now - it.next().getValue() > MATCH_WAIT_MS) it.remove();
        }
        if (type.equals("2")) {
            matchQueue.remove(me.id);
            return Reply.ok("已取消匹配", null);
        }
        if (!type.equals("1")) return Reply.error(1, "参数错误");
        for (Integer id : matchQueue.keySet()) {
            Store.User peer = store.users.get(id);
            if (id == me.id || peer == null) continue;
            if (DynamicRoutes.isBlocked(me.id, id) || DynamicRoutes.isBlocked(id, me.id)) continue;
            matchQueue.remove(id);
            matchQueue.remove(me.id);
            return Reply.json(0, "匹配成功", String.valueOf(peer.tengxuncode));
        }
        if (!matchQueue.containsKey(me.id)) matchQueue.put(me.id, now);
        return Reply.error(2, "正在为您匹配，请稍候…");
    }

    // ---- rooms ----

    /** Every room the room lists show: the rooms area's list (seed "rooms" with the live online counts). */
    static List<JsonObject> rooms() {
        return RoomRoutes.rooms();
    }

    static JsonObject roomById(int id) {
        return RoomRoutes.room(id);
    }

    // ---- helpers ----

    /** The seed's pictures (seed home.images: file name -> colour) as solid PNGs served under files/. */
    private static void storeSeedImages() {
        JsonObject images = seedObject("images");
        for (Map.Entry<String, JsonElement> e : images.entrySet()) {
            int rgb = Integer.parseInt(e.getValue().getAsString().replace("#", ""), 16);
            store.files.put(e.getKey(), new Store.StoredFile(e.getKey(), "image/png", solidPng(64, 32, rgb)));
        }
    }

    /** A seed picture name becomes this server's URL for it; a full URL or "" stays as it is. */
    static String imageUrl(Request r, String image) {
        if (image == null || image.isEmpty() || image.startsWith("http://") || image.startsWith("https://")) return image == null ? "" : image;
        String host = r.header("Host");
        return host.isEmpty() ? image : "http://" + host + "/files/" + image;
    }

    private static JsonObject seedObject(String key) {
        JsonElement e = store.seed("home", key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray seedArray(String key) {
        JsonElement e = store.seed("home", key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static int intOf(JsonElement e, int fallback) {
        if (e == null || e.isJsonNull()) return fallback;
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return intOf(e.getAsString(), fallback);
        }
    }

    static int intOf(String s, int fallback) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException ex) {
            return fallback;
        }
    }

    static String stringOf(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Whole years since a "yyyy-MM-dd" birthday; 0 when unknown. */
    static int age(String birthday) {
        if (birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}.*")) return 0;
        Calendar now = Calendar.getInstance();
        int y = Integer.parseInt(birthday.substring(0, 4));
        int m = Integer.parseInt(birthday.substring(5, 7));
        int d = Integer.parseInt(birthday.substring(8, 10));
        int age = now.get(Calendar.YEAR) - y;
        if (now.get(Calendar.MONTH) + 1 < m || (now.get(Calendar.MONTH) + 1 == m && now.get(Calendar.DAY_OF_MONTH) < d)) age--;
        return Math.max(0, age);
    }

    /** {lat, lon} or null when the user has no location. */
    static double[] coordinates(Store.User u) {
        try {
            return new double[]{Double.parseDouble(u.lat), Double.parseDouble(u.lon)};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in km; Double.MAX_VALUE when either side is unknown. */
    static double distance(double[] a, double[] b) {
        if (a == null || b == null) return Double.MAX_VALUE;
        double p1 = Math.toRadians(a[0]), p2 = Math.toRadians(b[0]);
        double dp = p2 - p1, dl = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static String sha1(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** A w x h PNG of one colour (no AWT needed). */
    static byte[] solidPng(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write((rgb >> 16) & 0xFF);
                    raw.write((rgb >> 8) & 0xFF);
                    raw.write(rgb & 0xFF);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write((v >>> 16) & 0xFF);
        out.write((v >>> 8) & 0xFF);
        out.write(v & 0xFF);
    }
}
