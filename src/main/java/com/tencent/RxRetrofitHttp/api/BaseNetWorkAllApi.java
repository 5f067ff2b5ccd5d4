/*
 * Collects the server addresses the app calls: one base URL and a long list of endpoint paths,
 * each a public static String whose comment names the action. Only the base URL and the
 * invitation-page address are full URLs. Every other value is a relative path with no leading
 * slash, so it becomes a full address once joined to a base that ends in a slash, as the default
 * base does. The fields hold no logic and are grouped loosely by feature: sign-up and login,
 * profile edits, posts and comments, follows, shop, tasks, wallet, rooms, gifts, blocking, muting
 * and messages.
 */
package com.tencent.RxRetrofitHttp.api;

public class BaseNetWorkAllApi {
    /**
     * Read from the JVM system property app.server when the class initializes, falling back to the
     * literal default if the property is unset. The field is not final, so it can be reassigned
     * later, but fields built from it during initialization keep the old value.
     */
    public static String baseUrlIP=System.getProperty("app.server", "http://app-server.example/");//app.server 指向本机的服务端
    public static String APP_YaoQingRegister=baseUrlIP+"register/index.html#/?id=";//邀请注册地址
    public static String APP_Register="app/zhuce/zhuce";//注册接口地址
    public static String APP_vercode="app/zhuce/vercode";//校验验证码
    public static String APP_GetCode="app/zhuce/sendCode";//获取验证码接口地址
    public static String APP_yinsixieyi="app/setup/yinsixieyi";//隐私协议
    public static String APP_yonghuxieyi="app/setup/yonghuxieyi";//用户协议
    public static String APP_login="app/login/login";//密码登录

    public static String APP_zhaohui_pass="app/user/zhaohui";//用户找回密码

    /**
     * APP_user_xiugai is under app/user, while the single-field profile edits below are under
     * app/geren; they are different endpoints.
     */
    public static String APP_user_xiugai="app/user/xiugai";//用户修改个人信息
    /**
     * APP_getMessage and APP_getUinfo carry the same comment but point to different paths, under
     * app/usermessage and app/user.
     */
    public static String APP_getMessage="app/usermessage/getMessage";//获取用户信息
    /**
     * Each app/geren/up... path changes one profile field; the matching reads for height, weight,
     * tags, job and income are the app/user/get... paths further down.
     */
    public static String APP_uppic="app/geren/uppic";//修改上传头像
    public static String APP_upsex="app/geren/upsex";//修改性别
    public static String APP_upbirthday="app/geren/upbirthday";//修改生日
    public static String APP_saveaddress="app/geren/saveaddress";//修改地址
    /**
     * List, upload and delete for the profile image set all share the app/geren prefix.
     */
    public static String APP_sslist="app/geren/sslist";//获取形象列表
    public static String APP_upxingxiang="app/geren/upxingxiang";//上传形象列表
    public static String APP_delxxpic="app/geren/delxxpic";//删除形象列表
    public static String APP_upnick="app/geren/upnick";//修改昵称
    public static String APP_upmysign="app/geren/upmysign";//修改签名
    public static String APP_getUinfo="app/user/getUinfo";//获取用户信息--单个
    public static String APP_renzheng_save="app/renzheng/save";//实名认证信息保存
    public static String APP_renzheng_getShiming="app/renzheng/getShiming";//获取实名认证信息

    public static String APP_renzheng_getShipin="app/renzheng/getShipin";//获取视频认证信息

    /**
     * APP_noblesOpen further down shares the app/nobility prefix.
     */
    public static String APP_nobility_list="app/nobility/list";//贵族列表
    /**
     * Adding a post uses the app/dongtai prefix but listing posts uses app/dynamic; both prefixes
     * are in use.
     */
    public static String APP_addDongtai="app/dongtai/addDongtai";//添加动态
    public static String APP_dynamic_list="app/dynamic/list";//动态列表
    public static String APP_updateDongtaiLike="app/dongtai/updateDongtaiLike";//点赞
    public static String APP_lookTinfo="app/user/lookTinfo";//查看其他人信息


    public static String APP_getTdongtai="app/user/getTdongtai";//查看他人关注动态
    public static String APP_getDongtaiDetail="app/dongtai/getDongtaiDetail";//获取详情


    /**
     * Comments on a post and replies to a comment are separate lists: getDpinglunList for
     * comments, getDhuifuList for replies.
     */
    public static String APP_getDpinglunList="app/dongtai/getDpinglunList";//获取评论列表
    public static String APP_dynamicallyComment="app/dongtai/dynamicallyComment";//添加评论

