/*
 * Tests the settings screens, each started through start(). start() builds the activity from an
 * explicit intent, runs it through setup and records its controller so that tearDown destroys it.
 * The tests click views found by id or through view binding, then read back Preferences or shared
 * preferences, view visibility, or the next started activity. Some state outlives a test because
 * it is process-wide, such as AppCompat's default night mode, so the theme test restores it
 * itself.
 */
package com.dorrario.hd.themes.settings

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.change_mode.ChangeModeActivity
import com.dorrario.hd.themes.contact_info.PhoneProviders
import com.dorrario.hd.themes.contact_pick.ContactPickActivity
import com.dorrario.hd.themes.setting.SettingActivity
import com.dorrario.hd.themes.speed_dial.SpeedDialActivity
import android.provider.ContactsContract
import com.dorrario.hd.themes.dialer_setting.DialerSettingActivity
import com.dorrario.hd.themes.flash_on_call.FlashOnCallSettingActivity
import com.dorrario.hd.themes.privacy.PrivacyPolicyActivity
import com.dorrario.hd.themes.success.SuccessActivity
import com.dorrario.hd.themes.privacy_setting.PrivacySettingActivity
import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.incoming_call_style.IncomingCallStyleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Every activity a test opens, destroyed by tearDown in the order it was created.
     */
    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun tearDown() = opened.forEach { it.pause().stop().destroy() }

    /**
     * The reified T lets the activity class come from the type argument, so a call such as
     * start<DialerSettingActivity>() needs no class parameter.
     */
    private inline fun <reified T : android.app.Activity> start(): T =
        Robolectric.buildActivity(T::class.java, Intent(context, T::class.java)).also { opened.add(it) }.setup().get()

    // banner / full screen is stored under the key PhoneCallService reads, and the preview follows
    @Test
    fun incomingCallStyleStoresBannerOrFullScreen() {
        val activity = start<IncomingCallStyleActivity>()
        val banner = activity.findViewById<View>(com.dorrario.hd.themes.R.id.image_banner)
        activity.findViewById<View>(com.dorrario.hd.themes.R.id.text_banner).performClick()
        // Banner stores true and shows the banner preview, and full screen stores false and hides
        // it with GONE.
        assertEquals(true, Preferences.isCallSettingBanner(context))
        assertEquals(View.VISIBLE, banner.visibility)
        activity.findViewById<View>(com.dorrario.hd.themes.R.id.text_full_screen).performClick()
        assertEquals(false, Preferences.isCallSettingBanner(context))
        assertEquals(View.GONE, banner.visibility)
    }

    // the start tab is stored for MainActivity and only the chosen row carries the tick, also on reopening
    @Test
    fun dialerStartTabIsStoredAndTicked() {
        val activity = start<DialerSettingActivity>()
        activity.binding.textKeypad.performClick()
        // Tapping the keypad row stores 4, and a freshly opened screen shows the tick only on that
        // row.
        assertEquals(4, Preferences.getDialerSetting(context))
        val reopened = start<DialerSettingActivity>().binding
        // compoundDrawables[2] is the right-hand drawable, where the tick sits; null means no
        // tick.
        assertNotNull(reopened.textKeypad.compoundDrawables[2])
        assertNull(reopened.textRecent.compoundDrawables[2])
    }

    // the tapped mode is ticked, stored on done and applied to every AppCompat screen, then the screen closes
    @Test
    fun themeModeIsStoredAndApplied() {
        val activity = start<ChangeModeActivity>()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview_mode)
        // Tapping position 1 and then confirming must give theme type 111 and MODE_NIGHT_YES.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Idling lets the adapter rebind, so the tick is read from the refreshed row.
        shadowOf(Looper.getMainLooper()).idle()
        val tick = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.image_done)
        assertEquals(View.VISIBLE, tick.visibility)

        activity.findViewById<View>(R.id.image_done).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(111, Preferences.getThemeType(context))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(activity.isFinishing)
        // The default night mode is static for the whole process, so it is put back to
        // follow-system to keep later tests unaffected.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    // the policy page loads in the screen's web view with its progress bar; back with no page history leaves
    @Test
    fun privacyPolicyPageLoadsAndBackLeaves() {
        val activity = start<PrivacyPolicyActivity>()
        val web = activity.findViewById<WebView>(R.id.webview)
        // Robolectric's WebView records the last URL it was asked to load without fetching it, so
        // this check needs no network.
        assertEquals("https://theme-studio.example/privacy-policy.html", shadowOf(web).lastLoadedUrl)
        // The progress bar stays visible because no page finishes loading under the shadow.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progress_bar).visibility)
        activity.findViewById<View>(R.id.back_layout).performClick()
        assertTrue(activity.isFinishing)
    }

    // privacy settings turn the location option on through the info dialog once the permission is held
    @Test
    fun locationOptionIsStoredOnEnable() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Cleared first so the switch starts off even if an earlier test stored true.
        Preferences.setLocationPermissionEnable(context, false)
        val activity = start<PrivacySettingActivity>()
        assertTrue(!activity.binding.switchEnableLocationPermission.isChecked)
        activity.binding.layoutEnableLocationPermission.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling after the dialog's positive button lets queued work update the switch and the
        // stored value.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.binding.switchEnableLocationPermission.isChecked)
        assertEquals(true, Preferences.isLocationPermissionEnable(context))
    }

    // done stores the switch and both blink times under the keys the call services read, then the success sheet (type 6)
    @Test
    fun flashOnCallIsStoredOnDone() {
        // Stored false first so that the click on the row turns the flash on, which the appearing
        // test button confirms.
        Preferences.setEnableFlashOnCall(context, false)
        val activity = start<FlashOnCallSettingActivity>()
        activity.binding.layoutEnableFlashOnCall.performClick()
        assertEquals(View.VISIBLE, activity.binding.buttonTest.visibility)
        // Slider values are set directly, 800 on and 300 off, and must come back unchanged from
        // the preferences after done.
        activity.binding.seekbarLightOnTime.value = 800f
        activity.binding.seekbarLightOffTime.value = 300f
        activity.binding.imageDone.performClick()

        assertEquals(true, Preferences.getEnableFlashOnCall(context))
        assertEquals(800f, Preferences.getFlashOnTime(context))
        assertEquals(300f, Preferences.getFlashOffTime(context))
        // Done opens SuccessActivity with success_type 6 and closes this screen.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SuccessActivity::class.java.name, next.component!!.className)
        assertEquals(6, next.getIntExtra("success_type", 0))
        assertTrue(activity.isFinishing)
    }

    // a digit gets the picked contact's number under the key the keypad reads, then the success sheet (type 7)
    @Test
    fun speedDialDigitGetsThePickedContactsNumber() {
        // The added contact's lookup key is later handed back as if the picker had returned it.
        val lookup = PhoneProviders.install().addContact("Anna", listOf("5550101" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        shadowOf(context as Application).grantPermissions(Manifest.permission.READ_CONTACTS)
        val activity = start<SpeedDialActivity>()
        // Tapping digit 2 opens a confirm dialog whose positive button starts the contact picker
        // for a result.
        activity.binding.imageNumber2.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ContactPickActivity::class.java.name, pick.intent.component!!.className)
        // The result is delivered by hand with the lookup key under "lookupkey"; the screen must
        // store that contact's number as speed_dial2 in the "preference" file.
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().putExtra("lookupkey", lookup))

        assertEquals("5550101", context.getSharedPreferences("preference", Context.MODE_PRIVATE).getString("speed_dial2", null))
        assertEquals(7, shadowOf(activity).nextStartedActivity.getIntExtra("success_type", 0))
    }

    // the general settings page opens with its card; a payer sees no ad slot; back leaves
    @Test
    fun generalSettingsOpensAndLeaves() {
        // A stored payload marks the user as a payer, so the small native ad layout must be GONE.
        Preferences.setPayload(context, "token")
        val activity = start<SettingActivity>()
        assertEquals(View.GONE, activity.binding.adLayoutNativeSmall.root.visibility)
        activity.binding.backLayout.performClick()
        assertTrue(activity.isFinishing)
    }
}
