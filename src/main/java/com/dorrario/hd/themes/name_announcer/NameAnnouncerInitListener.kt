/*
 * Reacts to the text-to-speech engine finishing its startup, and classId picks which of two
 * screens it serves. With classId 0 the activity is treated as NameAnnouncerLanguageActivity. On
 * success the engine's available languages are read and sorted off the main thread, then handed to
 * a LanguageAdapter on the main thread; on failure an exit dialog is shown. Any other classId
 * treats the activity as NameAnnouncerSettingActivity: if the chosen language is usable, it speaks
 * the say-before text, the test name and the say-after text at the seekbars' pitch and rate. Both
 * paths read tts from the activity, so a null there gives an empty list or no speech.
 */
package com.dorrario.hd.themes.name_announcer

import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.language_select.adapter.LanguageAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * classId 0 means the language-list screen and any other value means the settings screen; the cast
 * in onInit throws ClassCastException if activity is not that screen's type.
 */
class NameAnnouncerInitListener(activity: AppCompatActivity, private val classId: Int) : TextToSpeech.OnInitListener {

    private val activity: AppCompatActivity

    init {
        this.activity = activity
    }

    override fun onInit(status: Int) {
        if (classId == 0) {

            val languageActivity: NameAnnouncerLanguageActivity =
                activity as NameAnnouncerLanguageActivity

            if (status == TextToSpeech.SUCCESS) {
                // -- Get the language list supportable by tts --
                val languageList: java.util.ArrayList<Locale> = java.util.ArrayList<Locale>()
                // availableLanguages is read on Dispatchers.IO, and the coroutine belongs to the
                // activity's lifecycleScope, so it is cancelled if the activity is destroyed
                // first.
                languageActivity.lifecycleScope.launch(Dispatchers.IO) {
                    val localeSet: Set<Locale>? = languageActivity.tts?.availableLanguages
                    // A null set leaves the list empty, so the adapter is still attached and
                    // simply shows no rows.
                    if (localeSet != null) {
                        languageList.addAll(localeSet)
                    }
                    // Sorted by each locale's name in its own language, e.g. fr_FR as "français
                    // (France)": plain String order, case-sensitive and not locale-aware.
                    languageList.sortBy { locale -> locale.getDisplayName(locale) }
                    // Views and the adapter may only be touched on the main thread, hence the
                    // switch back before using binding.
                    withContext(Dispatchers.Main) {
                        languageActivity.binding.shimmerFrameLayout.stopShimmer()
                        languageActivity.binding.shimmerFrameLayout.visibility = View.GONE
                        languageActivity.binding.recyclerviewLanguage.visibility =
                            View.VISIBLE
                        // The voice-language rows are LanguageAdapter's locale mode.
                        val languageAdapter = LanguageAdapter(
                            languageActivity, languageList, languageActivity
                        )
                        val languageRecyclerView: RecyclerView =
                            languageActivity.binding.recyclerviewLanguage
                        languageRecyclerView.adapter = languageAdapter
                    }
                }
            } else {
                // Failure ends the loading state the same way success does, leaving an empty list
                // behind the dialog.
                languageActivity.binding.shimmerFrameLayout.stopShimmer()
                languageActivity.binding.shimmerFrameLayout.visibility = View.GONE
                languageActivity.binding.recyclerviewLanguage.visibility =
                    View.VISIBLE
                val builder = MaterialAlertDialogBuilder(languageActivity, R.style.AlertDialogTheme)
                builder.setTitle(languageActivity.getString(R.string.attention))
                    .setMessage(languageActivity.getString(R.string.text_to_speech_is_not_available))
                    .setPositiveButton(languageActivity.getString(R.string.exit)) { _: DialogInterface?, _: Int ->
                        languageActivity.finish()
                    }

                // The dialog is only shown while the activity is not finishing; its Exit button
                // finishes the language screen.
                if (!languageActivity.isFinishing) builder.show()
            }
        } else {

            val thmActivity: NameAnnouncerSettingActivity = activity as NameAnnouncerSettingActivity

            if (status == TextToSpeech.SUCCESS) {

                // Only the language part of the selected locale is used, so a chosen fr_CA is
                // checked and later spoken as plain fr.
                val locale: Locale? = thmActivity.selectedLocale
                val code: String? = locale?.language
                // Stays null when no locale was picked or tts is null.
                var result: Int? = null
                if (locale != null && code != null && thmActivity.tts != null) result =
                    thmActivity.tts?.isLanguageAvailable(Locale(code))
                // Only LANG_MISSING_DATA and LANG_NOT_SUPPORTED lead to the dialog; a null result,
                // LANG_AVAILABLE and the country or variant results fall through to speaking.
                if ((result != null && result == TextToSpeech.LANG_MISSING_DATA)
                    || (result != null && result == TextToSpeech.LANG_NOT_SUPPORTED)
                ) {
                    val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(
                        thmActivity, R.style.AlertDialogTheme
                    )
                    builder.setTitle(thmActivity.getString(R.string.attention))
                        .setMessage(
                            thmActivity.getString(R.string.text_to_speech_is_not_available)
                        ).setPositiveButton(
                            thmActivity.getString(R.string.exit)
                        ) { _: DialogInterface?, _: Int ->
                            Handler(Looper.getMainLooper()).postDelayed(
                                {
                                    thmActivity.setResult(
                                        RESULT_OK,
                                        Intent()
                                    )
                                    thmActivity.binding.backLayout.performClick()
                                }, 500
                            )
                        }
                    if (!thmActivity.isFinishing) builder.show()
                } else {
                    // Clearing first removes an earlier empty-name error once a name has been
                    // typed.
                    thmActivity.binding.editTextTestName.setError(null)
                    if (thmActivity.binding.editTextTestName.getText().toString().length == 0) {
                        thmActivity.binding.editTextTestName.setError(
                            thmActivity.getString(R.string.enter_name_validation)
                        )
                    } else {
                        // With no selected locale, setLanguage gets null; pitch and rate come from
                        // the seekbar values after getRoundedTextSpeechRateOrPitch.
                        if (thmActivity.tts != null) thmActivity.tts?.setLanguage(
                            if (locale != null && code != null) Locale(
                                code
                            ) else null
                        )
                        if (thmActivity.tts != null) thmActivity.tts!!.setPitch(
                            NameAnnouncerSettingActivity.getRoundedTextSpeechRateOrPitch(
                                thmActivity.binding.seekbarPitch.value
                            )
                        )
                        if (thmActivity.tts != null) thmActivity.tts!!.setSpeechRate(
                            NameAnnouncerSettingActivity.getRoundedTextSpeechRateOrPitch(
                                thmActivity.binding.seekbarSpeechRate.value
                            )
                        )
                        // The three fields are joined with single spaces, so "Hello", "Anna" and
                        // an empty say-after give "Hello Anna ". QUEUE_ADD plays this after any
                        // utterance still queued instead of cutting it off, and every call uses
                        // the same utterance id.
                        if (thmActivity.tts != null) thmActivity.tts?.speak(
                            thmActivity.binding.editTextSayBefore.text.toString() + " " + thmActivity.binding.editTextTestName.getText()
                                .toString() + " " + thmActivity.binding.editTextSayAfter.getText()
                                .toString(), TextToSpeech.QUEUE_ADD, null,
                            "utteranceId"
                        )
                    }
                }
            } else {
                // On engine failure, Exit only sets RESULT_OK after 500 ms and does not click
                // backLayout.
                val builder = MaterialAlertDialogBuilder(
                    thmActivity, R.style.AlertDialogTheme
                )
                builder.setTitle(thmActivity.getString(R.string.attention))
                    .setMessage(
                        thmActivity.getString(R.string.text_to_speech_is_not_available)
                    ).setPositiveButton(
                        thmActivity.getString(R.string.exit)
                    ) { _: DialogInterface?, _: Int ->
                        Handler(Looper.getMainLooper()).postDelayed(
                            { thmActivity.setResult(RESULT_OK, Intent()) }, 500
                        )
                    }

                if (!thmActivity.isFinishing) builder.show()
            }
        }
    }
}