    public static String APP_replyToComments="app/dongtai/replyToComments";//回复评论
    public static String APP_getDhuifuList="app/dongtai/getDhuifuList";//回复评论列表
    public static String APP_updatePinglunLike="app/dongtai/updatePinglunLike";//回复评论点赞


    /**
     * Follow and nearby-people paths have no app/ prefix; their first segment is the whole feature
     * name.
     */
    public static String APP_appguanzhuandfensi="appguanzhuandfensi/guanzhu";//关注
    /**
     * APP_appfujinren_list and APP_appshezhi_fujin are both commented as nearby people but are
     * distinct paths.
     */
    public static String APP_appfujinren_list="appfujinren/list";//附近人

    public static String APP_updateWeiZhi="app/user/updateWeiZhi";//上传定位


    public static String APP_guanzhulist="appguanzhuandfensi/guanzhulist";//关注列表
    public static String APP_fensilsit="appguanzhuandfensi/fensilsit";//粉丝列表

    public static String APP_getMeKnapsack="app/giftnum/getMeKnapsack";//用户背包数据
    public static String APP_getHeadwear="app/shop/getHeadwear";//头饰列表
    public static String APP_getMounts="app/shop/getMounts";//坐骑列表
    public static String APP_getMyHeadwear="app/shop/getMyHeadwear";//我的列表


    public static String APP_qiandao="apptask/qiandao";//签到
    public static String APP_tasklist="apptask/tasklist";//任务列表
    public static String APP_lingqu="apptask/lingqu";//领取任务

    public static String APP_wallet_list="app/wallet/list";//钱包列表

    /**
     * Blocking users and rooms, their lists and the undo paths all sit under applahei; each undo
     * path puts qx before the action name.
     */
    public static String APP_applaheit_userlahei="applahei/userlahei";//拉黑

    public static String APP_applaheit_userlist="applahei/userlist";//拉黑列表

    public static String APP_tuandui="app/yaoqing/tuandui";//团队

    public static String APP_yaoqing="app/yaoqing/yaoqing";//邀请

    public static String APP_savezhifu="app/geren/savezhifu";//保存支付信息

    /**
     * Feedback has two paths: appshezhi/yijian here and app/feedback/addFeedback below. They are
     * separate endpoints.
     */
    public static String APP_appshezhi_yijian="appshezhi/yijian";//意见反馈

    public static String APP_appshezhi_liwu="appshezhi/liwu";//礼物记录
    public static String APP_appshezhi_fujin="appshezhi/fujin";//附近人

    public static String APP_delDongtai="app/dongtai/delDongtai";//删除动态

    public static String APP_appsystem="appsystem/xiaoxi";//通知消息

    public static String APP_getBanner="app/banner/getBanner";//获取banner

    public static String APP_message_list="app/message/list";//消息列表

    public static String APP_home_splist="app/home/splist";//首页视频列表接口

    public static String APP_home_getEmotionExpert="app/home/getEmotionExpert";//获取情感专家或音乐达人

    /**
     * This fetches the list of recharge amounts; the diamond top-up itself goes through
     * APP_diamondRecharge or APP_alipay_diamondRecharge under api/, not app/.
     */
    public static String APP_getRechargeAmountList="app/chongzhi/getRechargeAmountList";//获取充值金额

    /**
     * APP_cashMoney and APP_addCash both sit under app/cashwithdrawal; their comments call them
     * withdraw and apply for withdrawal.
     */
    public static String APP_cashMoney="app/cashwithdrawal/cashMoney";//提现

    public static String APP_addFeedback="app/feedback/addFeedback";//意见反馈

    public static String APP_addFeedback_list="app/feedback/list";//意见反馈列表


    public static String APP_lianxiwomen="appshezhi/lianxiwomen";//联系我们


    public static String APP_helplist="appshezhi/helplist";//帮助列表

    public static String APP_saveshipin="app/renzheng/saveshipin";//保存视频认证信息

    public static String APP_appversion="appversion/banben";//获取app版本


    /**
     * Delete, list and add for room background images; uproombeijing and uproomimg further down
     * are separate paths under app/room.
     */
    public static String APP_delroomimg="app/room/delroomimg";//删除房间图片
    public static String APP_getYuyinRoomImgList="app/room/getYuyinRoomImgList";//获取语音房间图片
    public static String APP_uproombj="app/room/uproombj";//添加房间背景

    public static String APP_getRoomAllCat="app/home/getRoomAllCat";//获取房间类型

