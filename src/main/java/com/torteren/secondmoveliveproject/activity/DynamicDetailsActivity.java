/*
 * Shows one post, identified by the dongtaiId Intent extra. It fetches the post detail, binds the
 * author header, text, image grid and like and follow state, then loads a paged comment list under
 * it. Every server call is an EasyHttp post with access token and timestamp, and each success
 * handler parses the JSON body, acts only when code is 0 and mostly toasts msg. detailXQBean holds
 * the post and pinglunDataBeans holds the loaded comments, and the click handlers update both in
 * place instead of refetching. The comment list is requested only from initSetDynamic, so it loads
 * only after a successful detail fetch.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;
import com.torteren.secondmoveliveproject.adapter.CommenAdapter;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.DynamicDetailXQBean;
import com.torteren.secondmoveliveproject.bean.DynamicPingLunBean;
import com.torteren.secondmoveliveproject.lookimage.GPreviewBuilder;
import com.torteren.secondmoveliveproject.lookimage.bean.ImageViewInfo;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.torteren.secondmoveliveproject.view.Round10ImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.wanglu.photoviewerlibrary.PhotoViewer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseNewActivity by supplying the layout id and the initData and initView hooks;
 * userDataBean, initTitle, showLoading and hideLoading are inherited from that base, since none is
 * declared here.
 */
public class DynamicDetailsActivity extends BaseNewActivity {

