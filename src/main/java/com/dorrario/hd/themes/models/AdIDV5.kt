/*
 * Holds ad unit ID strings that Gson reads from JSON, one nullable property per key. Each field
 * carries @Expose, so it stays included when Gson is built to handle only exposed fields. Any key
 * missing from the JSON leaves its property null, so callers must check for null or empty before
 * use, as SettingFragmentAdAction does.
 */
package com.dorrario.hd.themes.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property has a null default, so Kotlin generates a no-argument constructor that Gson can
 * use; its initializers run and absent keys stay null.
 */
class AdIDV5 {
    @SerializedName("n_help")
    @Expose
    var nHelp: String? = null

    @SerializedName("n_flashlight")
    @Expose
    var nFlashlight: String? = null

    @SerializedName("n_speed_dial")
    @Expose
    var nSpeedDial: String? = null

    @SerializedName("n_setting")
    @Expose
    var nSetting: String? = null

    @SerializedName("n_download")
    @Expose
    var nDownload: String? = null

    @SerializedName("b_dialer")
    @Expose
    var bDialer: String? = null

    @SerializedName("n_quick_response")
    @Expose
    var nQuickResponse: String? = null

    @SerializedName("n_success")
    @Expose
    var nSuccess: String? = null

    @SerializedName("n_contact_detail")
    @Expose
    var nContactDetail: String? = null

    @SerializedName("n_contact_pick")
    @Expose
    var nContactPick: String? = null

    @SerializedName("app_open")
    @Expose
    var appOpen: String? = null

    @SerializedName("n_change_mode")
    @Expose
    var nChangeMode: String? = null

    @SerializedName("n_photo_background")
    @Expose
    var nPhotoBackground: String? = null

    @SerializedName("n_fake_call")
    @Expose
    var nFakeCall: String? = null

    @SerializedName("n_call_blocker")
    @Expose
    var nCallBlocker: String? = null

    @SerializedName("reward")
    @Expose
    var reward: String? = null

    @SerializedName("n_recent")
    @Expose
    var nRecent: String? = null

    @SerializedName("n_call_back")
    @Expose
    var nCallBack: String? = null

    @SerializedName("n_general_setting")
    @Expose
    var nGeneralSetting: String? = null

    @SerializedName("n_language")
    @Expose
    var nLanguage: String? = null

    @SerializedName("i_on_board")
    @Expose
    var iOnBoard: String? = null

    @SerializedName("n_announcer")
    @Expose
    var nAnnouncer: String? = null

    @SerializedName("i_overlay")
    @Expose
    var iOverlay: String? = null

    @SerializedName("n_ringtone")
    @Expose
    var nRingtone: String? = null

    @SerializedName("i_background")
    @Expose
    var iBackground: String? = null

    @SerializedName("n_video_background")
    @Expose
    var nVideoBackground: String? = null

    @SerializedName("i_splash")
    @Expose
    var iSplash: String? = null

    @SerializedName("i_call_button")
    @Expose
    var iCallButton: String? = null

    @SerializedName("i_view_background")
    @Expose
    var iViewBackground: String? = null

    @SerializedName("i_fake_call")
    @Expose
    var iFakeCall: String? = null

    @SerializedName("b_call_back")
    @Expose
    var bCallBack: String? = null

    @SerializedName("i_setting")
    @Expose
    var iSetting: String? = null

    @SerializedName("n_call_button")
    @Expose
    var nCallButton: String? = null

    @SerializedName("b_intro")
    @Expose
    var bIntro: String? = null

    @SerializedName("i_announcer")
    @Expose
    var iAnnouncer: String? = null
}
