/*
 * Static getters and setters over SharedPreferences files: CallScreenDesign holds the chosen call
 * and dialer theme packages and the intro flag, HDCallScreen holds the background, ringtone, block
 * and like strings, and PrefCallscreenSetting and PrefCallscreenThemeDefault are only read here,
 * falling back to the default each getter passes. Each setter writes synchronously with commit, so
 * the value is stored when the call returns. Payload calls are forwarded to Preferences.INSTANCE.
 */
package com.dorrario.hd.themes.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorrario.hd.themes.R;
import com.dorrario.hd.themes.helper.Preferences;

public class MyPreferences {


    public static String getCallThemePackage(Context c) {

        android.content.SharedPreferences themePreference = c.getSharedPreferences("CallScreenDesign", Activity.MODE_PRIVATE);
        // Falls back to the app's own package name, so before any choice is stored the result is
        // this app's package.
        return themePreference.getString("ThemePackage", c.getPackageName());
    }

    public static void setCallThemePackage(Context c, String str) {

        android.content.SharedPreferences themePreference = c.getSharedPreferences("CallScreenDesign", Activity.MODE_PRIVATE);

        SharedPreferences.Editor edit = themePreference.edit();
        edit.putString("ThemePackage", str);
        // commit blocks the caller until the write to storage finishes; its boolean result is
        // ignored.
        edit.commit();
    }

    public static String getDialerThemePackage(Context c) {

        android.content.SharedPreferences themePreference = c.getSharedPreferences("CallScreenDesign", Activity.MODE_PRIVATE);
        return themePreference.getString("DialerThemePackage", c.getPackageName());
    }

    public static void setDialerThemePackage(Context c, String str) {

        android.content.SharedPreferences themePreference = c.getSharedPreferences("CallScreenDesign", Activity.MODE_PRIVATE);

        SharedPreferences.Editor edit = themePreference.edit();
        edit.putString("DialerThemePackage", str);
        edit.commit();
    }

    public static Boolean getIntro(Context c) {

        android.content.SharedPreferences themePreference = c.getSharedPreferences("CallScreenDesign", Activity.MODE_PRIVATE);
        // Defaults to true when AppIntro is absent: the intro shows until AppIntroActivity ends it.
        return themePreference.getBoolean("AppIntro", true);
    }

    /**
     * Writes with a chained commit like the other setters; setIntro(c, false) makes getIntro
     * return false from then on.
     */
    public static void setIntro(Context c, boolean show) {
        c.getSharedPreferences("CallScreenDesign", Activity.MODE_PRIVATE).edit().putBoolean("AppIntro", show).commit();
    }


    public static int getBackground(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("HDCallScreen", Context.MODE_PRIVATE);
        // The default is the img0 drawable resource id; resource ids can change between builds, so
        // a stored id only matches the build that saved it.
        return prefs.getInt("Background", R.drawable.img0);
    }


    public static void setBackground(Context c, int BG) {
        android.content.SharedPreferences stateprefs = c.getSharedPreferences("HDCallScreen", Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = stateprefs.edit();
        edit.putInt("Background", BG);
        edit.commit();
    }


    public static void setBootIsCustomBackground(Context context, boolean check) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("HDCallScreen", Activity.MODE_PRIVATE);

        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("CustomBackground", check);
        edit.commit();
    }

    public static boolean getBootIsCustomBackground(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("HDCallScreen", Activity.MODE_PRIVATE);
        return prefs.getBoolean("CustomBackground", false);

    }


    /**
     * The Boot readers and getCallBack share PrefCallscreenSetting or PrefCallscreenThemeDefault;
     * incoming, outgoing, full screen, swipe and callback default to true, while number format and
     * back default to false.
     */
    public static boolean getBootIncoming(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("PrefCallscreenSetting", Activity.MODE_PRIVATE);
        return prefs.getBoolean("prefincomingcall", true);
    }

    public static boolean getBootOutgoing(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("PrefCallscreenSetting", Activity.MODE_PRIVATE);
        return prefs.getBoolean("prefoutgoingcall", true);
    }


    public static boolean getBootNumber(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("PrefCallscreenSetting", Activity.MODE_PRIVATE);
        return prefs.getBoolean("prefnumberformate", false);
    }

    public static boolean getBootBack(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("PrefCallscreenSetting", Activity.MODE_PRIVATE);
        return prefs.getBoolean("prefback", false);
    }

    public static boolean getBootFull(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("PrefCallscreenThemeDefault", Activity.MODE_PRIVATE);
        return prefs.getBoolean("preffullscreen", true);
    }

    public static boolean getBootSwipe(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("PrefCallscreenThemeDefault", Activity.MODE_PRIVATE);
        return prefs.getBoolean("prefswipebutton", true);
    }


    public static boolean getCallBack(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("PrefCallscreenSetting", Activity.MODE_PRIVATE);
        return prefs.getBoolean("prefcallback", true);
    }


    public static int getAnimation(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("PrefCallscreenThemeDefault", Activity.MODE_PRIVATE);
        String SelectedAni = prefs.getString("prefanimation", "1");

        // The animation choice is stored as a string and parsed here: when absent it is "1",
        // giving 1; a stored value that is not a decimal integer makes parseInt throw
        // NumberFormatException to the caller.
        return Integer.parseInt(SelectedAni);
    }

    public static int getSelectedRingtone(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("HDCallScreen", Activity.MODE_PRIVATE);
        // Returns 100 when nothing has been stored; any int the setter saved is returned
        // unchanged.
        return prefs.getInt("Selected_Ringtone", 100);
    }

    public static void setSelectedRingtone(Context context, int i) {
        SharedPreferences.Editor edit = context.getSharedPreferences("HDCallScreen", Activity.MODE_PRIVATE).edit();
        edit.putInt("Selected_Ringtone", i);
        edit.commit();
    }

    public static String getBlockString(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("HDCallScreen", Context.MODE_PRIVATE);
        // The block list is one string that defaults to empty; the setter overwrites it whole, so
        // adding a number means reading, changing and writing back the full string.
        return prefs.getString("BlockNumber", "");
    }


    public static void setBlockString(Context c, String BG) {
        android.content.SharedPreferences stateprefs = c.getSharedPreferences("HDCallScreen", Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = stateprefs.edit();
        edit.putString("BlockNumber", BG);
        edit.commit();
    }

    /**
     * This ThemePackage key lives in HDCallScreen, a different file from the one
     * getCallThemePackage reads, so the two values never overwrite each other.
     */
    public static String getLikePackage(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("HDCallScreen", Context.MODE_PRIVATE);
        return prefs.getString("ThemePackage", "");
    }


    public static void setLikePackage(Context c, String state, String BG) {
        android.content.SharedPreferences stateprefs = c.getSharedPreferences("HDCallScreen", Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = stateprefs.edit();
        // Stores the two arguments joined by a comma, e.g. setLikePackage(c, "a", "b") saves
        // "a,b"; a comma inside either argument cannot be told apart from the separator.
        edit.putString("ThemePackage", state + "," + BG);
        edit.commit();
    }


    /**
     * The premium flag is one flag: the purchase store that the app's purchase screens write
     * (Preferences "preference"/"payload"). Null when nothing was bought.
     */
    public static String getPayload(Context c) {
        return Preferences.INSTANCE.getPayload(c);
    }


    public static void setPayload(Context c, String BG) {
        Preferences.INSTANCE.setPayload(c, BG);
    }


}
