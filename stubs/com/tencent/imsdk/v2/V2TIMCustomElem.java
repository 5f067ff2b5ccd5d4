// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): custom (binary) content of a message.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    byte[] data;

    public byte[] getData() {
        return data;
    }
}
