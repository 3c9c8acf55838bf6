/*
 * Gives callers one place to wait for an app-open ad before they continue: they pass a listener,
 * and their next step runs from its onShowAdComplete.
 */
package com.solrivo.lgacremotecontrol;

import android.app.Activity;
import android.app.Application;

public class MainApplication extends Application {

    /**
     * No app-open ad exists here, so the listener is called at once.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        onShowAdCompleteListener.onShowAdComplete();
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
}
