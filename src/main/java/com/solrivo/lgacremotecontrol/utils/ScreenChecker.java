/*
 * Reads the configuration on every call and caches nothing, so a changed configuration, such as a
 * resized window, gives a fresh answer.
 */
package com.solrivo.lgacremotecontrol.utils;

import android.content.Context;

public class ScreenChecker {

    /**
     * A tablet-sized screen is at least 600 dp wide at its narrowest.
     */
    public static boolean tabletCheck(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
