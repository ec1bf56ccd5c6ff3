// Stand-in for the UMP consent SDK (see UserMessagingPlatform): holds the listener told when a form closes.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
