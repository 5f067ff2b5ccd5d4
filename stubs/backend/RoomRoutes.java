// Stand-in for the app's backend server: the endpoints of the voice and video rooms.
package backend;

import static backend.BackendServer.ROUTES;
import static backend.BackendServer.loggedIn;
import static backend.BackendServer.store;
import static backend.HomeRoutes.imageUrl;
import static backend.HomeRoutes.intOf;
import static backend.HomeRoutes.stringOf;

import backend.BackendServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rooms (seed.json key "rooms"; the room lists read them through {@link #rooms()}), gifts (seed key
 * "gifts") and what users change in a room, kept in memory: who is in it, fans, collectors, the
 * blacklist, chat-muted users, each user's charm in the room and each user's last room. What the
 * server keeps on the IM side (the official group, the live voice rooms' groups, its pushes) goes
 * through the IM stand-in as the app admin account, as the server's REST calls would.
 * <p>
 * Roles in a room: 1 owner (the user whose tengxuncode is the room's), 2 admin (seed "admins" by phone),
 * 3 everybody else. A user counts as in the room while it keeps asking for the room or its online
 * count (the room screen asks every 30 s) — {@link #PRESENT_MS}.
 */
final class RoomRoutes {

    /** A user not heard from for this long has left the room. */
    static final long PRESENT_MS = 70 * 1000;

    /** What users change in one room. */
    static final class RoomState {
        final Map<Integer, Long> present = new HashMap<>();
        final Set<Integer> fans = new LinkedHashSet<>();
        final Set<Integer> collectors = new LinkedHashSet<>();
        final Set<Integer> blacklist = new HashSet<>();
        final Set<Integer> muted = new HashSet<>();
        /** user id -> charm received in this room. */
        final Map<Integer, Integer> charm = new HashMap<>();
        /** user id -> 0 mic on / 1 mic off (app/tx/updateTencentProfileField). */
        final Map<Integer, Integer> mic = new HashMap<>();
    }

    /** room id -> its state. */
    static final Map<Integer, RoomState> states = new HashMap<>();
    /** user id -> tengxuncode (IM group) of the room it entered last. */
    static final Map<Integer, Integer> lastRoomTx = new HashMap<>();

    private static final int[] PALETTE = {0x6C63FF, 0xFF7A59, 0x29B6F6, 0xEF5350, 0x8D6E63, 0xEC407A, 0x26A69A, 0xFFB84D};

    static void register() {
        storeRoomFiles();
        ROUTES.put("app/room/getRoomDetail", loggedIn(RoomRoutes::roomDetail));
        ROUTES.put("app/room/checkRoomPass", loggedIn(RoomRoutes::checkRoomPass));
        ROUTES.put("app/tx/getOnlineNumberOfRoom", loggedIn(RoomRoutes::onlineNumber));
        ROUTES.put("app/room/joinTheFanClub", loggedIn(RoomRoutes::joinFanClub));
        ROUTES.put("app/room/updateRoomCollect", loggedIn(RoomRoutes::collect));
        ROUTES.put("app/user/txCodelookTinfo", loggedIn(RoomRoutes::userCard));
        ROUTES.put("app/jinyan/roomjinyan", loggedIn(r -> chatMute(r, true)));
        ROUTES.put("app/jinyan/canceljinyan", loggedIn(r -> chatMute(r, false)));
        ROUTES.put("applahei/roomlahei", loggedIn(RoomRoutes::blacklist));
        ROUTES.put("app/tx/updateTencentProfileField", loggedIn(RoomRoutes::micState));
        ROUTES.put("app/giftnum/gift", loggedIn(RoomRoutes::giftList));
        ROUTES.put("app/songli/roomsl", loggedIn(RoomRoutes::roomGift));
        ROUTES.put("app/songli/songli", loggedIn(RoomRoutes::userGift));
    }

    /**
     * What the server holds at start: each seeded room's owner account (seed "ownerPhone",
     * "ownerPassword"; its IM id is the room's tengxuncode), the official group, and the IM group of
     * each voice room the seed marks live (kbzhuangtai 1) with the room info and its owner on seat 0,
     * as the owner's phone leaves them.
     */
    static void setUp(String baseUrl) {
        V2TIMManager.asUser(V2TIMManager.ADMIN).createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, store.seedString("home", "officialGroupId"), "官方", null);
        for (JsonObject room : rooms()) {
            String tx = stringOf(room.get("tengxuncode"));
            Store.User u = store.register(stringOf(room.get("ownerPhone")), stringOf(room.get("ownerPassword")), "");
            u.tengxuncode = Integer.parseInt(tx);
            u.nick = stringOf(room.get("ownerNick"));
            u.pic = baseUrl + "files/" + stringOf(room.get("ownerPic"));
            u.sex = stringOf(room.get("ownerSex"));
            u.iswanshan = 1;
            boolean voice = intOf(room.get("roomtype"), 0) == 1;
            if (voice) u.yinpinzb = "1";
            else u.shipinzb = "1";
            if (!voice || intOf(room.get("kbzhuangtai"), 0) != 1) continue;
            V2TIMManager owner = V2TIMManager.asUser(tx);
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            info.setNickname(u.nick);
            info.setFaceUrl(u.pic);
            owner.setSelfInfo(info, null);
            owner.createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, tx, stringOf(room.get("roomname")), null);
            HashMap<String, String> attrs = new HashMap<>();
            attrs.put("roomInfo", "{\"seatSize\":9,\"ownerId\":\"" + tx + "\"}");
            attrs.put("seat0", "{\"status\":1,\"mute\":false,\"user\":\"" + tx + "\"}");
            owner.groupManager().initGroupAttributes(tx, attrs, null);
        }
    }

    // ---- the room list (also read by HomeRoutes) ----

    /**
     * Every room (seed "rooms"), each a copy whose "onlinenum" is the number of users in it now.
     */
    static List<JsonObject> rooms() {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = store.seed("rooms");
        if (e != null && e.isJsonArray()) {
            long now = System.currentTimeMillis();
            for (JsonElement room : e.getAsJsonArray()) {
                JsonObject copy = room.getAsJsonObject().deepCopy();
                copy.addProperty("onlinenum", onlineCount(state(intOf(copy.get("id"), 0)), now));
                list.add(copy);
            }
        }
        return list;
    }

    static JsonObject room(int id) {
        for (JsonObject room : rooms()) if (intOf(room.get("id"), -1) == id) return room;
        return null;
    }

    static RoomState state(int roomId) {
        RoomState s = states.get(roomId);
        if (s == null) states.put(roomId, s = new RoomState());
        return s;
    }

    // ---- endpoints ----

    /** POST app/room/getRoomDetail {roomid}: the room as the user sees it; the user is now in it. */
    static Reply roomDetail(Request r) {
        Store.User me = r.user();
        JsonObject room = room(r.intParam("roomid", -1));
        if (room == null) return Reply.error(1002, "房间不存在或已关闭");
        int roomId = intOf(room.get("id"), 0);
        int roomTx = intOf(room.get("tengxuncode"), 0);
        RoomState s = state(roomId);
        s.present.put(me.id, System.currentTimeMillis());
        Integer last = lastRoomTx.get(me.id);
        lastRoomTx.put(me.id, roomTx);

        JsonObject d = new JsonObject();
        d.addProperty("roomrole", role(room, s, me));
        d.addProperty("gifteffects", intOf(room.get("gifteffects"), 1));
        d.addProperty("isjinyan", s.muted.contains(me.id) ? 1 : 2);
        d.addProperty("isfensi", s.fans.contains(me.id) ? 1 : 2);
        d.addProperty("iscollect", s.collectors.contains(me.id) ? 1 : 2);
        d.addProperty("intoroomstate", intOf(room.get("intoroomstate"), 1));
        d.addProperty("islahei", s.blacklist.contains(me.id) ? 1 : 2);
        d.addProperty("passstate", intOf(room.get("passstate"), 2));
        d.addProperty("roompaimai", intOf(room.get("roompaimai"), 1));
        // the first room: the user's own IM id, so the app has no group to quit
        d.addProperty("lastroomtxcode", last != null ? last : me.tengxuncode);
        d.addProperty("roomnotice", stringOf(room.get("roomnotice")));
        d.addProperty("defaultzuoqi", "");
        Store.User owner = userByTx(roomTx);
        d.addProperty("pic", owner != null ? owner.pic : imageUrl(r, stringOf(room.get("ownerPic"))));
        d.addProperty("nick", owner != null ? owner.nick : stringOf(room.get("ownerNick")));
        d.addProperty("roomimg", imageUrl(r, stringOf(room.get("roomimg"))));
        d.addProperty("roombeiimg", imageUrl(r, stringOf(room.get("roombeiimg"))));
        d.addProperty("roomname", stringOf(room.get("roomname")));
        d.addProperty("roomcode", stringOf(room.get("roomcode")));
        d.addProperty("onlinenum", onlineCount(s, System.currentTimeMillis()));
        d.addProperty("roommeili", charmOf(s, me.id));
        d.addProperty("fensiCount", s.fans.size());
        d.addProperty("fensituanmoney", intOf(room.get("fensituanmoney"), 0));
        return Reply.ok("获取成功", d);
    }

    /** POST app/room/checkRoomPass {roomid, roompass}: the password of a room whose passstate is 1; no answer carries it. */
    static Reply checkRoomPass(Request r) {
        JsonObject room = room(r.intParam("roomid", -1));
        if (room == null) return Reply.error(1002, "房间不存在或已关闭");
        if (!stringOf(room.get("roompass")).equals(r.param("roompass"))) return Reply.error(1, "密码错误");
        return Reply.ok("密码正确", null);
    }

    /** POST app/tx/getOnlineNumberOfRoom {roomid}: data {zaixian}; the caller is still in the room. */
    static Reply onlineNumber(Request r) {
        JsonObject room = room(r.intParam("roomid", -1));
        if (room == null) return Reply.error(1002, "房间不存在或已关闭");
        RoomState s = state(intOf(room.get("id"), 0));
        long now = System.currentTimeMillis();
        s.present.put(r.user().id, now);
        JsonObject d = new JsonObject();
        d.addProperty("zaixian", onlineCount(s, now));
        return Reply.ok("获取成功", d);
    }

    /** POST app/room/joinTheFanClub {roomid}: costs the room's fensituanmoney from the user's diamonds. */
    static Reply joinFanClub(Request r) {
        Store.User me = r.user();
        JsonObject room = room(r.intParam("roomid", -1));
        if (room == null) return Reply.error(1002, "房间不存在或已关闭");
        RoomState s = state(intOf(room.get("id"), 0));
        if (s.fans.contains(me.id)) return Reply.error(1, "你已经是粉丝团成员了");
        int price = intOf(room.get("fensituanmoney"), 0);
        long diamonds = longOf(me.diamonds);
        if (diamonds < price) return Reply.error(1, "颜豆不足，请先充值");
        me.diamonds = String.valueOf(diamonds - price);
        s.fans.add(me.id);
        return Reply.ok("加入粉丝团成功", null);
    }

    /** POST app/room/updateRoomCollect {roomid, type 1 collect / 2 cancel}. */
    static Reply collect(Request r) {
        Store.User me = r.user();
        JsonObject room = room(r.intParam("roomid", -1));
        if (room == null) return Reply.error(1002, "房间不存在或已关闭");
        RoomState s = state(intOf(room.get("id"), 0));
        String type = r.param("type");
        String msg;
        if (type.equals("1")) {
            s.collectors.add(me.id);
            msg = "收藏成功";
        } else if (type.equals("2")) {
            s.collectors.remove(me.id);
            msg = "已取消收藏";
        } else {
            return Reply.error(1, "参数错误");
        }
        int count = 0;
        for (RoomState each : states.values()) if (each.collectors.contains(me.id)) count++;
        me.roomcollectnum = count;
        return Reply.ok(msg, null);
    }

    /**
     * POST app/user/txCodelookTinfo {txcode, roomid}: the card of the user with that IM id, as seen in
     * the room. 1002: no such user (a stale seat).
     */
    static Reply userCard(Request r) {
        Store.User me = r.user();
        JsonObject room = room(r.intParam("roomid", -1));
        RoomState s = room == null ? new RoomState() : state(intOf(room.get("id"), 0));
        int tx = r.intParam("txcode", -1);
        Store.User u = userByTx(tx);
        JsonObject d = new JsonObject();
        if (u != null) {
            d.addProperty("id", u.id);
            d.addProperty("sex", intOf(u.sex, 0));
            d.addProperty("fansnumall", intOf(u.fansnumall, 0));
            d.addProperty("guanzhu", u.guanzhu);
            d.addProperty("guanzhuState", DynamicRoutes.follows(me.id, u.id) ? 1 : 2);
            d.addProperty("isjinyan", s.muted.contains(u.id) ? 1 : 2);
            d.addProperty("roomrole", room == null ? 3 : role(room, s, u));
            d.addProperty("yinpinzb", intOf(u.yinpinzb, 0));
            d.addProperty("mysign", u.mysign);
            d.addProperty("pic", u.pic);
            d.addProperty("nick", u.nick);
            d.addProperty("tengxuncode", String.valueOf(u.tengxuncode));
            return Reply.ok("获取成功", d);
        }
        return Reply.error(1002, "该用户已不在房间");
    }

    /** POST app/jinyan/roomjinyan | canceljinyan {roomid, jyuserid}: the owner or an admin mutes / unmutes a user's chat. */
    static Reply chatMute(Request r, boolean mute) {
        Store.User me = r.user();
        JsonObject room = room(r.intParam("roomid", -1));
        if (room == null) return Reply.error(1002, "房间不存在或已关闭");
        RoomState s = state(intOf(room.get("id"), 0));
        if (role(room, s, me) == 3) return Reply.error(1, "暂无权限");
        Store.User target = store.users.get(r.intParam("jyuserid", -1));
        if (target == null) return Reply.error(1, "用户不存在");
        if (mute) {
            if (role(room, s, target) != 3) return Reply.error(1, "暂无权限");
            s.muted.add(target.id);
            return Reply.ok("已禁言", null);
        }
        s.muted.remove(target.id);
        return Reply.ok("已解除禁言", null);
    }

    /** POST applahei/roomlahei {roomid, lhuserid}: the owner or an admin blocks a user from the room. */
    static Reply blacklist(Request r) {
        Store.User me = r.user();
        JsonObject room = room(r.intParam("roomid", -1));
        if (room == null) return Reply.error(1002, "房间不存在或已关闭");
        RoomState s = state(intOf(room.get("id"), 0));
        if (role(room, s, me) == 3) return Reply.error(1, "暂无权限");
        Store.User target = store.users.get(r.intParam("lhuserid", -1));
        if (target == null) return Reply.error(1, "用户不存在");
        if (role(room, s, target) != 3) return Reply.error(1, "暂无权限");
        s.blacklist.add(target.id);
        s.present.remove(target.id);
        return Reply.ok("已将该用户拉黑", null);
    }

    /** POST app/tx/updateTencentProfileField {roomid, leixing 0 mic on / 1 off}. */
    static Reply micState(Request r) {
        JsonObject room = room(r.intParam("roomid", -1));
        if (room == null) return Reply.error(1002, "房间不存在或已关闭");
        String leixing = r.param("leixing");
        if (!leixing.equals("0") && !leixing.equals("1")) return Reply.error(1, "参数错误");
        state(intOf(room.get("id"), 0)).mic.put(r.user().id, Integer.parseInt(leixing));
        return Reply.ok("更新成功", null);
    }

    /** POST app/giftnum/gift: data {diamonds: the user's balance, list: [{id, giftname, giftimg, giftprice}]}. */
    static Reply giftList(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject g : gifts()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", intOf(g.get("id"), 0));
            o.addProperty("giftname", stringOf(g.get("giftname")));
            o.addProperty("giftimg", imageUrl(r, stringOf(g.get("giftimg"))));
            o.addProperty("giftprice", intOf(g.get("giftprice"), 0));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("diamonds", longOf(r.user().diamonds));
        d.add("list", list);
        return Reply.ok("获取成功", d);
    }

    /**
     * POST app/songli/roomsl {roomid, giftid, giftnum, shouliuser: IM ids, comma separated}: gives the
     * gift to each receiver; data: one gift record per receiver (the app shows them as code-20 gift messages).
     */
    static Reply roomGift(Request r) {
        JsonObject room = room(r.intParam("roomid", -1));
        if (room == null) return Reply.error(1002, "房间不存在或已关闭");
        List<Integer> receivers = new ArrayList<>();
        for (String part : r.param("shouliuser").split(",")) {
            int tx = intOf(part.trim(), -1);
            if (tx > 0 && !receivers.contains(tx)) receivers.add(tx);
        }
        return give(r, room, receivers);
    }

    /** POST app/songli/songli {userid, giftid, giftnum}: a gift to one user. */
    static Reply userGift(Request r) {
        Store.User to = store.users.get(r.intParam("userid", -1));
        if (to == null) return Reply.error(1, "用户不存在");
        List<Integer> receivers = new ArrayList<>();
        receivers.add(to.tengxuncode);
        return give(r, null, receivers);
    }

    private static Reply give(Request r, JsonObject room, List<Integer> receivers) {
        Store.User me = r.user();
        JsonObject gift = gift(r.intParam("giftid", -1));
        if (gift == null) return Reply.error(1, "礼物不存在");
        int num = r.intParam("giftnum", 0);
        if (num <= 0) return Reply.error(1, "请选择礼物数量");
        if (receivers.isEmpty()) return Reply.error(1, "请选择收礼人");
        int price = intOf(gift.get("giftprice"), 0);
        long total = (long) price * num * receivers.size();
        long diamonds = longOf(me.diamonds);
        if (diamonds < total) return Reply.error(1, "颜豆不足，请先充值");
        me.diamonds = String.valueOf(diamonds - total);
        RoomState s = room == null ? null : state(intOf(room.get("id"), 0));
        String giftImg = imageUrl(r, stringOf(gift.get("giftimg")));
        JsonArray records = new JsonArray();
        for (int tx : receivers) {
            Store.User u = userByTx(tx);
            String name = u != null ? u.nick : ownerNickOf(tx);
            int charm = price * num;
            if (u != null) {
                u.charmvalue = String.valueOf(longOf(u.charmvalue) + charm);
                DynamicRoutes.giftReceived(u.id, giftImg, num);
            }
            int roomCharm = charm;
            if (s != null) {
                int key = u != null ? u.id : tx;
                roomCharm = charmOf(s, key) + charm;
                s.charm.put(key, roomCharm);
            }
            JsonObject o = new JsonObject();
            o.addProperty("songliName", me.nick);
            o.addProperty("shouliUser", String.valueOf(tx));
            o.addProperty("shouliName", name);
            o.addProperty("giftName", stringOf(gift.get("giftname")));
            o.addProperty("giftImg", giftImg);
            o.addProperty("giftNum", num);
            o.addProperty("giftTexiao", imageUrl(r, stringOf(gift.get("texiao"))));
            o.addProperty("charmNum", String.valueOf(roomCharm));
            o.addProperty("headWear", u != null ? u.headWear : "");
            o.addProperty("headHalo", "");
            records.add(o);
        }
        if (room != null) push(stringOf(room.get("tengxuncode")), 20, records);
        if (gift.has("serverWide") && gift.get("serverWide").getAsBoolean()) {
            push(store.seedString("home", "officialGroupId"), 23, records);
        }
        return Reply.ok("赠送成功", records);
    }

    /** A server push into an IM group: a custom message {code, data}, as the server's REST call sends it. */
    private static void push(String groupId, int code, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("data", data);
        V2TIMManager.asUser(V2TIMManager.ADMIN).sendGroupCustomMessage(o.toString().getBytes(StandardCharsets.UTF_8), groupId, 0, null);
    }

    // ---- helpers ----

    /** 1 owner, 2 admin, 3 everybody else. */
    static int role(JsonObject room, RoomState s, Store.User u) {
        if (u.tengxuncode == intOf(room.get("tengxuncode"), -1)) return 1;
        JsonElement admins = room.get("admins");
        if (admins != null && admins.isJsonArray()) {
            for (JsonElement phone : admins.getAsJsonArray()) {
                if (phone.getAsString().equals(u.loginname)) return 2;
            }
        }
        return 3;
    }

    static int onlineCount(RoomState s, long now) {
        int n = 0;
        for (Iterator<Map.Entry<Integer, Long>> it = s.present.entrySet().iterator(); it.hasNext(); ) {
            if (now - it.next().getValue() > PRESENT_MS) it.remove();
            else n++;
        }
        return n;
    }

    static int charmOf(RoomState s, int userId) {
        Integer c = s.charm.get(userId);
        return c == null ? 0 : c;
    }

    static Store.User userByTx(int tx) {
        for (Store.User u : store.users.values()) if (u.tengxuncode == tx) return u;
        return null;
    }

    private static String ownerNickOf(int tx) {
        for (JsonObject room : rooms()) if (intOf(room.get("tengxuncode"), -2) == tx) return stringOf(room.get("ownerNick"));
        return String.valueOf(tx);
    }

    static List<JsonObject> gifts() {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = store.seed("gifts");
        if (e != null && e.isJsonArray()) for (JsonElement g : e.getAsJsonArray()) list.add(g.getAsJsonObject());
        return list;
    }

    static JsonObject gift(int id) {
        for (JsonObject g : gifts()) if (intOf(g.get("id"), -1) == id) return g;
        return null;
    }

    static long longOf(String s) {
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The rooms' owner pictures and backgrounds, the gift pictures (solid PNGs) and effect files, served under files/. */
    private static void storeRoomFiles() {
        for (JsonObject room : rooms()) {
            int id = intOf(room.get("id"), 0);
            int rgb = PALETTE[Math.abs(id) % PALETTE.length];
            putPng(stringOf(room.get("ownerPic")), rgb, 32, 32);
            putPng(stringOf(room.get("roombeiimg")), darker(rgb), 36, 64);
        }
        for (JsonObject g : gifts()) {
            int id = intOf(g.get("id"), 0);
            putPng(stringOf(g.get("giftimg")), PALETTE[Math.abs(id + 3) % PALETTE.length], 32, 32);
            String texiao = stringOf(g.get("texiao"));
            if (!texiao.isEmpty()) {
                byte[] effect = ("SVGA effect of gift " + stringOf(g.get("giftname"))).getBytes(StandardCharsets.UTF_8);
                store.files.put(texiao, new Store.StoredFile(texiao, "application/octet-stream", effect));
            }
        }
    }

    private static void putPng(String name, int rgb, int w, int h) {
        if (!name.isEmpty()) store.files.put(name, new Store.StoredFile(name, "image/png", HomeRoutes.solidPng(w, h, rgb)));
    }

    private static int darker(int rgb) {
        return ((rgb >> 17) & 0x7F) << 16 | ((rgb >> 9) & 0x7F) << 8 | ((rgb >> 1) & 0x7F);
    }
}
