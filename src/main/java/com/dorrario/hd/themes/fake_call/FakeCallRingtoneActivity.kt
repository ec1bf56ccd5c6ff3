/*
 * Lets the user choose where the fake-call ringtone comes from: the default ringtone, or a file
 * picked in FakeCallChooseRingtoneActivity once the needed permissions are granted. onCreate sets
 * up the layout, window insets, an optional native ad, the collapsing-toolbar title and the two
 * option click handlers. A flag in Preferences decides which of the two indicator images is
 * visible. onResume re-reads that flag so the indicators match it after returning from another
 * screen, and onDestroy releases the ad kept in a field.
 */
package com.dorrario.hd.themes.fake_call

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityFakeCallRingtoneBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.NotificationHelper
import com.dorrario.hd.themes.helper.Preferences
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

import java.util.UUID

import kotlin.math.abs

class FakeCallRingtoneActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; onResume checks isInitialized before touching it.
     */
    lateinit var binding: ActivityFakeCallRingtoneBinding
    /**
     * Set through the onLoaded callback; stays null if no ad loads, and is reset to null after
     * being destroyed.
     */
    var admobNativeAdView: NativeAd? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityFakeCallRingtoneBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the left, top and right insets are applied; bottom padding is forced to 0, so
            // content can reach under the navigation bar.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
            insets
        }

        binding.backLayout.setOnClickListener(View.OnClickListener { v: View ->
            finish()
        })

        // An ad is requested only when getPayload returns null; otherwise the ad container is
        // hidden right away.
        if (Preferences.getPayload(
                applicationContext
            ) == null
        ) {
            try {
                // adId is null if the stored JSON or its field is missing, and is passed on
                // unchanged.
                val adId = Preferences.getAdmobAdJsonV5(this)?.nFakeCall
                // The ad load is deferred until the mobile SDK reports initialization through this
                // callback.
                MobileSDKInitializer.runAfterInit(
                    applicationContext,
                    MobileSDKInitializer.OnPostCallback {
                        Admobv5Connection.getAdmobNavAd(
                            applicationContext,
                            adId,
                            this,
                            binding.adLayoutNativeSmall,
                            onLoaded = { admobNativeAdView = it }
                        )
                    })
            } catch (ex: Exception) {
                // If setup throws, the shimmer is stopped and the container hidden so no loading
                // placeholder is left on screen.
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.root.setVisibility(View.GONE)
            }
        } else binding.adLayoutNativeSmall.root.setVisibility(View.GONE)

        binding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            // Collapsed
            if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                binding.toolbarTitle.visibility = View.VISIBLE
                binding.viewBottomLine.visibility = View.VISIBLE
            } else {
                binding.toolbarTitle.visibility = View.GONE
                binding.viewBottomLine.visibility = View.GONE
            }
        })

        // Comparing with true makes a null result take the else branch, the same as false.
        if (Preferences.isFakeCallDefaultRingtoneSelect(applicationContext) == true) {
            binding.imageUseDefaultRingtone.visibility = View.VISIBLE
            binding.imageChooseFromFiles.visibility = View.GONE
        } else {
            binding.imageUseDefaultRingtone.visibility = View.GONE
            binding.imageChooseFromFiles.visibility = View.VISIBLE
        }

        binding.textUseDefaultRingtone.setOnClickListener(View.OnClickListener { v: View? ->
            val notificationManager =
                NotificationHelper.getNotificationManager(applicationContext)
            if (notificationManager != null) {
                // Android does not let a channel's sound change after creation, so the old channel
                // is deleted and a fresh unique ID is stored for the next channel.
                notificationManager.deleteNotificationChannel(
                    Preferences.getCurrentNotificationChannelIDName(
                        applicationContext
                    )
                )
            }
            Preferences.setFakeCallDefaultRingtoneSelect(applicationContext, true)
            Preferences.setCurrentNotificationChannelIDName(
                applicationContext,
                "FAKE_CALL_" + UUID.randomUUID()
            )
            binding.imageUseDefaultRingtone.visibility = View.VISIBLE
            binding.imageChooseFromFiles.visibility = View.GONE
            Toast.makeText(
                applicationContext,
                getString(R.string.ringtone_set_successfully),
                Toast.LENGTH_LONG
            ).show()
        })

        binding.textChooseFromFiles.setOnClickListener(View.OnClickListener { v: View? ->
            val permissions = if (Build.VERSION.SDK_INT >= 33) {
                listOf<String>(Manifest.permission.READ_MEDIA_AUDIO)
            } else {
                listOf<String>(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
            // A denial shows an explanation dialog, and a permanent denial offers a trip to
            // settings. The chooser opens only when every permission is granted, so a partial
            // grant does nothing.
            PermissionX.init(this)
                .permissions(permissions)
                .onExplainRequestReason { scope: ExplainScope?, deniedList: List<String>? ->
                    scope!!.showRequestReasonDialog(
                        deniedList!!,
                        getString(R.string.storage_permission_description),
                        getString(R.string.ok),
                        getString(R.string.cancel)
                    )
                }
                .onForwardToSettings { scope: ForwardScope?, deniedList: List<String>? ->
                    scope!!.showForwardToSettingsDialog(
                        deniedList!!,
                        getString(R.string.allow_all_permission_from_setting),
                        getString(R.string.ok),
                        getString(R.string.cancel)
                    )
                }
                .request { allGranted: Boolean, grantedList: List<String>?, deniedList: List<String>? ->
                    if (allGranted) {
                        val intent = Intent(
                            applicationContext,
                            FakeCallChooseRingtoneActivity::class.java
                        )
                        startActivity(intent)
                    }
                }
        })
    }

    override fun onDestroy() {
        // The ad is destroyed before super.onDestroy, and the field is cleared so it is not
        // reused.
        if (admobNativeAdView != null) {
            admobNativeAdView!!.destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Re-applies the selection flag, because another screen may have changed it while this one
        // was paused.
        if (::binding.isInitialized) {
            if (Preferences.isFakeCallDefaultRingtoneSelect(applicationContext) == true) {
                binding.imageUseDefaultRingtone.visibility = View.VISIBLE
                binding.imageChooseFromFiles.visibility = View.GONE
            } else {
                binding.imageUseDefaultRingtone.visibility = View.GONE
                binding.imageChooseFromFiles.visibility = View.VISIBLE
            }
        }
    }
}
