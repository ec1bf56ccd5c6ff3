package com.dorrario.hd.themes.dialer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.ContactsContract;
import android.text.TextUtils;
import androidx.core.app.ActivityCompat;
import android.widget.Toast;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Resolves phone numbers to contact display names on a worker thread. Results are held through
 * soft references, so entries can be dropped under memory pressure and looked up again.
 */
public class AsyncContactNameLoader {

    private final HashMap<String, SoftReference<String>> mImageCache;

    private final BackgroundImageLoader mBackgroundImageLoader;

    private static final int IMAGECACHE_INITIAL_CAPACITY = 256;
    private final Handler mHandler;

    private String mDefaultName;

    private final Context mContext;

    private int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS=111;

    public interface ImageCallback {
        public void imageLoaded(String imageDrawable, String imageUrl);
    }

    public AsyncContactNameLoader(Context context, String defaultName) {
        mContext = context;
        mDefaultName = defaultName;
        mImageCache = new HashMap<String, SoftReference<String>>(
                IMAGECACHE_INITIAL_CAPACITY);
        mHandler = new Handler();
        mBackgroundImageLoader = new BackgroundImageLoader();
        mBackgroundImageLoader.start();
        mBackgroundImageLoader.mHandler = new Handler(mBackgroundImageLoader.getLooper());
    }

    /**
     * When READ_CONTACTS is not granted this casts mContext to Activity to ask for it, so the
     * loader must then be built with an Activity.
     */
    public String getContactName(String number) {
        if (ActivityCompat.checkSelfPermission(mContext,Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(mContext, "Call phone permission is not granted", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions((Activity) mContext,new String[]{Manifest.permission.READ_CONTACTS},
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return mDefaultName;
        }
        // A withheld caller's number is empty, and the contacts provider refuses an empty lookup.
        if (TextUtils.isEmpty(number)) return mDefaultName;
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = mContext.getContentResolver().query(uri, new String[]{ContactsContract.Data.DISPLAY_NAME}, null, null, null);
        String name;
        if (cursor.moveToFirst()) {
            name = cursor.getString(0);
        } else {
            // A number with no matching contact yields "Unknown", and that is cached like a real
            // name.
            name = "Unknown";
        }
        cursor.close();

        return name;
    }

    public String loadDrawableForContact(final String number, final ImageCallback callback) {
        String drawable = null;

        // Check in cache to see if we already have this name
        final SoftReference<String> cached = mImageCache.get(number);

        if (cached != null) {
            drawable = cached.get();
        }

        // Not cached, look it up asynchronously
        if (drawable == null) {
            // postAtFrontOfQueue makes the newest request run before lookups already waiting.
            mBackgroundImageLoader.mHandler.postAtFrontOfQueue(new Runnable() {
                public void run() {
                    final String cachable = getContactName(number);
                    // The cache write and callback run on the thread that built the loader,
                    // keeping cache updates on that one thread.
                    mHandler.post(new Runnable() {
                        public void run() {
                            // Cache the name so that it can be shared
                            mImageCache.put(number, new SoftReference<String>(cachable));
                            callback.imageLoaded(cachable, number);
                        }
                    });
                }
            });

            // Fall back on the default name until the real contact's name
            // is delivered through the callback
            drawable = mDefaultName;
        }

        return drawable;
    }

    /** Ends the worker thread; lookups still queued are dropped. Its owner calls this when done. */
    public void quit() {
        mBackgroundImageLoader.quit();
    }

    /**
     * The worker has its own looper so lookups can be queued; its handler is made once the looper
     * is ready (getLooper() waits for it), so the first lookup never finds it missing.
     */
    private class BackgroundImageLoader extends HandlerThread {
        public Handler mHandler;

        public BackgroundImageLoader() {
            super("AsyncContactNameLoader");
        }
    }
}
