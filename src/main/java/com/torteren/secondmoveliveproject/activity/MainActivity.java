/*
 * Hosts the app's bottom-tab shell, swapping five fragments in one container, and at startup signs
 * the user in to the IM and calling services, refreshes and stores the profile, and checks for an
 * app update. initData fetches a user signature from the server, which feeds TXKitLogin, while
 * getPersonalMessage refreshes the inherited userDataBean and writes it to the local database;
 * both flows read that same bean. Once IM login succeeds, an unread watcher drives the message
 * badge. A room-minimise event received through EventBus shows or tears down a floating room view
 * whose taps reopen the matching room screen. showFragment relies on currentFragment being set in
 * initData before any tab is clicked.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.TXKit.UserInfo;
import com.torteren.secondmoveliveproject.TXLive.ProfileManager;
import com.torteren.secondmoveliveproject.TXLive.floatview.RoomFloatView;
import com.torteren.secondmoveliveproject.TXLive.service.CallService;
import com.torteren.secondmoveliveproject.activity.login.PerfecttheinformationActivity;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.torteren.secondmoveliveproject.bean.RoomMinimalityEvent;
import com.torteren.secondmoveliveproject.fragment.DynamicTwoFragment;
import com.torteren.secondmoveliveproject.fragment.HomeLiveFragment;
import com.torteren.secondmoveliveproject.fragment.HomePageOneFragment;
import com.torteren.secondmoveliveproject.fragment.MessageThreeFragment;
import com.torteren.secondmoveliveproject.fragment.MineFourFragment;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.torteren.secondmoveliveproject.view.NoScrollViewPager;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloudnew.tim.uikit.TUIKit;
import com.tencent.qcloudnew.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import com.tencent.qcloudnew.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloudnew.tim.uikit.dialog.CheckUpDialog;
import com.tencent.qcloudnew.tim.uikit.modules.MessageListUpdataEvent;
import com.tencent.qcloudnew.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * The screen's layout comes from getLayoutId, and the startup work runs in initData. userDataBean,
 * hideLoading and statusbar are used here but not declared here, so they come from
 * BaseNewActivity.
 */
public class MainActivity extends BaseNewActivity {

    /**
     * Bound to the layout's pager view; fragment switching in this class goes through showFragment
     * and the container view, not through this pager.
     */
    @BindView(R.id.view_pager)
    NoScrollViewPager view_pager;

    @BindView(R.id.iv_tab1)
    ImageView iv_tab1;

    @BindView(R.id.iv_tab2)
    ImageView iv_tab2;

    @BindView(R.id.iv_tab3)
    ImageView iv_tab3;

    @BindView(R.id.iv_tab4)
    ImageView iv_tab4;

    /**
     * Unread-message badge; only the unread watcher registered in TXKitLogin changes its text and
     * visibility.
     */
    @BindView(R.id.tv_MessageNum)
    TextView tv_MessageNum;



    @BindView(R.id.tv_tab_one)
    TextView tv_tab_one;

    @BindView(R.id.tv_tab_two)
    TextView tv_tab_two;

    @BindView(R.id.tv_tab_three)
    TextView tv_tab_three;

    @BindView(R.id.tv_tab_four)
    TextView tv_tab_four;

    @BindView(R.id.iv_tab_center)
    ImageView iv_tab_center;

    /**
     * Time in milliseconds of the last accepted tap on the floating room view. enter and close
     * share it, so one accepted tap blocks both kinds for the next second.
     */
    private long floatTime=0;


