// Stand-in for the old in-app billing helper (see IabHelper): an owned purchase and its developer payload.
package com.dorrario.hd.themes.util;

public class Purchase {
    private final String developerPayload;

    public Purchase(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
