/*
 * The outer class has no state and only namespaces MessageDataBean, a mutable message whose fields
 * are filled through setters. How message and maiId are read depends on messageType, so readers
 * must branch on the type first.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * 房间消息。MessageDataBean 以 JSON 文本在房间群里收发，messageType：
 * 1文字 2排麦(上麦/下麦，maiId=麦位) 3进房 5公告 6背景 7踢出/拉黑(message=IM账号) 8表情(message=文件名)
 * 9加入粉丝团 10设为管理员 11取消管理员(message=用户id) 12礼物特效开关 13礼物(本地) 14坐骑 15禁言(maiId 1禁言 2解禁)
 */
public class RoomMessageDataBean {

    public static class MessageDataBean {
        private String message;
        private String pic;
        /**
         * Has a setter but no getter in this class, so code can write it but cannot read it back
         * through this class.
         */
        private String userid;
        /**
         * An int, so a message without a type reads as 0, which matches none of the listed types.
         */
        private int messageType;
        private String name;
        private String TXuserId;
        private String sex;
        /**
         * Kept as strings here, unlike the int fan-club and role fields of the room detail bean.
         */
        private String isfensi;
        private String roomrole;
        private String nobilityPic;
        /**
         * A string even though it carries numbers such as a seat index or the 1/2 mute switch, so
         * callers parse it.
         */
        private String maiId;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getMessageType() {
            return messageType;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTXuserId() {
            return TXuserId;
        }

        public void setTXuserId(String TXuserId) {
            this.TXuserId = TXuserId;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIsfensi() {
            return isfensi;
        }

        public void setIsfensi(String isfensi) {
            this.isfensi = isfensi;
        }

        public String getRoomrole() {
            return roomrole;
        }

        public void setRoomrole(String roomrole) {
            this.roomrole = roomrole;
        }

        public String getNobilityPic() {
            return nobilityPic;
        }

        public void setNobilityPic(String nobilityPic) {
            this.nobilityPic = nobilityPic;
        }

        public String getMaiId() {
            return maiId;
        }

        public void setMaiId(String maiId) {
            this.maiId = maiId;
        }
    }
}
