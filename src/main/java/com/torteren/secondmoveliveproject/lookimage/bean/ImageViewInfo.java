/*
 * Holds one image address as a Parcelable, so a preview list can travel through a Bundle or
 * Intent.
 */
package com.torteren.secondmoveliveproject.lookimage.bean;

import android.os.Parcel;

/**
 * 图片预览的数据：一张图片的地址
 */
public class ImageViewInfo implements IThumbViewInfo {
    private String url;

    public ImageViewInfo() {
    }

    /**
     * Reads back exactly what writeToParcel writes, which is one string. Any new field must be
     * written and read in the same order in both places.
     */
    protected ImageViewInfo(Parcel in) {
        url = in.readString();
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    /**
     * The Parcelable creator the platform uses to rebuild instances and arrays from a parcel.
     */
    public static final Creator<ImageViewInfo> CREATOR = new Creator<ImageViewInfo>() {
        @Override
        public ImageViewInfo createFromParcel(Parcel in) {
            return new ImageViewInfo(in);
        }

        @Override
        public ImageViewInfo[] newArray(int size) {
            return new ImageViewInfo[size];
        }
    };
}
