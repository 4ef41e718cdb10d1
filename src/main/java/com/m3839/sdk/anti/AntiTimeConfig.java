/*
 * A FuncLinkInfo with an empty name plus a due time. The time is parcelled after all of the
 * parent's fields, so reader and writer must keep that order.
 */
package com.m3839.sdk.anti;

import android.os.Parcel;

import com.m3839.sdk.common.bean.FuncLinkInfo;

/**
 * When a timed item is due: seconds after the verdict that brought it, with its function and link.
 */
public final class AntiTimeConfig extends FuncLinkInfo {
    /**
     * Compared with the timer's elapsed seconds; for example, 300 makes the item due on the 300th
     * unpaused second after the timer starts.
     */
    public int time;

    public AntiTimeConfig(int time, String func, String url, String target) {
        super("", func, url, target);
        this.time = time;
    }

    public AntiTimeConfig(int time, String func) {
        this(time, func, "", "");
    }

    public AntiTimeConfig(Parcel in) {
        super(in);
        time = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(time);
    }

    public static final Creator<AntiTimeConfig> CREATOR = new Creator<AntiTimeConfig>() {
        @Override
        public AntiTimeConfig createFromParcel(Parcel in) {
            return new AntiTimeConfig(in);
        }

        @Override
        public AntiTimeConfig[] newArray(int size) {
            return new AntiTimeConfig[size];
        }
    };
}
