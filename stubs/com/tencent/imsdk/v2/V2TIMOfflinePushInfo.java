// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): offline push options of a message (there
// is no push service here; the app passes null).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
