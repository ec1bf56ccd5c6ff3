package com.dorrario.hd.themes.lib;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the legacy screens find their servers: the theme server (themes, their frames and
 * banners, downloads and likes) and the promo server (the house app list). Both base URLs are
 * settings of the app, kept in the "CallScreenDesign" preferences; unset, they are empty and every
 * request of those screens fails as if offline.
 */
public class User {
    private static final String PREFS = "CallScreenDesign";

    /** Base URL of the theme server, ending in "/". */
    public static String getlink() {
        return read("ThemeServerUrl");
    }

    /** Base URL of the promo server, ending in "/". */
    public static String getAdlink() {
        return read("PromoServerUrl");
    }

    /** The Play licence key of the old in-app billing: this build holds none (its billing stand-in checks none). */
    public static String getkey() {
        return "";
    }

    public static void setlink(Context c, String url) {
        c.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("ThemeServerUrl", url).commit();
    }

    public static void setAdlink(Context c, String url) {
        c.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("PromoServerUrl", url).commit();
    }

    // The callers name no Context, so the setting is read through the running application.
    private static String read(String key) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String url = prefs.getString(key, "");
            return url.isEmpty() || url.endsWith("/") ? url : url + "/";
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }
}
