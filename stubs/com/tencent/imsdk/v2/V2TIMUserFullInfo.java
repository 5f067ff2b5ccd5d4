// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): full user profile; the setters only mark
// the fields that setSelfInfo changes.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
    String selfSignature;
    // fields set through the setters (setSelfInfo changes only these)
    boolean nickSet;
    boolean faceSet;
    boolean signatureSet;

    public void setNickname(String nickName) {
        this.nickName = nickName;
        nickSet = true;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
        faceSet = true;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public void setSelfSignature(String selfSignature) {
        this.selfSignature = selfSignature;
        signatureSet = true;
    }
}
