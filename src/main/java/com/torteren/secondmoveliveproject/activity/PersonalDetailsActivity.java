/*
 * Shows a user profile screen in one of two modes, chosen by the "isSelfOrOther" intent extra: the
 * signed-in user's own profile, or another user's profile named by the "userid" extra. On every
 * resume it picks the mode, switches which header button and bottom bar are visible, and posts to
 * one of two server endpoints. A successful reply is copied field by field into the shared
 * userDataBean and then drawn by initSetData, which fills the header, the banner and the follow
 * button. The own-profile path also writes the bean to the local database. Two fragment pages sit
 * in a ViewPager whose tab styling follows both swipes and tab taps, and the back paths may reopen
 * a voice room depending on the "identity" extra.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoSession;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.activity.dongtai.FriendsSetingActivity;
import com.torteren.secondmoveliveproject.activity.mine.EditDataActivity;
import com.torteren.secondmoveliveproject.adapter.TabFragmentPagerAdapter;
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean;
import com.torteren.secondmoveliveproject.bean.GetUserDataNewBean;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;
import com.torteren.secondmoveliveproject.fragment.homeTwo.PersonalDataFragment;
import com.torteren.secondmoveliveproject.fragment.homeTwo.PersonalDetaulsFragment;
import com.torteren.secondmoveliveproject.lookimage.GPreviewBuilder;
import com.torteren.secondmoveliveproject.lookimage.bean.ImageViewInfo;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.torteren.secondmoveliveproject.view.ViewPagerForScrollView;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.wanglu.photoviewerlibrary.PhotoViewer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 * identity用来区分是主播还是观众，用作点击返回按钮时显示自己的界面
 *
 */

