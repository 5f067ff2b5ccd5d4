// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the in-process "IM server". It keeps the
// users' profiles, groups with members and attributes, C2C and group messages, each user's
// conversations and read positions, and the open invitations in memory, and delivers events to the
// listeners of every logged-in V2TIMManager on the main looper (callbacks too, as the SDK does).
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ImServer {
    // error codes of the SDK
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_USER_SIG_INVALID = 70003;
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_OWNER_CANNOT_QUIT = 10009;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_ALREADY_MEMBER = 10013;
    static final int ERR_GROUP_ID_IN_USE = 10021;
    static final int ERR_REVOKE_TIME_LIMIT = 20016;
    static final int ERR_INVITE_NOT_FOUND = 8010;

    /**
     * The limit is fixed at 120 seconds here, while the Tencent IM SDK's two-minute default for
     * recalling a message can be changed in the application's console settings.
     */
    static final long REVOKE_LIMIT_SECONDS = 120;

    static final class UserRec {
        String id;
        String nick = "";
        String face = "";
        String signature = "";
    }

    static final class MemberRec {
        String userId;
        int role;
        long joinTime;
    }

    static final class GroupRec {
        String id;
        String type;
        String name;
        String owner;
        final LinkedHashMap<String, MemberRec> members = new LinkedHashMap<>();
        final LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
        final List<MsgRec> history = new ArrayList<>();

        boolean isAvChatRoom() {
            return V2TIMManager.GROUP_TYPE_AVCHATROOM.equals(type);
        }
    }

    static final class MsgRec {
        String id;
        long seq;
        long time;
        String sender;
        String receiver; // C2C only
        String groupId;  // group only
        int elemType;
        String text;
        byte[] data;
        boolean revoked;
        final Set<String> deletedFor = new HashSet<>();
    }

    static final class ConvRec {
        String id;
        int type;
        String peer;
        String groupId;
        long readSeq;
        MsgRec last;
    }

    static final class Invite {
        String id;
        String inviter;
        String groupId;
        List<String> invitees;
        String data;
        final Set<String> pending = new HashSet<>();
    }

    private static ImServer instance = new ImServer();

    static ImServer get() {
        return instance;
    }

    static synchronized void reset() {
        instance = new ImServer();
    }

    final Map<String, UserRec> users = new HashMap<>();
    final Map<String, GroupRec> groups = new HashMap<>();
    final Map<String, List<MsgRec>> c2c = new HashMap<>();
    final Map<String, Map<String, ConvRec>> convs = new HashMap<>();
    final List<V2TIMManager> sessions = new ArrayList<>();
    final Map<String, Invite> invites = new HashMap<>();
    private long seq;

    // ---------------------------------------------------------------- delivery helpers

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void postDelayed(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    static void ok(final V2TIMCallback cb) {
        if (cb != null) post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }

    static void fail(final V2TIMCallback cb, final int code, final String desc) {
        if (cb != null) post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }

    static <T> void ok(final V2TIMValueCallback<T> cb, final T value) {
        if (cb != null) post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(value);
            }
        });
    }

    static void fail(final V2TIMValueCallback<?> cb, final int code, final String desc) {
        if (cb != null) post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }

    synchronized long nextSeq() {
        return ++seq;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---------------------------------------------------------------- users and sessions

    synchronized UserRec user(String id) {
        UserRec u = users.get(id);
        if (u == null) {
            u = new UserRec();
            u.id = id;
            users.put(id, u);
        }
        return u;
    }

    synchronized List<V2TIMManager> sessionsOf(String userId) {
        List<V2TIMManager> list = new ArrayList<>();
        for (V2TIMManager m : sessions) {
            if (userId.equals(m.loginUser)) list.add(m);
        }
        return list;
    }

    /** Logs the session in; another session of the same user is kicked offline. */
    synchronized void login(V2TIMManager session, String userId) {
        if (session.loginUser != null && !session.loginUser.equals(userId)) {
            logout(session);
        }
        user(userId);
        for (final V2TIMManager other : sessionsOf(userId)) {
            if (other == session) continue;
            sessions.remove(other);
            other.loginUser = null;
            final V2TIMSDKListener l = other.sdkListener;
            if (l != null) post(new Runnable() {
                @Override
                public void run() {
                    l.onKickedOffline();
                }
            });
        }
        session.loginUser = userId;
        if (!sessions.contains(session)) sessions.add(session);
    }

    /** Logs out; the user leaves the audio-video chat rooms it was in. */
    synchronized void logout(V2TIMManager session) {
        String userId = session.loginUser;
        sessions.remove(session);
        session.loginUser = null;
        if (userId == null || !sessionsOf(userId).isEmpty()) return;
        for (GroupRec g : new ArrayList<>(groups.values())) {
            if (g.isAvChatRoom() && g.members.containsKey(userId) && !userId.equals(g.owner)) {
                removeMember(g, userId);
            }
        }
    }

    synchronized void userSigExpired(V2TIMManager session) {
        final V2TIMSDKListener l = session.sdkListener;
        logout(session);
        if (l != null) post(new Runnable() {
            @Override
            public void run() {
                l.onUserSigExpired();
            }
        });
    }

    synchronized void setSelfInfo(V2TIMManager session, V2TIMUserFullInfo info) {
        UserRec u = user(session.loginUser);
        if (info.nickSet) u.nick = info.nickName == null ? "" : info.nickName;
        if (info.faceSet) u.face = info.faceUrl == null ? "" : info.faceUrl;
        if (info.signatureSet) u.signature = info.selfSignature == null ? "" : info.selfSignature;
        final V2TIMUserFullInfo updated = fullInfo(u.id);
        final V2TIMSDKListener l = session.sdkListener;
        if (l != null) post(new Runnable() {
            @Override
            public void run() {
                l.onSelfInfoUpdated(updated);
            }
        });
    }

    synchronized V2TIMUserFullInfo fullInfo(String userId) {
        UserRec u = user(userId);
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.userID = u.id;
        info.nickName = u.nick;
        info.faceUrl = u.face;
        info.selfSignature = u.signature;
        return info;
    }

    synchronized V2TIMUserInfo userInfo(String userId) {
        UserRec u = user(userId);
        V2TIMUserInfo info = new V2TIMUserInfo();
        info.userID = u.id;
        info.nickName = u.nick;
        info.faceUrl = u.face;
        return info;
    }

    synchronized V2TIMGroupMemberFullInfo memberInfo(GroupRec g, String userId) {
        UserRec u = user(userId);
        V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
        info.userID = u.id;
        info.nickName = u.nick;
        // The name card is always empty in this stub, whereas the SDK returns the card the member
        // set for that group.
        info.nameCard = "";
        info.faceUrl = u.face;
        MemberRec m = g.members.get(userId);
        if (m != null) {
            info.role = m.role;
            info.joinTime = m.joinTime;
        }
        return info;
    }

    // ---------------------------------------------------------------- groups

    /** @return 0 or an error code */
    synchronized int createGroup(String owner, String type, String groupId, String name) {
        if (groups.containsKey(groupId)) return ERR_GROUP_ID_IN_USE;
        GroupRec g = new GroupRec();
        g.id = groupId;
        g.type = type;
        g.name = name == null ? "" : name;
        g.owner = owner;
        MemberRec m = new MemberRec();
        m.userId = owner;
        m.role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER;
        m.joinTime = now();
        g.members.put(owner, m);
        groups.put(groupId, g);
        return 0;
    }

    synchronized int joinGroup(String userId, String groupId) {
        final GroupRec g = groups.get(groupId);
        if (g == null) return ERR_GROUP_NOT_FOUND;
        if (g.members.containsKey(userId)) {
            return g.isAvChatRoom() ? 0 : ERR_ALREADY_MEMBER;
        }
        MemberRec m = new MemberRec();
        m.userId = userId;
        m.role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
        m.joinTime = now();
        g.members.put(userId, m);
        final List<V2TIMGroupMemberInfo> entered = new ArrayList<>();
        entered.add(memberInfo(g, userId));
        for (String member : g.members.keySet()) {
            if (member.equals(userId)) continue;
            for (V2TIMManager s : sessionsOf(member)) {
                final V2TIMGroupListener l = s.groupListener;
                if (l != null) post(new Runnable() {
                    @Override
                    public void run() {
                        l.onMemberEnter(g.id, entered);
                    }
                });
            }
        }
        return 0;
    }

    synchronized int quitGroup(String userId, String groupId) {
        GroupRec g = groups.get(groupId);
        if (g == null) return ERR_GROUP_NOT_FOUND;
        if (!g.members.containsKey(userId)) return ERR_NO_PERMISSION;
        if (userId.equals(g.owner)) return ERR_OWNER_CANNOT_QUIT;
        removeMember(g, userId);
        return 0;
    }

    private void removeMember(final GroupRec g, String userId) {
        final V2TIMGroupMemberInfo left = memberInfo(g, userId);
        g.members.remove(userId);
        for (String member : g.members.keySet()) {
            for (V2TIMManager s : sessionsOf(member)) {
                final V2TIMGroupListener l = s.groupListener;
                if (l != null) post(new Runnable() {
                    @Override
                    public void run() {
                        l.onMemberLeave(g.id, left);
                    }
                });
            }
        }
    }

    synchronized int dismissGroup(String userId, String groupId) {
        final GroupRec g = groups.get(groupId);
        if (g == null) return ERR_GROUP_NOT_FOUND;
        if (!userId.equals(g.owner)) return ERR_NO_PERMISSION;
        groups.remove(groupId);
        final V2TIMGroupMemberInfo op = memberInfo(g, userId);
        for (String member : g.members.keySet()) {
            for (V2TIMManager s : sessionsOf(member)) {
                final V2TIMGroupListener l = s.groupListener;
                if (l != null) post(new Runnable() {
                    @Override
                    public void run() {
                        l.onGroupDismissed(g.id, op);
                    }
                });
            }
        }
        return 0;
    }

    /** replaceAll: initGroupAttributes; otherwise the keys are merged in. */
    synchronized int setGroupAttributes(String userId, String groupId, Map<String, String> attrs, boolean replaceAll) {
        GroupRec g = groups.get(groupId);
        if (g == null) return ERR_GROUP_NOT_FOUND;
        if (!g.members.containsKey(userId)) return ERR_NO_PERMISSION;
        if (replaceAll) g.attrs.clear();
        if (attrs != null) g.attrs.putAll(attrs);
        attributesChanged(g);
        return 0;
    }

    /** Every member (the one who changed them too) gets the whole attribute map. */
    private void attributesChanged(final GroupRec g) {
        for (String member : g.members.keySet()) {
            for (V2TIMManager s : sessionsOf(member)) {
                final V2TIMGroupListener l = s.groupListener;
                final Map<String, String> copy = new HashMap<>(g.attrs);
                if (l != null) post(new Runnable() {
                    @Override
                    public void run() {
                        l.onGroupAttributeChanged(g.id, copy);
                    }
                });
            }
        }
    }

    // ---------------------------------------------------------------- messages

    static String c2cKey(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    synchronized V2TIMMessage view(MsgRec m, String viewer) {
        V2TIMMessage v = new V2TIMMessage();
        v.msgID = m.id;
        v.timestamp = m.time;
        v.sender = m.sender;
        UserRec u = user(m.sender);
        v.nickName = u.nick;
        v.faceUrl = u.face;
        v.self = m.sender.equals(viewer);
        if (m.groupId != null) {
            v.groupID = m.groupId;
        } else {
            v.userID = v.self ? m.receiver : m.sender;
        }
        v.elemType = m.elemType;
        if (m.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            v.textElem = new V2TIMTextElem();
            v.textElem.text = m.text;
        } else if (m.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            v.customElem = new V2TIMCustomElem();
            v.customElem.data = m.data;
        }
        v.status = m.revoked ? V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED : V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        if (v.self) {
            v.read = true;
            if (m.groupId == null) {
                ConvRec peerConv = conv(m.receiver, "c2c_" + m.sender, false);
                v.peerRead = peerConv != null && peerConv.readSeq >= m.seq;
            }
        } else {
            ConvRec c = conv(viewer, m.groupId != null ? "group_" + m.groupId : "c2c_" + m.sender, false);
            v.read = c != null && c.readSeq >= m.seq;
        }
        return v;
    }

    synchronized MsgRec newMsg(String sender, V2TIMMessage msg) {
        MsgRec m = new MsgRec();
        m.seq = nextSeq();
        m.id = "msg-" + m.seq;
        m.time = now();
        m.sender = sender;
        m.elemType = msg.elemType;
        m.text = msg.textElem != null ? msg.textElem.text : null;
        m.data = msg.customElem != null ? msg.customElem.data : null;
        return m;
    }

    /** Stores and delivers a C2C message; returns it as the sender sees it. */
    synchronized V2TIMMessage sendC2C(String sender, final String receiver, V2TIMMessage msg) {
        final MsgRec m = newMsg(sender, msg);
        m.receiver = receiver;
        user(receiver);
        String key = c2cKey(sender, receiver);
        List<MsgRec> history = c2c.get(key);
        if (history == null) {
            history = new ArrayList<>();
            c2c.put(key, history);
        }
        history.add(m);
        touchConversation(sender, "c2c_" + receiver, V2TIMConversation.V2TIM_C2C, receiver, null, m);
        touchConversation(receiver, "c2c_" + sender, V2TIMConversation.V2TIM_C2C, sender, null, m);
        final V2TIMUserInfo senderInfo = userInfo(sender);
        for (V2TIMManager s : sessionsOf(receiver)) {
            final V2TIMMessage v = view(m, receiver);
            for (final V2TIMAdvancedMsgListener l : new ArrayList<>(s.messageManager.listeners)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        l.onRecvNewMessage(v);
                    }
                });
            }
            for (final V2TIMSimpleMsgListener l : new ArrayList<>(s.simpleMsgListeners)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (m.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                            l.onRecvC2CTextMessage(m.id, senderInfo, m.text);
                        } else {
                            l.onRecvC2CCustomMessage(m.id, senderInfo, m.data);
                        }
                    }
                });
            }
        }
        return view(m, sender);
    }

    /** Stores (not for audio-video chat rooms) and delivers a group message to the other members. */
    synchronized V2TIMMessage sendGroup(String sender, final String groupId, V2TIMMessage msg) {
        // This stub checks neither that the group exists nor that the sender is a member, whereas
        // the SDK reports such a send as an error through the send callback.
        final GroupRec g = groups.get(groupId);
        final MsgRec m = newMsg(sender, msg);
        m.groupId = groupId;
        if (!g.isAvChatRoom()) {
            g.history.add(m);
            for (String member : g.members.keySet()) {
                touchConversation(member, "group_" + groupId, V2TIMConversation.V2TIM_GROUP, null, groupId, m);
            }
        }
        final V2TIMGroupMemberInfo senderInfo = memberInfo(g, sender);
        for (String member : g.members.keySet()) {
            if (member.equals(sender)) continue;
            for (V2TIMManager s : sessionsOf(member)) {
                final V2TIMMessage v = view(m, member);
                for (final V2TIMAdvancedMsgListener l : new ArrayList<>(s.messageManager.listeners)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            l.onRecvNewMessage(v);
                        }
                    });
                }
                for (final V2TIMSimpleMsgListener l : new ArrayList<>(s.simpleMsgListeners)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (m.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                                l.onRecvGroupTextMessage(m.id, groupId, senderInfo, m.text);
                            } else {
                                l.onRecvGroupCustomMessage(m.id, groupId, senderInfo, m.data);
                            }
                        }
                    });
                }
            }
        }
        return view(m, sender);
    }

    /** Newest first, older than lastMsgID when given. */
    synchronized List<V2TIMMessage> c2cHistory(String viewer, String peer, int count, String lastMsgID) {
        return page(c2c.get(c2cKey(viewer, peer)), viewer, count, lastMsgID);
    }

    /** Newest first, older than lastMsgID when given; empty for audio-video chat rooms. */
    synchronized List<V2TIMMessage> groupHistory(String viewer, String groupId, int count, String lastMsgID) {
        GroupRec g = groups.get(groupId);
        return page(g == null ? null : g.history, viewer, count, lastMsgID);
    }

    private List<V2TIMMessage> page(List<MsgRec> history, String viewer, int count, String lastMsgID) {
        List<V2TIMMessage> out = new ArrayList<>();
        if (history == null) return out;
        boolean started = lastMsgID == null;
        for (int i = history.size() - 1; i >= 0 && out.size() < count; i--) {
            MsgRec m = history.get(i);
            if (!started) {
                if (m.id.equals(lastMsgID)) started = true;
                continue;
            }
            if (m.deletedFor.contains(viewer)) continue;
            out.add(view(m, viewer));
        }
        return out;
    }

    synchronized MsgRec findMsg(String msgId) {
        for (List<MsgRec> list : c2c.values()) {
            for (MsgRec m : list) if (m.id.equals(msgId)) return m;
        }
        for (GroupRec g : groups.values()) {
            for (MsgRec m : g.history) if (m.id.equals(msgId)) return m;
        }
        return null;
    }

    synchronized void deleteForUser(String userId, String msgId) {
        MsgRec m = findMsg(msgId);
        if (m != null) m.deletedFor.add(userId);
    }

    /** @return 0 or an error code */
    synchronized int revoke(String userId, String msgId) {
        final MsgRec m = findMsg(msgId);
        if (m == null || !m.sender.equals(userId)) return ERR_NO_PERMISSION;
        if (now() - m.time > REVOKE_LIMIT_SECONDS) return ERR_REVOKE_TIME_LIMIT;
        m.revoked = true;
        List<String> others = new ArrayList<>();
        if (m.groupId != null) {
            GroupRec g = groups.get(m.groupId);
            if (g != null) others.addAll(g.members.keySet());
        } else {
            others.add(m.receiver);
        }
        others.remove(userId);
        for (String other : others) {
            for (V2TIMManager s : sessionsOf(other)) {
                for (final V2TIMAdvancedMsgListener l : new ArrayList<>(s.messageManager.listeners)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            l.onRecvMessageRevoked(m.id);
                        }
                    });
                }
            }
            notifyConversation(other, convId(m, other), false);
        }
        return 0;
    }

    private static String convId(MsgRec m, String viewer) {
        if (m.groupId != null) return "group_" + m.groupId;
        return "c2c_" + (m.sender.equals(viewer) ? m.receiver : m.sender);
    }

    // ---------------------------------------------------------------- conversations

    synchronized ConvRec conv(String userId, String convId, boolean create) {
        Map<String, ConvRec> map = convs.get(userId);
        if (map == null) {
            if (!create) return null;
            map = new LinkedHashMap<>();
            convs.put(userId, map);
        }
        ConvRec c = map.get(convId);
        if (c == null && create) {
            c = new ConvRec();
            c.id = convId;
            map.put(convId, c);
        }
        return c;
    }

    private void touchConversation(String userId, String convId, int type, String peer, String groupId, MsgRec m) {
        boolean isNew = conv(userId, convId, false) == null;
        ConvRec c = conv(userId, convId, true);
        c.type = type;
        c.peer = peer;
        c.groupId = groupId;
        c.last = m;
        if (m.sender.equals(userId)) c.readSeq = m.seq; // own messages are read
        notifyConversation(userId, convId, isNew);
    }

    private void notifyConversation(String userId, String convId, final boolean isNew) {
        ConvRec c = conv(userId, convId, false);
        if (c == null) return;
        final V2TIMConversation v = conversationView(userId, c);
        final long total = totalUnread(userId);
        for (V2TIMManager s : sessionsOf(userId)) {
            final V2TIMConversationListener l = s.conversationManager.listener;
            if (l == null) continue;
            post(new Runnable() {
                @Override
                public void run() {
                    List<V2TIMConversation> list = Collections.singletonList(v);
                    if (isNew) l.onNewConversation(list);
                    else l.onConversationChanged(list);
                    l.onTotalUnreadMessageCountChanged(total);
                }
            });
        }
    }

    synchronized int unread(String userId, ConvRec c) {
        List<MsgRec> list;
        if (c.groupId != null) {
            GroupRec g = groups.get(c.groupId);
            list = g == null ? Collections.<MsgRec>emptyList() : g.history;
        } else {
            List<MsgRec> h = c2c.get(c2cKey(userId, c.peer));
            list = h == null ? Collections.<MsgRec>emptyList() : h;
        }
        int n = 0;
        for (MsgRec m : list) {
            if (m.seq > c.readSeq && !m.sender.equals(userId) && !m.revoked && !m.deletedFor.contains(userId)) n++;
        }
        return n;
    }

    synchronized long totalUnread(String userId) {
        Map<String, ConvRec> map = convs.get(userId);
        long total = 0;
        if (map != null) for (ConvRec c : map.values()) total += unread(userId, c);
        return total;
    }

    synchronized V2TIMConversation conversationView(String userId, ConvRec c) {
        V2TIMConversation v = new V2TIMConversation();
        v.conversationID = c.id;
        v.type = c.type;
        if (c.type == V2TIMConversation.V2TIM_C2C) {
            UserRec peer = user(c.peer);
            v.userID = c.peer;
            v.showName = peer.nick == null || peer.nick.isEmpty() ? peer.id : peer.nick;
            v.faceUrl = peer.face;
        } else {
            GroupRec g = groups.get(c.groupId);
            v.groupID = c.groupId;
            v.groupType = g == null ? null : g.type;
            v.showName = g == null || g.name.isEmpty() ? c.groupId : g.name;
            // Group conversations always get an empty face URL in this stub, whereas the SDK
            // returns the group's own face URL.
            v.faceUrl = "";
        }
        v.unreadCount = unread(userId, c);
        v.lastMessage = c.last == null ? null : view(c.last, userId);
        return v;
    }

    /** Newest conversation first. */
    synchronized List<V2TIMConversation> conversations(String userId) {
        List<ConvRec> list = new ArrayList<>();
        Map<String, ConvRec> map = convs.get(userId);
        if (map != null) list.addAll(map.values());
        Collections.sort(list, (a, b) -> Long.compare(b.last == null ? 0 : b.last.seq, a.last == null ? 0 : a.last.seq));
        List<V2TIMConversation> out = new ArrayList<>();
        for (ConvRec c : list) out.add(conversationView(userId, c));
        return out;
    }

    synchronized void markRead(String userId, String convId) {
        ConvRec c = conv(userId, convId, false);
        if (c == null) return;
        c.readSeq = nextSeq();
        notifyConversation(userId, convId, false);
    }

    // ---------------------------------------------------------------- invitations

    synchronized String invite(final String inviter, String groupId, final List<String> invitees, final String data, int timeoutSeconds) {
        final Invite inv = new Invite();
        inv.id = "invite-" + nextSeq();
        inv.inviter = inviter;
        inv.groupId = groupId;
        inv.invitees = new ArrayList<>(invitees);
        inv.data = data;
        inv.pending.addAll(invitees);
        invites.put(inv.id, inv);
        for (String invitee : invitees) {
            for (V2TIMManager s : sessionsOf(invitee)) {
                for (final V2TIMSignalingListener l : new ArrayList<>(s.signalingManager.listeners)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            l.onReceiveNewInvitation(inv.id, inviter, inv.groupId, inv.invitees, data);
                        }
                    });
                }
            }
        }
        if (timeoutSeconds > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    timeout(inv.id);
                }
            }, timeoutSeconds * 1000L);
        }
        return inv.id;
    }

    private synchronized void timeout(String inviteId) {
        final Invite inv = invites.remove(inviteId);
        if (inv == null || inv.pending.isEmpty()) return;
        final List<String> left = new ArrayList<>(inv.pending);
        List<String> notified = new ArrayList<>(left);
        notified.add(inv.inviter);
        for (String u : notified) {
            for (V2TIMManager s : sessionsOf(u)) {
                for (final V2TIMSignalingListener l : new ArrayList<>(s.signalingManager.listeners)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            l.onInvitationTimeout(inv.id, left);
                        }
                    });
                }
            }
        }
    }

    /** kind: 0 accept, 1 reject (by an invitee), 2 cancel (by the inviter). @return 0 or an error code */
    synchronized int answer(final String userId, String inviteId, final String data, final int kind) {
        final Invite inv = invites.get(inviteId);
        if (inv == null) return ERR_INVITE_NOT_FOUND;
        List<String> notified = new ArrayList<>();
        if (kind == 2) {
            if (!inv.inviter.equals(userId)) return ERR_NO_PERMISSION;
            notified.addAll(inv.pending);
            invites.remove(inviteId);
        } else {
            if (!inv.pending.remove(userId)) return ERR_INVITE_NOT_FOUND;
            notified.add(inv.inviter);
            for (String other : inv.invitees) if (!other.equals(userId)) notified.add(other);
            if (inv.pending.isEmpty()) invites.remove(inviteId);
        }
        for (String u : notified) {
            for (V2TIMManager s : sessionsOf(u)) {
                for (final V2TIMSignalingListener l : new ArrayList<>(s.signalingManager.listeners)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (kind == 0) l.onInviteeAccepted(inv.id, userId, data);
                            else if (kind == 1) l.onInviteeRejected(inv.id, userId, data);
                            else l.onInvitationCancelled(inv.id, userId, data);
                        }
                    });
                }
            }
        }
        return 0;
    }
}
