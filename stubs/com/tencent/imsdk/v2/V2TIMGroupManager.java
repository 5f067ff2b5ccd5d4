// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): group attributes and members of one
// client (V2TIMManager.getGroupManager()).
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    private final V2TIMManager manager;

    V2TIMGroupManager(V2TIMManager manager) {
        this.manager = manager;
    }

    /** Replaces all attributes of the group. */
    public void initGroupAttributes(String groupID, HashMap<String, String> attributes, V2TIMCallback callback) {
        if (!manager.checkLogin(callback)) return;
        V2TIMManager.result(callback, ImServer.get().setGroupAttributes(manager.loginUser, groupID, attributes, true));
    }

    /** Adds or overwrites the given keys. */
    public void setGroupAttributes(String groupID, HashMap<String, String> attributes, V2TIMCallback callback) {
        if (!manager.checkLogin(callback)) return;
        V2TIMManager.result(callback, ImServer.get().setGroupAttributes(manager.loginUser, groupID, attributes, false));
    }

    /** keys null: all of them. */
    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> callback) {
        if (!manager.checkLogin(callback)) return;
        ImServer server = ImServer.get();
        synchronized (server) {
            ImServer.GroupRec g = server.groups.get(groupID);
            if (g == null) {
                ImServer.fail(callback, ImServer.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            Map<String, String> out = new HashMap<>();
            for (Map.Entry<String, String> e : g.attrs.entrySet()) {
                if (keys == null || keys.contains(e.getKey())) out.put(e.getKey(), e.getValue());
            }
            ImServer.ok(callback, out);
        }
    }

    /** One page with every member that passes the role filter (V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_*). */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        if (!manager.checkLogin(callback)) return;
        ImServer server = ImServer.get();
        synchronized (server) {
            ImServer.GroupRec g = server.groups.get(groupID);
            if (g == null) {
                ImServer.fail(callback, ImServer.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            // This stub ignores nextSeq and returns every matching member in one page, leaving
            // nextSeq at 0, whereas the SDK pages through large member lists using nextSeq.
            V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
            for (ImServer.MemberRec m : g.members.values()) {
                if (filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL
                        || (filter & roleFilter(m.role)) != 0) {
                    result.memberInfoList.add(server.memberInfo(g, m.userId));
                }
            }
            ImServer.ok(callback, result);
        }
    }

    private static int roleFilter(int role) {
        if (role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) return V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_OWNER;
        if (role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) return V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ADMIN;
        return V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_COMMON;
    }
}
