/*
 * Holds the game-status payload of the init answer and fills itself from JSON. parseGameInfo reads
 * the name, icon and two integer fields, and copies an optional close block into the shared
 * SdkConfig. parseMaintenance fills the maintenance text that GameInitManager.showNotice displays.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.SdkConfig;

import org.json.JSONObject;

/**
 * Game status information.
 */
public final class GameStatus {
    public String gameIcon;
    public String gameName;
    public String maintenanceContent; //maintenance content
    public int ejection;
    public int validity; // validity period

    public final String getGameIcon() {
        return gameIcon;
    }

    public final String getGameName() {
        return gameName;
    }

    public final int getValidity() {
        return validity;
    }

    public final int getEjection() {
        return ejection;
    }

    /**
     * data must be non-null. Missing keys give empty strings and zeros through optString and
     * optInt.
     */
    public final void parseGameInfo(JSONObject data) {
        gameName = data.optString("gameName");
        gameIcon = data.optString("gameIcon");
        validity = data.optInt("validity");
        ejection = data.optInt("ejection");

        // The close block is optional; when it is absent, SdkConfig keeps whatever title and close
        // tips it held before.
        JSONObject close = data.optJSONObject("close");
        if (close != null) {
            SdkConfig.getInstance().setTitle(close.optString("content"));
            SdkConfig.getInstance().setCloseTips(close.optString("tips"));
        }
    }

    /**
     * Only maintenanceContent is stored on this object; a null argument throws.
     */
    public final void parseMaintenance(JSONObject maintenance) {
        String beginTime = maintenance.optString("maintenanceStartTime"); // maintenance startTime
        String endTime = maintenance.optString("maintenanceEndTime"); // maintenance endTime
        maintenanceContent = maintenance.optString("maintenanceContent"); // maintenance content
    }
}
