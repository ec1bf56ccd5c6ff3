/*
 * Sets up the app process, including StrictMode logging, a per-process WebView directory, night
 * mode from preferences, the networking client and background job scheduling, and decides when an
 * app open ad is shown. Activity callbacks record the latest started activity in currentActivity.
 * When the whole process comes to the foreground, onStart checks that activity against the
 * exclusion list and MainActivity's rules, then calls AppOpenAdManager.showAdIfAvailable. That
 * call either shows a fresh cached ad or starts a load. The manager's fields are shared state that
 * LoadAdCallback, SplashLoadCallback and ShowAdCallback read and write directly.
 */
package com.dorrario.hd.themes

import com.dorrario.hd.themes.contact_info.ContactInfoActivity
import com.dorrario.hd.themes.call_info.CallInfoActivity
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.androidnetworking.AndroidNetworking
import com.dorrario.hd.themes.helper.JobSchedulerHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.language_select.LanguageSelectActivity
import com.dorrario.hd.themes.main.MainActivity
import com.dorrario.hd.themes.new_intro.IntroActivity
import com.dorrario.hd.themes.new_intro.IntroCallerIDPermissionActivity
import com.dorrario.hd.themes.new_intro.IntroLocationPermissionActivity
import com.dorrario.hd.themes.new_intro.IntroOverlayPermissionActivity
import com.dorrario.hd.themes.new_intro.IntroV1Activity
import com.dorrario.hd.themes.overlay_info.OverlayInfoActivity
import com.dorrario.hd.themes.splash.SplashActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.time.Duration.Companion.minutes

import okhttp3.Cache
import okhttp3.OkHttpClient

