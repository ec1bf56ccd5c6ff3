// Replacement for the Fast Android Networking library (see com.androidnetworking.AndroidNetworking): why a
// download failed (bad URL, no connection, HTTP error status, file not writable).
package com.androidnetworking.error;

public final class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause);
    }
}
