/*
 * Drives the name-announcer screens under Robolectric. Each test clicks or fills the bound views,
 * then checks the stored Preferences, the started intents and the dialogs. The count picker is
 * tested two ways: through the settings screen, by answering its result request with a faked
 * result, and on its own. Text-to-speech runs through the Robolectric shadow, and the tests call
 * its init listener by hand.
 */
package com.dorrario.hd.themes.name_announcer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.success.SuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class NameAnnouncerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Holds each controller that start builds, so tearDown can pause, stop and destroy, in that
     * order, every activity a test opened.
     */
    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun tearDown() = opened.forEach { it.pause().stop().destroy() }

    /**
     * Builds the activity with an explicit intent to itself and records the controller before
     * setup runs the lifecycle to resumed, then returns the activity.
     */
    private inline fun <reified T : Activity> start(): T =
        Robolectric.buildActivity(T::class.java, Intent(context, T::class.java)).also { opened.add(it) }.setup().get()

    // switches, texts, sliders and the count picked in its picker are all stored on done, then the success sheet (type 5)
    @Test
    fun announcerSettingsAreStoredOnDone() {
        // Speaking starts off, so the single click on the switch row below must turn it on for the
        // true value read back after Done.
        Preferences.setSpeakName(context, false)
        val activity = start<NameAnnouncerSettingActivity>()
        val binding = activity.binding
        binding.layoutSpeakCallerName.performClick()
        binding.editTextSayBefore.setText("Call from")
        // The slider value 25 is stored as 25 / 50 = 0.5, the rate asserted after Done.
        binding.seekbarSpeechRate.value = 25f

        binding.layoutSpeakNumberOfTimes.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(NameAnnouncerNumberActivity::class.java.name, picker.intent.component!!.className)
        // The picker answers with selectedNumber 2, a zero-based row: the screen shows "3" and
        // stores 3.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("selectedNumber", 2))
        assertEquals("3", binding.textSpeakNumberOfTimesValue.text.toString())

        binding.imageDone.performClick()
        assertEquals(true, Preferences.getSpeakName(context))
        assertEquals("Call from", Preferences.getSpeakBefore(context))
        assertEquals(0.5f, Preferences.getSpeakSpeechRate(context))
        assertEquals(3, Preferences.getSpeakCountPosition(context))
        assertEquals(5, shadowOf(activity).nextStartedActivity.getIntExtra("success_type", 0))
        assertTrue(activity.isFinishing)
    }

    // Test (the fuller init listener): no voice for the language gives the alert; with one, an empty
    // name shows the error and says nothing
    @Test
    fun testButtonNeedsAVoiceThenAName() {
        val activity = start<NameAnnouncerSettingActivity>()
        activity.binding.buttonTest.performClick()
        // Calling onInit with SUCCESS runs the screen's init listener now; no language has been
        // made available yet, so it shows the alert.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        val alert = ShadowDialog.getLatestDialog()!!.findViewById<android.widget.TextView>(android.R.id.message)
        assertEquals(activity.getString(R.string.text_to_speech_is_not_available), alert.text.toString())

        // Making the default locale available sends the second tap past the alert to the name
        // check, where the test-name field is still empty.
        ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.getDefault())
        activity.binding.buttonTest.performClick()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(activity.getString(R.string.enter_name_validation), activity.binding.editTextTestName.error?.toString())
        // No spoken text means the empty name stopped the flow before speak was called.
        assertNull(tts.lastSpokenText)
    }

    // the count picker stores the tapped count and returns its position; back returns no result
    @Test
    fun countPickerReturnsThePickedRow() {
        val activity = start<NameAnnouncerNumberActivity>()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview_number_of_counts)
        // Measuring and laying out the list makes it bind rows; without this,
        // findViewHolderForAdapterPosition finds no holder.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(3, Preferences.getSpeakCountPosition(context))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(2, shadowOf(activity).resultIntent.getIntExtra("selectedNumber", -1))

        val other = start<NameAnnouncerDurationActivity>()
        // onBackPressed is deprecated, hence the suppression; the back press alone must leave the
        // duration picker cancelled and finishing.
        @Suppress("DEPRECATION") other.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).resultCode)
        assertTrue(other.isFinishing)
    }

    // Slider values become TTS rate and pitch as value / 50, never below 0.1
    @Test
    fun rateAndPitchMapping() {
        assertEquals(1.0f, NameAnnouncerSettingActivity.getRoundedTextSpeechRateOrPitch(50f))
        assertEquals(0.5f, NameAnnouncerSettingActivity.getRoundedTextSpeechRateOrPitch(25f))
        // 3 / 50 = 0.06 is raised to the 0.1 floor, while at the top 100 / 50 = 2.0 passes
        // unchanged.
        assertEquals(0.1f, NameAnnouncerSettingActivity.getRoundedTextSpeechRateOrPitch(3f))
        assertEquals(2.0f, NameAnnouncerSettingActivity.getRoundedTextSpeechRateOrPitch(100f))
    }
}
