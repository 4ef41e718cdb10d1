/*
 * Immutable app id and channel, created only through SdkConfigBuilder; unset builder fields leave
 * appId null and channel 0.
 */
package com.m3839.sdk.single;

public class SingleConfig {

    private String appId;
    private int channel;

    /**
     * Private, so the builder is the only way to create one; it copies the builder's current
     * values.
     */
    private SingleConfig(SdkConfigBuilder builder) {
        this.appId = builder.appId;
        this.channel = builder.channel;
    }


    public String getAppId() {
        return appId;
    }


    public int getChannel() {
        return channel;
    }

    public static class SdkConfigBuilder {
        public String appId;
        public int channel;

        public SingleConfig build() {
            return new SingleConfig(this);
        }

        /**
         * Setters return the builder so calls can be chained before build.
         */
        public SdkConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public SdkConfigBuilder setChannel(int channel) {
            this.channel = channel;
            return this;
        }
    }
}
