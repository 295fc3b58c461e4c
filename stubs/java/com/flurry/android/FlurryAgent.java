/*
 * Stand-in for Flurry and its ads (an analytics and ad service that can't be had here): ads are
 * filled with placeholder content and report fetch, display, click and close as the SDK would.
 */
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

    public static class Builder {
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder withLogLevel(int level) {
            return this;
        }

        /**
         * build starts nothing in this stub and the builder settings are dropped; in Flurry, build
         * initializes the agent with the API key.
         */
        public void build(Context context, String apiKey) {
        }
    }
}
