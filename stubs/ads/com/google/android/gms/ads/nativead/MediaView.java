// Stand-in for the ad SDK (play-services-ads), which is not served here: there is no ad service,
// so no ad is ever loaded. Only the members that the app calls.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here; the SDK's view displays the given content.
     */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
