// Stand-in for the UMP consent SDK (see UserMessagingPlatform): a consent error; this stand-in reports none.
package com.google.android.ump;

public final class FormError {
    private FormError() {
    }

    public int getErrorCode() {
        return 0;
    }

    public String getMessage() {
        return "";
    }
}
