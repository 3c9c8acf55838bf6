// Stand-in for the ad SDK (play-services-ads), which is not served here: there is no ad service,
// so no ad is ever loaded. Only the members that the app calls.
package com.google.android.gms.ads;

/**
 * Declared as an interface here; in the SDK VideoController is a class.
 */
public interface VideoController {
    boolean hasVideoContent();

    void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    abstract class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
