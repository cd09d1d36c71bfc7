// Stand-in for FormError of Google's User Messaging Platform
// (com.google.android.ump:user-messaging-platform), which is not served here: the failure the
// stand-in reports when asked for a consent form it does not have.
package com.google.android.ump;

public class FormError {
    FormError() {
    }
}
