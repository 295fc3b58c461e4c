/*
 * Stand-in for Google Mobile Ads (an ad service that can't be had here): it fills each request
 * with a plain placeholder ad and reports load, impression, click and close as the SDK would.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    private final String contentUrl;

    private AdRequest(Builder builder) {
        contentUrl = builder.contentUrl;
    }

    public static class Builder {
        private String contentUrl;

        public Builder addTestDevice(String deviceId) {
            // The device id is dropped here; Google Mobile Ads would serve test ads to it.
            return this;
        }

        public Builder setContentUrl(String url) {
            contentUrl = url;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
