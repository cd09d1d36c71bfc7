// Stand-in for ConsentForm of Google's User Messaging Platform
// (com.google.android.ump:user-messaging-platform), which is not served here. UserMessagingPlatform
// makes one only when a test asks for a form.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
