/*
 * Shows a one-slide intro asking for location permission; the user leaves it only by granting the
 * permission and pressing Done, or by pressing Back, which ends the app.
 */
package com.dorrario.hd.themes.on_board

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.on_board.fragments.OnBoardSlideLocationPermission
import com.github.appintro.AppIntro2
import com.github.appintro.AppIntroPageTransformerType
import com.google.android.material.snackbar.Snackbar

class OnBoardLocationActivity : AppIntro2() {

    /**
     * Opens the home screen, finishes this activity and then ends the whole process with
     * System.exit(0), so Back never returns to earlier screens; any exception along the way is
     * only printed.
     */
    override fun onBackPressed() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
            System.exit(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        addSlide(OnBoardSlideLocationPermission())
        setIndicatorColor(getColor(R.color.colorAccent), getColor(R.color.darker_gray))
        setTransformer(AppIntroPageTransformerType.Fade)
        isButtonsEnabled = false
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)

        // Done closes the screen only when location permission is held; otherwise a long snackbar
        // asks for it, and nothing is shown if the fragment or its view is null.
        if (FunctionHelper.hasLocationPermission(applicationContext)) {
            finish()

        } else {
            val snackBar = currentFragment?.view?.let {
                Snackbar.make(it, getString(R.string.grant_permission_to_continue), Snackbar.LENGTH_LONG)
            }
            snackBar?.setAction("X") { snackBar.dismiss() }
            snackBar?.show()
        }
    }
}
