/*
 * Adds a func string to LinkInfo and parcels it after the three parent strings.
 */
package com.m3839.sdk.common.bean;

import android.os.Parcel;

/**
 * A link that also names the function it triggers.
 */
public class FuncLinkInfo extends LinkInfo {
    public String func;

    public FuncLinkInfo(String name, String func, String url, String target) {
        super(name, url, target);
        this.func = func;
    }

    /**
     * The url and target become empty strings, not null.
     */
    public FuncLinkInfo(String name, String func) {
        this(name, func, "", "");
    }

    protected FuncLinkInfo(Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel writes func after the parent's fields.
        func = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(func);
    }

    public static final Creator<FuncLinkInfo> CREATOR = new Creator<FuncLinkInfo>() {
        @Override
        public FuncLinkInfo createFromParcel(Parcel in) {
            return new FuncLinkInfo(in);
        }

        @Override
        public FuncLinkInfo[] newArray(int size) {
            return new FuncLinkInfo[size];
        }
    };
}
