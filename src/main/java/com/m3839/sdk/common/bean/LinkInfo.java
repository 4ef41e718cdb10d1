/*
 * A Parcelable link whose display name lives in the inherited detail field. It is written as
 * detail, url, target and read back in that same order.
 */
package com.m3839.sdk.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named link: the name is the update text (detail), with the address and its target.
 */
public class LinkInfo extends UpdateInfo implements Parcelable {
    public String target;

    public LinkInfo(String name, String url, String target) {
        this.detail = name;
        this.url = url;
        this.target = target;
    }

    protected LinkInfo(Parcel in) {
        // Java evaluates the arguments left to right, so the three reads land in name, url and
        // target in the order they were written.
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detail);
        dest.writeString(url);
        dest.writeString(target);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<LinkInfo> CREATOR = new Creator<LinkInfo>() {
        @Override
        public LinkInfo createFromParcel(Parcel in) {
            return new LinkInfo(in);
        }

        @Override
        public LinkInfo[] newArray(int size) {
            return new LinkInfo[size];
        }
    };
}
