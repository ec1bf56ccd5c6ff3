package com.dorrario.hd.themes

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorrario.hd.themes.lib.User
import mediaserver.MediaServer
import themeserver.ThemeServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README), not a test of the suite: starts the app under Robolectric as Android
 * does and shows its screen.
 *   mvn -q test -Dtest=AppStart [-Dactivity=.splash.SplashActivity] [-Daction=android.intent.action.DIAL]
 *       [-Ddata=tel:123] [-Dextras=key=value,flag=true,count=3]
 * Without -Dactivity it sends -Daction implicitly (package set, no launcher category) as the system does,
 * printing every taker when more than one activity of the manifest takes it; with neither, the launcher intent.
 * It starts the media and theme server stand-ins and
 * points the app at them (the media one's URL published as Remote Config's web_service_url, which the dialer's
 * fetch stores), brings each screen the app starts to the front (as the system does), prints the visible
 * texts of the last one and saves target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<PhoneApplication>()
        val server = MediaServer(File("stubs/mediaserver/data"), 4).start(0)
        System.setProperty("remoteconfig.web_service_url", server.baseUrl())
        val themes = ThemeServer(File("stubs/themeserver/data"), 0)
        User.setlink(app, themes.url())
        User.setAdlink(app, themes.url())
        try {
            var intent: Intent? = startIntent(app.packageName)
            var activity: Activity? = null
            repeat(10) {
                val next = intent ?: return@repeat
                // startActivity takes only filters of the default category; the launcher's intent names its activity
                val flags = if (next.hasCategory(Intent.CATEGORY_LAUNCHER)) 0 else PackageManager.MATCH_DEFAULT_ONLY
                val takers = app.packageManager.queryIntentActivities(next, flags)
                if (next.component == null && takers.size > 1) println("== ${takers.size} takers: ${takers.joinToString { it.activityInfo.name }}")
                val name = next.component?.className ?: takers.firstOrNull()?.activityInfo?.name
                    ?: error("no activity of the manifest takes $next")
                println("== start $name ${next.action ?: ""} ${next.dataString ?: ""} ${next.extras?.keySet()?.toList() ?: ""}")
                @Suppress("UNCHECKED_CAST")
                activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, next).setup().get()
                settle()
                intent = lastStarted(activity!!)
            }
            val shown = activity ?: return
            println("== showing ${shown.javaClass.name}")
            texts(shown.window.decorView).forEach { println("  $it") }
            screenshot(shown.window.decorView)
        } finally {
            server.stop()
            System.clearProperty("remoteconfig.web_service_url")
            themes.stop()
        }
    }

    /** -Dactivity (a manifest name, ".x.Y" short for the package's) or -Daction with -Ddata/-Dextras, or the launcher intent. */
    private fun startIntent(pkg: String): Intent {
        val activity = System.getProperty("activity").orEmpty()
        val intent = when {
            activity.isNotEmpty() -> Intent().setClassName(pkg, if (activity.startsWith(".")) pkg + activity else activity)
            System.getProperty("action").isNullOrEmpty() -> Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
            else -> Intent().setPackage(pkg)
        }
        System.getProperty("action")?.takeIf { it.isNotEmpty() }?.let { intent.action = it }
        System.getProperty("data")?.takeIf { it.isNotEmpty() }?.let { intent.data = Uri.parse(it) }
        System.getProperty("extras")?.split(',')?.filter { '=' in it }?.forEach {
            val (key, value) = it.split('=', limit = 2)
            when {
                value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
                value.toIntOrNull() != null -> intent.putExtra(key, value.toInt())
                else -> intent.putExtra(key, value)
            }
        }
        return intent
    }

    /** Runs the main looper while background work (loaders, coroutines, SDK stand-ins) reports back. */
    private fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }

    /** The last screen of this app that the activity started: the one the system shows on top. */
    private fun lastStarted(activity: Activity): Intent? {
        var last: Intent? = null
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            if (activity.packageManager.resolveActivity(next, 0)?.activityInfo?.packageName == activity.packageName) last = next
        }
        return last
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun screenshot(view: View) {
        try {
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File("target/app-start.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screenshot ${file.absolutePath}")
        } catch (e: Throwable) {
            println("== no screenshot: Robolectric's native graphics did not run here ($e)")
        }
    }
}
