/*
 * Holds the app's fixed values in one singleton: storage directory and file names, preference and
 * config keys, notification codes, intent action and extra strings, request codes, billing product
 * IDs, and lists that feed pickers and onboarding screens. Every const val is a compile-time
 * constant that Kotlin inlines at each use, so a changed value reaches only callers that are
 * recompiled with it. The val and var lists are ordinary properties, created once when the object
 * is first accessed and then shared by every caller. Most values act as keys or codes, so callers
 * must match them by exact equality.
 */
package com.dorrario.hd.themes.helper

import com.dorrario.hd.themes.R

object Constants {
    /**
     * Each name below contains no separator character, so it stands for a single path segment that
     * has to be joined to a base path before use.
     */
    const val MAIN_DIR_NAME = "contacts"
    const val PHOTO_DIR_NAME = "photo"
    const val VIDEO_DIR_NAME = "videos"
    const val RINGTONE_DIR_NAME = "ringtones"
    const val BACKGROUND_DIR_NAME = "background"
    const val CALL_BUTTON_DIR_NAME = "call_button"
    const val CONTACT_PHOTO_DIR_NAME = "contact_photo"
    const val CONTACT_VIDEO_DIR_NAME = "contact_videos"
    const val TEMP_BG_FILE_NAME = "tempbg"
    const val FAKE_CALL_RINGTONE_DIR_NAME = "fake_call_ringtone"
    const val FAKE_CALL_AUDIO_DIR_NAME = "fake_call_audio"
    const val CONTACTS_DATABASE_NAME = "contacts_database"
    const val ONETIME_PRODUCT_ID_1 = "lifetime_premium"

    //    Configuration
    const val MODE_TYPE_DARK = 111
    /**
     * The mode codes 111, 222 and 333 are distinct markers that share their numbers with the
     * loader IDs further down, so a value on its own does not show which group it came from.
     */
    const val MODE_TYPE_LIGHT = 222
    const val MODE_TYPE_SYSTEM_DEFAULT = 333
    const val RATE_DIALOG_SHOW_COUNT = 5


    //    Call Log History
    const val ID_COLUMN_INDEX = 0
    /**
     * These are positional indexes into a call-log cursor. Each one is only correct while the
     * query's projection lists its columns in exactly this order, from the ID at 0 to the date at
     * 8. Inserting a column shifts every later index.
     */
    const val NUMBER_COLUMN_INDEX = 1
    const val VOICEMAIL_URI_COLUMN_INDEX = 2
    const val NUMBER_PRESENTATION_COLUMN_INDEX = 3
    const val PHONE_ACCOUNT_COMPONENT_NAME_COLUMN_INDEX = 4
    const val PHONE_ACCOUNT_ID_COLUMN_INDEX = 5
    const val TRANSCRIPTION_COLUMN_INDEX = 6
    const val COUNTRY_ISO_COLUMN_INDEX = 7
    const val DATE_COLUMN_INDEX = 8

    //    Notifications
    const val MISSED_CALL_NOTIFICATION_ID = 1
    /**
     * Integer notification IDs. Android replaces a posted notification when another one is posted
     * with the same ID and tag, so each value here is distinct, from 1 up to 1043.
     */
    const val CALL_REMINDER_NOTIFICATION_ID = 1002
    const val ACCEPT_DECLINE_NOTIFICATION_ID = 1008
    const val FAKE_ACCEPT_DECLINE_NOTIFICATION_ID = 1009
    const val CALLER_ID_DISABLED_NOTIFICATION_ID = 1023
    const val ACTIVE_CALL_RECEIVER_NOTIFICATION_ID = 1043

    /**
     * These strings equal the platform's TelecomManager action and extra names, so intents built
     * or read with them match the ones the system uses.
     */
    const val ACTION_SHOW_MISSED_CALLS_NOTIFICATION =
        "android.telecom.action.SHOW_MISSED_CALLS_NOTIFICATION"
    const val EXTRA_NOTIFICATION_COUNT = "android.telecom.extra.NOTIFICATION_COUNT"
    const val EXTRA_NOTIFICATION_PHONE_NUMBER =
        "android.telecom.extra.NOTIFICATION_PHONE_NUMBER"

