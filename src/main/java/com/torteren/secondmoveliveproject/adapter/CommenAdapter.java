/*
 * Comment list for a post's detail page. The page hands over its own list and callback, and the
 * adapter renders each comment; a comment with replies also gets a toggle that expands an inner
 * reply list. Expanded state and fetched replies are kept per comment id. Binding an expanded
 * comment fetches its replies when the cache is missing or its size differs from the reply count,
 * and that fetch stores the result, corrects the count and rebinds every row. Head, name, like and
 * reply taps go back to the page as adapter positions.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.DynamicPingLunBean;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 动态详情的评论列表：头像、昵称进个人主页，点赞、回复回调给页面；有回复的评论可以展开回复列表
 */
public class CommenAdapter extends RecyclerView.Adapter<CommenAdapter.ViewHolder> {

    private final Context context;
    /**
     * Starts empty so getItemCount works before refreshData; a null list counts as zero items.
     */
    private List<DynamicPingLunBean.DataBean> dataList = new ArrayList<>();
    private CommenCallBack commenCallBack;
    /**
     * 展开了回复的评论 id，和已经取回的回复（评论列表重新加载后仍保持展开）
     */
    private final Set<Integer> expandedIds = new HashSet<>();
    /**
     * Reply lists keyed by comment id. Entries are overwritten but never removed, so collapsing a
     * comment keeps its replies for the next expand.
     */
    private final Map<Integer, List<DynamicPingLunBean.DataBean>> huifuMap = new HashMap<>();

    public CommenAdapter(Context context) {
        this.context = context;
    }

    /**
     * 保留页面传进来的同一个列表，页面改了数据后 notify 即可
     */
    public void refreshData(List<DynamicPingLunBean.DataBean> list) {
        // Nothing is notified here, so the caller calls notifyDataSetChanged after handing over or
        // changing the list.
        this.dataList = list;
    }

    public void setOnclickCallBack(CommenCallBack commenCallBack) {
        this.commenCallBack = commenCallBack;
    }

    public interface CommenCallBack {
        void onClickPinLunDZ(int position);//评论点赞

        void onClickIntent(int position);//去评论人的个人主页

        void onClickGoPingLunHF(int position);//回复这条评论
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dynamic_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final DynamicPingLunBean.DataBean bean = dataList.get(position);
        HelperGlide.loadHead(context, "" + bean.getPic(), holder.iv_head);
        holder.tv_name.setText("" + bean.getNick());
        holder.tv_message.setText("" + bean.getMessage());
        holder.tv_time.setText("" + bean.getCreatetime());
        // dzstate 1 shows the red icon; any other value shows the grey one.
        holder.iv_dianzan.setImageResource(bean.getDzstate() == 1 ? R.drawable.guanzhu_icon_red : R.drawable.guanzhu_icon_huise);
        holder.tv_dianzanNum.setText("" + bean.getNum());

