/*
 * Exposes one eagerly created instance. Its public adsIsReady flag starts false and any caller can
 * set it, while isPremium ignores its context and returns a constant.
 */
package com.solrivo.lgacremotecontrol.utils;

import android.content.Context;

/**
 * Stand-in for the ad and billing services, which are not here: no ad is ever ready, and the user
 * is never premium.
 */
public class AdsManager {
    private static final AdsManager instance = new AdsManager();
    public boolean adsIsReady = false;

    public static AdsManager getInstance() {
        return instance;
    }

    /**
     * No purchase can be made here, so the answer is always unpaid.
     */
    public boolean isPremium(Context context) {
        return false;
    }
}