    /**
     * Unlike the integer IDs above, this and the other string "notification IDs" are text values
     * such as "Missed calls". The two missed-call extras beside it are the app's own keys, not the
     * telecom ones.
     */
    const val MISS_CALL_NOTIFICATION_ID = "Missed calls"
    const val EXTRA_MISSED_CALL_COUNT = "MISSED_CALL_COUNT"
    const val EXTRA_MISSED_CALL_NUMBER = "MISSED_CALL_NUMBER"

    const val ACTIVE_CALL_NOTIFICATION_ID =  "Active calls"

    // Loaders
    const val LOADER_CONTACT_NUMBER_ID = 111
    /**
     * Loader IDs must be unique within one loader manager, because reusing an ID hands back the
     * existing loader instead of creating a new one.
     */
    const val LOADER_CONTACT_EMAIL_ID = 222
    const val LOADER_CONTACT_SOURCE_ID = 333

    // Internal actions
    const val ACTION_MARK_NEW_MISSED_CALLS_AS_OLD =
        "com.dorrario.hd.themes.services.ACTION_MARK_NEW_MISSED_CALLS_AS_OLD"
    /**
     * Action strings are matched by exact text, so a sender and its receiver must both use these
     * constants rather than retyped literals.
     */
    const val ACTION_UPDATE_MISSED_CALL_NOTIFICATIONS =
        "com.dorrario.hd.themes.services.UPDATE_MISSED_CALL_NOTIFICATIONS"

    // Classes
    const val TELECOM_MANAGER_CLASS = "android.telecom.TelecomManager"

    // Tokens
    const val TOKEN_CALL_CONTACT = 2
    /**
     * The token values 2, 3, 4 and 30 only need to be distinct so that a result can be told apart
     * by the token it carries.
     */
    const val TOKEN_SHOW_CONTACT_FOR_NUMBER = 3
    const val TOKEN_SHOW_CONTACT_SOURCE = 4
    const val TOKEN_SHOW_FUNCTIONS_CONTACT_FOR_NUMBER = 30

    // Other
    const val INCOMING_CALL_NOTIFICATION_ID = "Incoming calls"
    /**
     * These string values differ by as little as one letter, as in "Incoming calls" versus
     * "Incoming call", yet they are separate values. Swapping one for another changes which value
     * a caller passes.
     */
    const val INCOMING_CALL_NOTIFICATION_ID_HIGH = "Incoming call"
    const val INCOMING_CALL_NOTIFICATION_ID_FAKE = "Incoming fake call"
    const val CALLER_ID_DISABLED_CHANNEL_NOTIFICATION_ID = "Caller ID"
    const val REMIND_CALL_NOTIFICATION_ID = "Remind calls"
    const val REMOTE_NOTIFICATION_ID = "Notification"
    const val CALL_INFO_CHANNEL_NOTIFICATION_ID = "Call Info"
    const val LOOKUP_KEY = "lookupkey"
    const val PAYLOAD = "payload"
    /**
     * A negative sentinel meaning "no contact". It is declared as a Long so it compares directly
     * with Long row IDs.
     */
    const val NO_CONTACT_FOUND = -1L

    const val MAIN_PREFS = "preference"

    // Custom views code
    const val REQUEST_CODE_PICK_CONTACT = 12345

    // Custom image caches
    const val IMAGE_CACHE_INITIAL_CAPACITY = 256


    /**
     * A sentinel for an unknown count. Real counts are zero or more, so -1 cannot be mistaken for
     * one.
     */
    const val UNKNOWN_MISSED_CALL_COUNT = -1

    /**
     * These are Char constants, not Strings. For example, "photo" + DIRECTORY_SEPARATOR + "a"
     * gives "photo/a".
     */
    const val DIRECTORY_SEPARATOR = '/'
    const val EXTENSION_SEPARATOR = '.'

    const val IS_CS_FULLSCREEN: String = "is_cs_fullscreen"

    const val APP_UPDATE_REQUEST_CODE = 1991
    const val PRECACHE_ENABLE = "precache_enable"


    const val DEFAULT_APP_LANGUAGE_CODE = "en"