    /**
     * Grid of the post's images; its column count and the size of its container ll_image_layout
     * are chosen in initSetDynamic from the image count.
     */
    @BindView(R.id.recy_comm_image)
    RecyclerView recy_comm_image;
    /**
     * Vertical list of comments, backed by commenAdapter and fed from pinglunDataBeans.
     */
    @BindView(R.id.recy_gectcomm_view)
    RecyclerView recy_gectcomm_view;
    private GridLayoutManager gridLayoutManager;
    /**
     * Post id read from the launching Intent. It is sent as dongtaiId when fetching the detail and
     * comments and when posting a comment, and passed as JubaoID to the report screen. A missing
     * extra leaves it null, and the string concatenations then send the text "null".
     */
    private String dongtaiId;
    /**
     * Report popup built by dialogjubao; each call replaces it with a new popup.
     */
    private PopupWindow popupManagement;
    private View inflatetManagement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_details;
    }

    @Override
    protected void initData() {
        initTitle("动态详情", "", true);
        // The more button is hidden by default in the layout or base and is shown here; its click
        // opens either the owner's delete popup or the report popup.
        rl_moreOnclick.setVisibility(View.VISIBLE);
        // Must run before initView's detail fetch, which sends this id.
        dongtaiId = getIntent().getStringExtra("dongtaiId");
    }

    /**
     * Starts as an empty bean and is replaced whole by getDynamincData on success. The like,
     * follow and comment-count handlers then change its data in place, so later clicks see the
     * state the views show.
     */
    private DynamicDetailXQBean detailXQBean = new DynamicDetailXQBean();

    @OnClick({R.id.rl_moreOnclick})
    public void rl_moreOnclick() {
        // Owner check: when the post's userid equals the logged-in user's id the delete popup
        // opens, otherwise the report popup. It reads getData(), so it expects the detail to have
        // loaded first.
        if (detailXQBean.getData().getUserid() == userDataBean.getUserId()) {
            dialogAnchorManagement();
        } else {
            dialogjubao();
        }
    }

    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.heard_image)
    SimpleDraweeView heard_image;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_fabuTime)
    TextView tv_fabuTime;
    @BindView(R.id.ll_image_layout)
    LinearLayout ll_image_layout;
    @BindView(R.id.tv_messageFabu)
    TextView tv_messageFabu;
    @BindView(R.id.iv_dianZIcon)
    ImageView iv_dianZIcon;
    @BindView(R.id.tv_dianzhanNum)
    TextView tv_dianzhanNum;
    @BindView(R.id.tv_pinglunNum)
    TextView tv_pinglunNum;
    @BindView(R.id.tv_zhuanfaNum)
    TextView tv_zhuanfaNum;
    @BindView(R.id.tv_guanzhuBtn)
    TextView tv_guanzhuBtn;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    /**
     * Created in initSetDynamic. getDyPingLunData and check both use it, so they can only run
     * after initSetDynamic has run.
     */
    private CommenAdapter commenAdapter;

    @Override
    protected void initView() {
        // Only the post detail is requested here; the comment list is requested at the end of
        // initSetDynamic once the detail has arrived.
        getDynamincData();
    }

    /**
     * Binds detailXQBean to the header views, builds the image grid, sets up the comment list and
     * its callbacks, and ends by showing the loader and requesting comment page pageNo. It runs
     * once per successful detail fetch.
     */
    private void initSetDynamic() {
        HelperGlide.loadHead(this, "" + detailXQBean.getData().getPic(), heard_image);
        // Tapping the avatar opens PersonalDetailsActivity for the author, marked self when the
        // author is the logged-in user and other otherwise.
        heard_image.setOnClickListener(v -> startActivity(new Intent(this, PersonalDetailsActivity.class).putExtra("userid", "" + detailXQBean.getData().getUserid())
                .putExtra("isSelfOrOther", detailXQBean.getData().getUserid() == userDataBean.getUserId() ? "self" : "other")));
        tv_name.setText("" + detailXQBean.getData().getNick());
        // sex 1 shows man_icon, 2 shows girl_icon, and any other value, including 0, shows the
        // default icon.
        if (detailXQBean.getData().getSex() == 1) {
            iv_sex.setImageResource(R.drawable.man_icon);
        } else if (detailXQBean.getData().getSex() == 2) {
            iv_sex.setImageResource(R.drawable.girl_icon);
        } else {
            iv_sex.setImageResource(R.drawable.sex_icon_moren);
        }
        tv_fabuTime.setText(detailXQBean.getData().getCreatetime() + "");
        tv_messageFabu.setText(detailXQBean.getData().getMessage() + "");
        // dzstate 1 means the user has liked the post; any other value shows the grey icon.
        // ll_dianZan uses the same test to pick the request type.
        if (detailXQBean.getData().getDzstate() == 1) {
            iv_dianZIcon.setImageResource(R.drawable.guanzhu_icon_red);
        } else {
            iv_dianZIcon.setImageResource(R.drawable.guanzhu_icon_huise);
        }
        tv_dianzhanNum.setText("" + detailXQBean.getData().getGivenum());
        tv_pinglunNum.setText("" + detailXQBean.getData().getCommentnum());
        // There is no follow button on one's own post. For other authors, guanzhuState 1 and 2
        // pick the two button styles; any other value leaves the button as the layout defines it.
        if (detailXQBean.getData().getUserid() == userDataBean.getUserId()) {
            tv_guanzhuBtn.setVisibility(View.GONE);
        } else {
            tv_guanzhuBtn.setVisibility(View.VISIBLE);
            if (detailXQBean.getData().getGuanzhuState() == 1) {
                tv_guanzhuBtn.setText("已关注");
                tv_guanzhuBtn.setTextColor(getResources().getColor(R.color.main_text9));
                tv_guanzhuBtn.setBackground(getResources().getDrawable(R.drawable.yiguanzhu_bg_bt));
            } else if (detailXQBean.getData().getGuanzhuState() == 2) {
                tv_guanzhuBtn.setText("+关注");
                tv_guanzhuBtn.setTextColor(getResources().getColor(R.color.white));
                tv_guanzhuBtn.setBackground(getResources().getDrawable(R.drawable.personal_guangzhu_bg));
            }
        }
        // With three or more images the grid has three columns and the container wraps its
        // content; with one or two it has two columns and the container is fixed at dp_150 high.
        // For example, 4 images fill two rows of a 3-column grid, while 2 images sit side by side
        // in one fixed-height row.
        int squareImageSize = detailXQBean.getData().getImageList().size();
        if (squareImageSize == 0) {
            recy_comm_image.setVisibility(View.GONE);
        } else {
            recy_comm_image.setVisibility(View.VISIBLE);
            if (squareImageSize >= 3) {
                ViewGroup.LayoutParams layoutParams = ll_image_layout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                recy_comm_image.setLayoutManager(new GridLayoutManager(this, 3));
            } else {
                ViewGroup.LayoutParams layoutParams = ll_image_layout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) getResources().getDimension(R.dimen.dp_150);
                recy_comm_image.setLayoutManager(new GridLayoutManager(this, 2));
            }
            // Each grid cell loads its URL from the post's image list into circle_image through
            // HelperGlide.
            recy_comm_image.setAdapter(new BaseRVAdapter(this, detailXQBean.getData().getImageList()) {
                @Override
                public int getLayoutId(int viewType) {
                    return R.layout.image_look_show_item;
                }

                @Override
                public void onBind(BaseViewHolder holder, final int position) {
                    Round10ImageView circle_image = holder.getView(R.id.circle_image);
                    HelperGlide.loadImg(DynamicDetailsActivity.this, detailXQBean.getData().getImageList().get(position), circle_image);
                    holder.getView(R.id.circle_image).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Several images open GPreviewBuilder with every URL, starting at the
                            // tapped position and showing a number indicator. A single image opens
                            // PhotoViewer from the tapped view, which loads through Glide with
                            // image_error as placeholder.
                            if (detailXQBean.getData().getImageList().size() > 1) {
                                List<ImageViewInfo> dataSource = new ArrayList<>();
                                dataSource.clear();
                                for (int i = 0; i < detailXQBean.getData().getImageList().size(); i++) {
                                    ImageViewInfo imageViewInfo = new ImageViewInfo();
                                    imageViewInfo.setUrl(detailXQBean.getData().getImageList().get(i) + "");
                                    dataSource.add(imageViewInfo);
                                }
                                GPreviewBuilder.from(DynamicDetailsActivity.this)
                                        .setData(dataSource)
                                        .setSingleFling(true)
                                        .setSingleShowType(false)
                                        .setCurrentIndex(position)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();
                            } else {
                                PhotoViewer.INSTANCE.setClickSingleImg(detailXQBean.getData().getImageList().get(position), circle_image)
                                        .setShowImageViewInterface((imageView, url) ->
                                                Glide.with(DynamicDetailsActivity.this)
                                                        .load(url)
                                                        .placeholder(R.mipmap.image_error)
                                                        .into(imageView)
                                        )
                                        .start(DynamicDetailsActivity.this);
                            }
                        }
                    });
                }

            });
        }
        // The comment list gets a fresh layout manager and adapter each time initSetDynamic runs,
        // which drops any comments the old adapter showed.
        recy_gectcomm_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        commenAdapter = new CommenAdapter(this);
        recy_gectcomm_view.setAdapter(commenAdapter);
        // Keeps the parent from stealing the comment list's gestures while a finger is down and
        // hands control back on lift. Returning false leaves the event to the list's normal
        // scrolling.
        recy_gectcomm_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下时禁止父容器拦截触摸事件
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        commenAdapter.setOnclickCallBack(new CommenAdapter.CommenCallBack() {
            @Override
            public void onClickPinLunDZ(int position) {
                // A comment like follows the same rule as the post like: a comment with dzstate 1
                // sends type 2, otherwise type 1. The position indexes pinglunDataBeans, the list
                // the adapter was last refreshed with.
                if (pinglunDataBeans.get(position).getDzstate() == 1) {
                    OnclickPingLun(position, "2");
                } else {
                    OnclickPingLun(position, "1");
                }
            }

            @Override
            public void onClickIntent(int position) {
                // The self case sends no userid, so PersonalDetailsActivity gets only
                // isSelfOrOther for the logged-in user.
                if (pinglunDataBeans.get(position).getUserId() == userDataBean.getUserId()) {
                    startActivity(new Intent(DynamicDetailsActivity.this, PersonalDetailsActivity.class).putExtra("isSelfOrOther", "self"));
                } else {
                    startActivity(new Intent(DynamicDetailsActivity.this, PersonalDetailsActivity.class).putExtra("userid", pinglunDataBeans.get(position).getUserId() + "").putExtra("isSelfOrOther", "other"));
                }
            }

            @Override
            public void onClickGoPingLunHF(int position) {
                // Switches sending into reply mode for this comment's id. PinglunType stays 2
                // afterwards, so later sends keep replying to the same comment until ll_pinglun
                // sets it back to 1.
                PinglunType = 2;
                commentid = "" + pinglunDataBeans.get(position).getId();
                edit_commit.setVisibility(View.VISIBLE);
                edit_commit.setFocusable(true);
                edit_commit.setFocusableInTouchMode(true);
                // showSoftInput acts on the focused field, so the input is made visible and
                // focusable and given focus before the keyboard is requested.
                edit_commit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit_commit, 0);
            }
        });

        smartrefreshlayout.setEnableRefresh(false); // 关闭下拉刷新功能
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo is raised before the request; getDyPingLunData lowers it again if that
                // page fails or is rejected.
                pageNo++;
                getDyPingLunData();
            }
        });
        // This showLoading pairs with the hideLoading in both getDyPingLunData callbacks.
        showLoading();
        getDyPingLunData();
    }

    /**
     * 1-based page number of the comment list. 1 means the response replaces the list, and any
     * higher value means it is appended.
     */
    private int pageNo = 1;
    /**
     * Comments from all loaded pages in display order. It is cleared only when page 1 arrives, and
     * adapter positions index into it.
     */
    private List<DynamicPingLunBean.DataBean> pinglunDataBeans = new ArrayList<>();

    @BindView(R.id.rl_moreOnclick)
    RelativeLayout rl_moreOnclick;

    @OnClick({R.id.ll_dianZan})
    public void ll_dianZan() {
        // Example: with dzstate 1 and givenum 5, this sends type 2; on success OnclickDZ sets
        // dzstate to 2 and givenum to 4.
        if (detailXQBean.getData().getDzstate() == 1) {
            OnclickDZ("2");
        } else {
            OnclickDZ("1");
        }
    }

    @OnClick({R.id.tv_guanzhuBtn})
    public void tv_guanzhuBtn() {
        // guanzhuState 1 sends leixing 2 and state 2 sends leixing 1; any other state makes the
        // tap do nothing.
        if (detailXQBean.getData().getGuanzhuState() == 1) {
            OnclickGuanZ("2");
        } else if (detailXQBean.getData().getGuanzhuState() == 2) {
            OnclickGuanZ("1");
        }
    }

    @OnClick({R.id.ll_pinglun})
    public void ll_pinglun() {
        // Sets new-comment mode, undoing a reply target chosen through onClickGoPingLunHF;
        // commentid keeps its old value but is not read in this mode.
        PinglunType = 1;

        edit_commit.setVisibility(View.VISIBLE);
        edit_commit.setFocusable(true);
        edit_commit.setFocusableInTouchMode(true);
        edit_commit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edit_commit, 0);

    }

    @BindView(R.id.edit_commit)
    EditText edit_commit;

    @OnClick({R.id.tv_send_commit})
    public void tv_send_commit() {
        // Blank input is refused with a toast and nothing is sent; text of only spaces is not
        // blank here and is sent.
        if (TextUtils.isEmpty(edit_commit.getText().toString())) {
            ToastshowUtils.showToastSafe("请输入评论内容");
            return;
        }
        // The mode set by ll_pinglun or onClickGoPingLunHF decides the endpoint; any other
        // PinglunType value sends nothing.
        if (PinglunType == 1) {
            sendPingLun();
        } else if (PinglunType == 2) {
            sendGoPingLunHF();
        }
    }

    /**
     * Id of the comment being replied to. It is set by onClickGoPingLunHF and read only by
     * sendGoPingLunHF.
     */
    private String commentid;

    /**
     * Posts the input text as a reply to commentid. On code 0 it clears the input and reloads
     * comments from page 1, and the post's comment count is left as it was. msg is toasted for any
     * code, and a network error only hides the loader, keeping the typed text.
     */
    private void sendGoPingLunHF() {
        HttpParams params = new HttpParams();
        params.put("commentid", commentid);
        params.put("message", edit_commit.getText().toString());
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_replyToComments)
                .params(params).accessToken(true).timeStamp(true).execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        edit_commit.setText("");
                        // Refetches the list from page 1 so the new reply appears.
                        pageNo = 1;
                        getDyPingLunData();

                    }
                    ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the input text as a top-level comment on dongtaiId. On code 0 it clears the input,
     * raises the shown comment count by one (7 becomes 8), and reloads page 1 so the new comment
     * appears.
     */
    private void sendPingLun() {
        HttpParams params = new HttpParams();
        params.put("dongtaiId", "" + dongtaiId);
        params.put("message", edit_commit.getText().toString());
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_dynamicallyComment)
                .params(params).accessToken(true).timeStamp(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        edit_commit.setText("");
                        // The count is stored back into detailXQBean so a later comment counts on
                        // from the new value rather than the fetched one.
                        int pinglunNum = (detailXQBean.getData().getCommentnum()) + 1;
                        detailXQBean.getData().setCommentnum(pinglunNum);
                        tv_pinglunNum.setText("" + pinglunNum);
                        pageNo = 1;
                        getDyPingLunData();

                    }
                    ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * type "1" likes the post and "2" unlikes it. The local state changes only after code 0 and
     * follows the current dzstate rather than type: dzstate 1 goes to 2 with givenum minus one and
     * the grey icon, and anything else goes to 1 with givenum plus one and the red icon.
     */
    private void OnclickDZ(String type) {
        HttpParams params = new HttpParams();
        params.put("dongtaiId", "" + detailXQBean.getData().getId());
        params.put("type", type + "");
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_updateDongtaiLike)
                .params(params).accessToken(true).timeStamp(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        if (detailXQBean.getData().getDzstate() == 1) {
                            detailXQBean.getData().setDzstate(2);
                            int dianzanNum = (detailXQBean.getData().getGivenum()) - 1;
                            detailXQBean.getData().setGivenum(dianzanNum);
                            iv_dianZIcon.setImageResource(R.drawable.guanzhu_icon_huise);
                        } else {
                            detailXQBean.getData().setDzstate(1);
                            int dianzanNum = (detailXQBean.getData().getGivenum()) + 1;
                            detailXQBean.getData().setGivenum(dianzanNum);
                            iv_dianZIcon.setImageResource(R.drawable.guanzhu_icon_red);
                        }
                        tv_dianzhanNum.setText("" + detailXQBean.getData().getGivenum());
                    }
                    ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the author's userid with leixing 1 to follow or 2 to unfollow. On code 0, guanzhuState
     * swaps between 1 and 2 and the button gets the same text, colour and background that
     * initSetDynamic uses for that state.
     */
    private void OnclickGuanZ(String type) {
        HttpParams params = new HttpParams();
        params.put("userid", "" + detailXQBean.getData().getUserid());
        params.put("leixing", type + "");
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi)
                .params(params).accessToken(true).timeStamp(true).execute(new SimpleCallBack<String>() {


            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                Log.i("====关注与取消关注onSuccess==", "==" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        if (detailXQBean.getData().getGuanzhuState() == 1) {
                            detailXQBean.getData().setGuanzhuState(2);
                            tv_guanzhuBtn.setText("+关注");
                            tv_guanzhuBtn.setTextColor(getResources().getColor(R.color.white));
                            tv_guanzhuBtn.setBackground(getResources().getDrawable(R.drawable.personal_guangzhu_bg));
                        } else if (detailXQBean.getData().getGuanzhuState() == 2) {
                            detailXQBean.getData().setGuanzhuState(1);
                            tv_guanzhuBtn.setText("已关注");
                            tv_guanzhuBtn.setTextColor(getResources().getColor(R.color.main_text9));
                            tv_guanzhuBtn.setBackground(getResources().getDrawable(R.drawable.yiguanzhu_bg_bt));
                        }
                    }
                    ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Likes or unlikes the comment at position by its id. After code 0 the comment's dzstate and
     * num flip as the post like does, for example a liked comment with num 3 becomes unliked with
     * num 2, and the whole adapter is redrawn. position is read again when the response arrives,
     * so it indexes the list as it is then.
     */
    private void OnclickPingLun(int position, String type) {
        HttpParams params = new HttpParams();
        params.put("commentid", "" + pinglunDataBeans.get(position).getId());
        params.put("type", type + "");
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_updatePinglunLike)
                .params(params).accessToken(true).timeStamp(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====评论点赞onError==", "==" + e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                Log.i("====评论点赞onSuccess==", "==" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        int dianzanNum;
                        if (pinglunDataBeans.get(position).getDzstate() == 1) {
                            pinglunDataBeans.get(position).setDzstate(2);
                            dianzanNum = (pinglunDataBeans.get(position).getNum()) - 1;
                            pinglunDataBeans.get(position).setNum(dianzanNum);
                        } else {
                            pinglunDataBeans.get(position).setDzstate(1);
                            dianzanNum = (pinglunDataBeans.get(position).getNum()) + 1;
                            pinglunDataBeans.get(position).setNum(dianzanNum);
                        }
                        commenAdapter.notifyDataSetChanged();
                    }
                    ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the post detail for dongtaiId. On code 0 the whole response body is parsed by Gson
     * into detailXQBean and initSetDynamic binds it. Any other code only toasts msg, which leaves
     * the views unbound and the comments unrequested, and a JSON failure is only printed.
     */
    private void getDynamincData() {
        HttpParams params = new HttpParams();
        params.put("dongtaiId", "" + this.dongtaiId);
        EasyHttp.post(BaseNetWorkAllApi.APP_getDongtaiDetail)
                .params(params).accessToken(true).timeStamp(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("=====动态详情=onError==", e.getMessage() + "==");
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                Log.i("=====动态详情=onSuccess==", "======" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        // The bean is replaced, not merged, so state changed in place by earlier
                        // handlers is dropped.
                        detailXQBean = gson.fromJson(s, DynamicDetailXQBean.class);
                        initSetDynamic();

                    } else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests comment page pageNo for dongtaiId. Page 1 failures change nothing, while load-more
     * failures and rejections give the page back so the next scroll asks for it again.
     */
    private void getDyPingLunData() {
        HttpParams params = new HttpParams();
        params.put("dongtaiId", "" + dongtaiId);
        params.put("pageNo", "" + pageNo);
        EasyHttp.post(BaseNetWorkAllApi.APP_getDpinglunList)
                .params(params)
                .accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====评论列表=onError==", e.getMessage() + "==");
                        // A failed load-more gives its page back and ends the footer.
                        if (pageNo > 1) {
                            pageNo--;
                            smartrefreshlayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        Log.i("=====评论列表=onSuccess==", "======" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();
                                DynamicPingLunBean pinglunBean = gson.fromJson(s, DynamicPingLunBean.class);
                                List<DynamicPingLunBean.DataBean> pldataBeans = pinglunBean.getData();
                                // Page 1 replaces the list and later pages append to it. pageNo is
                                // raised by load-more; refetches after sending a comment or reply
                                // start again from page 1.
                                if (pageNo == 1) {
                                    pinglunDataBeans.clear();
                                    pinglunDataBeans.addAll(pldataBeans);
                                    smartrefreshlayout.finishRefresh();
                                } else {
                                    smartrefreshlayout.finishLoadMore();
                                    pinglunDataBeans.addAll(pldataBeans);
                                    smartrefreshlayout.finishLoadMore();
                                }
                                // The adapter is given the shared list and redrawn, then check
                                // shows or hides the empty view from the adapter's item count.
                                commenAdapter.refreshData(pinglunDataBeans);
                                commenAdapter.notifyDataSetChanged();
                                check();
                            } else {
                                // Example: if page 3 is rejected, pageNo goes back to 2, and the
                                // next load-more requests page 3 again.
                                if (pageNo > 1) {
                                    pageNo--;
                                    smartrefreshlayout.finishLoadMore();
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
     * Builds a bottom popup from room_dongtai_remove_layout for a viewer who is not the author.
     * Its action row gets the text set below and opens ReportActivity with leixing dongtai and the
     * post id as JubaoID. Each call inflates a new view and builds a new popup into
     * inflatetManagement and popupManagement.
     */
    private void dialogjubao() {
        inflatetManagement = View.inflate(this, R.layout.room_dongtai_remove_layout, null);
        popupManagement = new PopupWindow(inflatetManagement, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupManagement.setFocusable(true);//设置PopupWindow可获得焦点
        popupManagement.setOutsideTouchable(true);//设置PopupWindow外部可触摸
        popupManagement.setAnimationStyle(R.style.anim_menu_bottombar);

        // Dims the activity window to 0.8 alpha while the popup is shown. The dismiss listener
        // restores alpha 1, and it runs whether the popup closes by a button or by an outside
        // touch.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.8f;
        getWindow().setAttributes(params);
        popupManagement.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        TextView tv_itemOnclick = inflatetManagement.findViewById(R.id.tv_itemOnclick);
        tv_itemOnclick.setText("举报");
        inflatetManagement.findViewById(R.id.ll_remove).setOnClickListener(new View.OnClickListener() {
                                                                               @Override
                                                                               public void onClick(View v) {
                                                                                   popupManagement.dismiss();
                                                                                   startActivity(new Intent(DynamicDetailsActivity.this, ReportActivity.class).putExtra("leixing", "dongtai").putExtra("JubaoID", dongtaiId + ""));
                                                                               }
                                                                           }
        );
        inflatetManagement.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    popupManagement.dismiss();
                                                                                }
                                                                            }
        );
        // Shown at the bottom of the window, anchored to the user_linyout view, so the layout must
        // contain that id.
        popupManagement.showAtLocation((View) findViewById(R.id.user_linyout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * View and popup of the owner's delete popup, kept in fields separate from the report popup.
     */
    private View inflatetManagementMove;
    private PopupWindow popupManagementRemove;

    /**
     * Owner counterpart of dialogjubao, using the same layout, animation and dimming. It keeps the
     * layout's own label on ll_remove, and tapping that row closes the popup and deletes the post
     * through upRemoveDT.
     */
    private void dialogAnchorManagement() {
        inflatetManagementMove = View.inflate(this, R.layout.room_dongtai_remove_layout, null);
        popupManagementRemove = new PopupWindow(inflatetManagementMove, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupManagementRemove.setFocusable(true);//设置PopupWindow可获得焦点
        popupManagementRemove.setOutsideTouchable(true);//设置PopupWindow外部可触摸
        popupManagementRemove.setAnimationStyle(R.style.anim_menu_bottombar);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.8f;
        getWindow().setAttributes(params);
        popupManagementRemove.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        inflatetManagementMove.findViewById(R.id.ll_remove).setOnClickListener(new View.OnClickListener() {
                                                                                   @Override
                                                                                   public void onClick(View v) {
                                                                                       popupManagementRemove.dismiss();
                                                                                       upRemoveDT();
                                                                                   }
                                                                               }
        );
        inflatetManagementMove.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View v) {
                                                                                        popupManagementRemove.dismiss();
                                                                                    }
                                                                                }
        );
        popupManagementRemove.showAtLocation((View) findViewById(R.id.user_linyout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Deletes the post using the id from detailXQBean rather than the Intent's dongtaiId. Code 0
     * closes this screen; msg is toasted either way, and any exception while parsing is only
     * printed.
     */
    private void upRemoveDT() {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_delDongtai).params("id", "" + detailXQBean.getData().getId()).accessToken(true).timeStamp(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0) {
                        finish();
                    }
                    ToastshowUtils.showToastSafe(jsonObject.getString("msg") + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the StateLayout's empty view when the adapter holds no comments and hides the
     * StateLayout otherwise. The null checks skip the toggle when stateLayout is not bound.
     */
    private void check() {
        if (commenAdapter.getItemCount() == 0) {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        } else {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Read only by tv_send_commit; ll_pinglun sets it to 1 and onClickGoPingLunHF sets it to 2.
     */
    private int PinglunType = 1;//1=发表评论，2=回复评论

}
