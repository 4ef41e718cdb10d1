/*
 * Agreement config from the login-switch answer: the page URL from "contentNet" and a validity in
 * days, which SingleSdk.onConfig converts into a time window.
 */
package com.m3839.sdk.single;

import org.json.JSONObject;

/**
 * Config Bean
 */
public final class SwitchConfig {
    public String contentUrl;//Agreed web URL
    public int validity; //Validity period of agreement

    public SwitchConfig() {
        //Empty Constructor
    }

    public SwitchConfig(String contentUrl, int validity) {
        this.contentUrl = contentUrl;
        this.validity = validity;
    }

    public static SwitchConfig parse(JSONObject data) {
        // Null data gives a null URL and validity 0, which makes onConfig go straight to the
        // policy dialog.
        if (data == null) {
            return new SwitchConfig();
        }
        int status = data.optInt("status");
        String content = data.optString("content");
        int validity = data.optInt("validity");
        // The URL is read from "contentNet", not from "content".
        String contentUrl = data.optString("contentNet");
        return new SwitchConfig(contentUrl, validity);
    }

    public final String getContentUrl() {
        return contentUrl;
    }

    public final int getValidity() {
        return validity;
    }
}
