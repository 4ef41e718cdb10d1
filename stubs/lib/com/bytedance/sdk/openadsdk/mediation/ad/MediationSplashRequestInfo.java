/*
 * Stand-in of the ad SDK's fallback splash request (not available here): taken and not used.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {

    public MediationSplashRequestInfo(String adnName, String codeId, String appId, String appKey) {
    }
}
