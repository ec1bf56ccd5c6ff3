// Replacement for the Fast Android Networking library (see com.androidnetworking.AndroidNetworking): the
// priority that the app gives its downloads.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
