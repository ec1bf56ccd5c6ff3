// Stand-in for Firebase Remote Config (see FirebaseRemoteConfig): one value, read as text, switch or number.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }

    /** "true" (any case) reads true; anything else reads false. */
    public boolean asBoolean() {
        return "true".equalsIgnoreCase(value.trim());
    }

    /** A whole number reads as it is; anything else reads 0. */
    public long asLong() {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