class PhoneApplication : MultiDexApplication(), Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    /**
     * Stays null until the end of onCreate; onActivityStarted records nothing while it is null.
     */
    var appOpenAdManager: AppOpenAdManager? = null
    /**
     * This is the activity that onStart shows the ad over. Nothing here ever clears it.
     */
    var currentActivity: Activity? = null

    /**
     * Activities in this set never get an app open ad on foreground. The check compares exact
     * class names, so a subclass of a listed activity is not excluded.
     */
    val excludedActivities: Set<String> = setOf(IntroOverlayPermissionActivity::class.java.name, IntroActivity::class.java.name, IntroV1Activity::class.java.name, IntroLocationPermissionActivity::class.java.name, IntroCallerIDPermissionActivity::class.java.name, SplashActivity::class.java.name, LanguageSelectActivity::class.java.name, "com.dorrario.hd.themes.call_screen.CallscreenActivity", CallInfoActivity::class.java.name, ContactInfoActivity::class.java.name, OverlayInfoActivity::class.java.name)

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can load.
        MultiDex.install(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        // While an ad is showing, started activities are not recorded, so currentActivity keeps
        // the activity that was recorded before the show.
        if (appOpenAdManager != null && !appOpenAdManager!!.isShowingAd) {
            currentActivity = activity
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onCreate() {
        super<MultiDexApplication>.onCreate()

        // detectAll with penaltyLog only logs main-thread violations; it does not crash the app.
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build()
        )
        // Give every process other than the main one its own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val process = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // For the main process this returns the package name, so the check below leaves
                // only secondary processes affected.
                Application.getProcessName()
            } else {
                try {
                    val pid = Process.myPid()
                    val am =
                        getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val runningApps =
                        am.runningAppProcesses

                    runningApps?.find { it.pid == pid }?.processName

                } catch (e: Exception) {
                    null
                }
            }
            // WebView needs a different data directory in each process that uses it, so each
            // secondary process gets its own name as the suffix.
            if (applicationContext.packageName != process && process != null) {
                process?.let {
                    android.webkit.WebView.setDataDirectorySuffix(it)
                }
            }
        }
        // ------------------------------

        JobSchedulerHelper.scheduleBackgroundJob(applicationContext)

        MobileSDKInitializer.initialize(applicationContext)

        try {
            // Stored theme values map 222 to light, 333 to follow-system and 111 to dark. Any
            // other value leaves the default night mode unchanged.
            when (Preferences.getThemeType(applicationContext)) {
                222 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                333 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                111 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        } catch (_: Exception) {
            // If reading the preference throws, the app falls back to light mode.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }





        var mContext = this.applicationContext

        // The client is shared by AndroidNetworking requests. It has a 10 * 1024 * 1024 =
        // 10,485,760-byte disk cache in cacheDir/cache_an and 60-second connect, read and write
        // timeouts.
        AndroidNetworking.initialize(mContext,
            OkHttpClient()
                .newBuilder()
                .cache(Cache(File(mContext.cacheDir, "cache_an"), 10 * 1024 * 1024.toLong()))
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build())



        // The callbacks are registered before the manager exists. Because onActivityStarted checks
        // for null, nothing is recorded until the next line runs.
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        appOpenAdManager = AppOpenAdManager()


    }

    /**
     * Called through ProcessLifecycleOwner when the app as a whole moves to the foreground, not on
     * each activity start.
     */
    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)

        Log.e("AAAAAAAAAAAAAA=App=open", "onStart")


        // With no recorded activity the method returns without showing or loading an ad.
        val currentActivity = currentActivity ?: return
        val activityClass = currentActivity.javaClass

        // Excluded activities → no ad
        if (excludedActivities.contains(activityClass.name)) {
            Log.e("AAAAAAAAAAAAA---", "currentActivity is ${activityClass.name} excludedActivities should not show ads")
            return
        }else{
            Log.e("AAAAAAAAAAAAA---", "currentActivity is not ${activityClass.name} excludedActivities should show ads")
        }

        // MainActivity special rules
        if (currentActivity is MainActivity) {

            // Dialer app rule override
            if (Preferences.isDialerAppOpenAd(currentActivity) == true) {
                Log.e("AAAAAAAAAAAAA---", "currentActivity is ${activityClass.name} isDialerAppOpenAd true so should show ads")
                appOpenAdManager?.showAdIfAvailable(currentActivity)
                return
            }

            // Only tab 0 shows ads
            if (currentActivity.flag != 0) {
                Log.e("AAAAAAAAAAAAA---", "MainActivity + tab != 0 → do NOT show ads")
                return
            }else{
                Log.e("AAAAAAAAAAAAA---", "MainActivity + tab == 0 → show ads")
                appOpenAdManager?.showAdIfAvailable(currentActivity)
                return
            }
        }



        // Other activities
        currentActivity.also {
            appOpenAdManager?.showAdIfAvailable(it)

        }
    }

    /**
     * Keeps at most one cached app open ad plus the flags that the load and show callbacks update.
     * The fields have no locking and are written from those callbacks.
     */
    class AppOpenAdManager  {

        var appOpenAd: AppOpenAd? = null
        /**
         * Set by loadAd before the request is sent and cleared by either load callback, so only
         * one request runs at a time.
         */
        var isLoadingAd: Boolean = false

        /**
         * Set true just before show and cleared by ShowAdCallback on dismiss or show failure.
         */
        var isShowingAd: Boolean = false
        /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.  */
        var loadTime: Long = 0
        var splashCallback: (() -> Unit)? = null
        var isSplashFlow = false
        /**
         * The flag and callback are cleared before the callback is invoked. A second call in the
         * same flow, for example after both a show failure and a dismissal path, does nothing.
         */
        fun finishSplash() {
            if (isSplashFlow) {
                isSplashFlow = false

                val cb = splashCallback
                splashCallback = null
                cb?.invoke()   // ⭐ finishSplash HERE
            }
        }



            /**
             * Returns early while a load is running or while a cached ad is fresh. 60.minutes * 4
             * is 240 minutes, which is 14,400,000 ms. An ad loaded at time t blocks new loads
             * until t + 14,400,000 ms.
             */
            fun loadAd(context: Context) {
                // Do not load ad if there is a fresh unused ad or one is already loading.
                if (isLoadingAd) {
                    return
                }

                if ((appOpenAd != null) && Date().time - loadTime < (60.minutes * 4).inWholeMilliseconds.toLong()) {
                    return
                }
                // The flag is set before the asynchronous load so that repeated calls in the
                // meantime return at the first check.
                isLoadingAd = true
                val admobAdJson = Preferences.getAdmobAdJsonV5(context)
                val adUnitId: String? =  admobAdJson?.appOpen
                // The request is built and sent inside the runAfterInit block. isLoadingAd is
                // already true while that block waits.
                MobileSDKInitializer.runAfterInit(context) {
                    val request = AdRequest.Builder().build()

                    // LoadAdCallback writes the result back into this manager.
                    AppOpenAd.load( context, adUnitId ?: "", request, LoadAdCallback(this) )
                }

            }

        /**
         * Shows the ad if one isn't already showing.
         *
         * @param activity the activity that shows the app open ad
         */
        fun showAdIfAvailable(activity: Activity) {

            val onShowAdCompleteListener: OnShowAdCompleteListener = OnShowAdCompleteListener {
                // Empty because the user will go back to the activity that shows the ad.
            }

            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.e("AAAAAAAAAAAAAA=App=open", "The app open ad is already showing.")
                return
            }
            // If the app open ad is not available yet, load one.
            if ((appOpenAd == null) || (Date().time - loadTime >= (60.minutes * 4).inWholeMilliseconds.toLong())
            ) {
                Log.e("AAAAAAAAAAAAAA=App=open", "The app open ad is not ready yet.")

                // The activity is only the context for the load. Nothing is shown on this call;
                // the next foreground can show the loaded ad.
                loadAd(activity)
                return
            }

            // Otherwise, show the app open ad.
            Log.e("AAAAAAAAAAAAAA=App=open", "Will show ad.")
            // The callback is attached before show. On dismissal or show failure it clears
            // appOpenAd and isShowingAd, then starts the next load.
            appOpenAd?.setFullScreenContentCallback(ShowAdCallback(this, onShowAdCompleteListener, activity))
            // Setting the flag before show makes a second call return early and stops
            // onActivityStarted from replacing currentActivity.
            isShowingAd = true
            appOpenAd?.show(activity)
        }


    }

}
