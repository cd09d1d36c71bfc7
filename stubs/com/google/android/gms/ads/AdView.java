// Stand-in for AdView of Google Mobile Ads (com.google.android.gms:play-services-ads), which is not
// served here. A plain view for the layouts that hold a banner; it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the request; the stand-in has no ads, so the view stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}
