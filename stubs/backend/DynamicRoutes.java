// Stand-in for the app's backend server: the endpoints of the posts, comments, likes, follows, personal pages.
package backend;

import static backend.BackendServer.ROUTES;
import static backend.BackendServer.loggedIn;
import static backend.BackendServer.store;

import backend.BackendServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Posts ("dongtai") with pictures, comments, replies, likes; follows; "don't see their posts" and
 * the user blacklist; the profile pages (own and others') and the gift wall. All in memory; the
 * handlers run under the store's lock, so the maps need no locking of their own.
 */
final class DynamicRoutes {

    /** Feed and list page sizes. */
    static final int FEED_PAGE = 20;
    static final int LIST_PAGE = 10;

    static final class Post {
        int id;
        int userid;
        String message;
        final List<String> images = new ArrayList<>();
        String lon = "", lat = "", city = "";
        String createtime;
        final Set<Integer> likes = new LinkedHashSet<>();
    }

    /** A comment on a post, or (postId 0, parentId set) a reply to a comment. */
    static final class Comment {
        int id;
        int postId;
        int parentId;
        int userId;
        String message;
        String createtime;
        final Set<Integer> likes = new LinkedHashSet<>();
        final List<Comment> replies = new ArrayList<>();
    }

    static final Map<Integer, Post> posts = new LinkedHashMap<>();
    static final Map<Integer, Comment> comments = new LinkedHashMap<>();
    /** follower id -> ids it follows, in order. */
    static final Map<Integer, Set<Integer>> following = new HashMap<>();
    /** user id -> ids whose posts it does not want to see. */
    static final Map<Integer, Set<Integer>> noLook = new HashMap<>();
    /** user id -> ids it blocked. */
    static final Map<Integer, Set<Integer>> blocked = new HashMap<>();
    /** receiver id -> gift picture -> count (the personal page's gift wall). */
    static final Map<Integer, Map<String, Integer>> giftWall = new HashMap<>();
    private static int nextPostId = 1;
    private static int nextCommentId = 1;

    static void register() {
        ROUTES.put("app/dynamic/list", loggedIn(DynamicRoutes::feed));
        ROUTES.put("app/dongtai/addDongtai", loggedIn(DynamicRoutes::addPost));
        ROUTES.put("app/dongtai/delDongtai", loggedIn(DynamicRoutes::deletePost));
        ROUTES.put("app/dongtai/getDongtaiDetail", loggedIn(DynamicRoutes::detail));
        ROUTES.put("app/dongtai/updateDongtaiLike", loggedIn(DynamicRoutes::likePost));
        ROUTES.put("app/dongtai/getDpinglunList", loggedIn(DynamicRoutes::commentList));
        ROUTES.put("app/dongtai/dynamicallyComment", loggedIn(DynamicRoutes::comment));
        ROUTES.put("app/dongtai/replyToComments", loggedIn(DynamicRoutes::reply));
        ROUTES.put("app/dongtai/getDhuifuList", loggedIn(DynamicRoutes::replyList));
        ROUTES.put("app/dongtai/updatePinglunLike", loggedIn(DynamicRoutes::likeComment));
        ROUTES.put("app/user/getTdongtai", loggedIn(DynamicRoutes::userPosts));
        ROUTES.put("appguanzhuandfensi/guanzhu", loggedIn(DynamicRoutes::follow));
        ROUTES.put("app/user/lookTinfo", loggedIn(DynamicRoutes::otherProfile));
        ROUTES.put("app/user/getUinfo", loggedIn(DynamicRoutes::ownProfile));
        ROUTES.put("app/user/getTgiftQiang", loggedIn(DynamicRoutes::giftWallAndTags));
        ROUTES.put("applahei/noLookUdongtai", loggedIn(r -> noLook(r, true)));
        ROUTES.put("applahei/quxiaoNoLookUdongtai", loggedIn(r -> noLook(r, false)));
        ROUTES.put("applahei/userlahei", loggedIn(DynamicRoutes::block));
        // What a test uses as the other side: the user's pictures (xingxiang), set in the profile editor, a plain screen here.
        ROUTES.put("_standin/xingxiang", loggedIn(r -> {
            r.user().xingxiang = r.param("xingxiang");
            return Reply.ok("", null);
        }));
    }

    // ---- for the other areas' endpoints (called under the store's lock) ----

    /** True if a follows b. */
    static boolean follows(int a, int b) {
        Set<Integer> s = following.get(a);
        return s != null && s.contains(b);
    }

    /** Follows (true) or unfollows b on behalf of a, keeping both users' counters. */
    static void setFollow(int a, int b, boolean follow) {
        Set<Integer> s = following.get(a);
        if (s == null) following.put(a, s = new LinkedHashSet<>());
        if (follow) s.add(b);
        else s.remove(b);
        syncCounters(store.users.get(a));
        syncCounters(store.users.get(b));
    }

    /** True if a blocked b. */
    static boolean isBlocked(int a, int b) {
        Set<Integer> s = blocked.get(a);
        return s != null && s.contains(b);
    }

    /** A gift received by a user: shown on the gift wall of their personal page. */
    static void giftReceived(int userId, String picture, int count) {
        Map<String, Integer> wall = giftWall.get(userId);
        if (wall == null) giftWall.put(userId, wall = new LinkedHashMap<>());
        Integer old = wall.get(picture);
        wall.put(picture, (old == null ? 0 : old) + count);
    }

    // ---- posts ----

    /** POST app/dynamic/list {pageno[, leixing=2, lon, lat]}: the hot feed (newest first) or, with leixing 2, the nearby feed. */
    static Reply feed(Request r) {
        Store.User me = r.user();
        boolean nearby = r.param("leixing").equals("2");
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            if (hiddenFor(me.id, p.userid)) continue;
            list.add(p);
        }
        Collections.reverse(list); // newest first
        Map<Post, Double> distance = new HashMap<>();
        if (nearby) {
            double[] here = location(r.param("lon"), r.param("lat"));
            if (here == null) here = location(me.lon, me.lat);
            if (here == null) return Reply.ok("未获取到您的位置", new JsonArray());
            List<Post> located = new ArrayList<>();
            for (Post p : list) {
                double[] there = location(p.lon, p.lat);
                if (there == null) continue;
                distance.put(p, km(here, there));
                located.add(p);
            }
            located.sort((a, b) -> Double.compare(distance.get(a), distance.get(b)));
            list = located;
        }
        JsonArray data = new JsonArray();
        for (Post p : page(list, r.intParam("pageno", 1), FEED_PAGE)) {
            JsonObject o = postJson(p, me.id);
            Store.User author = store.users.get(p.userid);
            o.addProperty("nick", author == null ? "" : author.nick);
            o.addProperty("pic", author == null ? "" : author.pic);
            o.addProperty("sex", author == null ? 0 : sexInt(author.sex));
            if (nearby) o.addProperty("juli", juli(distance.get(p)));
            data.add(o);
        }
        return Reply.ok("获取成功", data);
    }

    /** POST app/dongtai/addDongtai (multipart) {message, city, lon?, lat?, image*}: a new post. */
    static Reply addPost(Request r) {
        Store.User me = r.user();
        String message = r.param("message");
        if (message.trim().isEmpty()) return Reply.error(1, "请填写发布内容");
        if (message.length() > 200) return Reply.error(1, "最多输入200字");
        List<Request.Upload> images = r.files("image");
        if (images.size() > 6) return Reply.error(1, "最多上传6张图片");
        for (Request.Upload u : images) {
            if (!u.contentType.startsWith("image/")) return Reply.error(1, "只能上传图片");
        }
        Post p = new Post();
        p.id = nextPostId++;
        p.userid = me.id;
        p.message = message;
        for (Request.Upload u : images) p.images.add(u.url);
        p.lon = r.param("lon");
        p.lat = r.param("lat");
        if (location(p.lon, p.lat) == null) { // no location sent: the user's last known one
            p.lon = me.lon == null ? "" : me.lon;
            p.lat = me.lat == null ? "" : me.lat;
        }
        p.city = r.param("city");
        p.createtime = Store.now();
        posts.put(p.id, p);
        syncCounters(me);
        JsonObject data = new JsonObject();
        data.addProperty("id", p.id);
        return Reply.ok("发布成功", data);
    }

    /** POST app/dongtai/delDongtai {id}: deletes one of your own posts with its comments. */
    static Reply deletePost(Request r) {
        Post p = posts.get(r.intParam("id", -1));
        if (p == null) return Reply.error(1, "动态不存在或已删除");
        if (p.userid != r.user().id) return Reply.error(1, "只能删除自己的动态");
        posts.remove(p.id);
        comments.values().removeIf(c -> c.postId == p.id);
        comments.values().removeIf(c -> c.parentId != 0 && !comments.containsKey(c.parentId)); // their replies
        syncCounters(r.user());
        return Reply.ok("删除成功", null);
    }

    /** POST app/dongtai/getDongtaiDetail {dongtaiId}. */
    static Reply detail(Request r) {
        Store.User me = r.user();
        Post p = posts.get(r.intParam("dongtaiId", -1));
        if (p == null) return Reply.error(1, "动态不存在或已删除");
        JsonObject o = postJson(p, me.id);
        Store.User author = store.users.get(p.userid);
        o.addProperty("nick", author == null ? "" : author.nick);
        o.addProperty("pic", author == null ? "" : author.pic);
        o.addProperty("sex", author == null ? 0 : sexInt(author.sex));
        o.addProperty("guanzhuState", follows(me.id, p.userid) ? 1 : 2);
        return Reply.ok("获取成功", o);
    }

    /** POST app/dongtai/updateDongtaiLike {dongtaiId, type 1 like / 2 unlike}. */
    static Reply likePost(Request r) {
        Post p = posts.get(r.intParam("dongtaiId", -1));
        if (p == null) return Reply.error(1, "动态不存在或已删除");
        String type = r.param("type");
        if (type.equals("1")) {
            p.likes.add(r.user().id);
            return Reply.ok("点赞成功", null);
        }
        if (type.equals("2")) {
            p.likes.remove(r.user().id);
            return Reply.ok("已取消点赞", null);
        }
        return Reply.error(1, "参数错误");
    }

    /** POST app/user/getTdongtai {userid, pageno}: one user's posts, newest first. */
    static Reply userPosts(Request r) {
        Store.User me = r.user();
        int userid = r.intParam("userid", -1);
        if (!store.users.containsKey(userid)) return Reply.error(1, "用户不存在");
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) if (p.userid == userid) list.add(p);
        Collections.reverse(list);
        JsonArray data = new JsonArray();
        for (Post p : page(list, r.intParam("pageno", 1), LIST_PAGE)) data.add(postJson(p, me.id));
        return Reply.ok("获取成功", data);
    }

    // ---- comments and replies ----

    /** POST app/dongtai/getDpinglunList {dongtaiId, pageNo}: the post's comments, newest first. */
    static Reply commentList(Request r) {
        Post p = posts.get(r.intParam("dongtaiId", -1));
        if (p == null) return Reply.error(1, "动态不存在或已删除");
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) if (c.postId == p.id) list.add(c);
        Collections.reverse(list);
        JsonArray data = new JsonArray();
        for (Comment c : page(list, r.intParam("pageNo", 1), LIST_PAGE)) data.add(commentJson(c, r.user().id));
        return Reply.ok("获取成功", data);
    }

    /** POST app/dongtai/dynamicallyComment {dongtaiId, message}. */
    static Reply comment(Request r) {
        Post p = posts.get(r.intParam("dongtaiId", -1));
        if (p == null) return Reply.error(1, "动态不存在或已删除");
        String message = r.param("message").trim();
        if (message.isEmpty()) return Reply.error(1, "请输入评论内容");
        Comment c = newComment(r.user().id, message);
        c.postId = p.id;
        return Reply.ok("评论成功", null);
    }

    /** POST app/dongtai/replyToComments {commentid, message}. */
    static Reply reply(Request r) {
        Comment parent = comments.get(r.intParam("commentid", -1));
        if (parent == null || parent.parentId != 0) return Reply.error(1, "评论不存在或已删除");
        String message = r.param("message").trim();
        if (message.isEmpty()) return Reply.error(1, "请输入回复内容");
        Comment c = newComment(r.user().id, message);
        c.parentId = parent.id;
        parent.replies.add(c);
        return Reply.ok("回复成功", null);
    }

    /** POST app/dongtai/getDhuifuList {commentid}: the replies to a comment, oldest first. */
    static Reply replyList(Request r) {
        Comment parent = comments.get(r.intParam("commentid", -1));
        if (parent == null) return Reply.error(1, "评论不存在或已删除");
        JsonArray data = new JsonArray();
        for (Comment c : parent.replies) data.add(commentJson(c, r.user().id));
        return Reply.ok("获取成功", data);
    }

    /** POST app/dongtai/updatePinglunLike {commentid, type 1 like / 2 unlike}. */
    static Reply likeComment(Request r) {
        Comment c = comments.get(r.intParam("commentid", -1));
        if (c == null) return Reply.error(1, "评论不存在或已删除");
        String type = r.param("type");
        if (type.equals("1")) {
            c.likes.add(r.user().id);
            return Reply.ok("点赞成功", null);
        }
        if (type.equals("2")) {
            c.likes.remove(r.user().id);
            return Reply.ok("已取消点赞", null);
        }
        return Reply.error(1, "参数错误");
    }

    // ---- follows, profiles ----

    /** POST appguanzhuandfensi/guanzhu {userid, leixing 1 follow / 2 unfollow}. */
    static Reply follow(Request r) {
        Store.User me = r.user();
        Store.User other = store.users.get(r.intParam("userid", -1));
        if (other == null) return Reply.error(1, "用户不存在");
        if (other.id == me.id) return Reply.error(1, "不能关注自己");
        String leixing = r.param("leixing");
        if (leixing.equals("1")) {
            setFollow(me.id, other.id, true);
            return Reply.ok("关注成功", null);
        }
        if (leixing.equals("2")) {
            setFollow(me.id, other.id, false);
            return Reply.ok("已取消关注", null);
        }
        return Reply.error(1, "参数错误");
    }

    /** POST app/user/lookTinfo {userid}: another user's profile as the asker sees it. */
    static Reply otherProfile(Request r) {
        Store.User me = r.user();
        Store.User other = store.users.get(r.intParam("userid", -1));
        if (other == null) return Reply.error(1, "用户不存在");
        JsonObject o = profileJson(other);
        Set<Integer> hidden = noLook.get(me.id);
        o.addProperty("notDongtaiState", hidden != null && hidden.contains(other.id) ? 1 : 2);
        o.addProperty("guanzhuState", follows(me.id, other.id) ? 1 : 2);
        return Reply.ok("获取成功", o);
    }

    /** POST app/user/getUinfo: the logged-in user's own profile. */
    static Reply ownProfile(Request r) {
        return Reply.ok("获取成功", profileJson(r.user()));
    }

    /** POST app/user/getTgiftQiang {userid}: age, constellation, height, weight, job, tags and gift wall. */
    static Reply giftWallAndTags(Request r) {
        Store.User u = store.users.get(r.intParam("userid", -1));
        if (u == null) return Reply.error(1, "用户不存在");
        JsonObject o = new JsonObject();
        Date birthday = parseDate(u.birthday);
        o.addProperty("age", birthday == null ? "" : String.valueOf(age(birthday)));
        o.addProperty("xingzuo", birthday == null ? "" : constellation(birthday));
        o.addProperty("shengao", nz(u.shengao));
        o.addProperty("tizhong", nz(u.tizhong));
        o.addProperty("zhiye", nz(u.zhiyename));
        JsonArray tags = new JsonArray();
        for (String t : nz(u.biaoqianname).split("[,，]")) if (!t.trim().isEmpty()) tags.add(t.trim());
        o.add("biaoqian", tags);
        JsonArray gifts = new JsonArray();
        Map<String, Integer> wall = giftWall.get(u.id);
        if (wall != null) for (Map.Entry<String, Integer> e : wall.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("picture", e.getKey());
            g.addProperty("giftnum", e.getValue());
            gifts.add(g);
        }
        o.add("giftList", gifts);
        return Reply.ok("获取成功", o);
    }

    // ---- "don't see their posts", blacklist ----

    /** POST applahei/noLookUdongtai or quxiaoNoLookUdongtai {lhuserid}. */
    static Reply noLook(Request r, boolean hide) {
        Store.User me = r.user();
        Store.User other = store.users.get(r.intParam("lhuserid", -1));
        if (other == null) return Reply.error(1, "用户不存在");
        if (other.id == me.id) return Reply.error(1, "不能对自己设置");
        Set<Integer> s = noLook.get(me.id);
        if (s == null) noLook.put(me.id, s = new LinkedHashSet<>());
        if (hide) {
            s.add(other.id);
            return Reply.ok("已设置不看TA的动态", null);
        }
        s.remove(other.id);
        return Reply.ok("已取消不看TA的动态", null);
    }

    /** POST applahei/userlahei {lhuserid}: blocks a user (their posts leave your feeds; follows both ways end). */
    static Reply block(Request r) {
        Store.User me = r.user();
        Store.User other = store.users.get(r.intParam("lhuserid", -1));
        if (other == null) return Reply.error(1, "用户不存在");
        if (other.id == me.id) return Reply.error(1, "不能拉黑自己");
        Set<Integer> s = blocked.get(me.id);
        if (s == null) blocked.put(me.id, s = new LinkedHashSet<>());
        if (!s.add(other.id)) return Reply.error(1, "已在黑名单中");
        setFollow(me.id, other.id, false);
        setFollow(other.id, me.id, false);
        return Reply.ok("拉黑成功", null);
    }

    // ---- helpers ----

    /** Posts of users the viewer chose not to see, blocked, or was blocked by. */
    private static boolean hiddenFor(int viewer, int author) {
        if (viewer == author) return false;
        Set<Integer> s = noLook.get(viewer);
        return (s != null && s.contains(author)) || isBlocked(viewer, author) || isBlocked(author, viewer);
    }

    private static Comment newComment(int userId, String message) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.userId = userId;
        c.message = message;
        c.createtime = Store.now();
        comments.put(c.id, c);
        return c;
    }

    /** The fields every post list item and the detail share. */
    private static JsonObject postJson(Post p, int viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("userid", p.userid);
        o.addProperty("createtime", p.createtime);
        o.addProperty("message", p.message);
        JsonArray images = new JsonArray();
        for (String url : p.images) images.add(url);
        o.add("imageList", images);
        o.addProperty("dzstate", p.likes.contains(viewer) ? 1 : 2);
        o.addProperty("givenum", p.likes.size());
        int n = 0;
        for (Comment c : comments.values()) if (c.postId == p.id) n++;
        o.addProperty("commentnum", n);
        return o;
    }

    private static JsonObject commentJson(Comment c, int viewer) {
        JsonObject o = new JsonObject();
        Store.User u = store.users.get(c.userId);
        o.addProperty("id", c.id);
        o.addProperty("userId", c.userId);
        o.addProperty("nick", u == null ? "" : u.nick);
        o.addProperty("pic", u == null ? "" : u.pic);
        o.addProperty("message", c.message);
        o.addProperty("createtime", c.createtime);
        o.addProperty("dzstate", c.likes.contains(viewer) ? 1 : 2);
        o.addProperty("num", c.likes.size());
        o.addProperty("huifunum", c.replies.size());
        return o;
    }

    /** The user's profile fields (as the app's UserDataBean names them) plus toushi, the head frame. */
    private static JsonObject profileJson(Store.User u) {
        syncCounters(u);
        JsonObject o = BackendServer.GSON.toJsonTree(u).getAsJsonObject();
        o.remove("token");
        o.addProperty("toushi", nz(u.headWear));
        return o;
    }

    /** Keeps the counters the profile shows in step with posts and follows. */
    static void syncCounters(Store.User u) {
        if (u == null) return;
        int postCount = 0;
        for (Post p : posts.values()) if (p.userid == u.id) postCount++;
        int followCount = following.containsKey(u.id) ? following.get(u.id).size() : 0;
        int fans = 0;
        for (Set<Integer> s : following.values()) if (s.contains(u.id)) fans++;
        u.dongtai = String.valueOf(postCount);
        u.dongtaiall = String.valueOf(postCount);
        u.guanzhu = String.valueOf(followCount);
        u.fansnum = fans;
        u.fansnumall = String.valueOf(fans);
    }

    private static <T> List<T> page(List<T> list, int pageNo, int size) {
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * size);
        if (from >= list.size()) return Collections.emptyList();
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** {lon, lat} or null when either is missing or not a number. */
    private static double[] location(String lon, String lat) {
        try {
            double x = Double.parseDouble(lon.trim()), y = Double.parseDouble(lat.trim());
            if (Math.abs(x) > 180 || Math.abs(y) > 90) return null;
            return new double[]{x, y};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in km. */
    private static double km(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]), lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1, dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static String juli(double km) {
        if (km < 0.1) return "<100m";
        if (km < 1) return Math.round(km * 1000) + "m";
        return String.format(Locale.US, "%.1fkm", km);
    }

    private static int sexInt(String sex) {
        return "1".equals(sex) ? 1 : "2".equals(sex) ? 2 : 0;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static Date parseDate(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(s.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static int age(Date birthday) {
        Calendar b = Calendar.getInstance(), now = Calendar.getInstance();
        b.setTime(birthday);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    /** The western zodiac sign of a birthday, in Chinese. */
    private static String constellation(Date birthday) {
        Calendar c = Calendar.getInstance();
        c.setTime(birthday);
        int month = c.get(Calendar.MONTH) + 1, day = c.get(Calendar.DAY_OF_MONTH);
        int[] startDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        return day < startDay[month - 1] ? names[month - 1] : names[month];
    }
}
