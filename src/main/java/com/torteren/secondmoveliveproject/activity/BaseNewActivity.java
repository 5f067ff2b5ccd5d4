/*
 * Base class for screens that, in onCreate, loads the logged-in user from the local greenDAO
 * database and configures the shared EasyHttp client with that user's token. It then binds views,
 * registers with EventBus and lays a gift overlay over the window before handing control to the
 * subclass's initData and then initView. EventBus events drive two flows: a kicked-offline event
 * runs a static logout that wipes stored login state and returns to LoginActivity, and server-wide
 * gift events queue banner tasks that show in the overlay and download missing gift effect files.
 * Title bar, status bar, permission and loading-dialog helpers are shared by the subclasses, and
 * onDestroy undoes the registrations made in onCreate.
 */
package com.torteren.secondmoveliveproject.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.SYSTEM_ALERT_WINDOW;
import static android.Manifest.permission.WRITE_CALENDAR;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.DbOpenHelper;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoSession;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.TXKit.UserInfo;
import com.torteren.secondmoveliveproject.TXLive.service.CallService;
import com.torteren.secondmoveliveproject.activity.login.LoginActivity;
import com.torteren.secondmoveliveproject.animation.GiftJoinRoomView;
import com.torteren.secondmoveliveproject.animation.GiftMainPiaoPingView;
import com.torteren.secondmoveliveproject.animation.GiftPiaoPingView;
import com.torteren.secondmoveliveproject.animation.GiftSvagPlayView;
import com.torteren.secondmoveliveproject.base.ActivityCollor;
import com.torteren.secondmoveliveproject.bean.EvenKickedOfflineLogin;
import com.torteren.secondmoveliveproject.dialog.LoadingUtils;
import com.torteren.secondmoveliveproject.messagequeue.BaseITask;
import com.torteren.secondmoveliveproject.messagequeue.TaskPriority;
import com.torteren.secondmoveliveproject.permissions.PermissionChecker;
import com.torteren.secondmoveliveproject.utils.ActivityUiUtil;
import com.torteren.secondmoveliveproject.utils.FileUtils;
import com.torteren.secondmoveliveproject.utils.PermissionsUtils;
import com.torteren.secondmoveliveproject.utils.StatusBarUtils;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseConstants;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.cache.converter.SerializableDiskConverter;
import com.tencent.RxRetrofitHttp.callback.DownloadProgressCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpHeaders;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.qcloudnew.tim.uikit.TUIKit;
import com.tencent.qcloudnew.tim.uikit.base.IMEventListener;
import com.tencent.qcloudnew.tim.uikit.modules.RoomRecePtionServerMainGifsBean;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseNewActivity extends AppCompatActivity {
    /**
     * Filled by getUserData before anything else in onCreate and never left null afterwards, so
     * subclasses can read it from initData onward.
     */
    public UserDataBean userDataBean;
    /**
     * Created lazily by the first showLoading call; one dialog helper per activity.
     */
    private LoadingUtils mLoading;
    /**
     * Shared by all instances; set in onCreate and cleared in onDestroy only when the destroyed
     * activity is the one stored.
     */
    private static BaseNewActivity mForegroundActivity;
    //显示礼物动画
    private ViewGroup viewGiftsShow;
    /**
     * Container inside the overlay into which GiftMianUITask adds and removes the server-wide gift
     * banner.
     */
    private RelativeLayout rl_GGLayout;

    /**
     * Lazily built by getGiftTopViewNew; the fields are public, but the getters are what create
     * them.
     */
    public GiftSvagPlayView giftSvagPlayView;
    public GiftPiaoPingView giftPiaoPingView;

    public GiftJoinRoomView joinRoomView;
    public GiftMainPiaoPingView giftPiaoPingMainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state before super.onCreate stops the framework from
        // re-creating old fragments on restore, so each subclass builds its fragments anew.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
        // Must run before the token is read below; getUserData guarantees userDataBean is non-null
        // even when no user is stored.
        getUserData();
        // The layout has to be set before ButterKnife.bind and the findViewById calls in initTitle
        // can find views.
        setContentView(getLayoutId());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //添加所有activity到管理类中
        ActivityCollor.addActivity(this);
        //配置网络请求库

        HttpHeaders headers = new HttpHeaders();
        // The same token goes out both as a common header and as a common request parameter.
        headers.put("token", "" + userDataBean.getToken());

        HttpParams params = new HttpParams();
        params.put("token", "" + userDataBean.getToken());

        // EasyHttp is a process-wide singleton, so every activity that is created re-applies this
        // setup with its own user's token; timeouts are 60 * 1000 ms = 60 s each.
        EasyHttp.getInstance()
                .setReadTimeOut(60 * 1000)
                .setWriteTimeOut(60 * 1000)
                .setConnectTimeout(60 * 1000)
                .setRetryCount(3) // 默认网络不好自动重试3次
                .setRetryDelay(500) // 每次延时500ms重试
                .setRetryIncreaseDelay(500) // 每次延时叠加500ms
                .setBaseUrl(BaseNetWorkAllApi.baseUrlIP)
                .setCacheDiskConverter(new SerializableDiskConverter()) // 默认缓存使用序列化转化
                .setCacheMaxSize(50 * 1024 * 1024) // 设置缓存大小为50M
                .setCacheVersion(1) // 缓存版本为1
                .addCommonHeaders(headers)
                .addCommonParams(params); // 设置公共请求参数

        // Bound after setContentView so the annotated fields resolve against this activity's
        // layout.
        ButterKnife.bind(this);
        // This holds a static reference to the newest created activity; onDestroy clears it.
        mForegroundActivity = this;
        initStatusBar();

        // Inflated with no parent and added straight to the decor view, so the overlay sits above
        // the content layout and covers the whole window.
        viewGiftsShow = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_giftsdialog_layout, null);
        rl_GGLayout = viewGiftsShow.findViewById(R.id.rl_GGLayout);
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        decorView.addView(viewGiftsShow);
        //IM登录逻辑模块
        TUIKit.addIMEventListener(mIMEventListener);

        // initData runs before initView, and both run after the overlay, EventBus and HTTP setup
        // are in place.
        initData();
        initView();
    }


    //IM 被踢下线、签名过期的统一提示
    private static IMEventListener mIMEventListener = new IMEventListener() {
        // Being static, the listener holds no reference to any activity; it only shows toasts and
        // does not log out.
        @Override
        public void onForceOffline() {
            ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
        }

        @Override
        public void onUserSigExpired() {
            ToastUtil.toastLongMessage("账号已过期，请重新登录");
        }
    };

    /**
     * Opens the database named USER_DATA_BEAN, takes the first row whose States column equals 1
     * and closes the helper right after the query. If no row matches, it falls back to an empty
     * UserDataBean, so callers never see null; when several rows match, the first one in query
     * order wins.
     */
    public void getUserData() {
        DbOpenHelper helper = new DbOpenHelper(this, "USER_DATA_BEAN");
        DaoMaster master = new DaoMaster(helper.getWritableDatabase());
        DaoSession daoSession = master.newSession();
        UserDataBeanDao userBeanDao = daoSession.getUserDataBeanDao();

        List<UserDataBean> userBeans_ = userBeanDao.queryBuilder()
                .where(UserDataBeanDao.Properties.States.eq(1))
                .list();
        helper.close();

        if (userBeans_ != null && userBeans_.size() > 0) {
            userDataBean = userBeans_.get(0);
        }

        if (userDataBean == null)
            userDataBean = new UserDataBean();
    }

    /**
     * Delivered on the main thread, so the handler can finish activities and show toasts directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EvenKickedOfflineLogin event) {
        // Every open screen receives the event; the first one's logout finishes all the others.
        if (isFinishing()) {
            return;
        }
        //退出登录并提示用户被踢下线
        logout(this);
        // true means the account signed in elsewhere; false is treated as an expired login.
        if (event.isOfflineLogin()) {
            ToastshowUtils.showToastSafe("您的帐号已在其它终端登录");
        } else {
            ToastshowUtils.showToastSafe("登录已过期，请重新登录");
        }
    }

    /**
     * Subscribing to Object makes EventBus, which matches event supertypes by default, call this
     * empty handler for every posted event; it does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
    }

    /**
     * 退出登录
     */
    public static void logout(Context context) {
        // Order matters: in-memory login state is cleared first, then stored user rows and
        // preferences, then IM and the call service, and only then are screens closed and the
        // login screen opened.
        UserInfo.getInstance().setToken("");
        UserInfo.getInstance().setAutoLogin(false);
        DaoSession daoSession = DaoMaster.newDevSession(context, "USER_DATA_BEAN");
        UserDataBeanDao userBeanDao = daoSession.getUserDataBeanDao();
        // Deleting every stored user means the next getUserData finds no States == 1 row and falls
        // back to an empty bean.
        userBeanDao.deleteAll();
        SharedPreferencesUtils.SharedPreRemove(context);
        TUIKit.unInit();
        CallService.stop(context);
        // Finishes every activity tracked by ActivityCollor, including the one passed as context,
        // before the login screen is started from that same context.
        ActivityCollor.finshAll();
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    //大礼物播放view 全局礼物
    public GiftSvagPlayView getGiftTopViewNew() {
        // Each getter creates its view once per activity and then returns the same instance, so
        // callers that add and remove it always deal with one object.
        if (giftSvagPlayView == null) {
            giftSvagPlayView = new GiftSvagPlayView(this);
        }
        return giftSvagPlayView;
    }

    //小礼物整个彩屏飘屏
    public GiftPiaoPingView getGiftPiaoPingViewNew() {
        if (giftPiaoPingView == null) {
            giftPiaoPingView = new GiftPiaoPingView(this);
        }
        return giftPiaoPingView;
    }


    //整个彩屏飘屏
    public GiftMainPiaoPingView getGiftPiaoPingMainViewNew() {
        if (giftPiaoPingMainView == null) {
            giftPiaoPingMainView = new GiftMainPiaoPingView(this);
        }
        return giftPiaoPingMainView;
    }

    //全局 进场 底部横幅
    public GiftJoinRoomView getJoinRoomiaoPingViewNew() {
        if (joinRoomView == null) {
            joinRoomView = new GiftJoinRoomView(this);
        }
        return joinRoomView;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomRecePtionServerMainGifsBean roomRecePtionServerMainGifsBean) {
        // Screens whose class name contains any of the four room names ignore the event. Because
        // contains is used, any subclass whose name includes one of these strings is skipped as
        // well.
        Log.i("====接收===", "===全服==" + this.getClass().getName());

        //在语音房、视频观众端、视频主播端不显示
        if (this.getClass().getName().contains("VoiceRoomMasterActivity") || this.getClass().getName().contains("VoiceRoomNewAudienceActivity") || this.getClass().getName().contains("VideoLiveRoomAudienceActivity") || this.getClass().getName().contains("VideoLiveRoomMasterActivity")) {
            Log.i("====接收===", "===不显示==" );
            return;
        }

        //判断 是不是有礼物的 竖屏礼物通知
        if (roomRecePtionServerMainGifsBean != null && roomRecePtionServerMainGifsBean.getCode() == 23) {
            // Only code 23 is handled; events with any other code are dropped without effect.
            List<RoomRecePtionServerMainGifsBean.DataBean> dataBeansBean = roomRecePtionServerMainGifsBean.getData();
            Log.i("====接收===", "===全服22==" + dataBeansBean.size());
            // Example: data with 3 entries enqueues 3 tasks of 6000 ms each, and each entry's
            // effect file is checked separately.
            for (int i = 0; i < dataBeansBean.size(); i++) {
                RoomRecePtionServerMainGifsBean.DataBean dataBeanNew = dataBeansBean.get(i);
                //全局 播放礼物动画
                GiftMianUITask giftMianUITask = new GiftMianUITask(dataBeanNew);
                // The task is queued with default priority; its banner stays up for the 6000 ms
                // duration until finishTask removes it.
                giftMianUITask.setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();
                //礼物动画没有下载，去下载礼物动画
                String giftTexiao_ = dataBeanNew.getGiftTexiao();
                // The lookup path is Save_gift_path plus the file name taken from the URL, the
                // same name onDownloadGifsFile saves under, so a finished download is found on the
                // next event.
                if (!FileUtils.fileIsExists(BaseConstants.Save_gift_path + FileUtils.getFileName(giftTexiao_))) {
                    onDownloadGifsFile("" + giftTexiao_);
                }
            }
        }
    }

    //竖屏 全服礼物消息
    private class GiftMianUITask extends BaseITask {
        /**
         * One server-wide gift entry that this task shows when the queue runs it.
         */
        private RoomRecePtionServerMainGifsBean.DataBean dataBeanNew;

        public GiftMianUITask(RoomRecePtionServerMainGifsBean.DataBean dataBeanNew) {
            this.dataBeanNew = dataBeanNew;
        }

        /**
         * Every task reuses the single view from getGiftPiaoPingMainViewNew, and Android throws if
         * a view that still has a parent is added again. The previous task's finishTask must
         * therefore remove it before the next doTask adds it.
         */
        @Override
        public void doTask() {
            super.doTask();
            rl_GGLayout.addView(getGiftPiaoPingMainViewNew());
            getGiftPiaoPingMainViewNew().starView(this.dataBeanNew);
        }

        @Override
        public void finishTask() {
            super.finishTask();
            // Removing the shared view frees it for the next queued task to add.
            rl_GGLayout.removeView(getGiftPiaoPingMainViewNew());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Called from onCreate and from statusbar(false); on API levels below 23 it changes nothing.
     */
    protected void initStatusBar() {
        // LAYOUT_FULLSCREEN lets content extend under the status bar, while LIGHT_STATUS_BAR
        // switches the status-bar icons to dark so they show on the white background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置文字状态栏为黑色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //修改状态栏背景颜色为白色
            StatusBarUtils.setStatusBarColor(this, R.color.white);
        }
    }

    /**
     * The activity is also added in onCreate; this call repeats the registration on each start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ActivityCollor.addActivity(this);
    }

    private void getPermission() {
        if (PermissionChecker.checkSelfPermission(this, ACCESS_COARSE_LOCATION)
                && PermissionChecker.checkSelfPermission(this, CAMERA)
                && PermissionChecker.checkSelfPermission(this, RECORD_AUDIO)
                && PermissionChecker.checkSelfPermission(this, ACCESS_FINE_LOCATION)
                && PermissionChecker.checkSelfPermission(this, READ_CALENDAR)
                && PermissionChecker.checkSelfPermission(this, WRITE_CALENDAR)
                && PermissionChecker.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                && PermissionChecker.checkSelfPermission(this, SYSTEM_ALERT_WINDOW)) {

        } else {
            PermissionChecker.requestPermissions(BaseNewActivity.this,
                    new String[]{READ_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION,
                            CAMERA,
                            RECORD_AUDIO,
                            ACCESS_FINE_LOCATION,
                            READ_CALENDAR,
                            WRITE_CALENDAR,
                            WRITE_EXTERNAL_STORAGE,
                            SYSTEM_ALERT_WINDOW},
                    1);//自定义的code
        }
    }


    /**
     * 获取当前显示的activity
     */
    public static BaseNewActivity getForegroundActivity() {
        // This is the most recently created instance, not necessarily the visible one. It is null
        // once that instance is destroyed, even while older screens stay open.
        return mForegroundActivity;
    }

    /**
     * 布局ID
     */
    protected abstract int getLayoutId();

    /**
     * Called after initData, so view setup can use data prepared there.
     */
    protected abstract void initView();

    /**
     * Called after the overlay, EventBus and HTTP client are set up, and before initView.
     */
    protected abstract void initData();

    /**
     * Delegates to the four-argument form with id 0.
     */
    protected void initTitle(String title, String rightTitle, boolean isBack) {
        initTitle(0, title, rightTitle, isBack);
    }

    //是否设置状态栏
    public void statusbar(boolean status) {
        // true makes the status bar transparent with content drawn beneath it, the same as
        // columnTitle; false restores the white bar with dark icons.
        if (status == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Translucent status bar
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On KitKat only the translucent flag is available; below KitKat nothing is
                // changed.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            initStatusBar();
        }
    }

    //去除状态栏
    public void columnTitle() {
        // Lollipop and later clears the translucent flag and draws a transparent system-bar
        // background with stable, full-screen layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucent status bar
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The layout must contain rl_back, tv_title and tilt_right_tv, and title and rightTitle must
     * be non-null because isEmpty is called on them.
     */
    protected void initTitle(int id, String title, String rightTitle, boolean isBack) {
        RelativeLayout tilt_left = this.findViewById(R.id.rl_back);
        TextView itle_tv = this.findViewById(R.id.tv_title);
        TextView tilt_right_tv = this.findViewById(R.id.tilt_right_tv);

        tilt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTitleLeft(v);
            }
        });
        // An empty title clears any text the layout set for tv_title.
        if (title.isEmpty()) {
            itle_tv.setText("");
        } else {
            itle_tv.setText(title);
        }

        // An empty rightTitle hides the right text and attaches no click listener, so
        // onClickTitleRight is never called.
        if (rightTitle.isEmpty()) {
            tilt_right_tv.setVisibility(View.GONE);
        } else {
            tilt_right_tv.setVisibility(View.VISIBLE);
            tilt_right_tv.setText(rightTitle);
            tilt_right_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickTitleRight(v);
                }
            });
        }

    }

    /**
     * The default only closes the keyboard; subclasses override it to act on the right title tap.
     */
    protected void onClickTitleRight(View titleRight) {
        ActivityUiUtil.closeKeyboard(this);
    }

    /**
     * The default back action closes the keyboard before finishing, so the keyboard does not stay
     * open over the previous screen.
     */
    protected void onClickTitleLeft(View titleLeft) {
        ActivityUiUtil.closeKeyboard(this);
        finish();
    }

    /**
     * Returns true only when both storage write and camera are already granted. Otherwise it asks
     * for storage and then camera as two separate requests and returns false; the user's answer
     * comes later through onRequestPermissionsResult.
     */
    public boolean requestPermission() {
        PermissionsUtils permissionUtil = new PermissionsUtils();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionUtil.checkAndRequestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else {
                permissionUtil.checkAndRequestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                permissionUtil.checkAndRequestPermissions(this, new String[]{Manifest.permission.CAMERA});
            } else {
                permissionUtil.checkAndRequestPermissions(this, new String[]{Manifest.permission.CAMERA});
            }
            return false;
        }
        return true;
    }

    /**
     * Checks only the CAMERA permission; the string argument is not read.
     */
    public boolean requestPermission(String cameraPermission) {
        PermissionsUtils permissionUtil = new PermissionsUtils();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                permissionUtil.checkAndRequestPermissions(this, new String[]{Manifest.permission.CAMERA});
            } else {
                permissionUtil.checkAndRequestPermissions(this, new String[]{Manifest.permission.CAMERA});
            }
            return false;
        }
    }

    //========== 加载Dialog ==========//
    public void showLoading() {
        // Creates the dialog helper on first use and shows the same helper on later calls.
        if (mLoading == null) {
            mLoading = new LoadingUtils(this);
        }
        mLoading.showLoadingDialog();
    }

    /**
     * Sets the title on the helper before showing it.
     */
    public void showLoading(String title) {
        if (mLoading == null) {
            mLoading = new LoadingUtils(this);
        }
        mLoading.setTitle(title);
        mLoading.showLoadingDialog();
    }

    /**
     * Does nothing if showLoading was never called.
     */
    public void hideLoading() {
        if (mLoading != null) {
            mLoading.dismissLoadingDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result to EasyPermissions, which dispatches it to this activity's
        // permission callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so it does not outlive the activity's window.
        hideLoading();
        EventBus.getDefault().unregister(this);
        ActivityCollor.removeActivity(this);
        // Clears the shared reference only when it still points at this instance, so destroying an
        // older screen leaves a newer one in place.
        if (mForegroundActivity == this) {
            mForegroundActivity = null;
        }
        super.onDestroy();

    }

    /**********************************************************
     * 文件下载
     *********************************************************/
    public void onDownloadGifsFile(String downloadUrl) {
        // Saves into Save_gift_path under the URL's file name, matching the existence check in the
        // gift event handler.
        EasyHttp.downLoad(downloadUrl)
                .savePath(BaseConstants.Save_gift_path)
                .saveName(FileUtils.getFileName(downloadUrl))
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Multiplying before dividing keeps the integer result exact: 512 bytes of
                        // 2048 gives 512 * 100 / 2048 = 25%.
                        int progress = (int) (bytesRead * 100 / contentLength);
                        Log.i("=====礼物下载===", progress + "% ");
                    }

                    @Override
                    public void onComplete(String path) {
                        Log.i("=====礼物保存路径===", "=" + path);
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.i("=====礼物下载===", "onError=" + e.getMessage());
                    }
                });
    }

}
