package com.dorrario.hd.themes.main

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.CallLog
import android.provider.ContactsContract
import android.telecom.TelecomManager
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.contact_info.PhoneProviders
import com.dorrario.hd.themes.dialogs.BecomeProDialog
import com.dorrario.hd.themes.dialogs.RateAppDialog
import com.dorrario.hd.themes.helper.AsyncContactNameLoader
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.privacy.PrivacyPolicyActivity
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dialer's tabs as the launcher opens them, on test providers of contacts and calls. */
@RunWith(RobolectricTestRunner::class)
class MainDialerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs = app.getSharedPreferences("preference", Context.MODE_PRIVATE)
    private lateinit var phone: PhoneProviders

    @Before
    fun setUp() {
        phone = PhoneProviders.install()
        prefs.edit().putBoolean("on_board", true).putBoolean("languageSelected", true).apply()
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.POST_NOTIFICATIONS)
    }

    /** The dialer from the launcher (or [intent]) with [tab] chosen in settings: 1 favourites, 2 recents, 3 contacts, 4 keypad. */
    private fun dialer(tab: Int, intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainActivity {
        prefs.edit().putInt("dialer_setting", tab).apply()
        val main = Robolectric.buildActivity(MainActivity::class.java, intent.setPackage(app.packageName)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    // consecutive calls of one number, type and account make one row "(n)"; "Missed" keeps the missed ones
    @Test
    fun recentsGroupConsecutiveCallsAndFilterMissed() {
        phone.addContact("Anna", listOf("5550101" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        phone.addCall("5550101", CallLog.Calls.MISSED_TYPE, 4000, 0)
        phone.addCall("5550101", CallLog.Calls.MISSED_TYPE, 3000, 0)
        phone.addCall("5550199", CallLog.Calls.INCOMING_TYPE, 2000, 30)
        phone.addCall("5550101", CallLog.Calls.MISSED_TYPE, 1000, 0)
        val recent = dialer(2).recentFragment!!
        PhoneProviders.waitFor { recent.recentList.size == 4 }
        assertEquals(listOf(2, 1, 1), recent.recentList.filterNotNull().map { it.ids!!.size })
        assertNull(recent.recentList.last())
        val rows = recent.binding.recyclerviewCallLog
        PhoneProviders.waitFor { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<android.widget.TextView>(R.id.txt_call_log_contact_name_number)?.text.toString() == "Anna (2)" }
        assertEquals("Anna (2)", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.txt_call_log_contact_name_number).text.toString())

        (recent.binding.segmentedControlRecent.getChildAt(1) as View).performClick()
        // without the incoming call between them, Anna's three missed calls are one run
        PhoneProviders.waitFor { recent.recentList.size == 2 }
        assertEquals(listOf(3), recent.recentList.filterNotNull().map { it.ids!!.size })

        // a withheld caller's empty number gets the loader's default name (the lookup would be refused)
        var withheld: String? = null
        recent.mAsyncContactNameLoader!!.loadDrawableForContact("", object : AsyncContactNameLoader.NameCallback {
            override fun nameLoaded(name: String?, tag: String?) { withheld = name }
        })
        PhoneProviders.waitFor { withheld != null }
        assertEquals("", withheld)
    }

    // opening recents removes the missed-call notification, also when the call log refuses the update
    @Test
    fun recentsTabRemovesTheMissedCallNotification() {
        val nm = app.getSystemService(android.app.NotificationManager::class.java)
        nm.createNotificationChannel(android.app.NotificationChannel("Missed calls", "Missed calls", android.app.NotificationManager.IMPORTANCE_HIGH))
        nm.notify(1, androidx.core.app.NotificationCompat.Builder(app, "Missed calls").setSmallIcon(R.drawable.ic_call_white_24dp).build())
        dialer(2)
        PhoneProviders.waitFor { shadowOf(nm).getNotification(1) == null }
        assertNull(shadowOf(nm).getNotification(1))
    }

    // an update push whose version is not a whole number opens the dialer, without the update dialog
    @Test
    fun updatePushWithDottedVersionOpensTheDialer() {
        val main = dialer(4, Intent(Intent.ACTION_MAIN).putExtra("type", "update").putExtra("current_version", "1.2.0"))
        assertFalse(main.isFinishing)
    }

    // the badge shows the missed count (capped at 99+) and hides while the recents tab is shown
    @Test
    fun missedCallBadgeCountsAndHidesOnRecents() {
        prefs.edit().putInt("MissedCount", 150).apply()
        val main = dialer(4)
        assertEquals(View.VISIBLE, main.binding.layoutUnreadMissedCallCount.visibility)
        assertEquals(app.getString(R.string.ninety_nine_plus), main.binding.textUnreadMissedCallCount.text.toString())
        main.binding.viewRecent.performClick()
        prefs.edit().putInt("MissedCount", 3).apply()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, main.binding.layoutUnreadMissedCallCount.visibility)
        main.binding.viewKeypad.performClick()
        prefs.edit().putInt("MissedCount", 4).apply()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("4", main.binding.textUnreadMissedCallCount.text.toString())
    }

    // digits match names by their letters (T9); the first match shows, the rest are counted; "+N more" lists them all
    @Test
    fun keypadMatchesContactsByT9() {
        phone.addContact("Anna", listOf("5550101" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        phone.addContact("Anne", listOf("5550102" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        phone.addContact("Bob", listOf("5550103" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        val main = dialer(4)
        val keypad = main.keypadFragment!!
        listOf(keypad.binding.imageNumber2, keypad.binding.imageNumber6, keypad.binding.imageNumber6).forEach { it.performClick() }
        PhoneProviders.waitFor { keypad.binding.textContactCounter.text.isNotEmpty() }
        assertEquals("266", keypad.binding.editTextPhoneNumber.text.toString())
        assertTrue(keypad.binding.textDialContactName.text.toString() in listOf("Anna", "Anne"))
        assertEquals(String.format(app.getString(R.string.plus_contact_more), "1"), keypad.binding.textContactCounter.text.toString())

        keypad.binding.textContactCounter.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = keypad.bottomSheetFragment!!.binding.recyclerviewContacts
        PhoneProviders.waitFor { sheet.findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, sheet.adapter!!.itemCount)
        sheet.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(com.dorrario.hd.themes.contact_info.ContactInfoActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    // a DIAL tel: intent has one taker, the dialer, which prefills the keypad (as the default dialer); it
    // starts a new dialer each time (no single-task launch mode), so one sent while the dialer is open is read
    @Test
    fun dialIntentPrefillsTheKeypad() {
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550123")).setPackage(app.packageName)
        val takers = app.packageManager.queryIntentActivities(dial, 0).map { it.activityInfo }
        assertEquals(listOf(MainActivity::class.java.name), takers.map { it.name })
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_MULTIPLE, takers[0].launchMode)
        val keypad = dialer(4, dial).keypadFragment!!
        assertEquals("5550123", keypad.binding.editTextPhoneNumber.text.toString())
    }

    // every back counts; the fifth shows the rate prompt (free users) and restarts the count
    @Test
    fun backCountsTowardsTheRatePrompt() {
        prefs.edit().putInt("RateDialogCount", 4).apply()
        val first = dialer(4)
        first.onBackPressed()
        assertTrue(first.isFinishing)
        assertEquals(5, Preferences.getRateDialogCount(app))
        val second = dialer(4)
        second.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(second.isFinishing)
        assertNotNull(second.supportFragmentManager.findFragmentByTag(RateAppDialog::class.java.name))
        assertEquals(1, Preferences.getRateDialogCount(app))
    }

    // a stored purchase hides the banner slot and skips the rate prompt
    @Test
    fun proUsersGetNoBannerAndNoRatePrompt() {
        Preferences.setPayload(app, "token")
        prefs.edit().putInt("RateDialogCount", 5).apply()
        val main = dialer(4)
        assertEquals(View.GONE, main.binding.adLayoutBanner.adPlaceholder.visibility)
        main.onBackPressed()
        assertTrue(main.isFinishing)
        assertEquals(5, Preferences.getRateDialogCount(app))
    }

    // The dialer's remote-config fetch stores its values (here the premium-screen interval) in the settings
    @Test
    fun remoteConfigFetchIsStored() {
        Preferences.setPremiumScreenOpenCount(app, 7)
        dialer(4)
        assertEquals(5L, Preferences.getPremiumScreenOpenCount(app))
    }

    // an acknowledged restore makes the user pro with its token; a failed acknowledgement clears it
    @Test
    fun acknowledgementDecidesPro() {
        val main = dialer(4)
        val purchase = com.android.billingclient.api.Purchase(
            """{"orderId":"o1","packageName":"${app.packageName}","productId":"p","purchaseState":0,"purchaseToken":"token-1","acknowledged":false}""",
            "signature"
        )
        fun result(code: Int) = com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(code).build()
        MainActivityCallbacks(1, main, purchase).onAcknowledgePurchaseResponse(result(com.android.billingclient.api.BillingClient.BillingResponseCode.OK))
        assertTrue(main.isProUser)
        assertEquals("token-1", Preferences.getPayload(app))
        Preferences.setCallBackScreenEnable(app, false)
        MainActivityCallbacks(1, main, purchase).onAcknowledgePurchaseResponse(result(com.android.billingclient.api.BillingClient.BillingResponseCode.ERROR))
        assertFalse(main.isProUser)
        assertNull(Preferences.getPayload(app))
        assertEquals(true, Preferences.isCallBackScreenEnable(app))
    }

    // settings rows open their screens; the after-call switch is for pro users only
    @Test
    fun settingsRowsOpenTheirScreensAndGateTheAfterCallSwitch() {
        val main = dialer(4)
        main.binding.viewSettings.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = main.settingFragment!!
        settings.binding.layoutPrivacyPolicy.performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertFalse(settings.binding.switchCallBackScreen.isEnabled)
        settings.binding.layoutCallBackScreen.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.childFragmentManager.findFragmentByTag(BecomeProDialog::class.java.name) is BecomeProDialog)
    }

    // a free user's settings tab asks for its native ad; when none fills, the slot leaves the layout
    @Test
    fun settingsAdSlotIsHiddenWhenNoAdFills() {
        prefs.edit().putInt("dialer_setting", 4).apply()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val controller = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        controller.get().binding.viewSettings.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, controller.get().settingFragment!!.binding.adLayoutNative.root.visibility)
        controller.pause().stop().destroy()
    }

    // the app coming to the foreground (on the settings tab, last open) loads the app-open ad. Android creates the
    // manifest's startup provider as the process starts; Robolectric leaves that to the test.
    @Test
    fun appOpenAdIsLoadedWhenTheAppComesToTheForeground() {
        MobileAds.fillForTests = true
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java)
        Preferences.setDialerSettingLastOpen(app, 6)
        dialer(5)
        assertNotNull((app as com.dorrario.hd.themes.PhoneApplication).appOpenAdManager!!.appOpenAd)
        MobileAds.fillForTests = false
    }

    // without the role or the permissions the dialer shows its prompt, whose button asks for the dialer role
    @Test
    fun defaultDialerPromptRequestsTheRole() {
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE)
        val main = dialer(4)
        assertEquals(100, main.flag)
        // rebuilt by the system (as on a rotation), the dialer shows the prompt again
        val rotated = Robolectric.buildActivity(MainActivity::class.java, main.intent).setup().recreate()
        assertEquals(100, rotated.get().flag)
        rotated.destroy()
        main.findViewById<View>(R.id.button_make_default).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(main.defaultDialerPermissionCode, request.requestCode)
        assertEquals(android.app.role.RoleManager.ROLE_DIALER, request.intent.getStringExtra("android.intent.extra.ROLE_NAME"))

        // once the role is granted the tabs come back and the one-time tour walks them, ending on settings
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        shadowOf(main).receiveResult(request.intent, android.app.Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
        assertEquals(true, Preferences.isDialerShowCaseShown(app))
        assertEquals(0, main.flag)
    }

    // the call button calls the typed number through the SIM chooser; on an empty field (default dialer) it recalls the last outgoing one
    @Test
    fun keypadCallsTheTypedNumberAndRecallsTheLastOutgoing() {
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        org.robolectric.shadows.ShadowCallLogCalls.setLastOutgoingCall("5550177")
        val main = dialer(4)
        val keypad = main.keypadFragment!!
        with(keypad.binding) {
            val keys = listOf(imageNumber0, imageNumber1, imageNumber2, imageNumber3, imageNumber4, imageNumber5, imageNumber6,
                imageNumber7, imageNumber8, imageNumber9, imageNumberStar, imageNumberHash, btnCall)
            assertTrue(keys.all { it.isShown && it.width > 0 && it.height > 0 })
        }
        keypad.binding.btnCall.performClick()
        assertEquals("5550177", keypad.binding.editTextPhoneNumber.text.toString())
        keypad.binding.btnCancel.performLongClick()
        listOf(keypad.binding.imageNumber5, keypad.binding.imageNumberStar, keypad.binding.imageNumber0).forEach { it.performClick() }
        keypad.binding.btnCall.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val call = shadowOf(main).nextStartedActivity
        assertEquals(com.dorrario.hd.themes.select_sim.SelectSIMActivity::class.java.name, call.component?.className)
        assertEquals("5*0", call.getStringExtra("contactNumber"))
    }

    // a *#*#code#*#* typed as the default dialer asks first, then goes to telephony as a special code
    @Test
    fun secretCodesGoToTelephony() {
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        val keypad = dialer(4).keypadFragment!!
        keypad.binding.editTextPhoneNumber.setText("*#*#4636#*#*")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val telephony = app.getSystemService(android.telephony.TelephonyManager::class.java)
        assertEquals(listOf("4636"), shadowOf(telephony).sentDialerSpecialCodes)
    }

    // a "general" push message opens the splash (and its ad) for a free user who is online
    @Test
    fun generalPushMessageOpensTheSplash() {
        val main = dialer(4, Intent(Intent.ACTION_MAIN).putExtra("type", "general"))
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(com.dorrario.hd.themes.splash.SplashActivity::class.java.name in started)
    }

    // the favourites tab lists starred contacts; a row swiped open and tapped on its back is unstarred
    @Test
    fun favouritesListStarredContactsAndUnstarBySwipe() {
        phone.addContact("Anna", listOf("5550101" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE), starred = true)
        phone.addContact("Bob", listOf("5550102" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        val favourites = dialer(1).favouriteFragment!!
        val list = favourites.binding.recyclerviewFavourite
        PhoneProviders.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val y = row.top + row.height / 2f
        fun touch(action: Int, x: Float) = list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0))
        touch(android.view.MotionEvent.ACTION_DOWN, row.width - 5f)
        listOf(0.7f, 0.4f, 0.1f).forEach { touch(android.view.MotionEvent.ACTION_MOVE, row.width * it) }
        touch(android.view.MotionEvent.ACTION_UP, 1f)
        touch(android.view.MotionEvent.ACTION_DOWN, row.width / 2f)
        touch(android.view.MotionEvent.ACTION_UP, row.width / 2f)
        phone.db.rawQuery("SELECT starred FROM contacts WHERE display_name = 'Anna'", null).use {
            it.moveToFirst()
            assertEquals(0, it.getInt(0))
        }
    }

    // the contacts tab lists contacts with a number, counts them in the search hint and filters by name
    @Test
    fun contactsTabListsAndSearches() {
        phone.addContact("Anna", listOf("5550101" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        phone.addContact("Bob", listOf("5550102" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        phone.addContact("No Number")
        val contacts = dialer(3).contactsFragment!!
        val search = contacts.binding.editTextSearch
        PhoneProviders.waitFor { search.hint == String.format(app.getString(R.string.contact_count), "2") }
        assertEquals(String.format(app.getString(R.string.contact_count), "2"), search.hint.toString())
        assertFalse(contacts.binding.buttonAddContacts.isShown || contacts.binding.buttonGrantPermission.isShown)
        search.setText("Bo")
        val adapter = contacts.binding.recyclerviewContacts.adapter as com.dorrario.hd.themes.helper.CursorRecyclerViewAdapter
        PhoneProviders.waitFor { adapter.cursor?.count == 1 }
        assertEquals(1, adapter.cursor!!.count)
        // no match: the empty state's button shows
        search.setText("Zed")
        PhoneProviders.waitFor { adapter.cursor?.count == 0 }
        assertTrue(contacts.binding.buttonAddContacts.isShown)
        assertFalse(contacts.binding.buttonGrantPermission.isShown)
    }

    // a long press on a digit with no speed-dial number sets one through the app's contact picker; a long
    // press on it then offers to call it
    @Test
    fun speedDialLongPressCallsTheStoredNumber() {
        val lookup = phone.addContact("Anna", listOf("5550142" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        val main = dialer(4)
        fun longPressTwoAndConfirm() {
            main.keypadFragment!!.binding.imageNumber2.performLongClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        longPressTwoAndConfirm()
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(com.dorrario.hd.themes.contact_pick.ContactPickActivity::class.java.name, pick.intent.component?.className)
        shadowOf(main).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().putExtra("lookupkey", lookup))
        longPressTwoAndConfirm()
        val call = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:5550142", call.dataString)
    }

    // declining the prompt explains the missing permissions (phone here, contacts granted) and asks again
    @Test
    fun requiredPermissionsAreExplainedWhenThePromptIsDeclined() {
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE)
        val main = dialer(4)
        main.findViewById<View>(R.id.button_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.group_phone)!!.visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.group_contacts)!!.visibility)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(main.defaultDialerPermissionCode, shadowOf(main).nextStartedActivityForResult.requestCode)
    }

    // an available update starts the flexible flow; once downloaded, the snackbar's restart completes it
    @Test
    fun flexibleUpdateOffersRestartWhenDownloaded() {
        prefs.edit().putInt("dialer_setting", 4).apply()
        val fake = com.google.android.play.core.appupdate.testing.FakeAppUpdateManager(app)
        fake.setUpdateAvailable(2)
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName))
        MainActivity::class.java.getDeclaredField("appUpdateManager\$delegate").apply { isAccessible = true }
            .set(controller.get(), lazyOf(fake))
        val main = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fake.isConfirmationDialogVisible)
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        fake.downloadCompletes()
        shadowOf(Looper.getMainLooper()).idle()
        val restart = main.findViewById<android.widget.Button>(com.google.android.material.R.id.snackbar_action)
        assertEquals(main.getString(R.string.restart_app), restart.text.toString())
        restart.performClick()
        assertTrue(fake.isInstallSplashScreenVisible)
        controller.pause().stop().destroy()
    }
}
