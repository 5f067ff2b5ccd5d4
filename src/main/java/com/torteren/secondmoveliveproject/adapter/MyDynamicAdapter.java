/*
 * Binds one user's entries into item_my_dynamic rows: time, text, image grid, like state and the
 * like and comment counts, plus a delete icon. setShowRemove controls whether that icon is
 * visible. Like and delete taps report the current adapter position to the page through
 * OnclickDTDianZan, and the row and comment area open DynamicDetailsActivity. Images go through
 * DynamicAdapter.bindImages.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity;
import com.torteren.secondmoveliveproject.bean.DyNamicListDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个用户的动态列表（我的动态、个人主页的动态）：点赞、删除回调给页面，点条目进动态详情
 */
public class MyDynamicAdapter extends RecyclerView.Adapter<MyDynamicAdapter.ViewHolder> {

    /**
     * Must be an Activity context, because bindImages casts it when an image is tapped.
     */
    private final Context context;
    /**
     * Starts empty and is replaced by reference in refreshData, where null is also accepted.
     */
    private List<DyNamicListDataBean.DataBean> dataList = new ArrayList<>();
    private OnclickDTDianZan onclickDTDianZan;
    /**
     * Read only during bind.
     */
    private boolean showRemove = true;//别人的动态不显示删除

    public MyDynamicAdapter(Context context) {
        this.context = context;
    }

    /**
     * 保留页面传进来的同一个列表，页面改了数据后 notify 即可
     */
    public void refreshData(List<DyNamicListDataBean.DataBean> list) {
        this.dataList = list;
    }

    public void setOnclickDZ(OnclickDTDianZan onclickDTDianZan) {
        this.onclickDTDianZan = onclickDTDianZan;
    }

    /**
     * Rows already on screen keep their old state until they are bound again, so call this before
     * showing the list or notify afterwards.
     */
    public void setShowRemove(boolean showRemove) {
        this.showRemove = showRemove;
    }

    public interface OnclickDTDianZan {
        void OnclickDianZan(int posstion);//点赞、取消点赞

        void OnclickRemove(int posstion);//删除
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final DyNamicListDataBean.DataBean bean = dataList.get(position);
        holder.tv_time.setText("" + bean.getCreatetime());
        holder.tv_message.setText("" + bean.getMessage());
        // getImageList must not return null, since bindImages calls size() on it.
        DynamicAdapter.bindImages(context, holder.recy_images, bean.getImageList());
        holder.iv_dianzan.setImageResource(bean.getDzstate() == 1 ? R.drawable.guanzhu_icon_red : R.drawable.guanzhu_icon_huise);
        holder.tv_dianzanNum.setText("" + bean.getGivenum());
        holder.tv_pinglunNum.setText("" + bean.getCommentnum());
        // Set on each bind in both directions because holders are recycled; a GONE icon cannot be
        // tapped, so OnclickRemove only fires for rows bound while showRemove was true.
        holder.iv_removeDT.setVisibility(showRemove ? View.VISIBLE : View.GONE);

        holder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping NO_POSITION avoids reporting a row that is being removed.
                if (onclickDTDianZan != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onclickDTDianZan.OnclickDianZan(holder.getAdapterPosition());
                }
            }
        });
        holder.iv_removeDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickDTDianZan != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onclickDTDianZan.OnclickRemove(holder.getAdapterPosition());
                }
            }
        });
        //点条目或评论进详情
        View.OnClickListener openDetails = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the id captured at bind time; a null id becomes the string "null".
                context.startActivity(new Intent(context, DynamicDetailsActivity.class).putExtra("dongtaiId", "" + bean.getId()));
            }
        };
        // The like and delete views handle their own clicks, so they do not open details.
        holder.itemView.setOnClickListener(openDetails);
        holder.ll_pinglun.setOnClickListener(openDetails);
    }

    @Override
    public int getItemCount() {
        // Null check because refreshData accepts null.
        return dataList == null ? 0 : dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        ImageView iv_removeDT;
        TextView tv_message;
        RecyclerView recy_images;
        View ll_dianzan;
        ImageView iv_dianzan;
        TextView tv_dianzanNum;
        View ll_pinglun;
        TextView tv_pinglunNum;

        ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_removeDT = itemView.findViewById(R.id.iv_removeDT);
            tv_message = itemView.findViewById(R.id.tv_message);
            recy_images = itemView.findViewById(R.id.recy_images);
            ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
            iv_dianzan = itemView.findViewById(R.id.iv_dianzan);
            tv_dianzanNum = itemView.findViewById(R.id.tv_dianzanNum);
            ll_pinglun = itemView.findViewById(R.id.ll_pinglun);
            tv_pinglunNum = itemView.findViewById(R.id.tv_pinglunNum);
        }
    }
}
