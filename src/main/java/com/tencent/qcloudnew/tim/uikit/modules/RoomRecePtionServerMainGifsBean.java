/*
 * Gson target for server push JSON with code 23, which TUIKit posts on EventBus. Fields are filled
 * by name and only getters are exposed.
 */
package com.tencent.qcloudnew.tim.uikit.modules;

import java.util.List;

/**
 * 全服礼物消息（code 23）
 */
public class RoomRecePtionServerMainGifsBean {
    private int code;
    /**
     * Null when the JSON has no data array.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String songliName;//送礼人
        private String shouliName;//收礼人
        private String giftName;
        /**
         * Held as text, not as a number.
         */
        private String giftNum;
        private String giftTexiao;//礼物特效地址

        public String getSongliName() {
            return songliName;
        }

        public String getShouliName() {
            return shouliName;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftNum() {
            return giftNum;
        }

        public String getGiftTexiao() {
            return giftTexiao;
        }
    }
}
