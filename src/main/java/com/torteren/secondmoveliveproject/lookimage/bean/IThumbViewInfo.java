package com.torteren.secondmoveliveproject.lookimage.bean;

import android.os.Parcelable;

/**
 * 可预览的一张图片
 */
public interface IThumbViewInfo extends Parcelable {

    //图片地址
    String getUrl();
}
