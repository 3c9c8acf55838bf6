// Stand-in for the ad SDK (play-services-ads), which is not served here: there is no ad service,
// so no ad is ever loaded. Only the members that the app calls.
package com.google.android.gms.ads.admanager;

/**
 * Extends nothing here, while the SDK's AdManagerAdRequest subclasses AdRequest.
 */
public class AdManagerAdRequest {

    private AdManagerAdRequest() {
    }

    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
