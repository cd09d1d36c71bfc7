// Stand-in for OnInitializationCompleteListener of Google Mobile Ads
// (com.google.android.gms:play-services-ads), which is not served here; the stand-in reports no
// adapter status, so the callback takes none.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete();
}
