/*
 * Onboarding step that asks the user to give this app the dialer role, then moves on to the next
 * setup screen. The grant button requests the role through RoleManager. If no request intent can
 * be built, or no activity handles it, a dialog points to the system Settings screen instead. The
 * outcome comes back through onActivityResult, matched by the request code field. A granted or
 * canceled result, like the skip button, routes through the same chain: the overlay permission
 * screen if overlays are not allowed, else language selection if no language is saved, else the
 * main screen, and then this activity finishes.
 */
package com.dorrario.hd.themes.new_intro

import android.app.Activity
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ActivityIntroCallerIdPermissionBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.language_select.LanguageSelectActivity
import com.dorrario.hd.themes.main.MainActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics

import kotlin.system.exitProcess

class IntroCallerIDPermissionActivity : AppCompatActivity() {
    /**
     * Inflated in onCreate before any listener reads it, so the click and result handlers can use
     * it without a null check.
     */
    lateinit var binding: ActivityIntroCallerIdPermissionBinding
    /**
     * Passed to startActivityForResult and compared in onActivityResult; results carrying any
     * other code are ignored there.
     */
    val defaultCallerIDPermissionCode = 123

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityIntroCallerIdPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge lets content draw under the system bars, so the root is padded by their top
        // and bottom sizes. The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
            insets
        }

        binding.buttonGrantPermission.setOnClickListener {
            // Comparing with true treats a false or null answer the same, so either one starts the
            // request. If the app already holds the role, the click does nothing.
            if (FunctionHelper.isDefaultCallerId(applicationContext) != true) {
                // The cast is to a nullable type, so a missing service leaves roleRequest null and
                // the dialog branch runs instead.
                val roleManager = getSystemService(Context.ROLE_SERVICE) as RoleManager?
                val roleRequest = roleManager?.createRequestRoleIntent("android.app.role.DIALER")

                try {
                    if (roleRequest != null)
                        startActivityForResult(
                            roleRequest,
                            defaultCallerIDPermissionCode
                        )
                    else {
                        // The dialog only offers the general Settings screen. It is shown only
                        // while the activity is not finishing, so it never attaches to a window
                        // that is closing.
                        val builder = MaterialAlertDialogBuilder(this@IntroCallerIDPermissionActivity, R.style.AlertDialogTheme)
                        builder.setTitle(getString(R.string.alert))
                        builder.setMessage(getString(R.string.no_default_caller_id_activity_message))
                        builder.setPositiveButton(getString(R.string.go_to_setting)) { dialog, which ->
                            startActivity(
                                Intent(
                                    Settings.ACTION_SETTINGS
                                )
                            )
                        }
                        if (!this@IntroCallerIDPermissionActivity.isFinishing)
                            builder.show()
                    }
                } catch (e: ActivityNotFoundException) {
                    // Same dialog as the null-intent branch, for the case where the system has no
                    // activity that can handle the role request.
                    val builder = MaterialAlertDialogBuilder(this@IntroCallerIDPermissionActivity, R.style.AlertDialogTheme)
                    builder.setTitle(getString(R.string.alert))
                    builder.setMessage(getString(R.string.no_default_caller_id_activity_message))
                    builder.setPositiveButton(getString(R.string.go_to_setting)) { dialog, which ->
                        startActivity(Intent(Settings.ACTION_SETTINGS))
                    }
                    if (!this@IntroCallerIDPermissionActivity.isFinishing)
                        builder.show()
                }
            }
        }

        binding.buttonSkip.setOnClickListener {
            // send skip event
            val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
            val bundle = Bundle()
            bundle.putString("skip_default_caller_id", "true")
            firebaseAnalytics.logEvent("skip_default_caller_id", bundle)

            // Marks onboarding as done in the private "preference" file. apply() writes in the
            // background, so the navigation that follows is not held up.
            val sharedPreferences = getSharedPreferences("preference", MODE_PRIVATE)
            val editor = sharedPreferences?.edit()
            editor?.putBoolean("on_board", true)
            editor?.apply()

            // Routing example: if overlays are already allowed and a language is saved, this skips
            // both setup screens and opens MainActivity with isFromIntro set to true.
            if (!Settings.canDrawOverlays(applicationContext)) {
                startActivity(Intent(applicationContext, IntroOverlayPermissionActivity::class.java))
            } else {
                if (!Preferences.isLanguageSelected(applicationContext)) {
                    val languageIntent = Intent(applicationContext, LanguageSelectActivity::class.java)
                    languageIntent.putExtra("isFromSetting", false)
                    startActivity(languageIntent)
                } else {
                    val i = Intent(applicationContext, MainActivity::class.java)
                    i.putExtra("isFromIntro", true)
                    startActivity(i)
                }
            }
            // Finishing here means pressing back on the next screen does not return to this step.
            finish()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == defaultCallerIDPermissionCode) {
            // Only RESULT_OK and RESULT_CANCELED are handled. Any other result code causes no
            // navigation, and this screen stays open.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // RESULT_OK alone is not trusted, so the role is checked again. The done icon
                    // and the hidden grant button appear only if the check passes; otherwise the
                    // lock icon is loaded.
                    if (!this@IntroCallerIDPermissionActivity.isFinishing) {
                        if (FunctionHelper.isDefaultCallerId(applicationContext) == true) {
                            Glide.with(binding.imageviewDefaultCallerId).load(R.drawable.ic_done).into(binding.imageviewDefaultCallerId)

                            binding.buttonGrantPermission.visibility = View.GONE
                        } else {
                            Glide.with(binding.imageviewDefaultCallerId).load(R.drawable.ic_lock_outline_gray)
                                .into(binding.imageviewDefaultCallerId)
                        }
                    }

                    // send event
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
                    // This accept event is logged for every RESULT_OK, whatever the check above
                    // found. Navigation then follows the same routing chain the skip button uses.
                    val bundle = Bundle()
                    bundle.putString("accept_default_caller_id", "true")
                    firebaseAnalytics.logEvent("accept_default_caller_id", bundle)


                    // code for navigate to overlay activity
                    if (!Settings.canDrawOverlays(applicationContext)) {
                        startActivity(Intent(applicationContext, IntroOverlayPermissionActivity::class.java))
                    } else {
                        if (!Preferences.isLanguageSelected(applicationContext)) {
                            val languageIntent = Intent(applicationContext, LanguageSelectActivity::class.java)
                            languageIntent.putExtra("isFromSetting", false)
                            startActivity(languageIntent)
                        } else {
                            val i = Intent(applicationContext, MainActivity::class.java)
                            i.putExtra("isFromIntro", true)
                            startActivity(i)
                        }
                    }
                    finish()
                }
                // A declined request still moves forward. Unlike skip, it logs no event and does
                // not write the on_board flag.
                Activity.RESULT_CANCELED -> {
                    // navigate to the next intro step anyway
                    if (!Settings.canDrawOverlays(applicationContext)) {
                        startActivity(Intent(applicationContext, IntroOverlayPermissionActivity::class.java))
                    } else {
                        if (!Preferences.isLanguageSelected(applicationContext)) {
                            val languageIntent = Intent(applicationContext, LanguageSelectActivity::class.java)
                            languageIntent.putExtra("isFromSetting", false)
                            startActivity(languageIntent)
                        } else {
                            val i = Intent(applicationContext, MainActivity::class.java)
                            i.putExtra("isFromIntro", true)
                            startActivity(i)
                        }
                    }
                    finish()
                }
            }
        }
    }

    /**
     * super is not called, so the default back handling never runs. Instead the home screen is
     * opened, this activity finishes, and exitProcess(0) ends the whole app process.
     */
    override fun onBackPressed() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            // The flag is set on the home intent only; it does not clear this app's own task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
            exitProcess(0)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