        //回复：没有回复时不显示；展开后显示回复列表
        final int commentId = bean.getId();
        // There are three cases. No replies hides both the toggle and the list; an expanded
        // comment shows 收起回复 and its cached replies; otherwise the label gives the count, for
        // example 查看3条回复.
        if (bean.getHuifunum() <= 0) {
            holder.tv_lookHuifu.setVisibility(View.GONE);
            holder.recy_huifu.setVisibility(View.GONE);
        } else if (expandedIds.contains(commentId)) {
            holder.tv_lookHuifu.setVisibility(View.VISIBLE);
            holder.tv_lookHuifu.setText("收起回复");
            List<DynamicPingLunBean.DataBean> huifuList = huifuMap.get(commentId);
            // A size mismatch also triggers a fetch: a count of 3 with 2 cached asks again, and
            // the fetched size then becomes the count, so the next bind stops fetching.
            if (huifuList == null || huifuList.size() != bean.getHuifunum()) {
                //还没取过，或有了新回复
                getHuifuList(commentId);
            }
            // Whatever is cached right now is shown, which may be nothing; showHuifu hides the
            // list until the fetch rebinds the row with data.
            showHuifu(holder.recy_huifu, huifuList);
        } else {
            holder.tv_lookHuifu.setVisibility(View.VISIBLE);
            holder.tv_lookHuifu.setText("查看" + bean.getHuifunum() + "条回复");
            holder.recy_huifu.setVisibility(View.GONE);
        }
        holder.tv_lookHuifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandedIds.contains(commentId)) {
                    expandedIds.remove(commentId);
                } else {
                    expandedIds.add(commentId);
                }
                // Rebinding every row both flips this label and lets the expanded branch start the
                // fetch.
                notifyDataSetChanged();
            }
        });

        View.OnClickListener toPersonal = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after rows move. NO_POSITION means the row is on its way out, and the
                // tap is dropped.
                if (commenCallBack != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    commenCallBack.onClickIntent(holder.getAdapterPosition());
                }
            }
        };
        holder.iv_head.setOnClickListener(toPersonal);
        holder.tv_name.setOnClickListener(toPersonal);
        holder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commenCallBack != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    commenCallBack.onClickPinLunDZ(holder.getAdapterPosition());
                }
            }
        });
        holder.tv_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commenCallBack != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    commenCallBack.onClickGoPingLunHF(holder.getAdapterPosition());
                }
            }
        });
    }

    private void showHuifu(RecyclerView recy_huifu, final List<DynamicPingLunBean.DataBean> huifuList) {
        if (huifuList == null || huifuList.size() == 0) {
            recy_huifu.setVisibility(View.GONE);
            return;
        }
        recy_huifu.setVisibility(View.VISIBLE);
        // The inner list does not scroll by itself, so it moves together with the outer list.
        recy_huifu.setNestedScrollingEnabled(false);
        recy_huifu.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // A new adapter is built on every bind around the cached list that was passed in.
        recy_huifu.setAdapter(new BaseRVAdapter<DynamicPingLunBean.DataBean>(context, huifuList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_dynamic_huifu;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.getTextView(R.id.tv_huifuName).setText(huifuList.get(position).getNick() + "：");
                holder.getTextView(R.id.tv_huifuMessage).setText("" + huifuList.get(position).getMessage());
                holder.getTextView(R.id.tv_huifuTime).setText("" + huifuList.get(position).getCreatetime());
            }
        });
    }

    /**
     * 取一条评论的回复列表
     */
    private void getHuifuList(final int commentId) {
        EasyHttp.post(BaseNetWorkAllApi.APP_getDhuifuList)
                .params("commentid", "" + commentId)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Nothing is cached on failure, so the next bind of the expanded comment
                        // tries the fetch again.
                        Log.i("=====回复列表=onError==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code") == 0) {
                                // The reply is parsed twice: JSONObject reads code and msg, and
                                // Gson reads the typed reply list.
                                DynamicPingLunBean huifuBean = new Gson().fromJson(s, DynamicPingLunBean.class);
                                huifuMap.put(commentId, huifuBean.getData());
                                //回复数以取回的为准，避免反复请求
                                for (DynamicPingLunBean.DataBean comment : dataList) {
                                    // Every comment with this id gets its count set to the fetched
                                    // size, so the count and the cache agree on the next bind.
                                    if (comment.getId() == commentId && comment.getHuifunum() != huifuBean.getData().size()) {
                                        comment.setHuifunum(huifuBean.getData().size());
                                    }
                                }
                                // Rebinds every row so the expanded comment now shows the fetched
                                // replies.
                                notifyDataSetChanged();
                            } else {
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or updating is printed and swallowed.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Row views are looked up once, when the row is created, so binding does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView tv_message;
        TextView tv_time;
        View ll_dianzan;
        ImageView iv_dianzan;
        TextView tv_dianzanNum;
        TextView tv_huifu;
        TextView tv_lookHuifu;
        RecyclerView recy_huifu;

        ViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_time = itemView.findViewById(R.id.tv_time);
            ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
            iv_dianzan = itemView.findViewById(R.id.iv_dianzan);
            tv_dianzanNum = itemView.findViewById(R.id.tv_dianzanNum);
            tv_huifu = itemView.findViewById(R.id.tv_huifu);
            tv_lookHuifu = itemView.findViewById(R.id.tv_lookHuifu);
            recy_huifu = itemView.findViewById(R.id.recy_huifu);
        }
    }
}
