// Stand-in for the ad service's banner view (Google Mobile Ads), which is not rebuilt here:
// a plain view that layouts can hold; it wraps its absent ad, so it takes no room, as the real
// banner does before an ad loads. loadAd shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
