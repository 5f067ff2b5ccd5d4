// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): group events.
package com.tencent.imsdk.v2;

import java.util.List;
import java.util.Map;

/**
 * Only four group events exist here; the SDK's listener has many more.
 */
public abstract class V2TIMGroupListener {
    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
    }

    public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
    }

    public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
    }

    public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
    }
}
