/*
 * Parsed form of one popup entry: its id, title, content and buttons, where each button keeps its
 * text and two links. ForceSdkApi creates one page per array element and fills it with parseJson.
 */
package com.m3839.sdk.auxs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PopupPage {
    public int pageId;
    public String title;
    public String content;
    public ArrayList<PageButton> buttons;

    public final void parseJson(JSONObject json) {
        // A null entry leaves pageId 0 and title, content and buttons null.
        if(json == null) {
           return;
        }

        pageId = json.optInt("pageId");
        title = json.optString("title");
        content = json.optString("content");

        JSONArray buttonArray = json.optJSONArray("button");
        // Replaced on every non-null parse, so calling parseJson twice keeps only the second set
        // of buttons.
        this.buttons = new ArrayList<PageButton>();

        if(buttonArray != null) {
            for (int i = 0, n = buttonArray.length(); i < n; i++) {
                JSONObject buttonJson = buttonArray.optJSONObject(i);
                PageButton button = new PageButton();
                // A non-object button element still adds an empty PageButton, which keeps list
                // positions aligned with the array.
                if (buttonJson != null) {
                    button.content = buttonJson.optString("content");
                    // category 与 categoryName 读取后未保存
                    buttonJson.optInt("category");
                    buttonJson.optString("categoryName");
                    button.kbLink = buttonJson.optString("kbLink");
                    button.h5Link = buttonJson.optString("h5Link");
                }
                this.buttons.add(button);
            }
        }
    }

    public static final class PageButton {
        public String content;
        public String kbLink;
        public String h5Link;
    }
}
