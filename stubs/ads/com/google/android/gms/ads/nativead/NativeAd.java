// Stand-in for the ad SDK (play-services-ads), which is not served here: there is no ad service,
// so no ad is ever loaded. Only the members that the app calls.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

/**
 * Declared as an interface here; the SDK declares NativeAd as an abstract class.
 */
public interface NativeAd {
    void destroy();

    String getHeadline();

    String getBody();

    String getCallToAction();

    MediaContent getMediaContent();

    interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
