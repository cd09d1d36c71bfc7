// Stand-in for ConsentRequestParameters of Google's User Messaging Platform
// (com.google.android.ump:user-messaging-platform), which is not served here.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        /** The stand-in has no consent form to tailor, so the tag is not kept. */
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
