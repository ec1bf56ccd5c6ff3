// Replacement for the Fast Android Networking library (com.androidnetworking, not served on Maven Central):
// only the downloads that the app starts. download(url, dir, name) fetches the URL through OkHttp (the client
// given to initialize(), else a default one) into dir/name on OkHttp's own threads, and reports progress,
// completion and errors on the main thread (the app's com.androidnetworking.core.MainThreadExecutor).
package com.androidnetworking;

import android.content.Context;

import okhttp3.OkHttpClient;

public final class AndroidNetworking {
    private static OkHttpClient client;

    private AndroidNetworking() {
    }

    public static synchronized void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        return new DownloadRequest.Builder(url, dirPath, fileName);
    }
}
