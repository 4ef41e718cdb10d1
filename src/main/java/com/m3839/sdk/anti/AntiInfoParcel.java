/*
 * Carries a flag and two strings across Android Parcels. The parcel constructor reads the fields
 * in the order writeToParcel writes them: the flag as one byte, then text, then detail. The two
 * must change together.
 */
package com.m3839.sdk.anti;

import android.os.Parcel;
import android.os.Parcelable;

public final class AntiInfoParcel implements Parcelable {
    public boolean flag;
    public String text;
    public String detail;

    public AntiInfoParcel(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        flag = in.readByte() != 0;
        text = in.readString();
        detail = in.readString();
    }

    public static final Creator<AntiInfoParcel> CREATOR = new Creator<AntiInfoParcel>() {
        @Override
        public AntiInfoParcel createFromParcel(Parcel in) {
            return new AntiInfoParcel(in);
        }

        @Override
        public AntiInfoParcel[] newArray(int size) {
            return new AntiInfoParcel[size];
        }
    };

    public AntiInfoParcel(boolean flag, String text, String detail) {
        this.flag = flag;
        this.text = text;
        this.detail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeString(text);
        dest.writeString(detail);
    }
}
