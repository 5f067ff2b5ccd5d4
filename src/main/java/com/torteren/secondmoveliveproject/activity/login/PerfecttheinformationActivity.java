/*
 * Collects a new user's profile (avatar, nickname, sex, birthday and invite code) and posts it as
 * one multipart request. ButterKnife fills the view fields and routes taps to the handlers. The
 * avatar tap opens the Matisse picker, whose result in onActivityResult sets headPath and previews
 * it. The sex buttons set sexType, and the birthday tap opens a date dialog that writes the text
 * of tv_birthday. tv_queding checks the inputs, falls back to a copied launcher image when no
 * avatar was picked, and calls upWanShanData; a success code opens MainActivity, while back
 * returns to LoginActivity.
 */
package com.torteren.secondmoveliveproject.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;
import com.torteren.secondmoveliveproject.dialog.DatePickerDialog;
import com.torteren.secondmoveliveproject.utils.DateUtil;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.torteren.secondmoveliveproject.utils.NewGlideEngine;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.body.UIProgressResponseCallBack;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 完善资料
 *
 * */
public class PerfecttheinformationActivity extends BaseNewActivity {

    @BindView(R.id.image_heard)
    SimpleDraweeView image_heard;//头像
    @BindView(R.id.et_Name) EditText et_Name;//姓名
    @BindView(R.id.iv_manBtn) ImageView iv_manBtn;
    @BindView(R.id.iv_girlBtn) ImageView iv_girlBtn;
    @BindView(R.id.tv_manText) TextView tv_manText;
    @BindView(R.id.tv_girlText) TextView tv_girlText;
    @BindView(R.id.ll_man_btn) LinearLayout ll_man_btn;//选中点击男
    @BindView(R.id.ll_girl_btn) LinearLayout ll_girl_btn;//选中点击女
    @BindView(R.id.tv_birthday) TextView tv_birthday;//生日
    @BindView(R.id.et_yaoqingma) EditText et_yaoqingma;//邀请码
    /**
     * 0 means no choice yet, and tv_queding refuses to submit while it stays 0.
     */
    private int sexType=0;//1是男  2是女
    /**
     * onActivityResult matches this code to recognise the picker's result.
     */
    private final int REQUEST_CODE_CHOOSE_Head=0x11;
    /**
     * Path of the avatar file to upload, set from the picker, or from copyResourceToFile when
     * tv_queding finds it null or empty.
     */
    private String headPath;
    /**
     * Folder under the app's private files directory and file name used for the fallback avatar
     * copy.
     */
    private static final String DIRECTORY_NAME="images";
    private static final String FILE_NAME="ic_launcher.jpg";
    private Dialog dateDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfecttheinformation;
    }

    @Override
    protected void initView() {
        HelperGlide.loadHead(this,"",image_heard);
    }

    @Override
    protected void initData() {

    }
    //选择头像
    @OnClick(R.id.image_heard)
    public void image_heard(){
        // The picker opens only when requestPermission returns true; otherwise the tap does
        // nothing here.
        if (requestPermission()) {
            // Allows at most one image, camera capture and portrait only; forResult delivers the
            // choice to onActivityResult under REQUEST_CODE_CHOOSE_Head.
            Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .capture(true)
                    .theme(R.style.Matisse_Dracula)
                    .captureStrategy(
                            new CaptureStrategy(true, "com.kxr.fri.provider"))
                    .maxSelectable(1)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new NewGlideEngine())
                    .showSingleMediaType(true)
                    .originalEnable(true)
                    .maxOriginalSize(1)
                    .autoHideToolbarOnSingleTap(true)
                    .forResult(REQUEST_CODE_CHOOSE_Head);
        }

    }
    //男
    @OnClick(R.id.ll_man_btn)
    public void ll_man_btn(){
        // Each sex button styles itself as selected and resets the other, so only one looks chosen
        // and sexType matches it.
        sexType=1;
        ll_man_btn.setBackground(getResources().getDrawable(R.drawable.nanshen_bg_text));
        iv_manBtn.setSelected(true);
        tv_manText.setTextColor(getResources().getColor(R.color.white));

        ll_girl_btn.setBackground(getResources().getDrawable(R.drawable.wanshan_ziliao_bg));
        iv_girlBtn.setSelected(false);
        tv_girlText.setTextColor(getResources().getColor(R.color.black));
    }
    //女
    @OnClick(R.id.ll_girl_btn)
    public void ll_girl_btn(){
        sexType=2;
        ll_girl_btn.setBackground(getResources().getDrawable(R.drawable.nanshen_bg_text));
        iv_girlBtn.setSelected(true);
        tv_girlText.setTextColor(getResources().getColor(R.color.white));

        ll_man_btn.setBackground(getResources().getDrawable(R.drawable.wanshan_ziliao_bg));
        iv_manBtn.setSelected(false);
        tv_manText.setTextColor(getResources().getColor(R.color.black));
    }

   //生日
    @OnClick(R.id.tv_birthday)
    public void tv_birthday(){
        // The dialog opens preset to the date parsed from this fixed string, whatever tv_birthday
        // currently shows.
        showDateDialog(DateUtil.getDateForString("1994-01-01"));
    }
    //日期选择器
    private void showDateDialog(List<Integer> selectedDate) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(PerfecttheinformationActivity.this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // Pads month and day below 10 with a leading zero, so {1994, 3, 7} shows as
                // 1994-03-07 and {1994, 11, 25} as 1994-11-25. The text is later sent unchanged as
                // the shengri field.
                tv_birthday.setText(date[0]+"-"+(date[1]>9?date[1]:("0"+date[1]))+"-"+(date[2]>9?date[2]:("0"+date[2])));
            }
            @Override
            public void onCancel() {
            }
        }).setSelectYear(selectedDate.get(0) - 1)
                .setSelectMonth(selectedDate.get(1) - 1)
                .setSelectDay(selectedDate.get(2) - 1);
        // Today's year, month and day, parsed the same way as the preset, are passed as the
        // builder's upper bound.
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        // The dialog is kept in a field, and each tap builds a new one that replaces it.
        dateDialog = builder.create();
        dateDialog.show();
    }

    /**
     * 将Resource下的图片写入手机内存
     * 参数1：上下文 获取getApplicationContext（）即可
     * 参数2：R下对应的资源文件名 R.drawable/.....
     * 参数3: 保存的文件夹"文件名：Images"
     * 参数4：保存的文件名 “ic_launch.jpg”
     * 返回值：String 文件的绝对路径
     * @throws IOException
     */
    private String copyResourceToFile(Context context,int resourceID,String dirName,String fileName) throws IOException {
        InputStream is=null;
        FileOutputStream fos=null;
        try {
            is=context.getResources().openRawResource(resourceID);

            // Creates the folder under the app's private files directory when it is missing. An
            // existing file with the same name is overwritten by the stream below.
            File file = new File(context.getFilesDir(),dirName);
            if(!file.exists()){
                file.mkdirs();
            }
            file =new File(file, fileName);
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            // Copies 1024-byte chunks until read signals the end; a 2500-byte image takes writes
            // of 1024, 1024 and 452 bytes.
            while ((len = is.read(buffer))>0){
                fos.write(buffer,0, len);
            }
            return file.getAbsolutePath();
        } finally {
            if (is!=null){
                is.close();
            }
            if(fos!=null){
                fos.close();
            }
        }
    }
    //确定
    @OnClick(R.id.tv_queding)
    public void tv_queding(){
        // With no avatar, a toast asks for one, but submission goes on with the launcher icon
        // copied to a file. If that copy throws, headPath keeps its null or empty value.
        if(headPath==null||headPath.equals("")){
            ToastUtil.toastLongMessage("请选择头像");
            try {
                headPath=copyResourceToFile(this,R.mipmap.ic_launcher,DIRECTORY_NAME,FILE_NAME);
            } catch (IOException ce) {
                ce.printStackTrace();
            }
        }
        // Nickname and sex are the only inputs that stop submission; birthday and invite code may
        // be empty and are sent as they are.
        if(TextUtils.isEmpty(et_Name.getText().toString())){
            ToastUtil.toastLongMessage("请输入昵称");
            return;
        }
        if(sexType==0){
            ToastUtil.toastLongMessage("请选择性别");
            return;
        }
        upWanShanData();
    }
    private List<String> mCurrentSelectedPath=new ArrayList<>();
    //处理选择头像返回的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CHOOSE_Head && resultCode == RESULT_OK) {
            // With maxSelectable(1) the list holds one path. The loop keeps the last entry, and an
            // empty list leaves headPath unchanged.
            mCurrentSelectedPath=Matisse.obtainPathResult(data);
            for(String s:mCurrentSelectedPath){
                headPath=s;
            }
            HelperGlide.loadHead(this,headPath,image_heard);
        }
    }
    //完善资料接口
    private void upWanShanData() {
        // onError and onSuccess both hide the loading view, so each finished request clears it.
        showLoading();
        HttpParams params = new HttpParams();
        UIProgressResponseCallBack listener = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                // Upload percentage: for example, 512 of 2048 bytes gives 51200 / 2048 = 25. It is
                // only logged.
                int progress = (int) ((bytesRead * 100) / contentLength);
                Log.e("====IMage=jsonObject==",progress+"==");
            }
        };
        // The file at headPath is sent as the image part under its own name, and the listener
        // above reports its upload progress.
        File file = new File(headPath);
        params.put("image",file,file.getName(),listener);
        params.put("nicheng",et_Name.getText().toString());
        params.put("sex",sexType+"");
        params.put("shengri",tv_birthday.getText().toString());
        params.put("yaoqingma",et_yaoqingma.getText().toString());
        PostRequest postRequest= EasyHttp.post(BaseNetWorkAllApi.APP_completeMaterial);
        postRequest.params(params).accessToken(true).timeStamp(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastshowUtils.showToastSafe(e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    JSONObject jsonObjectAll=new JSONObject(response);
                    int code=jsonObjectAll.getInt("code");
                    String msg=jsonObjectAll.getString("msg");
                    // Code 0 means success: MainActivity opens and this screen finishes. Any other
                    // code shows the server's msg.
                    if(code==0){
                        PerfecttheinformationActivity.this.startActivity(new Intent(PerfecttheinformationActivity.this, MainActivity.class));
                        finish();
                    }else{
                        ToastshowUtils.showToastSafe(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastshowUtils.showToastSafe("服务器异常");
                }
            }
        });
    }
    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key down always opens LoginActivity and finishes this screen. Returning true
        // stops the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            startActivity(new Intent(this,LoginActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
