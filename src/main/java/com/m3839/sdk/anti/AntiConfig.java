/*
 * Carries the anti-cheat settings. Setters and the parse methods fill it from JSON sections,
 * getters read it back, and the Parcelable pair writes it to a Parcel and rebuilds it. The parse
 * methods treat null input differently: the two list parsers always leave an empty list, while the
 * object parsers leave their field as it was. writeToParcel and the Parcel constructor share one
 * fixed field order, so a field added to one must be added to the other at the same position.
 */
package com.m3839.sdk.anti;

import android.os.Parcel;
import android.os.Parcelable;

import com.m3839.sdk.common.bean.FuncLinkInfo;
import com.m3839.sdk.common.bean.LinkInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <b>类描述：</b>反外挂配置信息<br>
 */
public final class AntiConfig implements Parcelable {

    public int code;
    public int status;
    public int interval;
    public int level;
    public String packageName;
    public String version;
    public ArrayList<String> whiteList;
    public LinkInfo updateInfo;
    public ArrayList<FuncLinkInfo> nameList;
    public AntiTimeConfig timeConfig;
    public AntiSwitch switchConfig;
    public AntiTipConfig tipConfig;

    public String tag;
    public String note;

    public int sortOrder;

    public AntiConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Builds a fresh list first, so a null array yields an empty list and any earlier entries are
     * dropped. Each element must be a JSON object, and a missing name or func becomes an empty
     * string through optString. An entry with url_info becomes the four-argument FuncLinkInfo and
     * one without it uses the two-argument form; for example, {"name":"a","func":"b"} gives
     * FuncLinkInfo("a", "b").
     */
    public void parseNameList(JSONArray jsonArray) {
        nameList = new ArrayList<>();
        if (jsonArray == null) return;
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            String name = object.optString("name");
            String func = object.optString("func");
            JSONObject urlInfo = object.optJSONObject("url_info");
            if (urlInfo != null) {
                String url = urlInfo.optString("url");
                String target = urlInfo.optString("target");
                nameList.add(new FuncLinkInfo(name, func, url, target));
            } else {
                nameList.add(new FuncLinkInfo(name, func));
            }
        }
    }

    public ArrayList<FuncLinkInfo> getNameList() {
        return nameList;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Follows the same reset rule as parseNameList, so the list is replaced even on null input.
     * Each slot is read with optString, so a non-string value is stored as its text form.
     */
    public void parseWhiteList(JSONArray jsonArray) {
        whiteList = new ArrayList<>();
        if (jsonArray == null) return;
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            String item = jsonArray.optString(i);
            whiteList.add(item);
        }
    }

    /**
     * Unlike the list parsers, a null object leaves timeConfig unchanged. A missing time reads as
     * 0 through optInt, and url_info, when present, adds its url and target.
     */
    public void parseTimeConfig(JSONObject jsonObject) {
        if (jsonObject == null) return;
        int time = jsonObject.optInt("time");
        String func = jsonObject.optString("func");
        JSONObject urlInfo = jsonObject.optJSONObject("url_info");
        if (urlInfo != null) {
            String url = urlInfo.optString("url");
            String target = urlInfo.optString("target");
            timeConfig = new AntiTimeConfig(time, func, url, target);
        } else {
            timeConfig = new AntiTimeConfig(time, func);
        }
    }

    public String getVersion() {
        return version;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Without url_info the link keeps its name but gets an empty url and target, so updateInfo is
     * non-null whenever the input object is.
     */
    public void parseUpdateInfo(JSONObject jsonObject) {
        if (jsonObject == null) return;
        String name = jsonObject.optString("name");
        JSONObject urlInfo = jsonObject.optJSONObject("url_info");
        if (urlInfo != null) {
            String url = urlInfo.optString("url");
            String target = urlInfo.optString("target");
            updateInfo = new LinkInfo(name, url, target);
        } else {
            updateInfo = new LinkInfo(name, "", "");
        }
    }

    public LinkInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The tip text comes from the JSON key name, not tip, and a missing show reads as false.
     */
    public void parseTipConfig(JSONObject jsonObject) {
        if (jsonObject == null) return;
        boolean show = jsonObject.optBoolean("show");
        String func = jsonObject.optString("func");
        String tip = jsonObject.optString("name");
        tipConfig = new AntiTipConfig(show, tip, func);
    }

    /**
     * The JSON flag show becomes AntiSwitch.enabled, and null input leaves switchConfig unchanged.
     */
    public void parseSwitch(JSONObject jsonObject) {
        if (jsonObject == null) return;
        boolean show = jsonObject.optBoolean("show");
        String func = jsonObject.optString("func");
        switchConfig = new AntiSwitch(show, func);
    }

    public AntiTipConfig getTipConfig() {
        return tipConfig;
    }

    public List<String> getWhiteList() {
        return whiteList;
    }

    public int getCode() {
        return code;
    }

    /**
     * Parcelable fields may be null, because writeParcelable records a null marker. A null list is
     * written as length -1, which createStringArrayList and createTypedArrayList read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(status);
        dest.writeInt(interval);
        dest.writeInt(level);
        dest.writeString(packageName);
        dest.writeString(version);
        dest.writeStringList(whiteList);
        dest.writeParcelable(updateInfo, flags);
        dest.writeTypedList(nameList);
        dest.writeParcelable(timeConfig, flags);
        dest.writeParcelable(switchConfig, flags);
        // tipConfig is flattened by hand: first a 1/0 presence flag, then show as 1/0, then tip
        // and func.
        dest.writeInt(tipConfig != null ? 1 : 0);
        if (tipConfig != null) {
            dest.writeInt(tipConfig.show ? 1 : 0);
            dest.writeString(tipConfig.tip);
            dest.writeString(tipConfig.func);
        }
        dest.writeString(tag);
        dest.writeString(note);
        dest.writeInt(sortOrder);
    }

    /**
     * Reads back what writeToParcel writes, in the same order.
     */
    public AntiConfig(Parcel in) {
        code = in.readInt();
        status = in.readInt();
        interval = in.readInt();
        level = in.readInt();
        packageName = in.readString();
        version = in.readString();
        whiteList = in.createStringArrayList();
        updateInfo = in.readParcelable(LinkInfo.class.getClassLoader());
        nameList = in.createTypedArrayList(FuncLinkInfo.CREATOR);
        timeConfig = in.readParcelable(AntiTimeConfig.class.getClassLoader());
        switchConfig = in.readParcelable(AntiSwitch.class.getClassLoader());
        // Java evaluates arguments left to right, so show, tip and func are read in the order they
        // were written.
        if (in.readInt() == 1) {
            tipConfig = new AntiTipConfig(in.readInt() == 1, in.readString(), in.readString());
        }
        tag = in.readString();
        note = in.readString();
        sortOrder = in.readInt();
    }

    /**
     * Parcelable needs this field; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<AntiConfig> CREATOR = new Creator<AntiConfig>() {
        @Override
        public AntiConfig createFromParcel(Parcel in) {
            return new AntiConfig(in);
        }

        @Override
        public AntiConfig[] newArray(int size) {
            return new AntiConfig[size];
        }
    };
}