    public static String APP_startLiveBroadcast="app/room/startLiveBroadcast";//开始直播

    public static String APP_getRoomByCat="app/home/getRoomByCat";//移动端---按照房间类型查看房间

    /**
     * Paths under app/tx have comments that tie them to the Tencent service: login signature, room
     * creation, member list, profile update and online count.
     */
    public static String APP_getUserSig="app/tx/getUserSig";//获取登录sig


    /**
     * Ledger lists for wealth, gifts, diamonds, gold and charm share app/mingxi, and so does
     * freetimelist further down.
     */
    public static String APP_chongzhi_caifulist="app/mingxi/caifulist";//用户财富列表
    public static String APP_chongzhi_liwulist="app/mingxi/liwulist";//用户礼物明细
    public static String APP_zuanshilistt="app/mingxi/zuanshilist";//用钻石列表
    public static String APP_jinbilist="app/mingxi/jinbilist";//金币列表
    public static String APP_meililist="app/mingxi/meililist";//魅力列表

    public static String APP_getRoomDetail="app/room/getRoomDetail";//获取房间详情
    public static String APP_checkRoomPass="app/room/checkRoomPass";//校验房间密码
    public static String APP_updateRoomCollect="app/room/updateRoomCollect";//收藏房间
    //房间相关====
    public static String APP_uproomimg="app/room/uproomimg";
    public static String APP_uproomname="app/room/uproomname";
    public static String APP_gonggao="app/roomkauiguan/gonggao";
    public static String APP_roompass="app/roomkauiguan/roompass";
    public static String APP_roomkauiguan_liwu="app/roomkauiguan/liwu";
    public static String APP_roomkauiguan_tishi="app/roomkauiguan/tishi";
    public static String APP_uproombeijing="app/room/uproombeijing";
    public static String APP_uproomtype="app/room/uproomtype";

    public static String APP_txCodelookTinfo="app/user/txCodelookTinfo";//查看用户信息
    public static String APP_tencentCreateRoom="app/tx/tencentCreateRoom";//腾讯创建房间

    /**
     * APP_giftnum_gift has no comment; it shares app/giftnum with the gift-giving path below,
     * while room and one-on-one gifting use app/songli.
     */
    public static String APP_giftnum_gift="app/giftnum/gift";


    public static String APP_giftnum_giftnum="app/giftnum/giftnum";//赠送礼物



    /**
     * Gift-giving is split by where it happens and where the gift comes from: room, one-on-one
     * video, backpack to room and backpack to user, each under app/songli.
     */
    public static String APP_giftnum_roomsl="app/songli/roomsl";//赠送礼物房间送礼


    public static String APP_joinTheFanClub="app/room/joinTheFanClub";//加入亲密团

    public static String APP_appfensituan="appfensituan/list";//粉团亲密度列表

    /**
     * The member list is under app/tx, while the manager list and the add and remove paths are
     * under app/room.
     */
    public static String APP_getAListOfRoomMembers="app/tx/getAListOfRoomMembers";//获取房间成员列表

    public static String APP_getTheListOfRoomManagers="app/room/getTheListOfRoomManagers";//获取房间管理员列表
    public static String APP_addRoomAdministrator="app/room/addRoomAdministrator";//添加房间管理员

    public static String APP_removeRoomManager="app/room/removeRoomManager";//移除房间管理员

    /**
     * APP_roomlist below is applahei/roomlist, the room block list, while APP_croomlist is
     * app/jinyan/roomlist, the room mute list: same last segment, different prefix.
     */
    public static String APP_roomlahei="applahei/roomlahei";//房间拉黑

    public static String APP_roomlist="applahei/roomlist";//房间拉黑名单

    public static String APP_qxroomlahei="applahei/qxroomlahei";//取消房间拉黑
    public static String APP_qxuserlahei="applahei/qxuserlahei";//取消用户拉黑

    public static String APP_updateTencentProfileField="app/tx/updateTencentProfileField";//根据用户更新资料

    public static String APP_getOnlineNumberOfRoom="app/tx/getOnlineNumberOfRoom";//获取房间在线人数

    public static String APP_1v1songli="app/songli/songli";//1v1视频送礼

    public static String APP_getTgiftQiang="app/user/getTgiftQiang";//获取个人抢的礼物列表

    public static String APP_buyMountsOrHeadwear="app/shop/buyMountsOrHeadwear";//购买 坐骑和头像

    public static String APP_dressupDefault="app/shop/dressupDefault";//设置和坐骑和头像为 默认

