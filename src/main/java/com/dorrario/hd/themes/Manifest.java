package com.dorrario.hd.themes;

/**
 * Permission name strings kept as constants; C2D_MESSAGE is prefixed with the app package name.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission to receive Google Cloud Messaging messages
         */
        public static final String C2D_MESSAGE = "com.dorrario.hd.themes.permission.C2D_MESSAGE";
    }
}