    /**
     * Supplies the layout that BaseNewActivity inflates; the ButterKnife bindings below refer to
     * ids in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second register call from being made for this instance,
        // which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs the startup sequence. The signature request starts first, then the five fragments are
     * created and the first one is committed, then the profile, accost and version requests start;
     * all four requests run independently.
     */
    @Override
    protected void initData() {

        getVideoLiveUserSig();

        // All five fragments are built up front so that each tab handler can pass a ready instance
        // to showFragment. Only the first is added to the container here; the rest are added on
        // their first use.
        homePageOneFragment = new HomePageOneFragment();
        dynamicTwoFragment = new DynamicTwoFragment();
        homeCenterFragment = new HomeLiveFragment();
        messageThreeFragment = new MessageThreeFragment();
        mineFourFragment = new MineFourFragment();

        // currentFragment must be set before any tab click, because showFragment hides it without
        // a null check.
        currentFragment = homePageOneFragment;
        FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();

        // Starts the bar in the first-tab look, matching what ll_tab1 sets, except that statusbar
        // is not called here.
        iv_tab1.setSelected(true);
        tv_tab_one.setTextColor(getResources().getColor(R.color.black));

        // The first fragment is added and shown directly rather than through showFragment, because
        // showFragment would first try to hide currentFragment, which is this same fragment.
        currentTransaction.add(R.id.container,homePageOneFragment).show(homePageOneFragment).commit();

        getPersonalMessage();
        upAccostData();
        upAppUpData();
    }

    //房间最小化悬浮窗的显示与关闭
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomMin(RoomMinimalityEvent roomMinimalityEvent){
        // Handles room-minimise events on the main thread. When isCloseRoomFloat is false, any
        // existing floating view is destroyed, the online flag is cleared, the four room screens
        // are torn down, and the method returns. Otherwise a floating view is created if needed,
        // given the room image, and shown.
        if(roomMinimalityEvent==null){
            return;
        }
        // Logs the room type and the close flag for each event received.
        Log.i("====房间最小化===",roomMinimalityEvent.getRoomType()+"=="+roomMinimalityEvent.isCloseRoomFloat());
            if(!roomMinimalityEvent.isCloseRoomFloat()){
                // When no floating view exists, a close event does nothing beyond the log line.
                if(roomFloatView!=null){
                    roomFloatView.destory();
                    roomFloatView=null;
                    // Clears the shared online flag on the TX application instance, and then
                    // passes four room keys to BaseAppLication.destoryActivity.
                    TXAppLication.getInstanceTX().isOnline = false;
                    BaseAppLication.destoryActivity("VoiceAudienceRoom");
                    BaseAppLication.destoryActivity("VoiceMasterRoom");
                    BaseAppLication.destoryActivity("VideoAudienceRoom");
                    BaseAppLication.destoryActivity("VideoMasterRoom");

                }
                return;
            }


            // A floating view is created only once. Its callbacks keep the event from that first
            // creation, so later events reuse the old room type and anchor flag; they only change
            // the head image and show the view again.
            if(roomFloatView==null){
                roomFloatView = new RoomFloatView(this, new RoomFloatView.FloatViewCb() {
                    @Override
                    public void enter() {
                        // Debounce: with floatTime 5000, a tap at 5600 is ignored because 600 is
                        // less than 1000, while a tap at 6000 is accepted and sets floatTime to
                        // 6000.
                        long  currenttime=System.currentTimeMillis();
                        if(currenttime-floatTime>=1000){
                            floatTime=currenttime;
                            // Room type 1 opens a voice room screen and type 2 opens a video room
                            // screen; isAnchor picks the master or the audience screen. Any other
                            // type opens nothing, but the tap still counts for the debounce.
                            if(roomMinimalityEvent.getRoomType()==1){
                                if(roomMinimalityEvent.isAnchor()){
                                    Intent intent = new Intent(MainActivity.this, VoiceRoomMasterActivity.class);
                                    startActivity(intent);
                                }else{
                                    Intent intent = new Intent(MainActivity.this, VoiceRoomNewAudienceActivity.class);
                                    startActivity(intent);
                                }
                            }else if(roomMinimalityEvent.getRoomType()==2){
                                if(roomMinimalityEvent.isAnchor()){
                                    Intent intent = new Intent(MainActivity.this, VideoLiveRoomMasterActivity.class);
                                    startActivity(intent);
                                }else{
                                    Intent intent = new Intent(MainActivity.this, VideoLiveRoomAudienceActivity.class);
                                    startActivity(intent);
                                }
                            }

                        }
                    }

                    @Override
                    public void close() {
                        // close shares floatTime with enter, so closing within one second of an
                        // accepted enter tap is ignored.
                        long  currenttime=System.currentTimeMillis();
                        if(currenttime-floatTime>=1000){
                            floatTime=currenttime;
                            // Unlike the teardown path in roomMin, this hides the view instead of
                            // calling destory before dropping the reference. The same online-flag
                            // reset and four room teardowns follow.
                            roomFloatView.hide();
                            TXAppLication.getInstanceTX().isOnline = false;
                            roomFloatView=null;
                            BaseAppLication.destoryActivity("VoiceAudienceRoom");
                            BaseAppLication.destoryActivity("VoiceMasterRoom");
                            BaseAppLication.destoryActivity("VideoAudienceRoom");
                            BaseAppLication.destoryActivity("VideoMasterRoom");

                        }
                    }
                });

            }
            if (roomMinimalityEvent != null) {
                roomFloatView.sethead(roomMinimalityEvent.getRoomImageFM());
            } else {
                roomFloatView.sethead(R.mipmap.heard);
            }

            // show runs for each event that does not take the early return, whether the view was
            // just created or already existed.
            roomFloatView.show();
    }

