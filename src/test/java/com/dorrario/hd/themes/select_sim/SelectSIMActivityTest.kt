/*
 * Registers two call-capable phone accounts, starts the SIM chooser through FunctionHelper, and
 * checks that the tapped account places the call and the screen closes. The intent that the helper
 * starts is taken back from the shadow application and fed to an ActivityController. The dialog's
 * list is then measured and laid out by hand so its rows exist and can be tapped. Each controller
 * is kept in opened so that tearDown winds it down after the test.
 */
package com.dorrario.hd.themes.select_sim

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.helper.FunctionHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectSIMActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Holds every controller built during a test, and tearDown takes each through pause, stop and
     * destroy so that no activity outlives its test.
     */
    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun tearDown() = opened.forEach { it.pause().stop().destroy() }

    private fun sim(id: String): PhoneAccountHandle {
        // Both accounts share one connection-service component and differ only by id, so the
        // handle compared at the end is told apart by its id alone.
        val handle = PhoneAccountHandle(ComponentName("com.android.phone", "TelephonyConnectionService"), id)
        context.getSystemService(TelecomManager::class.java).registerPhoneAccount(
            PhoneAccount.builder(handle, "SIM $id").setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build()
        )
        return handle
    }

    // with two SIMs and no default, the chooser lists both and the tapped one places the call, then the screen closes
    @Test
    fun chosenSimPlacesTheCall() {
        shadowOf(context as Application).grantPermissions(
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS
        )
        sim("1")
        val second = sim("2")
        // The helper only starts an activity, so the intent it sent is read back from the shadow
        // application and replayed into a controller with the same extras.
        FunctionHelper.startPhoneAccountChooseActivity(context, "5550100")
        val intent = shadowOf(context as Application).nextStartedActivity
        val activity = Robolectric.buildActivity(SelectSIMActivity::class.java, intent).also { opened.add(it) }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The dialog is looked up under the literal tag "javaClass".
        val dialog = activity.supportFragmentManager.findFragmentByTag("javaClass") as SelectSIMDialog
        val list: RecyclerView = dialog.binding.recyclerviewPhoneAccounts
        // Under Robolectric the list has no size until it is measured and laid out, and without
        // that no view holders are bound, so the lookup at position 1 would return null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        // Tapping position 1 should pick the account returned as second, which the assertion on
        // the call's account handle checks.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // single() also proves that exactly one outgoing call was placed.
        val call = shadowOf(context.getSystemService(TelecomManager::class.java)).allOutgoingCalls.single()
        assertEquals("tel:5550100", call.address.toString())
        assertEquals(second, call.extras.getParcelable<PhoneAccountHandle>(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE))
        assertTrue(activity.isFinishing)
    }
}
