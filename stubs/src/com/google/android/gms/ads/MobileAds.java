// Stand-in for the AdMob SDK's MobileAds (com.google.android.gms.ads; the v20+ API is not served on Maven Central).
// initialize() calls back on the main thread with an empty status. Every ad load of this stand-in reports
// "no fill" (LoadAdError code 3) on the main thread, unless a test sets fillForTests, which makes each load
// hand out a blank loaded ad instead. Nothing is requested from any server.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;

public final class MobileAds {
    /** Test hook: true makes every load hand out a blank loaded ad. Only tests set it. */
    public static volatile boolean fillForTests = false;

    private static final int ERROR_CODE_NO_FILL = 3;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    /** Runs an ad callback on the main thread, later, as the SDK does. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Shows a blank full-screen ad: nothing is displayed; reports shown, the reward if any, then dismissed. */
    public static void showBlank(FullScreenContentCallback callback, Runnable reward) {
        post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            if (reward != null) reward.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }

    /** Answers one load on the main thread: the loaded ad under the test hook, else "no fill". */
    public static void answerLoad(Runnable loaded, Consumer<LoadAdError> failed) {
        post(() -> {
            if (fillForTests) {
                loaded.run();
            } else {
                failed.accept(new LoadAdError(ERROR_CODE_NO_FILL, "no fill"));
            }
        });
    }
}
