// Stand-in for the ad SDK (play-services-ads), which is not served here: there is no ad service,
// so no ad is ever loaded. Only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {

    private AdLoader() {
    }

    /**
     * There is no ad service to ask, so the listener is never called.
     */
    public void loadAd(AdManagerAdRequest request) {
    }

    public static class Builder {
        /**
         * The context and ad unit id are dropped here, whereas the SDK's builder uses them to make
         * the request.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
