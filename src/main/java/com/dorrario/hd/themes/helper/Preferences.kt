/*
 * Stores the app's settings as key/value pairs in one private SharedPreferences file named
 * "preference", through a singleton of paired setters and getters. Each setter opens the file,
 * writes one key and calls apply(), so the in-memory value changes at once and the disk write
 * happens in the background. Each getter reads the same key with a hard-coded default. A pair
 * works only while both sides use the same key string and value type, because SharedPreferences
 * throws ClassCastException when a key holds another type. Enums, a Locale and the ad unit
 * configuration are stored as strings and parsed back on read, each with its own fallback.
 */
package com.dorrario.hd.themes.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.content.SharedPreferences
import android.os.Build
import com.dorrario.hd.themes.enums.BackgroundsType
import com.dorrario.hd.themes.enums.CallButtonsType
import com.dorrario.hd.themes.models.AdIDV5
import com.dorrario.hd.themes.models.SplashAdType
import com.google.gson.Gson
import java.util.Locale

object Preferences {
    // Remote-config keys the onboarding wizard copies into the "preference" file under the same names.
    const val PRIVACY_POLICY_LINK = "privacy_policy_link"
    const val SHOW_ADS = "show_ads"
    const val ENABLE_TEST_AD = "enable_test_ad"
    const val AD_OPEN_APP_ENABLED = "ad_open_app_enabled"
    const val AD_INTERSTITIAL_DETAIL_ENABLED = "ad_interstitial_detail_enabled"
    const val AD_INTERSTITIAL_APP_ENABLED = "ad_interstitial_app_enabled"
    const val AD_DOUBLE_INTER = "ad_double_inter"
    const val AD_DOUBLE_NATIVE = "ad_double_native"

    /**
     * Writes any string key chosen by the caller, so it can overwrite a key that a named accessor
     * below also uses. Passing null as the value removes the key, so the next getter returns its
     * default.
     */
    fun setString(context: Context, key: String, value: String?) =
        context.getSharedPreferences("preference", Context.MODE_PRIVATE).edit().putString(key, value).apply()

    /**
     * Generic boolean writer with the same reach as setString. Writing a boolean under a key that
     * a string or int getter reads makes that getter throw ClassCastException.
     */
    fun setBoolean(context: Context, key: String, value: Boolean) =
        context.getSharedPreferences("preference", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()

    // Bundled ad unit configuration, used when nothing else is stored
    private const val DEFAULT_ADMOB_V5 =
        "{\"b_dialer\":\"YOUR_BANNER_AD_UNIT_ID\",\"b_call_back\":\"YOUR_CALL_BACK_BANNER_AD_UNIT_ID\"," +
                "\"b_intro\":\"YOUR_BANNER_AD_UNIT_ID\",\"i_overlay\":\"YOUR_INTERSTITIAL_AD_UNIT_ID\"," +
                "\"i_setting\":\"YOUR_INTERSTITIAL_AD_UNIT_ID\",\"i_splash\":\"YOUR_INTERSTITIAL_AD_UNIT_ID\"," +
                "\"i_background\":\"YOUR_INTERSTITIAL_AD_UNIT_ID\",\"i_fake_call\":\"YOUR_INTERSTITIAL_AD_UNIT_ID\"," +
                "\"i_view_background\":\"YOUR_INTERSTITIAL_AD_UNIT_ID\",\"i_announcer\":\"YOUR_INTERSTITIAL_AD_UNIT_ID\"," +
                "\"i_call_button\":\"YOUR_INTERSTITIAL_AD_UNIT_ID\",\"i_on_board\":\"\"," +
                "\"n_contact_pick\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_call_blocker\":\"YOUR_NATIVE_AD_UNIT_ID\"," +
                "\"n_flashlight\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_help\":\"YOUR_NATIVE_AD_UNIT_ID\"," +
                "\"n_general_setting\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_quick_response\":\"YOUR_NATIVE_AD_UNIT_ID\"," +
                "\"n_change_mode\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_fake_call\":\"YOUR_NATIVE_AD_UNIT_ID\"," +
                "\"n_recent\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_announcer\":\"YOUR_NATIVE_AD_UNIT_ID\"," +
                "\"n_speed_dial\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_setting\":\"YOUR_NATIVE_AD_UNIT_ID\"," +
                "\"n_call_back\":\"\",\"n_download\":\"YOUR_NATIVE_AD_UNIT_ID\"," +
                "\"n_contact_detail\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_success\":\"YOUR_NATIVE_AD_UNIT_ID\"," +
                "\"n_call_button\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_language\":\"YOUR_NATIVE_AD_UNIT_ID\"," +
                "\"n_photo_background\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_video_background\":\"YOUR_NATIVE_AD_UNIT_ID\"," +
                "\"n_ringtone\":\"YOUR_NATIVE_AD_UNIT_ID\",\"reward\":\"YOUR_REWARD_AD_UNIT_ID\"," +
                "\"app_open\":\"YOUR_APP_OPEN_AD_UNIT_ID\"}"

    /**
     * Passing null removes "background_file_name", so getCurrentSetFileName then returns null,
     * just as it does before anything was ever saved.
     */
    fun setCurrentSetFileName(context: Context, backgroundFileName: String?) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("background_file_name", backgroundFileName)
        editor.apply()
    }

