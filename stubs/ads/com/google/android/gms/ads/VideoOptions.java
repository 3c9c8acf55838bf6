// Stand-in for the ad SDK (play-services-ads), which is not served here: there is no ad service,
// so no ad is ever loaded. Only the members that the app calls.
package com.google.android.gms.ads;

public class VideoOptions {

    private VideoOptions() {
    }

    public static class Builder {
        /**
         * The flag is ignored here; the SDK's builder keeps it for the ad's video.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