public class PersonalDetailsActivity extends BaseNewActivity {
    /**
     * ButterKnife injects the views below from the layout returned by getLayoutId; the header
     * views stay empty until initSetData fills them after a profile load.
     */
    @BindView(R.id.heard_imageview)
    SimpleDraweeView heard_imageview;
    @BindView(R.id.heard_text)
    TextView heard_text;
    @BindView(R.id.tv_identity)
    TextView tv_identity;
    @BindView(R.id.sex_image)
    ImageView sex_image;
    @BindView(R.id.tv_beanvermicelli)
    TextView tv_beanvermicelli;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.data_bank)
    TextView data_bank;
    @BindView(R.id.tv_dynamic)
    TextView tv_dynamic;
    @BindView(R.id.view_line_one)
    View view_line_one;
    @BindView(R.id.view_line_two)
    View view_line_two;
    /**
     * Holds the two profile pages: index 0 is the data page and index 1 the posts page. This
     * matches the order they are added in initView, and the tab handlers below rely on it.
     */
    @BindView(R.id.personal_mViewPager)
    ViewPagerForScrollView personal_mViewPager;
    @BindView(R.id.iv_fensiicon)
    ImageView iv_fensiicon;
    /**
     * Built once in initView over the fragments list; both live as long as the activity.
     */
    private TabFragmentPagerAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.tv_guanzhuBtn)
    TextView tv_guanzhuBtn;
    @BindView(R.id.personal_medal)
    ImageView personal_medal;//头像旁边的勋章
    @BindView(R.id.iv_headFram)
    ImageView iv_headFram;//头像框

    @BindView(R.id.rl_moreOnclick)
    RelativeLayout rl_moreOnclick;

    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.rl_white_title)
    RelativeLayout rl_white_title;

    @BindView(R.id.person_xbnaer)
    XBanner person_xbnaer;

    /**
     * Image URLs for the top banner, rebuilt from the comma-separated xingxiang field on every
     * initSetData call. The banner loader, the click preview and the page counter all read this
     * same list instance.
     */
    private List<String> bannerImageList = new ArrayList<>();

    @BindView(R.id.tv_image_sum)
    TextView tv_image_sum;

    @BindView(R.id.rl_headLook)
    RelativeLayout rl_headLook;//头像查看

    @BindView(R.id.iv_shimingRZ)
    ImageView iv_shimingRZ;//是否实名认证了

    @BindView(R.id.botton_linyout)
    LinearLayout botton_linyout;//查看别人信息时的底部模块

    @BindView(R.id.rl_other)
    RelativeLayout rl_other;

    @BindView(R.id.rl_myself)
    RelativeLayout rl_myself;

    /**
     * Read once in initData; onResume does nothing when it is null, so no profile is ever loaded
     * without it.
     */
    private String isSelfOrOther;//判断是自己还是别人的信息，值为self时是自己
    /**
     * In other-user mode it is first taken from the intent in onResume, then overwritten with the
     * id string the server returns in getOtherData. The follow request, the gift dialog and the
     * friend-settings screen all use the latest value.
     */
    private String userid;//除自己都要在列表传对方的id过来
    /**
     * Starts at 0, which matches neither branch, so the button keeps its laid-out label and a tap
     * does nothing until getOtherData sets it from the server. Own-profile mode never sets it.
     */
    private int guanzhuState = 0;//关注状态，1是已经关注了、2显示+关注，每次进来直接替换这个关注文字字样
    /**
     * Filled from the server in getOtherData and passed unchanged as an extra to
     * FriendsSetingActivity.
     */
    private int notDongtaiState;//传给好友设置界面的状态

    /**
     * Checked only in finishExit: "audience" and "master" each reopen a voice room screen before
     * finishing, and any other value or null just finishes.
     */
    private String identity;//这个用来判断是主播还是观众点击返回按钮各自显示对应的界面

    /**
     * Created on the first gift tap and reused afterwards, so its target is set again on every
     * tap.
     */
    IM1V1GiftFragment imGifDialog;//礼物弹窗


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard keeps the same subscriber from being registered twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object eventText) {

    }

    /**
     * 头像点击查看
     */
    @OnClick(R.id.rl_headLook)
    public void rl_headLook() {
        // Opens a full-screen viewer for the single avatar URL, with rl_headLook as the source
        // view. Glide loads the image into the viewer and shows image_error as its placeholder;
        // the URL comes from the last profile load.
        PhotoViewer.INSTANCE
                .setClickSingleImg("" + userDataBean.getPic(), rl_headLook)
                .setShowImageViewInterface((imageView, url) -> Glide.with(this).load(url)
                        .placeholder(R.mipmap.image_error)
                        .into(imageView)
                )
                .start(this);
    }

    @Override
    protected void initData() {
        // Both mode extras are read here; userid is read later in onResume, and only on the
        // other-user path.
        identity = getIntent().getStringExtra("identity");
        isSelfOrOther = getIntent().getStringExtra("isSelfOrOther");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_self_personal;
    }


    /**
     * Public accessors for the mode flag and the current user id. toUseridValue returns null in
     * own-profile mode, because userid is only set on the other-user path.
     */
    public String toisSelfOrOtherValue() {
        return isSelfOrOther;
    }

    public String toUseridValue() {
        return userid;
    }


    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        columnTitle();
        // The listener restyles the two tab labels whenever the page changes, so a swipe gives the
        // same look as tapping a tab.
        personal_mViewPager.addOnPageChangeListener(new ViewPagerChangeListener());
        // The order of these adds fixes the page indices (0 is PersonalDataFragment, 1 is
        // PersonalDetaulsFragment), and both the listener and the tab click handlers depend on it.
        fragments.add(new PersonalDataFragment());
        fragments.add(new PersonalDetaulsFragment());
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        personal_mViewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate either page.
        personal_mViewPager.setOffscreenPageLimit(2);
        personal_mViewPager.setCurrentItem(0);


        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once the scroll passes the banner height, the compact title bar replaces the
                // white one. For example, with a 600px banner, scrollY 601 shows ll_title while
                // scrollY 600 still shows rl_white_title; the more button is visible in both
                // states.
                if (scrollY > person_xbnaer.getHeight()) {
                    ll_title.setVisibility(View.VISIBLE);
                    rl_moreOnclick.setVisibility(View.VISIBLE);
                    rl_white_title.setVisibility(View.GONE);
                } else {
                    ll_title.setVisibility(View.GONE);
                    rl_white_title.setVisibility(View.VISIBLE);
                    rl_moreOnclick.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Draws everything in userDataBean into the header and runs only after a successful load. It
     * can run on every resume because it overwrites each view it touches and clears the banner
     * list first.
     */
    private void initSetData() {
        initTitle("" + userDataBean.getNick(), "", true);
        HelperGlide.loadHead(this, "" + userDataBean.getPic(), heard_imageview);
        tv_dynamic.setText("动态(" + userDataBean.getDongtaiall() + ")");
        heard_text.setText("" + userDataBean.getNick());
        // Sex "1" and "2" pick the two gender icons, and any other non-empty value picks the
        // default icon; a null or empty value leaves whatever icon was shown before.
        if (userDataBean.getSex() != null && !userDataBean.getSex().equals("")) {
            if (userDataBean.getSex().equals("1")) {
                sex_image.setImageResource(R.drawable.man_icon);
            } else if (userDataBean.getSex().equals("2")) {
                sex_image.setImageResource(R.drawable.girl_icon);
            } else {
                sex_image.setImageResource(R.drawable.sex_icon_moren);
            }
        }
        tv_identity.setText("ID：" + userDataBean.getUsercode());
        tv_attention.setText("关注 " + userDataBean.getGuanzhu());
        tv_beanvermicelli.setText("粉丝 " + userDataBean.getFansnumall());
        // The loads build strings with "" + value, which turns a null into the text "null". The
        // contains check keeps that text, or any signature holding it, out of the view; a skipped
        // signature leaves the earlier text in place.
        if (userDataBean.getMysign() != null && !userDataBean.getMysign().equals("") && !userDataBean.getMysign().contains("null")) {
            tv_signature.setText("" + userDataBean.getMysign());
        }

        // Status 1 shows the real-name verification badge; every other value hides it.
        if (userDataBean.getStatus() == 1) {
            iv_shimingRZ.setVisibility(View.VISIBLE);
        } else {
            iv_shimingRZ.setVisibility(View.GONE);
        }

        //1是已经关注了、2显示+关注，每次进来直接替换这个关注文字字样
        if (guanzhuState == 1) {
            tv_guanzhuBtn.setText("已关注");
            tv_guanzhuBtn.setTextColor(getResources().getColor(R.color.main_text9));
            tv_guanzhuBtn.setBackground(getResources().getDrawable(R.drawable.yiguanzhu_bg_bt));
        } else if (guanzhuState == 2) {
            tv_guanzhuBtn.setText("+关注");
            tv_guanzhuBtn.setTextColor(getResources().getColor(R.color.white));
            tv_guanzhuBtn.setBackground(getResources().getDrawable(R.drawable.personal_guangzhu_bg));
        }

        // Medal and head frame are only loaded when present; when absent, the view keeps any image
        // from an earlier load.
        if (userDataBean.getMedal() != null && !userDataBean.getMedal().equals("")) {//勋章
            HelperGlide.loadNoErrorImage(PersonalDetailsActivity.this, userDataBean.getMedal(), personal_medal);
        }
        if (userDataBean.getHeadWear() != null && !userDataBean.getHeadWear().equals("")) {//头像框
            HelperGlide.loadNoErrorImage(PersonalDetailsActivity.this, userDataBean.getHeadWear(), iv_headFram);
        }

        // Cleared first so that repeated resumes do not append the same images again.
        bannerImageList.clear();
        if (!TextUtils.isEmpty(userDataBean.getXingxiang())) {
            // For example, "a.jpg,b.jpg" splits into two entries, so the counter starts at "1/2"
            // and the banner gets two pages. An empty or null field skips the whole banner setup,
            // leaving the counter and banner as they were.
            String[] xingxiangAll = userDataBean.getXingxiang().split(",");
            for (int i = 0; i < xingxiangAll.length; i++) {
                bannerImageList.add(xingxiangAll[i]);
            }
            tv_image_sum.setText("1/" + bannerImageList.size());
            person_xbnaer.setData(bannerImageList, null);
            person_xbnaer.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    // Each banner page is an ImageView, loaded from the list by its position and
                    // center-cropped to fill the page.
                    Glide.with(PersonalDetailsActivity.this)
                            .load(bannerImageList.get(position))
                            .apply(new RequestOptions().centerCrop())
                            .into((ImageView) view);
                }
            });

            person_xbnaer.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    // A new preview list is built from the current banner list on each click, so
                    // the viewer opens at the tapped position with every image available to swipe
                    // through.
                    List<ImageViewInfo> mImages = new ArrayList<>();
                    mImages.clear();
                    for (int i = 0; i < bannerImageList.size(); i++) {
                        ImageViewInfo imageViewInfo = new ImageViewInfo();
                        imageViewInfo.setUrl(bannerImageList.get(i) + "");
                        mImages.add(imageViewInfo);
                    }

                    GPreviewBuilder.from(PersonalDetailsActivity.this)
                            .setData(mImages)
                            .setSingleFling(true)
                            .setSingleShowType(false)
                            .setCurrentIndex(position)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });

            person_xbnaer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Turns the zero-based page into a one-based counter: selecting position 2 of
                    // 3 images shows "3/3".
                    tv_image_sum.setText(position + 1 + "/" + bannerImageList.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Clips the banner's drawing to the view outline, so the images follow the outline
            // shape set for the view.
            person_xbnaer.setClipToOutline(true);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that the room-return logic in finishExit runs in place
        // of the default finish; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void finishExit() {


        // The voice room screen is started first and this activity then finishes, so the room
        // appears as this screen closes.
        if (identity != null) {
            if (identity.equals("audience")) {
                startActivity(new Intent(PersonalDetailsActivity.this, VoiceRoomNewAudienceActivity.class));
            } else if (identity.equals("master")) {
                startActivity(new Intent(PersonalDetailsActivity.this, VoiceRoomMasterActivity.class));
            }
        }
        finish();
    }

    @OnClick(R.id.rl_back_white)
    public void rl_back_white() {
        finishExit();
    }


    @OnClick(R.id.rl_moreOnclick)
    public void rl_moreOnclick() {

        // Own mode opens the edit screen. Otherwise, friend settings receives notDongtaiState and
        // userid from the latest getOtherData reply, so both only carry server values after that
        // load has succeeded.
        if (isSelfOrOther.equals("self")) {
            startActivity(new Intent(PersonalDetailsActivity.this, EditDataActivity.class));
        } else {
            startActivity(new Intent(PersonalDetailsActivity.this, FriendsSetingActivity.class)
                    .putExtra("notDongtaiState", notDongtaiState)
                    .putExtra("userid", userid));
        }
    }


    @OnClick(R.id.rl_myself)
    public void rl_myself() {
        // rl_myself and rl_other are the mode-specific header buttons that onResume shows or
        // hides; they open the same screens as the two branches of the more button.
        startActivity(new Intent(PersonalDetailsActivity.this, EditDataActivity.class));
    }


    @OnClick(R.id.rl_other)
    public void rl_other() {
        startActivity(new Intent(PersonalDetailsActivity.this, FriendsSetingActivity.class)
                .putExtra("notDongtaiState", notDongtaiState)
                .putExtra("userid", userid));
    }


    @OnClick(R.id.tv_sendLW)
    public void tv_sendLW() {
        if (imGifDialog == null) {
            imGifDialog = new IM1V1GiftFragment();
        }
        // Points the reused dialog at the viewed user each time, passing the current userid and
        // the tengxuncode from the last load.
        imGifDialog.setUserid(null, userid, "" + userDataBean.getTengxuncode(), "Personal");
        imGifDialog.show(getSupportFragmentManager());
    }

    @OnClick(R.id.tv_chat)
    public void tv_chat() {
        // Opens a one-to-one conversation keyed by the viewed user's tengxuncode and titled with
        // their nickname, both taken from the last profile load.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId("" + userDataBean.getTengxuncode());
        chatInfo.setChatName("" + userDataBean.getNick());
        Intent intent = new Intent(PersonalDetailsActivity.this, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * ViewPager滑动监听
     */
    public class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The selected tab gets 17dp black text and its underline; the other tab gets 15dp
            // main_text9 text and an INVISIBLE underline, which keeps its layout space so the tabs
            // do not shift.
            if (position == 0) {
                personal_mViewPager.setCurrentItem(0);
                data_bank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_17));
                tv_dynamic.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_15));
                data_bank.setTextColor(getResources().getColor(R.color.black));
                tv_dynamic.setTextColor(getResources().getColor(R.color.main_text9));
                view_line_one.setVisibility(View.VISIBLE);
                view_line_two.setVisibility(View.INVISIBLE);
            } else if (position == 1) {
                personal_mViewPager.setCurrentItem(1);
                data_bank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_15));
                tv_dynamic.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_17));
                data_bank.setTextColor(getResources().getColor(R.color.main_text9));
                tv_dynamic.setTextColor(getResources().getColor(R.color.black));
                view_line_one.setVisibility(View.INVISIBLE);
                view_line_two.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * 点击资料
     */
    @OnClick(R.id.ll_ziliao)
    public void ll_ziliao() {
        // Uses the same styling as the listener's position 0 branch, and the listener applies it
        // too when the page actually changes, so the two must be edited together.
        personal_mViewPager.setCurrentItem(0);
        data_bank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_17));
        tv_dynamic.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_15));
        data_bank.setTextColor(getResources().getColor(R.color.black));
        tv_dynamic.setTextColor(getResources().getColor(R.color.main_text9));
        view_line_one.setVisibility(View.VISIBLE);
        view_line_two.setVisibility(View.INVISIBLE);
    }

    /**
     * 点击动态
     */
    @OnClick(R.id.ll_dongtai)
    public void ll_dongtai() {
        // Mirrors ll_ziliao for page 1 and must stay in step with the listener's position 1
        // branch.
        personal_mViewPager.setCurrentItem(1);
        data_bank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_15));
        tv_dynamic.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_17));
        data_bank.setTextColor(getResources().getColor(R.color.main_text9));
        tv_dynamic.setTextColor(getResources().getColor(R.color.black));
        view_line_one.setVisibility(View.INVISIBLE);
        view_line_two.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.tv_guanzhuBtn)
    public void tv_guanzhuBtn() {
        // State 1 sends leixing "2" and state 2 sends "1"; at state 0 nothing is sent.
        if (guanzhuState == 1) {
            OnclickGuanZ("2");//其中leixing: 1关注，2取消关注
        } else if (guanzhuState == 2) {
            OnclickGuanZ("1");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so returning from the edit or friend-settings
        // screen reloads the profile and redraws the header.
        if (isSelfOrOther != null) {
            if (isSelfOrOther.equals("self")) {

                rl_myself.setVisibility(View.VISIBLE);
                rl_other.setVisibility(View.GONE);

                botton_linyout.setVisibility(View.GONE);//底部聊天和送礼模块
                tv_guanzhuBtn.setVisibility(View.GONE);//关注按钮
                getNewestData();
            } else {
                // Re-read from the intent on each resume, which resets any id that getOtherData
                // stored on the previous load before the new request is sent.
                userid = getIntent().getStringExtra("userid");//除自己都要在列表传对方的id过来

                rl_myself.setVisibility(View.GONE);
                rl_other.setVisibility(View.VISIBLE);

                botton_linyout.setVisibility(View.VISIBLE);
                tv_guanzhuBtn.setVisibility(View.VISIBLE);
                getOtherData();
            }
        }
    }


    /**
     * 其中leixing: 1关注，2取消关注
     */
    private void OnclickGuanZ(final String type) {
        // The target user and the action type go as form parameters; like the other requests, this
        // one is flagged with accessToken and timeStamp.
        HttpParams httpParams = new HttpParams();
        httpParams.put("userid", userid + "");
        httpParams.put("leixing", type + "");
        // Each showLoading here is matched by a hideLoading in both the error and the success
        // callback.
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            // Only code 0 flips the local state. The flip reads guanzhuState when
                            // the reply arrives; for example, state 2 becomes 1 and shows the
                            // followed label. Any reply that parses, success or not, shows the
                            // server message as a toast.
                            if (jsonObject.getInt("code") == 0) {
                                if (guanzhuState == 1) {
                                    guanzhuState = 2;
                                    tv_guanzhuBtn.setText("+关注");
                                    tv_guanzhuBtn.setTextColor(getResources().getColor(R.color.white));
                                    tv_guanzhuBtn.setBackground(getResources().getDrawable(R.drawable.personal_guangzhu_bg));
                                } else if (guanzhuState == 2) {
                                    guanzhuState = 1;
                                    tv_guanzhuBtn.setText("已关注");
                                    tv_guanzhuBtn.setTextColor(getResources().getColor(R.color.main_text9));
                                    tv_guanzhuBtn.setBackground(getResources().getDrawable(R.drawable.yiguanzhu_bg_bt));
                                }
                            }
                            ToastshowUtils.showToastSafe("" + jsonObject.getString("msg"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 别人信息
     */
    private void getOtherData() {
        // Only the viewed user's id is sent; the reply fills the shared bean, and the follow and
        // friend-settings state are stored on the activity.
        HttpParams httpParams = new HttpParams();
        httpParams.put("userid", userid + "");
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_lookTinfo)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====别人信息=onError==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        Log.i("=====别人信息=onSuccess==", userid + "===" + s);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            // Code 0 copies the data into userDataBean; code 1001 logs the user
                            // out and shows the message; any other code only shows the message. A
                            // reply that is not JSON, or lacks code, is printed and otherwise
                            // ignored, with the loading dialog already hidden.
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();
                                GetOtherUserDataBean getNewestDataBean = gson.fromJson(s, GetOtherUserDataBean.class);
                                // The server's id replaces userid, so later follow, gift and
                                // settings calls use it.
                                userid = String.valueOf(getNewestDataBean.getData().getId());
                                userDataBean.setStates(1);
                                // Most string fields here are built with "" +, which turns a null
                                // into the text "null"; the signature check in initSetData is
                                // written with that in mind.
                                userDataBean.setCreatetime("" + getNewestDataBean.getData().getCreatetime());
                                userDataBean.setDongtai("" + getNewestDataBean.getData().getDongtai());
                                userDataBean.setDongtaiall("" + getNewestDataBean.getData().getDongtaiall());


                                userDataBean.setFansnumall("" + getNewestDataBean.getData().getFansnumall());
                                userDataBean.setGuanzhu("" + getNewestDataBean.getData().getGuanzhu());
                                userDataBean.setOnlinestatus("" + getNewestDataBean.getData().getOnlinestatus());
                                userDataBean.setPic("" + getNewestDataBean.getData().getPic());
                                userDataBean.setSex("" + getNewestDataBean.getData().getSex());
                                userDataBean.setShipinstate("" + getNewestDataBean.getData().getShipinstate());
                                userDataBean.setShipinzb("" + getNewestDataBean.getData().getShipinzb());
                                userDataBean.setStatus(getNewestDataBean.getData().getStatus());
                                userDataBean.setUsercode("" + getNewestDataBean.getData().getUsercode());
                                userDataBean.setYinpinzb("" + getNewestDataBean.getData().getYinpinzb());
                                userDataBean.setAddress("" + getNewestDataBean.getData().getAddress());
                                userDataBean.setXingxiang("" + getNewestDataBean.getData().getXingxiang());
                                userDataBean.setBirthday("" + getNewestDataBean.getData().getBirthday());
                                userDataBean.setMysign("" + getNewestDataBean.getData().getMysign());
                                userDataBean.setNick("" + getNewestDataBean.getData().getNick());
                                userDataBean.setTengxuncode(getNewestDataBean.getData().getTengxuncode());
                                userDataBean.setBiaoqianname("" + getNewestDataBean.getData().getBiaoqianname());
                                userDataBean.setNianshouru("" + getNewestDataBean.getData().getNianshouru());
                                userDataBean.setShengao("" + getNewestDataBean.getData().getShengao());
                                userDataBean.setZhiyename("" + getNewestDataBean.getData().getZhiyename());
                                userDataBean.setTizhong("" + getNewestDataBean.getData().getTizhong());
                                userDataBean.setIsguizu(getNewestDataBean.getData().getIsguizu());
                                userDataBean.setMedal("" + getNewestDataBean.getData().getMedal());
                                userDataBean.setGuizutime("" + getNewestDataBean.getData().getGuizutime());
                                userDataBean.setNobleid(getNewestDataBean.getData().getNobleid());
                                // The server's toushi value fills the head-frame field that
                                // initSetData reads.
                                userDataBean.setHeadWear(getNewestDataBean.getData().getToushi());

                                // These two values are kept on the activity, not in the bean.
                                // initSetData reads guanzhuState right after this to pick the
                                // follow label, so both must be set before that call.
                                notDongtaiState = getNewestDataBean.getData().getNotDongtaiState();
                                guanzhuState = getNewestDataBean.getData().getGuanzhuState();

                                // Runs after every field is copied, so the header reflects this
                                // whole reply.
                                initSetData();

                            } else if (jsonObject.getInt("code") == 1001) {
                                logout(PersonalDetailsActivity.this);
                                ToastshowUtils.showToastSafe("" + jsonObject.getString("msg"));
                            } else {
                                ToastshowUtils.showToastSafe("" + jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }


    /**
     * Loads the signed-in user's profile; unlike getOtherData it sends no form parameters, only
     * the accessToken and timeStamp flags.
     */
    private void getNewestData() {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_getUinfo)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        Log.i("=====最新信息=onSuccess==", s + "==");
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            // The reply codes are handled as in getOtherData: 0 loads the data,
                            // 1001 logs out, and any other code only shows the message.
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();
                                GetUserDataNewBean getNewestDataBean = gson.fromJson(s, GetUserDataNewBean.class);
                                // A new dev session is opened on each successful load, used for the
                                // single write below and then closed.
                                DaoSession newDevSession = DaoMaster.newDevSession(PersonalDetailsActivity.this, "USER_DATA_BEAN");
                                UserDataBeanDao userDataBeanDao = newDevSession.getUserDataBeanDao();

                                // Unlike getOtherData, several string fields are set directly
                                // without "" +, and extra fields such as jinbi, diamonds,
                                // invitationcode and loginname are filled as well.
                                userDataBean.setStates(1);
                                userDataBean.setCharmvalue("" + getNewestDataBean.getData().getCharmvalue());
                                userDataBean.setCode(getNewestDataBean.getData().getCode());
                                userDataBean.setCreatetime(getNewestDataBean.getData().getCreatetime());
                                userDataBean.setDiamonds("" + getNewestDataBean.getData().getDiamonds());
                                userDataBean.setDongtai("" + getNewestDataBean.getData().getDongtai());
                                userDataBean.setDongtaiall("" + getNewestDataBean.getData().getDongtaiall());
                                userDataBean.setFansnumall("" + getNewestDataBean.getData().getFansnumall());
                                userDataBean.setInvitationcode(getNewestDataBean.getData().getInvitationcode());

                                userDataBean.setJinbi("" + getNewestDataBean.getData().getJinbi());
                                userDataBean.setLoginname(getNewestDataBean.getData().getLoginname());
                                userDataBean.setMessagealert("" + getNewestDataBean.getData().getMessagealert());
                                userDataBean.setNearfunction("" + getNewestDataBean.getData().getNearfunction());

                                userDataBean.setOnlinestatus("" + getNewestDataBean.getData().getOnlinestatus());
                                userDataBean.setPic("" + getNewestDataBean.getData().getPic());
                                userDataBean.setSex("" + getNewestDataBean.getData().getSex());
                                userDataBean.setShipinstate("" + getNewestDataBean.getData().getShipinstate());
                                userDataBean.setShipinzb("" + getNewestDataBean.getData().getShipinzb());
                                userDataBean.setStatus(getNewestDataBean.getData().getStatus());
                                userDataBean.setTeenagers("" + getNewestDataBean.getData().getTeenagers());
                                userDataBean.setUsercode("" + getNewestDataBean.getData().getUsercode());
                                userDataBean.setYinpinzb("" + getNewestDataBean.getData().getYinpinzb());
                                userDataBean.setAddress(getNewestDataBean.getData().getAddress());
                                userDataBean.setXingxiang(getNewestDataBean.getData().getXingxiang());
                                userDataBean.setBirthday(getNewestDataBean.getData().getBirthday());
                                userDataBean.setMysign(getNewestDataBean.getData().getMysign());
                                userDataBean.setNick(getNewestDataBean.getData().getNick());
                                userDataBean.setBiaoqianname(getNewestDataBean.getData().getBiaoqianname());
                                userDataBean.setNianshouru(getNewestDataBean.getData().getNianshouru());
                                userDataBean.setShengao(getNewestDataBean.getData().getShengao());
                                userDataBean.setZhiyename(getNewestDataBean.getData().getZhiyename());
                                userDataBean.setTizhong(getNewestDataBean.getData().getTizhong());
                                userDataBean.setIsguizu(getNewestDataBean.getData().getIsguizu());
                                userDataBean.setMedal(getNewestDataBean.getData().getMedal());
                                userDataBean.setGuizutime(getNewestDataBean.getData().getGuizutime());
                                userDataBean.setNobleid(getNewestDataBean.getData().getNobleid());
                                userDataBean.setHeadWear(getNewestDataBean.getData().getToushi());

                                // The header is drawn first; then insertOrReplace writes the same
                                // bean, replacing any row with the same key, and the session's
                                // database is closed.
                                initSetData();
                                userDataBeanDao.insertOrReplace(userDataBean);
                                userDataBeanDao.getDatabase().close();
                            } else if (jsonObject.getInt("code") == 1001) {
                                logout(PersonalDetailsActivity.this);
                                ToastshowUtils.showToastSafe("" + jsonObject.getString("msg"));
                            } else {
                                ToastshowUtils.showToastSafe("" + jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
