// Stand-in for the old in-app billing helper (see IabHelper): the outcome of a billing call, 0 meaning success.
package com.dorrario.hd.themes.util;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message;
    }
}
