// Stand-in for UserMessagingPlatform of Google's User Messaging Platform
// (com.google.android.ump:user-messaging-platform), which is not served here. The stand-in has no
// consent form of its own: consent is never required, and loading a form fails, unless a test makes
// one available (ConsentInformation.formAvailable).
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    /**
     * Answers later on the main thread, as the library does. The form a test makes available is
     * answered with consent as soon as it is shown.
     */
    public static void loadConsentForm(Context context,
                                       OnConsentFormLoadSuccessListener successListener,
                                       OnConsentFormLoadFailureListener failureListener) {
        ConsentForm form = (activity, dismissed) -> {
            ConsentInformation.status = ConsentInformation.ConsentStatus.OBTAINED;
            dismissed.onConsentFormDismissed(null);
        };
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ConsentInformation.formAvailable) successListener.onConsentFormLoadSuccess(form);
            else failureListener.onConsentFormLoadFailure(new FormError());
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
