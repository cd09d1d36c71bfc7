// Stand-in for MobileAds of Google Mobile Ads (com.google.android.gms:play-services-ads), which is
// not served here. There is no ad service to start, so initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete();
    }
}
