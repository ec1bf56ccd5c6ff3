/*
 * Lets the user assign a phone number to dial keys 1 to 9 and call it, and shows a small native ad
 * and an interstitial to users with no stored payload. A key tap records the slot in
 * speedDialSlot, then either offers to pick a contact through ContactPickActivity or offers to
 * edit or call the saved number. The picker's result returns to onActivityResult under request
 * code 12345. There the contact's first phone number is written to the "preference" file under
 * "speed_dial" plus the slot, and SuccessActivity is opened. The interstitial is loaded on each
 * resume: SpeedDialInterstitialAdLoadCallback stores it in interstitialAdmob and clears it once it
 * is shown or fails, so each load is shown at most once.
 */
package com.dorrario.hd.themes.speed_dial

import android.Manifest.permission
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivitySpeedDialBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.main.MainActivityCallbacks
import com.dorrario.hd.themes.models.AdIDV5
import com.dorrario.hd.themes.success.SuccessActivity
import com.dorrario.hd.themes.contact_pick.ContactPickActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class SpeedDialActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Inflated in onCreate; as a lateinit property, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySpeedDialBinding

    /**
     * Destroyed and set back to null in onDestroy.
     */
    var admobNativeAdView: NativeAd? = null
    /**
     * Assigned only by SpeedDialInterstitialAdLoadCallback; null means no ad is ready, so the show
     * call in onActivityResult does nothing.
     */
    var interstitialAdmob: InterstitialAd? = null
    /**
     * Slot 1 to 9 last chosen in trySpeedDial; 0 until a key is tapped. It is kept across
     * recreation through the "speed_dial_slot" bundle key, so the picked contact is saved under
     * the key the user chose.
     */
    var speedDialSlot: Int = 0


    override fun onClick(v: View) {
        // Keys *, # and 0 only show a toast; each key from 1 to 9 passes its digit to
        // trySpeedDial.
        when (v.id) {


            R.id.image_number_star -> {
                // String.format puts the key symbol, here "*", into the message's placeholder.
                Toast.makeText(applicationContext, String.format(getString(R.string.can_not_set_as_speed_dial), "*"), Toast.LENGTH_LONG).show()
            }

            R.id.image_number_hash -> {
                Toast.makeText(applicationContext, String.format(getString(R.string.can_not_set_as_speed_dial), "#"), Toast.LENGTH_LONG).show()
            }

            R.id.image_number_0 -> {
                Toast.makeText(applicationContext, String.format(getString(R.string.can_not_set_as_speed_dial), "0"), Toast.LENGTH_LONG).show()
            }

            R.id.image_number_1 -> {
                trySpeedDial(1)
            }

            R.id.image_number_2 -> {
                trySpeedDial(2)
            }


            R.id.image_number_3 -> {
                trySpeedDial(3)
            }


            R.id.image_number_4 -> {
                trySpeedDial(4)
            }


            R.id.image_number_5 -> {
                trySpeedDial(5)
            }


            R.id.image_number_6 -> {
                trySpeedDial(6)
            }


            R.id.image_number_7 -> {
                trySpeedDial(7)
            }


            R.id.image_number_8 -> {
                trySpeedDial(8)
            }


            R.id.image_number_9 -> {
                trySpeedDial(9)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the slot before a pending contact result can arrive, since onActivityResult
        // runs after onCreate when the activity is recreated.
        savedInstanceState?.let { speedDialSlot = it.getInt("speed_dial_slot", 0) }
        enableEdgeToEdge()

        binding = ActivitySpeedDialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With edge-to-edge enabled, pads the root by the system bar insets so content stays clear
        // of the bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        //back navigation
        binding.backLayout.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        //no one premium
        if (Preferences.getPayload(applicationContext) == null) {

            try {
                val admobAdJsonV5: AdIDV5? =
                    Preferences.getAdmobAdJsonV5(this@SpeedDialActivity)
                // May be null when no ad config is stored; it is passed on unchanged.
                val nSpeedDial = admobAdJsonV5?.nSpeedDial

                //load google native small
                MobileSDKInitializer.runAfterInit(applicationContext) { b1: Boolean?, b2: Boolean? ->
                    Admobv5Connection.getAdmobNavAd(
                        this@SpeedDialActivity, nSpeedDial, this@SpeedDialActivity,
                        binding.adLayoutNativeSmall, listener = MainActivityCallbacks(21, this@SpeedDialActivity, this@SpeedDialActivity)
                    )
                }
            }
            catch (e: Exception) {
                // If reading the config or scheduling the load throws, the placeholder animation
                // is stopped and the ad area hidden, so no empty shimmer stays on screen.
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.rootView.visibility = View.GONE
            }
        } else {
            binding.adLayoutNativeSmall.rootView.visibility = View.GONE
        }

        //appbar change listener
        binding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val seekPosition = -verticalOffset / 160
            binding.viewBottomLine.visibility =
                if (seekPosition == 0) View.VISIBLE else View.INVISIBLE
        })
        // All twelve keys share onClick as their listener.
        binding.imageNumber2.setOnClickListener(this)
        binding.imageNumber1.setOnClickListener(this)
        binding.imageNumber3.setOnClickListener(this)
        binding.imageNumber4.setOnClickListener(this)
        binding.imageNumber5.setOnClickListener(this)
        binding.imageNumber6.setOnClickListener(this)
        binding.imageNumber7.setOnClickListener(this)
        binding.imageNumber8.setOnClickListener(this)
        binding.imageNumber9.setOnClickListener(this)
        binding.imageNumberStar.setOnClickListener(this)
        binding.imageNumberHash.setOnClickListener(this)
        binding.imageNumber0.setOnClickListener(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            12345 -> {
                // A cancelled pick or a missing result leaves the stored number unchanged.
                if (resultCode != RESULT_OK || data == null) {
                    return
                }
                val lookupKey = data.getStringExtra("lookupkey")
                // An empty or blank lookup key ends handling without a message.
                if (lookupKey == null || lookupKey.isEmpty() || lookupKey.isBlank()) {
                    return
                }
                // Without READ_CONTACTS, nothing is saved and nothing is shown.
                if (FunctionHelper.hasPermission(
                        applicationContext,
                        permission.READ_CONTACTS
                    )
                ) {

                    // A failing query gives a null cursor and is treated like a missing one, so
                    // handling ends silently.
                    val cursor: Cursor? = try {
                        contentResolver?.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            "lookup= ?",
                            arrayOf(lookupKey),
                            null
                        )
                    } catch (e: Exception) {
                        null
                    }
                    cursor?.let {
                        // When the contact has several phone rows, only the first one is used.
                        if (it.moveToFirst()) {
                            val number =
                                it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            // The key is built from the slot, so slot 4 gives "speed_dial4"; apply
                            // writes asynchronously and replaces any earlier number.
                            getSharedPreferences(
                                "preference",
                                MODE_PRIVATE
                            )?.edit()?.also { editor ->
                                editor.putString("speed_dial" + speedDialSlot, number)
                            }?.apply()
                            startActivity(
                                Intent(
                                    applicationContext,
                                    SuccessActivity::class.java
                                ).putExtra(
                                    "success_type",
                                    7
                                )
                            )
                            // Runs after SuccessActivity is started, so the ad appears over it.
                            interstitialAdmob?.show(this)
                            if (interstitialAdmob != null) {
                                // Stores a time in the future: now plus the cap in seconds times
                                // 1000. With a cap of 30, that is now plus 30000 ms.
                                Preferences.setLastAdShownTime(
                                    applicationContext,
                                    System.currentTimeMillis() + Preferences.getADLoadCapSeconds(
                                        applicationContext
                                    ) * 1000
                                )
                            }

                        } else {
                            // The lookup key matched no phone row.
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.contact_have_not_number),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    }
                    cursor?.close()

                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with the read in onCreate.
        outState.putInt("speed_dial_slot", speedDialSlot)
    }

    override fun onDestroy() {
        //Admob Native Ad View
        admobNativeAdView?.let { nativeAd ->
            nativeAd.destroy()
            admobNativeAdView = null
        }

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the picker or SuccessActivity starts a new load;
        // nothing loads when iFakeCall is null.
        var admobAdJsonV5: AdIDV5? = Preferences.getAdmobAdJsonV5(applicationContext)
        val iFakeCall = admobAdJsonV5?.iFakeCall
        MobileSDKInitializer.runAfterInit(applicationContext) { b, b2 ->
            iFakeCall?.let {
                InterstitialAd.load(this@SpeedDialActivity, it, AdRequest.Builder().build(), SpeedDialInterstitialAdLoadCallback(this@SpeedDialActivity))
            }
        }
    }

    fun trySpeedDial(speedDialSlot: Int) {
        // Stores the slot so the picker result is saved under this key.
        this.speedDialSlot = speedDialSlot
        val speedDial: String? =
            getSharedPreferences("preference", MODE_PRIVATE)?.getString(
                "speed_dial" + speedDialSlot,
                null
            )
        // With no stored number, only the offer to pick a contact is shown; otherwise a second
        // dialog offers Edit or Call.
        if (speedDial == null) {
            MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)?.also { builder: MaterialAlertDialogBuilder ->
                builder.setTitle(getString(R.string.speed_dial))?.setMessage(getString(R.string.set_speed_dial_dialog_title))?.setPositiveButton(
                    getString(R.string.set)
                ) { dialogInterface: DialogInterface?, i: Int ->
                    if (!isFinishing) {
                        // 12345 is the request code onActivityResult handles.
                        startActivityForResult(
                            Intent(
                                applicationContext,
                                ContactPickActivity::class.java
                            ), 12345
                        )
                        overridePendingTransition(R.anim.slide_from_up, R.anim.slide_to_down)
                    }
                }?.setNegativeButton(
                    getString(R.string.cancel), null as DialogInterface.OnClickListener?
                )
                // The isFinishing checks keep a closing activity from showing a dialog or
                // launching the picker.
                if (!isFinishing) {
                    builder.show()
                    return
                }
                return
            }
            return
        }
        MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)?.also { builder: MaterialAlertDialogBuilder ->
            builder.setTitle(getString(R.string.speed_dial))
                ?.setMessage(
                    String.format(
                        getString(R.string.speed_dial_edit_number_dialog_title),
                        speedDial
                    )
                )?.setNegativeButton(
                    getString(R.string.edit)
                ) { dialogInterface: DialogInterface?, i: Int ->
                    if (!isFinishing) {
                        startActivityForResult(
                            Intent(
                                applicationContext,
                                ContactPickActivity::class.java
                            ), 12345
                        )
                        overridePendingTransition(R.anim.slide_from_up, R.anim.slide_to_down)
                    }
                }?.setPositiveButton(
                    (getString(R.string.call))
                ) { dialogInterface: DialogInterface?, i: Int
                    ->
                    if (ContextCompat.checkSelfPermission(
                            applicationContext,
                            permission.CALL_PHONE
                        ) == -1
                    ) {
                        Toast.makeText(applicationContext, getString(R.string.permisison_denid), Toast.LENGTH_SHORT).show()
                        return@setPositiveButton
                    }
                    // Uri.encode escapes characters such as "+" and spaces, so "+1 555" becomes
                    // "%2B1%20555" and the tel: URI parses. ACTION_CALL places the call directly,
                    // without the dialer's confirmation.
                    startActivity(
                        Intent(
                            "android.intent.action.CALL",
                            Uri.parse("tel:" + Uri.encode(speedDial))
                        )
                    )
                }
            if (!isFinishing) builder.show()
        }
    }
}