    /**
     * The chat-condition and fee paths further down share the app/yiduiyishipin prefix with these
     * two.
     */
    public static String APP_yiduiyishipin="app/yiduiyishipin/action";
    public static String APP_whetherToMatchInTheVideo="app/yiduiyishipin/whetherToMatchInTheVideo";


    /**
     * Height and weight writes; the reads are APP_getShengao and APP_getTizhong.
     */
    public static String APP_uptizhong="app/geren/uptizhong";
    public static String APP_upshengao="app/geren/upshengao";
    
    public static String APP_getBiaoqian="app/user/getBiaoqian";
    public static String APP_upBiaoqian="app/geren/upBiaoqian";
    
    public static String APP_upzhiye="app/geren/upzhiye";
    public static String APP_getZhiYe="app/user/getZhiYe";


    public static String APP_upnianshouru="app/geren/upnianshouru";
    public static String APP_getNianShouRu="app/user/getNianShouRu";


    public static String APP_getShengao="app/user/getShengao";
    public static String APP_getTizhong="app/user/getTizhong";

    public static String APP_noblesOpen="app/nobility/noblesOpen";

    /**
     * Hiding a user's posts and undoing it are separate from the user block in
     * APP_applaheit_userlahei.
     */
    public static String APP_noLookUdongtai="applahei/noLookUdongtai";//拉黑用户动态

    public static String APP_quxiaoNoLookUdongtai="applahei/quxiaoNoLookUdongtai";//取消拉黑用户动态

    public static String APP_getRoomCollection="app/home/getRoomCollection";//用户收藏房间列表
    public static String APP_isAudioVideoChatTerm="app/yiduiyishipin/isAudioVideoChatTerm";//是否满足音视频聊天条件

    public static String APP_audioVideoChatFees="app/yiduiyishipin/audioVideoChatFees";//音视频聊天扣费


    public static String APP_completeMaterial="app/login/completeMaterial";

    /**
     * Converts gold coins to diamonds inside the wallet; paid diamond top-up uses the api/ pair
     * below.
     */
    public static String APP_duihuanDiamond="app/wallet/duihuanDiamond";//金币兑换砖石

    public static String APP_addCash="app/cashwithdrawal/addCash";//申请提现
    public static String APP_cancelDefault="app/shop/cancelDefault";//取消默认装扮

    public static String APP_freetimelist="app/mingxi/freetimelist";//免费获取金币钻石积分


    /**
     * Only the two top-up paths start with api/ instead of app/, and they split by payment
     * provider: WeChat here, Alipay below.
     */
    public static String APP_diamondRecharge="api/wechat/diamondRecharge";//砖石微信充值

    /**
     * Two paths handle text sending: by their comments, isSendTextMessage checks whether text may
     * be sent and updateSendTextMessage updates the field afterward.
     */
    public static String APP_isSendTextMessage="app/home/isSendTextMessage";//移动端文字发送是否过审

    public static String APP_alipay_diamondRecharge="api/alipay/diamondRecharge";//砖石支付宝充值

    public static String APP_updateSendTextMessage="app/home/updateSendTextMessage";//移动端文字发送是否过审 饭后更新字段

    public static String APP_updatesearchRoom="app/home/searchRoom";//搜索房间接口
    public static String APP_searchUser="app/home/searchUser";//搜索用户接口

    /**
     * Muting a user in a room, cancelling the mute, and the mute list all sit under app/jinyan.
     */
    public static String APP_roomjinyan="app/jinyan/roomjinyan";//房间禁言

    public static String APP_canceljinyan="app/jinyan/canceljinyan";//取消禁言

    public static String APP_croomlist="app/jinyan/roomlist";//房间禁言列表
    public static String APP_beibaoroomsl="app/songli/beibaoroomsl";//背包房间礼物
    public static String APP_beibaosongli="app/songli/beibaosongli";//背包赠送礼物

    /**
     * Returns system and platform messages together; APP_getpingtaiList returns the platform list
     * alone.
     */
    public static String APP_getPingtaiAndXitong="app/pingtai/getPingtaiAndXitong";//获取系统消息,平台消息


    public static String APP_getpingtaiList="app/pingtai/pingtaiList";//获取平台消息

    /**
     * The strike-up greeting and the claim for its reward are separate paths, both under app/home.
     */
    public static String APP_strikeUpAConversation="app/home/strikeUpAConversation";//搭讪


    public static String APP_lingquDashanJiangli="app/home/lingquDashanJiangli";//领取奖励






}
