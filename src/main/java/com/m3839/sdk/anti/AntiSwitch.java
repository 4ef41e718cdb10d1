/*
 * Holds an enabled flag and a func string, built by AntiConfig.parseSwitch. In a Parcel it is
 * stored as one byte for the flag, followed by the string.
 */
package com.m3839.sdk.anti;

import android.os.Parcel;
import android.os.Parcelable;

public final class AntiSwitch implements Parcelable {
    public boolean enabled;
    public String func;

    public AntiSwitch(boolean enabled, String func) {
        this.enabled = enabled;
        this.func = func;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(func);
    }

    /**
     * Reads the byte and then the string, the same order writeToParcel uses; any nonzero byte
     * counts as enabled.
     */
    public AntiSwitch(Parcel in) {
        enabled = in.readByte() != 0;
        func = in.readString();
    }

    public static final Creator<AntiSwitch> CREATOR = new Creator<AntiSwitch>() {
        @Override
        public AntiSwitch createFromParcel(Parcel in) {
            return new AntiSwitch(in);
        }

        @Override
        public AntiSwitch[] newArray(int size) {
            return new AntiSwitch[size];
        }
    };
}
