/*
 * Runs a one-to-one video matching screen. On opening, it shows the user's avatar and a waiting
 * text and posts a RoomMinimalityEvent with closeRoomFloat false. It also sets the shared
 * TXAppLication isOnlineVideo flag and sends a start request with leixing "1". The close button,
 * the cancel button and the back key all clear that flag, send a cancel request with leixing "2"
 * and finish. When a start request answers with code 0 while the screen is still open, the
 * returned data is taken as the matched user's id. A TRTC video call to that user then starts,
 * provided the permission and live-room checks pass.
 */
package com.torteren.secondmoveliveproject.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.animation.HeadFrameAnimation;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.bean.RoomMinimalityEvent;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.trtcvideocalldemo.ui.TRTCVideoCallActivity;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import com.tencent.qcloudnew.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloudnew.tim.uikit.utils.PermissionUtils;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频在线随机匹配
 */
public class VideoOnlineMatchingActivity extends BaseNewActivity {

    /**
     * Filled in by VideoOnlineMatchingActivity_ViewBinding.
     */
    @BindView(R.id.iv_Animation)
    ImageView iv_Animation;
    @BindView(R.id.iv_gifOnline)
    ImageView iv_gifOnline;
    @BindView(R.id.iv_HeadImage)
    ImageView iv_HeadImage;
    @BindView(R.id.tv_videoText)
    TextView tv_videoText;

    private HeadFrameAnimation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        BaseAppLication.addDestoryActivity(this, "VideoOnline");
        statusbar(true);
    }

    @Override
    protected void initView() {
        Glide.with(this)
                .load(R.drawable.online_video_pipei_bg)
                .into(iv_gifOnline);
        tv_videoText.setText("视频匹配中...");
        // userDataBean comes from BaseNewActivity and must be non-null by now, because getPic() is
        // called on it directly.
        HelperGlide.loadHead(this, userDataBean.getPic(), iv_HeadImage);
        RoomMinimalityEvent event = new RoomMinimalityEvent();
        event.setCloseRoomFloat(false);
        EventBus.getDefault().post(event);
        // Set before the start request goes out. Each exit path below sets it back to false before
        // it sends the cancel request.
        TXAppLication.getInstanceTX().isOnlineVideo = true;
        getVideoOnlineData("1");
    }


    @OnClick(R.id.rl_close)
    public void rl_close() {
        // 返回
        TXAppLication.getInstanceTX().isOnlineVideo = false;
        // The cancel request is sent before finish(), so its answer arrives after the screen is
        // gone. With leixing "2", that answer can only hide loading, log, or toast a failure or
        // non-zero code.
        getVideoOnlineData("2");
        finish();
    }

    @OnClick(R.id.tv_quxiaopipei)
    public void tv_quxiaopipei() {
        // 取消匹配
        TXAppLication.getInstanceTX().isOnlineVideo = false;
        getVideoOnlineData("2");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not run on top of the
        // finish() already called here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TXAppLication.getInstanceTX().isOnlineVideo = false;
            getVideoOnlineData("2");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 一对一视频匹配请求，leixing 为 "1" 开始匹配，"2" 取消匹配
     */
    private void getVideoOnlineData(String leixing) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("leixing", leixing);
        // Sends both an access token and a timestamp. The same callback serves both leixing
        // values, and only the code 0 branch checks which request it is answering.
        PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_yiduiyishipin);
        request.params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====在线匹配onError==", "==" + e.getMessage());
                        ToastshowUtils.showToastSafe(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        Log.i("====在线匹配onSuccess==", "==" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A reply without an integer code, or a code 0 reply without data,
                            // throws JSONException, which is only printed.
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                // A match that answers after the user cancelled or went back opens
                                // no call.
                                if (leixing.equals("1") && !isFinishing()) {
                                    String dataid = jsonObject.getString("data");
                                    // If either permission is missing, the method returns with no
                                    // message and no finish(). The screen stays in its waiting
                                    // state with isOnlineVideo still true.
                                    if (!PermissionUtils.checkPermission(VideoOnlineMatchingActivity.this, Manifest.permission.CAMERA) ||
                                            !PermissionUtils.checkPermission(VideoOnlineMatchingActivity.this, Manifest.permission.RECORD_AUDIO)) {
                                        Log.i("===在线匹配==", "startVideoCall checkPermission failed");
                                        return;
                                    }
                                    // While the shared isOnline flag is set, the match is dropped
                                    // with a toast asking the user to leave the live room first,
                                    // and the screen stays open.
                                    if (TXAppLication.getInstanceTX().isOnline) {
                                        ToastUtil.toastLongMessage("请先退出直播房间！");
                                        return;
                                    }
                                    // The call list holds exactly one user: the matched id, a
                                    // blank name, the userSig from the TUIKit general config, and
                                    // isOnlineVideo "1".
                                    List<UserModel> mSelectedUsers = new ArrayList<>();
                                    UserModel model = new UserModel();
                                    model.userId = dataid;
                                    model.userName = "";
                                    model.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();
                                    model.isOnlineVideo = "1";
                                    mSelectedUsers.add(model);
                                    TXAppLication.getInstanceTX().isOnlineVideo = true;
                                    Log.i("===在线匹配==", "--" + TXAppLication.getInstanceTX().isOnlineVideo);
                                    TRTCVideoCallActivity.startCallSomeone(VideoOnlineMatchingActivity.this, mSelectedUsers, true);
                                    finish();
                                }
                            } else {
                                // Code 1001 logs the user out before the server message is shown.
                                // Any other non-zero code only shows the message.
                                if (code == 1001) {
                                    BaseNewActivity.logout(VideoOnlineMatchingActivity.this);
                                }
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Builds a frame animation from mipmap resources found by reflection and sets it on the given
     * ImageView. Names are "donghua_0000" followed by i without padding, so i = 3 gives
     * "donghua_00003" and i = 12 gives "donghua_000012". Each frame found lasts 100 ms, and a name
     * with no matching field is printed and skipped, so the animation holds only the frames that
     * exist.
     */
    private void setHeadHalo(Context context, ImageView iv_Animation) {
        final HeadFrameAnimation frameAnimation = new HeadFrameAnimation();
        frameAnimation.setOnFrameAnimationListener(new HeadFrameAnimation.OnFrameAnimationListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                // When the animation ends, it is set to show its last added frame.
                frameAnimation.selectDrawable(frameAnimation.getNumberOfFrames() - 1);
            }
        });
        for (int i = 0; i < 45; i++) {
            try {
                Field field = R.mipmap.class.getDeclaredField("donghua_0000" + i);
                int resourceId = field.getInt(R.mipmap.class);
                frameAnimation.addFrame(context.getResources().getDrawable(resourceId), 100);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        frameAnimation.setOneShot(false);
        iv_Animation.setImageDrawable(frameAnimation);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_online_matching;
    }
}