    /**
     * Returns null in two cases: the context is null, or the key was never written or was cleared.
     */
    fun getCurrentSetFileName(context: Context?): String? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getString("background_file_name", null)
    }

    /**
     * Pairs with isBlurEnable through the "BlurEnable" key.
     */
    fun setBlurEnable(context: Context, value: Boolean) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("BlurEnable", value)
        editor.apply()
    }

    /**
     * The elvis operator turns a null context into false, so callers always get a plain Boolean
     * and false is the state before any write.
     */
    fun isBlurEnable(context: Context?): Boolean {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("BlurEnable", false) ?: false
    }

    /**
     * Pairs with getOverlayAdEnable; the key is "OverlayAdEnable".
     */
    fun setOverlayAdEnable(context: Context, value: Boolean) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("OverlayAdEnable", value)
        editor.apply()
    }

    /**
     * Defaults to false both when the key is absent and when the context is null.
     */
    fun getOverlayAdEnable(context: Context?): Boolean {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("OverlayAdEnable", false) ?: false
    }

    /**
     * Stores a Long. Writing this key as an Int elsewhere would make getLong throw.
     */
    fun setPremiumScreenOpenCount(context: Context, value: Long) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putLong("PremiumScreenOpenCount", value)
        editor.apply()
    }

    /**
     * Starts at 5 before any write. A null context also yields 5, so callers cannot tell a missing
     * context from the starting value.
     */
    fun getPremiumScreenOpenCount(context: Context?): Long {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getLong("PremiumScreenOpenCount", 5) ?: 5
    }

    /**
     * A null value is stored as 1, which matches the getter's default, so writing null has the
     * same effect on reads as never writing. With a null context nothing is written.
     */
    fun setAppLaunchCount(context: Context?, value: Long?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putLong("AppLaunchCount", value ?: 1)
        editor?.apply()
    }

    /**
     * Returns 1 when unset or when the context is null.
     */
    fun getAppLaunchCount(context: Context?): Long {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getLong("AppLaunchCount", 1) ?: 1
    }

    /**
     * Stores the cap as a Long under "ADLoadCapSeconds". No range check happens here, so zero or
     * negative values are kept as given.
     */
    fun setADLoadCapSeconds(context: Context, value: Long) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putLong("ADLoadCapSeconds", value)
        editor.apply()
    }

    /**
     * Defaults to 1 when nothing is stored or the context is null.
     */
    fun getADLoadCapSeconds(context: Context?): Long {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getLong("ADLoadCapSeconds", 1) ?: 1
    }

    /**
     * The JSON is stored without being parsed. A malformed string saved here is only noticed when
     * getAdmobAdJsonV5 fails to parse it and returns null. Passing null removes the key, so reads
     * go back to the bundled default.
     */
    fun setAdmobAdJsonV5(context: Context, adJson: String?) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("AdmobAdJsonV5", adJson)
        editor.apply()
    }

    /**
     * Works in three stages. The bundled default is parsed first, so a null context still returns
     * the default configuration. With a context, the stored string is read, or the default when
     * the key is absent. That string is then parsed, and a parse failure returns null instead of
     * the default. Example: stored "{}" parses into an AdIDV5 whose fields are presumably unset,
     * while stored "not json" throws inside Gson and yields null.
     */
    fun getAdmobAdJsonV5(context: Context?): AdIDV5? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        var admobAdJsonV5: AdIDV5? = null
        try {
            // Parsing the constant first gives the fallback result for the case where
            // sharedPreferences is null and the later branch is skipped.
            admobAdJsonV5 = Gson().fromJson(DEFAULT_ADMOB_V5, AdIDV5::class.java)
        } catch (e: Exception) {
        }
        var admobAdJsonV5Json: String? = null
        // Only a real SharedPreferences instance can replace the default; with a null context
        // admobAdJsonV5Json stays null and the default parse from above is returned.
        if (sharedPreferences != null) {
            // Pre-set to the default so that, if getString throws, the default string is still
            // parsed below.
            admobAdJsonV5Json = DEFAULT_ADMOB_V5
            try {
                // getString throws ClassCastException if "AdmobAdJsonV5" holds a non-string, and
                // the catch leaves the default in place.
                admobAdJsonV5Json = sharedPreferences.getString("AdmobAdJsonV5", DEFAULT_ADMOB_V5)
            } catch (ignored: Exception) {
            }
        }
        // Reached whenever a context was given, because admobAdJsonV5Json was set to the default
        // or a stored value just above.
        if (admobAdJsonV5Json != null) {
            // The result of this try replaces the default parsed earlier, so a stored but
            // unparseable string gives null, not the bundled configuration.
            admobAdJsonV5 = try {
                Gson().fromJson(admobAdJsonV5Json, AdIDV5::class.java)
            } catch (ignored: Exception) {
                null
            }
        }
        return admobAdJsonV5
    }

    /**
     * A null URL removes "web_service_url", so getAPIUrl returns null afterwards.
     */
    fun setAPIUrl(context: Context, apiUrl: String?) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("web_service_url", apiUrl)
        editor.apply()
    }

    /**
     * Has no fallback URL; callers must handle null both when nothing is saved and when the
     * context is null.
     */
    fun getAPIUrl(context: Context?): String? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getString("web_service_url", null)
    }

    /**
     * Writes the enum through toString(), while getBackgroundsType parses it with valueOf, so the
     * pair round-trips only while toString returns the constant name. A null type is written as
     * the text "null".
     */
    fun setBackgroundsType(context: Context?, backgroundsType: BackgroundsType?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putString("background_type", backgroundsType.toString())
        editor?.apply()
    }

    /**
     * Returns RESOURCE when nothing is stored, and also when the stored text is not a constant
     * name, because valueOf then throws and the catch supplies RESOURCE. Example: after
     * setBackgroundsType(ctx, null) the stored "null" makes valueOf throw, so RESOURCE comes back.
     * Only a null context gives null.
     */
    fun getBackgroundsType(context: Context?): BackgroundsType? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return try {
            val stringS = sharedPreferences?.getString(
                "background_type", BackgroundsType.RESOURCE
                    .toString()
            )
            // stringS can be null only when sharedPreferences is null, because the stored default
            // is a non-null enum name.
            if (stringS != null) BackgroundsType.valueOf(stringS) else null
        } catch (e: Exception) {
            // Also covers a ClassCastException from getString when the key holds a non-string.
            BackgroundsType.RESOURCE
        }
    }

    /**
     * A null themeType stores the same SDK-dependent default the getter uses: 333 on API 29 and
     * later, 222 below. On an API 30 device setThemeType(ctx, null) therefore stores 333.
     */
    fun setThemeType(context: Context?, themeType: Int?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putInt(
            "ThemeType",
            themeType
                ?: if (Build.VERSION.SDK_INT >= 29) 333 else 222
        )
        editor?.apply()
    }

    /**
     * Returns the stored int, or 333 from API 29 onward and 222 before it when nothing is stored.
     * Returns null only for a null context.
     */
    fun getThemeType(context: Context?): Int? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getInt(
            "ThemeType",
            if (Build.VERSION.SDK_INT >= 29) 333 else 222
        )
    }

    /**
     * Stored as free text with no validation; null removes the key.
     */
    fun setCallButtonAnimationType(context: Context?, animType: String?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putString("call_button_anim_type", animType)
        editor?.apply()
    }

    /**
     * Null when unset, so callers must supply their own animation choice.
     */
    fun getCallButtonAnimationType(context: Context?): String? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getString("call_button_anim_type", null)
    }

    /**
     * Holds an id string for the selected call button; null removes it.
     */
    fun setCallButtonId(context: Context?, id: String?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putString("call_button_id", id)
        editor?.apply()
    }

    /**
     * Null when no button id has been saved or the context is null.
     */
    fun getCallButtonId(context: Context?): String? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getString("call_button_id", null)
    }

    /**
     * Writes nothing when the context is null.
     */
    fun setEnableFlashOnCall(context: Context?, value: Boolean) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("EnableFlashOnCall", value)
        editor?.apply()
    }

    /**
     * Defaults to false.
     */
    fun getEnableFlashOnCall(context: Context?): Boolean {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("EnableFlashOnCall", false) ?: false
    }

    /**
     * Stored as Float under "FlashOnTime". The getter defaults to 500f, and no range is enforced
     * on write.
     */
    fun setFlashOnTime(context: Context?, value: Float) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putFloat("FlashOnTime", value)
        editor?.apply()
    }

    /**
     * Returns 500f when unset; returns null only when the context is null, since there is no elvis
     * fallback.
     */
    fun getFlashOnTime(context: Context?): Float? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getFloat("FlashOnTime", 500f)
    }

    /**
     * Counterpart of setFlashOnTime under "FlashOffTime"; the same Float type must be used for
     * both keys.
     */
    fun setFlashOffTime(context: Context?, value: Float) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putFloat("FlashOffTime", value)
        editor?.apply()
    }

    /**
     * Same 500f default as the on time, so before any write both phases are equal.
     */
    fun getFlashOffTime(context: Context?): Float? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getFloat("FlashOffTime", 500f)
    }

    /**
     * Stores CallButtonsType by toString(), which getCallButtonType reverses with valueOf. A null
     * type becomes the text "null".
     */
    fun setCallButtonType(context: Context?, callButton: CallButtonsType?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putString("call_button_type", callButton.toString())
        editor?.apply()
    }

    /**
     * Falls back to SLIDE both when the key is missing and when the stored text is not a constant
     * name, for example "null" written for a null type, because valueOf throws and the catch
     * returns SLIDE. Null comes back only for a null context.
     */
    fun getCallButtonType(context: Context?): CallButtonsType? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return try {
            val stringS = sharedPreferences?.getString(
                "call_button_type", CallButtonsType.SLIDE
                    .toString()
            )
            if (stringS != null) CallButtonsType.valueOf(stringS) else null
        } catch (e: Exception) {
            CallButtonsType.SLIDE
        }
    }

    /**
     * Writes nothing when the context is null.
     */
    fun setCallSettingBanner(context: Context?, value: Boolean) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("CallSettingBanner", value)
        editor?.apply()
    }

    /**
     * Defaults to true, so the banner counts as enabled until false is written. A null context
     * gives null, not true.
     */
    fun isCallSettingBanner(context: Context?): Boolean? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("CallSettingBanner", true)
    }

    /**
     * Takes a non-null Context, unlike most setters here.
     */
    fun setCallBackBanner(context: Context, value: Boolean) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()
        edit.putBoolean("CallBackBanner", value)
        edit.apply()
    }

    /**
     * Defaults to true; a null context returns null.
     */
    fun isCallBackBanner(context: Context?): Boolean? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("CallBackBanner", true)
    }

    /**
     * A null count writes nothing: apply() then commits an empty edit and the stored count stays
     * as it was.
     */
    fun setCallBackCount(context: Context?, count: Int?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        if (count != null) {
            editor?.putInt("CallBackCount", count)
        }
        editor?.apply()
    }

    /**
     * Defaults to 1 when the key was never written or only null counts were passed.
     */
    fun getCallBackCount(context: Context?): Int? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getInt("CallBackCount", 1)
    }

    /**
     * Writes nothing with a null context.
     */
    fun setCallerIdEnable(context: Context?, value: Boolean) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("CallerIdEnable", value)
        editor?.apply()
    }

    /**
     * Off by default; returns null for a null context.
     */
    fun isCallerIdEnable(context: Context?): Boolean? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("CallerIdEnable", false)
    }

    /**
     * Stored under "CallBackScreenEnable".
     */
    fun setCallBackScreenEnable(context: Context?, value: Boolean) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("CallBackScreenEnable", value)
        editor?.apply()
    }

    /**
     * On by default, unlike the caller-id flag, so it reads true until false is written.
     */
    fun isCallBackScreenEnable(context: Context?): Boolean? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("CallBackScreenEnable", true)
    }

    /**
     * Non-null Context; stored under "CSFullScreen".
     */
    fun setCSFullScreen(context: Context, value: Boolean) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()
        edit.putBoolean("CSFullScreen", value)
        edit.apply()
    }

    /**
     * False by default; null for a null context.
     */
    fun isCSFullScreen(context: Context?): Boolean? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("CSFullScreen", false)
    }

    /**
     * A null language is stored as "en", the same value the getter uses by default.
     */
    fun setAppLanguageCode(context: Context?, language: String?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putString("AppLanguageCode", language ?: "en")
        editor?.apply()
    }

    /**
     * The double fallback guarantees a non-null String: "en" when unset and also when the context
     * is null.
     */
    fun getAppLanguageCode(context: Context?): String {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getString("AppLanguageCode", "en") ?: "en"
    }

    /**
     * Writes nothing when the context is null.
     */
    fun setContactPhotoEnable(context: Context?, value: Boolean) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("ContactPhotoEnable", value)
        editor?.apply()
    }

    /**
     * False by default.
     */
    fun isContactPhotoEnable(context: Context?): Boolean? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("ContactPhotoEnable", false)
    }

    /**
     * Stored as Float with no range check.
     */
    fun setSpeakPitch(context: Context?, value: Float) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putFloat("SpeakPitch", value)
        editor?.apply()
    }

    /**
     * Defaults to 1f when unset; null only for a null context.
     */
    fun getSpeakPitch(context: Context?): Float? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getFloat("SpeakPitch", 1f)
    }

    /**
     * Same storage rules as the pitch, under its own key.
     */
    fun setSpeakSpeechRate(context: Context?, value: Float) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putFloat("SpeakSpeechRate", value)
        editor?.apply()
    }

    /**
     * Defaults to 1f, so before any write rate and pitch both read 1f.
     */
    fun getSpeakSpeechRate(context: Context?): Float? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getFloat("SpeakSpeechRate", 1f)
    }

    /**
     * Stores the locale as JSON; falls back to the default locale if it can't be serialized.
     */
    fun setSpeakLanguage(context: Context?, value: Locale?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        var valueJson: String? = null
        try {
            // A null value serializes to the JSON text "null", which getSpeakLanguage parses back
            // as a null Locale rather than the default.
            valueJson = Gson().toJson(value)
        } catch (e: Exception) {
            valueJson = Gson().toJson(Locale.getDefault())
        }
        editor?.putString("SpeakLanguage", valueJson)
        editor?.apply()
    }

    /**
     * Returns a Locale equal to the default locale when nothing is stored, when the stored text is
     * empty, or when Gson cannot parse it. The default is passed through the same toJson/fromJson
     * path, so the result is rebuilt by Gson in the same way as a stored value. A null context
     * gives the default locale as well, since languageJson is then null.
     */
    fun getSpeakLanguage(context: Context?): Locale? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val languageJson = sharedPreferences?.getString("SpeakLanguage", "")
        // The "" default marks "never set", which sends the read to the default-locale branch.
        return if (languageJson != null && languageJson.isNotEmpty()) {
            try {
                Gson().fromJson(languageJson, Locale::class.java)
            } catch (e: Exception) {
                Gson().fromJson(
                    Gson().toJson(Locale.getDefault()),
                    Locale::class.java
                )
            }
        } else {
            Gson().fromJson(
                Gson().toJson(Locale.getDefault()),
                Locale::class.java
            )
        }
    }

    /**
     * Writes nothing when the context is null.
     */
    fun setSpeakEnableSilent(context: Context?, value: Boolean) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("SpeakEnableSilent", value)
        editor?.apply()
    }

    /**
     * False by default.
     */
    fun getSpeakEnableSilent(context: Context?): Boolean? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("SpeakEnableSilent", false)
    }

    /**
     * Stored under "SpeakEnableVibrate".
     */
    fun setSpeakEnableVibrate(context: Context?, value: Boolean) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("SpeakEnableVibrate", value)
        editor?.apply()
    }

    /**
     * False by default; null for a null context.
     */
    fun getSpeakEnableVibrate(context: Context?): Boolean? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("SpeakEnableVibrate", false)
    }

    /**
     * A null duration is stored as 1, matching the getter's default.
     */
    fun setSpeakDuration(context: Context?, value: Int?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putInt("SpeakDuration", value ?: 1)
        editor?.apply()
    }

    /**
     * Returns 1 when unset; null only when the context is null.
     */
    fun getSpeakDuration(context: Context?): Int? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getInt("SpeakDuration", 1)
    }

    /**
     * Text stored under "SpeakBefore"; null removes it so the getter returns "".
     */
    fun setSpeakBefore(context: Context?, value: String?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putString("SpeakBefore", value)
        editor?.apply()
    }

    /**
     * Defaults to an empty string, not null, when nothing has been saved.
     */
    fun getSpeakBefore(context: Context?): String? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getString("SpeakBefore", "")
    }

    /**
     * Text stored under "SpeakAfter"; null removes it, which brings back the getter's default text
     * rather than an empty one.
     */
    fun setSpeakAfter(context: Context?, value: String?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putString("SpeakAfter", value)
        editor?.apply()
    }

    /**
     * Returns "is calling" until another value is saved, so clearing the key restores that text.
     */
    fun getSpeakAfter(context: Context?): String? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getString("SpeakAfter", "is calling")
    }

    /**
     * A null position is stored as 1, the same as the getter default.
     */
    fun setSpeakCountPosition(context: Context?, value: Int?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putInt("SpeakCountPosition", value ?: 1)
        editor?.apply()
    }

    /**
     * Defaults to 1; null only for a null context.
     */
    fun getSpeakCountPosition(context: Context?): Int? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getInt("SpeakCountPosition", 1)
    }

    /**
     * Writes nothing when the context is null.
     */
    fun setSpeakName(context: Context?, value: Boolean) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("SpeakName", value)
        editor?.apply()
    }

    /**
     * False by default.
     */
    fun getSpeakName(context: Context?): Boolean? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("SpeakName", false)
    }

    /**
     * Stored under "SpeakNumber".
     */
    fun setSpeakNumber(context: Context?, value: Boolean) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("SpeakNumber", value)
        editor?.apply()
    }

    /**
     * False by default, the same as the name flag, so neither is on before a write.
     */
    fun getSpeakNumber(context: Context?): Boolean? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("SpeakNumber", false)
    }

    /**
     * Non-null Context; writes "DialerOpenFirstTime".
     */
    fun setDialerOpenFirstTime(context: Context, value: Boolean) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("DialerOpenFirstTime", value)
        editor.apply()
    }

    /**
     * The elvis operator makes a null context read as false.
     */
    fun getDialerOpenFirstTime(context: Context?): Boolean {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("DialerOpenFirstTime", false) ?: false
    }

    /**
     * Non-null Context; writes "DialerAppOpenAd".
     */
    fun setDialerAppOpenAd(context: Context, value: Boolean) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("DialerAppOpenAd", value)
        editor.apply()
    }

    /**
     * False by default; null for a null context.
     */
    fun isDialerAppOpenAd(context: Context?): Boolean? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("DialerAppOpenAd", false)
    }

    /**
     * Writes nothing when the context is null.
     */
    fun setDTMFEnable(context: Context?, value: Boolean) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("DTMFEnable", value)
        editor?.apply()
    }

    /**
     * False by default.
     */
    fun isDTMFEnable(context: Context?): Boolean? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("DTMFEnable", false)
    }

    /**
     * Writes nothing when the context is null.
     */
    fun setLocationPermissionRationale(context: Context?, value: Boolean) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("LocationPermissionRationale", value)
        editor?.apply()
    }

    /**
     * Plain Boolean result: false when unset or when the context is null.
     */
    fun isLocationPermissionRationale(context: Context?): Boolean {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("LocationPermissionRationale", false) ?: false
    }

    /**
     * Stored under "LocationPermissionEnable".
     */
    fun setLocationPermissionEnable(context: Context?, value: Boolean) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("LocationPermissionEnable", value)
        editor?.apply()
    }

    /**
     * Defaults to true, unlike the rationale flag; returns null for a null context.
     */
    fun isLocationPermissionEnable(context: Context?): Boolean? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("LocationPermissionEnable", true)
    }

    /**
     * Stores an arbitrary string; null removes it.
     */
    fun setPayload(context: Context?, value: String?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putString("payload", value)
        editor?.apply()
    }

    /**
     * Null when nothing was saved.
     */
    fun getPayload(context: Context?): String? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getString("payload", null)
    }

    /**
     * A null value is stored as false, the same as the getter default.
     */
    fun setPrecacheEnable(context: Context?, value: Boolean?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("PrecacheEnable", value ?: false)
        editor?.apply()
    }

    /**
     * False by default; null for a null context.
     */
    fun isPrecacheEnable(context: Context?): Boolean? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("PrecacheEnable", false)
    }

    /**
     * Writes nothing when the context is null.
     */
    fun setAutoStartAsked(context: Context?, value: Boolean) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("AutoStartAsked", value)
        editor?.apply()
    }

    /**
     * False both before any write and for a null context.
     */
    fun isAutoStartAsked(context: Context?): Boolean {
        val sharedPreferences =
            context?.getSharedPreferences(
                "preference", Context.MODE_PRIVATE
            )
        return sharedPreferences?.getBoolean("AutoStartAsked", false) ?: false
    }

    /**
     * A null id is stored as 4, the same value the getter returns by default.
     */
    fun setDialerSetting(context: Context?, id: Int?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putInt("dialer_setting", id ?: 4)
        editor?.apply()
    }

    /**
     * Returns 4 when unset; null only when the context is null.
     */
    fun getDialerSetting(context: Context?): Int? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getInt(
            "dialer_setting",
            4
        )
    }

    /**
     * Kept separately from "dialer_setting", with the same null-to-4 rule.
     */
    fun setDialerSettingLastOpen(context: Context?, id: Int?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putInt("dialer_setting_last_open", id ?: 4)
        editor?.apply()
    }

    /**
     * Defaults to 4, so before any write both dialer-setting getters return the same value.
     */
    fun getDialerSettingLastOpen(context: Context?): Int? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getInt(
            "dialer_setting_last_open",
            4
        )
    }

    /**
     * A null value is stored as false.
     */
    fun setContactDetailShowCaseShown(context: Context?, value: Boolean?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("ContactDetailShowCaseShown", value ?: false)
        editor?.apply()
    }

    /**
     * False until true is written; null for a null context.
     */
    fun isContactDetailShowCaseShown(context: Context?): Boolean? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("ContactDetailShowCaseShown", false)
    }

    /**
     * Same null-to-false rule as the contact-detail flag.
     */
    fun setDialerShowCaseShown(context: Context?, value: Boolean?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("DialerShowCaseShown", value ?: false)
        editor?.apply()
    }

    /**
     * False by default.
     */
    fun isDialerShowCaseShown(context: Context?): Boolean? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("DialerShowCaseShown", false)
    }

    /**
     * Non-null Context; null removes the key so the getter returns its fixed default id.
     */
    fun setCurrentNotificationChannelIDName(
        context: Context,
        notificationChannelID: String?
    ) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("notification_channel_id", notificationChannelID)
        editor.apply()
    }

    /**
     * Always non-null: returns the fixed default id when unset or when the context is null.
     */
    fun getCurrentNotificationChannelIDName(context: Context?): String {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getString(
            "notification_channel_id",
            "FAKE_CALL_1234567891011121"
        ) ?: "FAKE_CALL_1234567891011121"
    }

    /**
     * Non-null Context; null removes the name, which brings back the getter's default name.
     */
    fun setFakeCallerName(context: Context, fakeCallerName: String?) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("FakeCallerName", fakeCallerName)
        editor.apply()
    }

    /**
     * Defaults to "Demo Fake Call" when unset.
     */
    fun getFakeCallerName(context: Context?): String? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getString("FakeCallerName", "Demo Fake Call")
    }

    /**
     * Non-null Context; writes "SplashAdEnable".
     */
    fun setSplashAdEnable(context: Context, value: Boolean) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("SplashAdEnable", value)
        editor.apply()
    }

    /**
     * False when unset or when the context is null.
     */
    fun getSplashAdEnable(context: Context?): Boolean {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("SplashAdEnable", false) ?: false
    }

    /**
     * A null type is stored as "interstitial", the getter's default.
     */
    fun setSplashAdType(context: Context?, adType: String?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putString("SplashAdType", adType ?: "interstitial")
        editor?.apply()
    }

    /**
     * The system screen of this app's details, where a permission is turned on by hand.
     */
    fun getAppSettingInfo(context: Context?): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context?.packageName, null))

    /**
     * Maps the stored text to the enum: "app_open" gives APP_OPEN, "interstitial" gives
     * INTERSTITIAL, and any other text, such as "none" or a typo, gives NONE. A missing key or a
     * null context reads as "interstitial", so INTERSTITIAL is the default.
     */
    fun getSplashAdType(context: Context?): SplashAdType {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val doesSupportInt = sharedPreferences?.getString("SplashAdType", "interstitial") ?: "interstitial"
        return if (doesSupportInt == "app_open") {
            SplashAdType.APP_OPEN
        } else if (doesSupportInt == "interstitial") {
            SplashAdType.INTERSTITIAL
        } else SplashAdType.NONE
    }

    /**
     * The parameter carries the number despite its name and is stored under "FakeCallerNumber";
     * null removes it.
     */
    fun setFakeCallerNumber(context: Context, fakeCallerName: String?) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("FakeCallerNumber", fakeCallerName)
        editor.apply()
    }

    /**
     * Returns the fixed default number when unset; null only for a null context.
     */
    fun getFakeCallerNumber(context: Context?): String? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getString("FakeCallerNumber", "09999999999")
    }

    /**
     * Needs a non-null Context and reads "on_board", returning false until that key is written as
     * true.
     */
    fun getIntro(context: Context): Boolean {
        val sharedPreferences = context.getSharedPreferences(
            "preference", Context.MODE_PRIVATE
        )
        return sharedPreferences.getBoolean("on_board", false)
    }

    /**
     * Writes nothing when the context is null.
     */
    fun setFakeCallDefaultRingtoneSelect(context: Context?, value: Boolean) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("FakeCallDefaultRingtoneSelect", value)
        editor?.apply()
    }

    /**
     * Defaults to true; null for a null context.
     */
    fun isFakeCallDefaultRingtoneSelect(context: Context?): Boolean? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("FakeCallDefaultRingtoneSelect", true)
    }

    /**
     * False when unset or when the context is null.
     */
    fun isLanguageSelected(context: Context?): Boolean {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("languageSelected", false) ?: false
    }

    /**
     * Pairs with isLanguageSelected through the lowercase "languageSelected" key.
     */
    fun setLanguageSelected(context: Context?, value: Boolean) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putBoolean("languageSelected", value)
        editor?.apply()
    }

    /**
     * Non-null Context; writes "FakeCallImageSelected".
     */
    fun setFakeCallImageSelected(context: Context, value: Boolean) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()
        edit.putBoolean("FakeCallImageSelected", value)
        edit.apply()
    }

    /**
     * False when unset or when the context is null.
     */
    fun isFakeCallImageSelected(context: Context?): Boolean {
        val sharedPreferences: SharedPreferences? = context?.getSharedPreferences(
            "preference", Context.MODE_PRIVATE
        )
        return sharedPreferences?.getBoolean("FakeCallImageSelected", false) ?: false
    }

    /**
     * Non-null Context; returns null when no audio name has been saved.
     */
    fun getFakeCallAudioFileName(context: Context): String? {
        val sharedPreferences =
            context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences.getString("FakeCallAudioFileName", null)
    }

    /**
     * Writes nothing when the context is null; a null name removes the key.
     */
    fun setFakeCallAudioFileName(context: Context?, audioName: String?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putString("FakeCallAudioFileName", audioName)
        editor?.apply()
    }

    /**
     * Stores a Long under "LastAdShownTime". Whatever time unit the caller uses must match the
     * reader's.
     */
    fun setLastAdShownTime(context: Context?, lastAdShownTime: Long) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putLong("LastAdShownTime", lastAdShownTime)
        editor?.apply()
    }

    /**
     * Returns 0 when unset or when the context is null.
     */
    fun getLastAdShownTime(context: Context?): Long {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getLong("LastAdShownTime", 0) ?: 0
    }

    /**
     * Non-null Context; writes "DialerBottomAdDisplay".
     */
    fun setDialerBottomAdDisplay(context: Context, value: Boolean) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("DialerBottomAdDisplay", value)
        editor.apply()
    }

    /**
     * False when unset or when the context is null.
     */
    fun isDialerBottomAdDisplay(context: Context?): Boolean {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("DialerBottomAdDisplay", false) ?: false
    }

    /**
     * Non-null Context; writes "OpenAdDisplay".
     */
    fun setOpenAdDisplay(context: Context, value: Boolean) {
        val sharedPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("OpenAdDisplay", value)
        editor.apply()
    }

    /**
     * False when unset or when the context is null.
     */
    fun isOpenAdDisplay(context: Context?): Boolean {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getBoolean("OpenAdDisplay", false) ?: false
    }

    /**
     * A null count leaves the stored value unchanged, because only an empty edit is applied.
     */
    fun setOpenAdCount(context: Context?, count: Int?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        if (count != null) {
            editor?.putInt("OpenAdCount", count)
        }
        editor?.apply()
    }

    /**
     * Defaults to 1; null for a null context.
     */
    fun getOpenAdCount(context: Context?): Int? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getInt("OpenAdCount", 1)
    }

    /**
     * Same null-skips-write rule as setOpenAdCount.
     */
    fun setRateDialogCount(context: Context?, count: Int?) {
        val sharedPreferences = context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        if (count != null) {
            editor?.putInt("RateDialogCount", count)
        }
        editor?.apply()
    }

    /**
     * Defaults to 1 until a count is written.
     */
    fun getRateDialogCount(context: Context?): Int? {
        val sharedPreferences =
            context?.getSharedPreferences("preference", Context.MODE_PRIVATE)
        return sharedPreferences?.getInt("RateDialogCount", 1)
    }

    /** Remote Config's is_ads_show, as the contacts screen fetched it. */
    fun setIsAdsShow(context: Context?, value: Boolean) {
        // Every step is a safe call, so a null context does nothing. There is no matching getter
        // in this object.
        context?.getSharedPreferences("preference", Context.MODE_PRIVATE)?.edit()?.putBoolean("IsAdsShow", value)?.apply()
    }

    /** Remote Config's coupon_code, as the contacts screen fetched it. */
    fun saveCouponCode(context: Context?, value: String?) {
        // A null value removes "CouponCode"; a null context does nothing.
        context?.getSharedPreferences("preference", Context.MODE_PRIVATE)?.edit()?.putString("CouponCode", value)?.apply()
    }
}
