/*
 * Shows one message's HTML text, passed in the "messageContent" extra, under a title chosen from
 * the "MessageType" extra.
 */
package com.torteren.secondmoveliveproject.activity.message;

import android.widget.TextView;

import butterknife.BindView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;
import com.zzhoujay.richtext.RichText;

public class SystemMessageDetailsActivity extends BaseNewActivity {
    @BindView(R.id.tv_Content)
    TextView tv_Content;
    private String messageType;
    private  String messageContent;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message_details;
    }

    @Override
    protected void initData() {
        messageType = getIntent().getStringExtra("MessageType");
        // "Terrace" and "System" each pick a title; any other value leaves the title unset.
        if(messageType.equals("Terrace")){
            initTitle("活动详情","",true);
        }else if(messageType.equals("System")){
            initTitle("消息详情","",true);
        }
        messageContent = getIntent().getStringExtra("messageContent");
    }

    @Override
    protected void initView() {
        // Concatenating with "" turns a missing extra into the text "null" before RichText renders
        // it.
        RichText.fromHtml(""+messageContent).into(tv_Content);

    }
}