    const val APP_LAUNCH_COUNT = 1L
    const val AD_SHOWN_SECOND = 1L
    const val INTERSTITIAL_CAP = "int_cap"

    const val SPLASH_AD_ENABLE = "is_splash_ad_enable"
    const val SPLASH_AD_TYPE = "splash_ad_type"
    const val OVERLAY_AD_ENABLE = "is_overlay_ad_enable"
    const val AD_ID_V5_KEY = "ad_units_v5"
    const val DIALER_APP_APP_OPEN = "dialer_app_open_ad"


    const val CALLER_NAME_LANGUAGE_PICK_REQUEST_CODE = 321
    const val CALLER_NAME_COUNT_PICK_REQUEST_CODE = 123
    const val CALLER_NAME_DURATION_PICK_REQUEST_CODE = 456
    const val FAKE_CALL_SCHEDULE_REQUEST_CODE = 434

    /**
     * Holds 1 to 15, so the value at index i is i + 1; for example, index 4 gives 5.
     */
    val callerAnnouncerNumber = arrayListOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15)
    /**
     * Follows the same pattern with five entries, 1 to 5.
     */
    val callerAnnouncerDuration = arrayListOf(1, 2, 3, 4, 5)

    //    Recent Calls
    const val CALL_LOG_DISPLAY_LIMIT = 120

    // Fake call delays in milliseconds
    val fakeCallScheduleTiming = arrayListOf(
        10000L,
        30000L,
        60000L,
        300000L,
        900000L,
        1800000L
    )

    // Fake Caller Data
    const val FAKE_CALLER_NAME = "Demo Fake Call"
    /**
     * A fixed demo identity for the fake call. The number is stored as a String so its leading
     * zero is kept.
     */
    const val FAKE_CALLER_NUMBER = "09999999999"
    const val FAKE_CALL_RINGTONE_NAME = "fake_ringtone.mp3"
    const val FAKE_CALL_IMAGE_NAME = "fake_call_image.png"
    const val FAKE_CALL_DIR = "fake_call"
    /**
     * Has the same text as FAKE_CALL_AUDIO_DIR_NAME, so both constants point at one directory
     * named "fake_call_audio".
     */
    const val FAKE_CALL_AUDIO_DIR = "fake_call_audio"


    // Call action
    const val CALL_ACTION = "android.intent.action.CALL"

    //Notifications types
    const val NOTIFICATION_TYPE_UPDATE = "update"
    /**
     * The type strings are compared by exact text. "background" and "call_button" also equal
     * directory names above, but they are separate constants and can be changed independently.
     */
    const val NOTIFICATION_TYPE_CALL_BUTTON = "call_button"
    const val NOTIFICATION_TYPE_BACKGROUND = "background"
    const val NOTIFICATION_TYPE_RINGTONE = "ringtone"
    const val NOTIFICATION_TYPE_GENERAL = "general"

    //Notifications parameters
    const val NOTIFICATION_CHANNEL_ID = "notification_channel_id"
    const val NOTIFICATION_CHANNEL_DEFAULT_ID = "FAKE_CALL_1234567891011121"
    const val NOTIFICATION_PACKAGE_NAME = "package_name"
    const val NOTIFICATION_CURRENT_VERSION = "current_version"
    const val NOTIFICATION_CURRENT_TITLE = "title"
    const val NOTIFICATION_CURRENT_MESSAGE = "message"

    //Starting App Common key
    const val APP_ON_BOARD = "on_board"

    // Dialer start screen setting
    const val DIALER_SETTING_KEY = "dialer_setting"
    const val DIALER_SETTING_LAST_OPEN_KEY = "dialer_setting_last_open"
    /**
     * The start-screen codes 1 to 6 are distinct. If a number were reassigned, a value saved
     * earlier would select a different screen.
     */
    const val DIALER_SETTING_FAVOURITES = 1
    const val DIALER_SETTING_RECENTS = 2
    const val DIALER_SETTING_CONTACTS = 3
    const val DIALER_SETTING_KEYPAD = 4
    const val DIALER_SETTING_LAST_OPEN = 5
    const val DIALER_SETTING_SETTING = 6

    /**
     * This is a var holding a mutable ArrayList, so any caller can add to, reorder or replace it,
     * and every other reader sees the change.
     */
    var premiumFeatureIcons = arrayListOf(
        R.drawable.premium_no_ads,
        R.drawable.premium_backgrounds,
        R.drawable.premium_call_buttons,
        R.drawable.premium_ringtones,
        R.drawable.premium_more
    )

    /**
     * Has the same mutability as premiumFeatureIcons and holds five drawable resources.
     */
    var introIcons = arrayListOf(
        R.drawable.intro_default,
        R.drawable.app_icon,
        R.drawable.intro_dialer,
        R.drawable.intro_call_personalisation,
        R.drawable.intro_call_tools
    )
    /**
     * Runs parallel to languageIcon: both hold 15 entries, and index i in one belongs with index i
     * in the other. Any insertion or removal must be made at the same position in both lists.
     */
    val languageCode = arrayListOf(
        "en",
        "es",
        "fr",
        "hi",
        "zh",
        "ar",
        "ru",
        "tr",
        "pt",
        "it",
        "de",
        "ja",
        "ur",
        "af",
        "am"
    )
    /**
     * Each entry is two UTF-16 surrogate pairs written as escapes. Keep each entry at the same
     * position as its partner in languageCode.
     */
    val languageIcon = arrayListOf(
        "\ud83c\uddfa\ud83c\uddf8",
        "\ud83c\uddea\ud83c\uddf8",
        "\ud83c\uddeb\ud83c\uddf7",
        "\ud83c\uddee\ud83c\uddf3",
        "\ud83c\udde8\ud83c\uddf3",
        "\ud83c\udde9\ud83c\uddff",
        "\ud83c\uddf7\ud83c\uddfa",
        "\ud83c\uddf9\ud83c\uddf7",
        "\ud83c\uddf5\ud83c\uddf9",
        "\ud83c\uddee\ud83c\uddf9",
        "\ud83c\udde9\ud83c\uddea",
        "\ud83c\uddef\ud83c\uddf5",
        "\ud83c\uddf5\ud83c\uddf0",
        "\ud83c\uddff\ud83c\udde6",
        "\ud83c\uddea\ud83c\uddf9"
    )

    /**
     * Product IDs are matched by exact text, so any change in spelling, even a single letter,
     * produces a different ID.
     */
    const val SUBSCRIPTION_ID_MONTH_TRIAL = "subscription_1_month"
    const val SUBSCRIPTION_ID_MONTHLY_TRIAL = "sub_1_month_free_trial"
    const val SUBSCRIPTION_ID_MONTHLY = "sub_1_month"
    const val SUBSCRIPTION_ID_6_MONTHLY_TRIAL = "sub_6_months_free_trail"
    const val SUBSCRIPTION_ID_6_MONTHLY = "sub_6_months"
    const val SUBSCRIPTION_ID_YEARLY_TRIAL = "sub_1_year_free_trial"
    const val SUBSCRIPTION_ID_YEARLY = "sub_1_year"
    const val PREMIUM_SCREEN_OPEN_COUNT: String = "premium_screen_open_count"
    /**
     * A compile-time false, so any code guarded by it is fixed when the app is built.
     */
    const val ALLOW_OVERRIDE_VERSION = false
    const val DEFAULT_PREMIUM_OPEN_COUNT = 5L

    /**
     * The keys from here to TOUCH_POINT are plain text keys. The two dialer banner keys differ
     * only by the "_v1" suffix and are separate entries.
     */
    const val CALL_BUTTON_ANIM_TYPE = "call_button_anim_type"
    const val CALL_BUTTON_TYPE = "call_button_type"
    const val CALL_BACK_BANNER = "is_call_back_banner"
    const val DIALER_BOTTOM_AD_DISPLAY_V1 = "is_dialer_bottom_banner_v1"
    const val DIALER_BOTTOM_AD_DISPLAY = "is_dialer_bottom_banner"
    const val OPEN_APP_DISPLAY = "is_open_app_ad_display"
    const val API_URL_KEY = "web_service_url"
    const val UPDATE_CALL_LIST = "update_call_list"
    const val UPDATE_CALL_STATE = "update_call_state"
    const val UPDATE_CALL_TO_CONFERENCE = "update_call_to_conference"

    const val TOUCH_POINT = "touchPoint"

    // Default ad unit ids per placement
    const val STATIC_AD_IDS_V5 = "{\"b_dialer\":\"YOUR_BANNER_AD_UNIT_ID\",\"b_call_back\":\"YOUR_CALL_BACK_BANNER_AD_UNIT_ID\",\"b_intro\":\"YOUR_BANNER_AD_UNIT_ID\",\"i_overlay\":\"YOUR_INTERSTITIAL_AD_UNIT_ID\",\"i_setting\":\"YOUR_INTERSTITIAL_AD_UNIT_ID\",\"i_splash\":\"YOUR_INTERSTITIAL_AD_UNIT_ID\",\"i_background\":\"YOUR_INTERSTITIAL_AD_UNIT_ID\",\"i_fake_call\":\"YOUR_INTERSTITIAL_AD_UNIT_ID\",\"i_view_background\":\"YOUR_INTERSTITIAL_AD_UNIT_ID\",\"i_announcer\":\"YOUR_INTERSTITIAL_AD_UNIT_ID\",\"i_call_button\":\"YOUR_INTERSTITIAL_AD_UNIT_ID\",\"i_on_board\":\"\",\"n_contact_pick\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_call_blocker\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_flashlight\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_help\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_general_setting\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_quick_response\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_change_mode\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_fake_call\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_recent\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_announcer\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_speed_dial\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_setting\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_call_back\":\"\",\"n_download\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_contact_detail\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_success\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_call_button\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_language\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_photo_background\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_video_background\":\"YOUR_NATIVE_AD_UNIT_ID\",\"n_ringtone\":\"YOUR_NATIVE_AD_UNIT_ID\",\"reward\":\"YOUR_REWARDED_AD_UNIT_ID\",\"app_open\":\"YOUR_APP_OPEN_AD_UNIT_ID\"}"
    const val SPEED_DIAL_SLOT = "speed_dial"

    const val SUCCESS_TYPE = "success_type"
    /**
     * The success codes run from 1 to 7 and then jump to 12. Only distinctness matters, and 8 to
     * 11 are unused in this list.
     */
    const val SUCCESS_TYPE_BACKGROUND = 1
    const val SUCCESS_TYPE_RINGTONE = 2
    const val SUCCESS_TYPE_CALLER_INFO = 3
    const val SUCCESS_TYPE_SET_FAKE_CALL = 4
    const val SUCCESS_TYPE_CALLER_NAME = 5
    const val SUCCESS_TYPE_FLASH_ON_CALL = 6
    const val SUCCESS_TYPE_SPEED_DIAL = 7
    const val SUCCESS_TYPE_CALL_BUTTON = 12


    const val IS_FROM_CALL_BUTTON = "is_from_call_button"
    const val BACKGROUND_TYPE = "background_type"
    const val BACKGROUND_FILE_NAME = "background_file_name"
    const val CALL_BUTTON_ID = "call_button_id"
    /**
     * A prefix for a text-message URI: "sms:" followed by the phone number.
     */
    const val SMS_URI_PREFIX = "sms:"
    const val EXTRA_PHONE_NUMBER_DATA_ID = "phone_number_data_id"


    //    Notification actions
    const val NOTIFICATION_ACTION_CALL_BACK = "CALL_BACK"
    /**
     * Notification action names are compared by exact, case-sensitive text, so "Accept" and
     * "accept" are different.
     */
    const val NOTIFICATION_ACTION_SMS = "SMS"
    const val NOTIFICATION_ACTION_ACCEPT = "Accept"
    const val NOTIFICATION_ACTION_DECLINE = "Decline"
    const val NOTIFICATION_ACTION_FAKE_ACCEPT = "FakeAccept"
    const val NOTIFICATION_ACTION_FAKE_DECLINE = "FakeDecline"

    /**
     * Lowercase keys for the fake call's outcome, kept separate from the capitalised notification
     * action names above.
     */
    const val FAKE_CALL_DECLINED = "fake_call_decline"
    const val FAKE_CALL_ACCEPTED = "fake_call_accepted"

}
