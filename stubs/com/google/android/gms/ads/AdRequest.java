// Stand-in for AdRequest of Google Mobile Ads (com.google.android.gms:play-services-ads), which is
// not served here: a request with nothing in it, made by its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