    /**
     * Requests IM login credentials. On code 0 it reads logincode, userSig and the gfqun value
     * (kept as roomCode) from the data object, stores logincode, and starts TXKitLogin. Any other
     * code shows the server's msg as a toast.
     */
    private void getVideoLiveUserSig(){
        PostRequest request= EasyHttp.post(BaseNetWorkAllApi.APP_getUserSig);
        // accessToken(true) and timeStamp(true) are the request options this class uses for every
        // server call.
        request.accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("===获取UserSig=onError==",""+e.getMessage()+"==");
                    }

                    @Override
                    public void onSuccess(String t) {
                        // hideLoading runs on both the success and the error path, so a loading
                        // indicator shown by the base class is cleared whatever the outcome.
                        hideLoading();
                        Log.i("====获取UserSig=onSucce==","===");
                        try{
                            JSONObject jsonObject=new JSONObject(t);
                            int code=jsonObject.getInt("code");
                            if(code==0){
                                // data is read as a string and parsed again, so it works whether
                                // the server sends a nested object or a JSON string.
                                String data=jsonObject.getString("data");
                                JSONObject jsonObjectItem=new JSONObject(data);
                                String logincode=jsonObjectItem.getString("logincode");
                                String userSig=jsonObjectItem.getString("userSig");
                                String roomCode=jsonObjectItem.getString("gfqun");
                                // logincode is stored both in preferences and, parsed to an int,
                                // as tengxuncode on userDataBean; this bean is the same object
                                // that getPersonalMessage later overwrites.
                                SharedPreferencesUtils.saveString(MainActivity.this,"logincode",logincode);
                                userDataBean.setTengxuncode(Integer.parseInt(logincode));

                                // Login starts only on code 0; a JSON parse failure is printed and
                                // no login is tried.
                                TXKitLogin(logincode,userSig,roomCode);

                            }else{
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }

                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Logs in step by step: ProfileManager first, then TUIKit inside its success callback, then
     * the post-login setup. A failure at either step is only logged, so nothing after it runs and
     * no retry happens.
     */
    private void TXKitLogin(final String logincode, final String userSig, final String roomCode){

        ProfileManager.getInstance().login(logincode, userSig, new ProfileManager.ActionCallback( ) {
            @Override
            public void onSuccess() {

                // The same logincode and userSig serve both the ProfileManager login and the
                // TUIKit login.
                TUIKit.login(logincode, userSig,new IUIKitCallBack() {
                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Log.i("===IMlogin==登录失败", errCode+"==="+errMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // CallService starts only after both logins succeed.
                        CallService.start(MainActivity.this);

                        // When loading finishes, a MessageListUpdataEvent is posted so that
                        // EventBus subscribers refresh their lists; a load error is ignored.
                        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                EventBus.getDefault().post(new MessageListUpdataEvent());

                            }

                            @Override
                            public void onError(String module, final int errCode, String errMsg) {

                            }
                        });

                        // The watcher ignores its count argument and re-reads the total from
                        // ConversationManagerKit.
                        ConversationManagerKit.getInstance().addUnreadWatcher(new ConversationManagerKit.MessageUnreadWatcher() {
                            @Override
                            public void updateUnread(int count) {
                                int totalCount=ConversationManagerKit.getInstance().getUnreadTotal();
                                // Badge rule: 0 hides the badge, 42 shows "42", and 150 shows
                                // "99+", since anything above 99 is capped.
                                if (totalCount > 0) {
                                    tv_MessageNum.setVisibility(View.VISIBLE);
                                    if (totalCount > 99) {
                                        tv_MessageNum.setText("99+");
                                    } else {
                                        tv_MessageNum.setText("" + totalCount);
                                    }
                                } else {
                                    tv_MessageNum.setVisibility(View.GONE);
                                }
                            }
                        });
                        // roomCode is saved to preferences under RoomCode before the group join is
                        // tried; a join failure is only logged.
                        SharedPreferencesUtils.saveString(MainActivity.this,"RoomCode",roomCode);
                        V2TIMManager.getInstance().joinGroup(roomCode, "", new V2TIMCallback() {
                            @Override
                            public void onSuccess() {

                                Log.i("===joinGroup==","=onSuccess=");
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Log.i("===joinGroup==","=onError="+code+"==="+desc);
                            }
                        });
                        // The user id, the phone and the UserModel id are all set to logincode.
                        // Avatar and name come from userDataBean as it is at this moment, which
                        // may be before or after getPersonalMessage has refreshed it, since the
                        // two requests run independently.
                        UserInfo.getInstance().setUserId(logincode);
                        UserInfo.getInstance().setAutoLogin(true);
                        UserModel userModel=new UserModel();
                        userModel.userId = logincode;
                        userModel.userAvatar=userDataBean.getPic();
                        userModel.userName=userDataBean.getNick();
                        userModel.phone=logincode;
                        userModel.userSig=userSig;
                        ProfileManager.getInstance().setUserModel(userModel);

                        //用 IM 的接口设置自己的头像和昵称
                        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                        // Empty avatar or nickname values are left out of the IM self-info rather
                        // than sent as blanks.
                        if (!TextUtils.isEmpty(userDataBean.getPic())) {
                            v2TIMUserFullInfo.setFaceUrl(userDataBean.getPic());
                            UserInfo.getInstance().setAvatar(userDataBean.getPic());
                        }
                        if (!TextUtils.isEmpty(userDataBean.getNick())) {
                            v2TIMUserFullInfo.setNickname(userDataBean.getNick());
                        }
                        // The TUIKit general config gets the avatar and nickname only after the IM
                        // server accepts them; on error it keeps its earlier values.
                        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(userDataBean.getPic());
                                TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname(userDataBean.getNick());
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Log.i("===IM==setSelfInfo==", logincode + "==onError==" + desc);
                            }
                        });
                    }
                });

            }

            @Override
            public void onFailed(int code, String desc) {
                Log.i("====TXKitLogin===","onFailed=="+code+"=="+desc);
            }
        });
    }

    /**
     * Fetches the full profile with the stored token. On code 0 it copies each field into
     * userDataBean, mirrors a few flags into preferences, saves the bean to the local database,
     * and then either opens the profile-completion screen or pushes avatar and nickname to IM.
     */
    private void getPersonalMessage(){
        PostRequest request=EasyHttp.post(BaseNetWorkAllApi.APP_getMessage);
        // The token is sent as a header built from userDataBean; concatenating with an empty
        // string makes a null token go out as the text null.
        request.headers("token",""+userDataBean.getToken()).accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String t) {
                        // Error responses only clear loading, and a non-zero code is ignored
                        // without a message.
                        hideLoading();
                        try {
                            JSONObject jsonObject=new JSONObject(t);
                            int code=jsonObject.getInt("code");
                            if(code==0){
                                // The response is parsed twice: once as a JSONObject to check
                                // code, and again with Gson into MinePersonalBean for the field
                                // values.
                                MinePersonalBean minePersonalBean= new Gson().fromJson(t, MinePersonalBean.class);


                                // The DAO of the stored user row; the refreshed bean is written back
                                // through it below.
                                UserDataBeanDao userDataBeanDao= DaoMaster.newDevSession(MainActivity.this, "USER_DATA_BEAN").getUserDataBeanDao();


                                // Fields wrapped in an empty-string concatenation are stored as
                                // Strings; a null source value becomes the text null in the bean.
                                MainActivity.this.userDataBean.setStates(1);
                                MainActivity.this.userDataBean.setCharmvalue(""+minePersonalBean.getData().getCharmvalue());
                                MainActivity.this.userDataBean.setCode(minePersonalBean.getData().getCode());
                                MainActivity.this.userDataBean.setCreatetime(minePersonalBean.getData().getCreatetime());
                                MainActivity.this.userDataBean.setDiamonds(""+minePersonalBean.getData().getDiamonds());
                                MainActivity.this.userDataBean.setDongtai(""+minePersonalBean.getData().getDongtai());
                                MainActivity.this.userDataBean.setDongtaiall(""+minePersonalBean.getData().getDongtaiall());
                                MainActivity.this.userDataBean.setEndonlinetime(""+minePersonalBean.getData().getEndonlinetime());
                                MainActivity.this.userDataBean.setFansnumall(""+minePersonalBean.getData().getFansnumall());
                                MainActivity.this.userDataBean.setGiftfunction(""+minePersonalBean.getData().getGiftfunction());
                                MainActivity.this.userDataBean.setGuanzhu(""+minePersonalBean.getData().getGuanzhu());
                                MainActivity.this.userDataBean.setInvitationcode(""+minePersonalBean.getData().getInvitationcode());
                                MainActivity.this.userDataBean.setJinbi(""+minePersonalBean.getData().getJinbi());
                                MainActivity.this.userDataBean.setLoginname(""+minePersonalBean.getData().getLoginname());
                                MainActivity.this.userDataBean.setMessagealert(""+minePersonalBean.getData().getMessagealert());
                                MainActivity.this.userDataBean.setMi(""+minePersonalBean.getData().getMi());
                                MainActivity.this.userDataBean.setNearfunction(""+minePersonalBean.getData().getNearfunction());
                                MainActivity.this.userDataBean.setOnlinestatus(""+minePersonalBean.getData().getOnlinestatus());
                                MainActivity.this.userDataBean.setStatus(minePersonalBean.getData().getStatus());
                                MainActivity.this.userDataBean.setPic(""+minePersonalBean.getData().getPic());
                                MainActivity.this.userDataBean.setSex(""+minePersonalBean.getData().getSex());
                                MainActivity.this.userDataBean.setShipinstate(""+minePersonalBean.getData().getShipinstate());
                                MainActivity.this.userDataBean.setShipinzb(""+minePersonalBean.getData().getShipinzb());
                                MainActivity.this.userDataBean.setStates(minePersonalBean.getData().getStates());
                                MainActivity.this.userDataBean.setTeenagers(""+minePersonalBean.getData().getTeenagers());
                                MainActivity.this.userDataBean.setUsercode(""+minePersonalBean.getData().getUsercode());
                                MainActivity.this.userDataBean.setYinpinzb(""+minePersonalBean.getData().getYinpinzb());


                                // These fields are copied with their own types, so null values
                                // stay null.
                                MainActivity.this.userDataBean.setAddress(minePersonalBean.getData().getAddress());
                                MainActivity.this.userDataBean.setXingxiang(minePersonalBean.getData().getXingxiang());
                                MainActivity.this.userDataBean.setBirthday(minePersonalBean.getData().getBirthday());
                                MainActivity.this.userDataBean.setMysign(minePersonalBean.getData().getMysign());
                                MainActivity.this.userDataBean.setNick(minePersonalBean.getData().getNick());
                                MainActivity.this.userDataBean.setUserId(minePersonalBean.getData().getId());
                                MainActivity.this.userDataBean.setTengxuncode(minePersonalBean.getData().getTengxuncode());

                                MainActivity.this.userDataBean.setFansnum(minePersonalBean.getData().getFansnum());
                                MainActivity.this.userDataBean.setLat(minePersonalBean.getData().getLat());
                                MainActivity.this.userDataBean.setLon(minePersonalBean.getData().getLon());
                                MainActivity.this.userDataBean.setBiaoqianname(minePersonalBean.getData().getBiaoqianname());

                                MainActivity.this.userDataBean.setNianshouru(minePersonalBean.getData().getNianshouru());
                                MainActivity.this.userDataBean.setShengao(minePersonalBean.getData().getShengao());
                                MainActivity.this.userDataBean.setZhiyename(minePersonalBean.getData().getZhiyename());
                                MainActivity.this.userDataBean.setTizhong(minePersonalBean.getData().getTizhong());
                                MainActivity.this.userDataBean.setIsguizu(minePersonalBean.getData().getIsguizu());
                                MainActivity.this.userDataBean.setMedal(minePersonalBean.getData().getMedal());
                                MainActivity.this.userDataBean.setGuizutime(minePersonalBean.getData().getGuizutime());
                                MainActivity.this.userDataBean.setNobleid(minePersonalBean.getData().getNobleid());
                                MainActivity.this.userDataBean.setHeadWear(minePersonalBean.getData().getHeadWear());
                                MainActivity.this.userDataBean.setRoomcollectnum(minePersonalBean.getData().getRoomcollectnum());
                                MainActivity.this.userDataBean.setIswanshan(minePersonalBean.getData().getIswanshan());
                                MainActivity.this.userDataBean.setIssendimg(minePersonalBean.getData().getIssendimg());
                                MainActivity.this.userDataBean.setMinimgmoney(minePersonalBean.getData().getMinimgmoney());
                                // These preference keys mirror the bean fields issendimg,
                                // minimgmoney, status and sex, so that other code can read them
                                // without loading the bean.
                                SharedPreferencesUtils.saveInt(MainActivity.this,"isSendFile",minePersonalBean.getData().getIssendimg());
                                SharedPreferencesUtils.saveString(MainActivity.this,"isSendFileExplain",minePersonalBean.getData().getMinimgmoney());


                                SharedPreferencesUtils.saveInt(MainActivity.this,"Shimingrenzheng",minePersonalBean.getData().getStatus());
                                SharedPreferencesUtils.saveInt(MainActivity.this,"UserSex",minePersonalBean.getData().getSex());

                                // insertOrReplace writes the refreshed bean over any stored row
                                // with the same key, so the local copy matches the server
                                // response.
                                userDataBeanDao.insertOrReplace(MainActivity.this.userDataBean);

                                // iswanshan equal to 2 sends the user to the profile-completion
                                // screen and skips the IM self-info update. Any other value pushes
                                // the avatar and nickname from this response to IM instead.
                                if(MainActivity.this.userDataBean.getIswanshan()==2){
                                    Intent intent = new Intent(MainActivity.this, PerfecttheinformationActivity.class);
                                    startActivity(intent);
                                }else {
                                    //用 IM 的接口设置自己的头像和昵称
                                    V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                                    if (!TextUtils.isEmpty(minePersonalBean.getData().getPic())) {
                                        v2TIMUserFullInfo.setFaceUrl(minePersonalBean.getData().getPic());
                                        UserInfo.getInstance().setAvatar(minePersonalBean.getData().getPic());
                                    }
                                    if (!TextUtils.isEmpty(minePersonalBean.getData().getNick())) {
                                        v2TIMUserFullInfo.setNickname(minePersonalBean.getData().getNick());
                                    }
                                    // An error from setSelfInfo is ignored here, so the TUIKit
                                    // config keeps its earlier avatar and nickname.
                                    V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(minePersonalBean.getData().getPic());
                                            TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname(minePersonalBean.getData().getNick());
                                        }

                                        @Override
                                        public void onError(int code, String desc) {

                                        }
                                    });
                                }
                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Each tab handler selects its own icon, colours its own label black and the other labels
     * main_text9, calls statusbar, and then shows its fragment.
     */
    @OnClick(R.id.ll_tab1)
    public void ll_tab1(){

        iv_tab1.setSelected(true);
        iv_tab2.setSelected(false);
        iv_tab3.setSelected(false);
        iv_tab4.setSelected(false);
        tv_tab_one.setTextColor(getResources().getColor(R.color.black));
        tv_tab_two.setTextColor(getResources().getColor(R.color.main_text9));
        tv_tab_three.setTextColor(getResources().getColor(R.color.main_text9));
        tv_tab_four.setTextColor(getResources().getColor(R.color.main_text9));
        statusbar(false);
        showFragment(homePageOneFragment);
    }

    @OnClick(R.id.ll_tab2)
    public void ll_tab2(){
        iv_tab1.setSelected(false);
        iv_tab2.setSelected(true);
        iv_tab3.setSelected(false);
        iv_tab4.setSelected(false);
        tv_tab_one.setTextColor(getResources().getColor(R.color.main_text9));
        tv_tab_two.setTextColor(getResources().getColor(R.color.black));
        tv_tab_three.setTextColor(getResources().getColor(R.color.main_text9));
        tv_tab_four.setTextColor(getResources().getColor(R.color.main_text9));
        statusbar(false);
        showFragment(dynamicTwoFragment);
    }

    /**
     * The centre tab clears all four icon selections, since it has no icon of its own among them.
     */
    @OnClick(R.id.ll_tab_center)
    public void ll_tab_center(){
        iv_tab1.setSelected(false);
        iv_tab2.setSelected(false);
        iv_tab3.setSelected(false);
        iv_tab4.setSelected(false);
        tv_tab_one.setTextColor(getResources().getColor(R.color.main_text9));
        tv_tab_two.setTextColor(getResources().getColor(R.color.main_text9));
        tv_tab_three.setTextColor(getResources().getColor(R.color.main_text9));
        tv_tab_four.setTextColor(getResources().getColor(R.color.main_text9));
        statusbar(false);

        showFragment(homeCenterFragment);
    }

    @OnClick(R.id.ll_tab3)
    public void ll_tab3(){

        iv_tab1.setSelected(false);
        iv_tab2.setSelected(false);
        iv_tab3.setSelected(true);
        iv_tab4.setSelected(false);
        tv_tab_one.setTextColor(getResources().getColor(R.color.main_text9));
        tv_tab_two.setTextColor(getResources().getColor(R.color.main_text9));
        tv_tab_three.setTextColor(getResources().getColor(R.color.black));
        tv_tab_four.setTextColor(getResources().getColor(R.color.main_text9));
        statusbar(false);

        showFragment(messageThreeFragment);
    }

    @OnClick(R.id.ll_tab4)
    public void ll_tab4(){

        iv_tab1.setSelected(false);
        iv_tab2.setSelected(false);
        iv_tab3.setSelected(false);
        iv_tab4.setSelected(true);
        tv_tab_one.setTextColor(getResources().getColor(R.color.main_text9));
        tv_tab_two.setTextColor(getResources().getColor(R.color.main_text9));
        tv_tab_three.setTextColor(getResources().getColor(R.color.main_text9));
        tv_tab_four.setTextColor(getResources().getColor(R.color.black));
        // This is the only tab that passes true to statusbar; the other four tabs pass false.
        statusbar(true);

        showFragment(mineFourFragment);

    }

    /**
     * Whichever fragment is visible in the container; showFragment reads and replaces it.
     */
    Fragment currentFragment;
    /**
     * Neither homePageAdapter nor fragmentList is assigned in this class; HomePageAdapter reads
     * fragmentList.
     */
    private HomePageAdapter homePageAdapter;
    private ArrayList<Fragment> fragmentList;
    private HomePageOneFragment homePageOneFragment;
    private DynamicTwoFragment dynamicTwoFragment;
    private HomeLiveFragment homeCenterFragment;
    private MessageThreeFragment messageThreeFragment;
    private MineFourFragment mineFourFragment;
    //房间最小化
    public RoomFloatView roomFloatView;

    /**
     * Time of the last back press that showed the exit toast; 0 means no such press yet.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only a back key that is pressed down is handled here; every other key goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Double-back exit: a first press at 10000 ms shows the toast and sets exitTime to
            // 10000. A second press at 11500 finishes, because 1500 is not more than 2000; a press
            // at 12500 instead shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back press, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Swaps the visible fragment inside one transaction. Passing the fragment already shown does
     * nothing, which keeps a repeat tap from committing an empty transaction.
     */
    private void showFragment(Fragment fragment) {
        // 先得到FragmentTransaction的对象，
        if (this.currentFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The old fragment is only hidden, not removed, so its state survives and later
            // switches just show it again.
            transaction.hide(this.currentFragment);
            // currentFragment is updated before the commit so the next call hides the fragment
            // shown here.
            this.currentFragment = fragment;
            // 首先判断fragent是否有添加了,,,判断是否有被FragmentTransaction事务给添加了
            if (!fragment.isAdded()) {
                // 之前没有添加过  添加之前需要判断之前有没有添加过  添加但是没有提交,  , 如果提交了的话 使用show 跟 hide就是不起作用的
                transaction.add(R.id.container, fragment).show(fragment).commit();
            } else {

                // A fragment added earlier must only be shown; adding it a second time would fail
                // because it is already added.
                transaction.show(fragment).commit();
            }
        }

    }


    /**
     * Pager adapter that serves pages from fragmentList by position, with a page count equal to
     * the list size.
     */
    class HomePageAdapter extends FragmentPagerAdapter {
        public HomePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }


    /**
     * Posts the conversation-start request; both outcomes only clear loading, and the parsed code
     * is not used.
     */
    private void upAccostData() {
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_strikeUpAConversation);
        postRequest.accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String t) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(t);

                            int code = jsonObject.getInt("code");

                        } catch (Exception w) {

                        }


                    }
                });
    }

    /**
     * Holds the most recent version dialog; each showPopVersionSJ call replaces it with a new
     * dialog.
     */
    private CheckUpDialog dialogVersion;

    /**
     * Sends channel id 1 and version 1 to the version endpoint. On code 0, updatestate picks the
     * dialog style: 1 gives one that cannot be dismissed, 2 gives one with a close button, and any
     * other value shows nothing.
     */
    private void upAppUpData() {
        //检查版本信息
        PostRequest versionRequest = EasyHttp.post(BaseNetWorkAllApi.APP_appversion);

        versionRequest.params("qudaoid", "1");
        versionRequest.params("verint", "1");
        versionRequest.accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String t) {
                        hideLoading();
                        Log.i("=====版本更新=onSuccess==", "1===" + t + "==");
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            int code = jsonObject.getInt("code");
                            // Any parse or missing-key failure falls into the empty catch, so no
                            // dialog appears.
                            if (code == 0) {
                                String data = jsonObject.getString("data");
                                JSONObject jsonObjectItem = new JSONObject(data);
                                String content = jsonObjectItem.getString("content");
                                int updatestate = jsonObjectItem.getInt("updatestate");//更新類型
                                String url = jsonObjectItem.getString("url");
                                jsonObjectItem.getString("verint");
                                String vername = jsonObjectItem.getString("vername");
                                if (updatestate == 1) {
                                    showPopVersionSJ(false, vername, content, url);
                                } else if (updatestate == 2) {
                                    showPopVersionSJ(true, vername, content, url);
                                }
                            }


                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Builds the update dialog from the room_version_updata_layout layout. isDismiss controls both
     * whether back or outside taps can cancel it and whether the close button is shown.
     */
    private void showPopVersionSJ(boolean isDismiss, String appVersion, String content, final String url) {
        dialogVersion = new CheckUpDialog(MainActivity.this, R.style.MyDialog);
        dialogVersion.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogVersion.setContentView(R.layout.room_version_updata_layout);
        // With isDismiss false, the dialog can only be left through the update button.
        dialogVersion.setCancelable(isDismiss);
        TextView content_tv = dialogVersion.findViewById(R.id.tv_versionText);
        content_tv.setText("" + content);
        if (isDismiss) {
            dialogVersion.findViewById(R.id.tv_close).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the close button's space, so the layout looks the
            // same in both modes.
            dialogVersion.findViewById(R.id.tv_close).setVisibility(View.INVISIBLE);
        }

        TextView versionInt = dialogVersion.findViewById(R.id.tv_versionsss);
        // The server's vername is shown with a V prefix; for example, 2.1 is shown as V2.1.
        versionInt.setText("V" + appVersion);
        dialogVersion.findViewById(R.id.tv_versionSJ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the URL check, so an empty URL just closes it without
                // opening anything.
                dialogVersion.dismiss();
                if (url.equals("")) {
                    return;
                }
                // The download URL is opened with the standard VIEW action, leaving the choice of
                // handling app to the system.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                //跳转url
            }
        });

        // This listener is set in both modes, but the button is visible only when isDismiss is
        // true.
        dialogVersion.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogVersion.dismiss();
            }
        });
        dialogVersion.show();
    }

}
