// Replacement for the Fast Android Networking library (see AndroidNetworking): one file download through OkHttp.
package com.androidnetworking;

import android.os.SystemClock;

import com.androidnetworking.common.Priority;
import com.androidnetworking.core.MainThreadExecutor;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadRequest {
    private static final long PROGRESS_EVERY_MS = 100;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final MainThreadExecutor mainThread = new MainThreadExecutor();
    private DownloadProgressListener progressListener;

    private DownloadRequest(Builder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    public DownloadRequest setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public void startDownload(DownloadListener listener) {
        Request request;
        try {
            if (dirPath == null || fileName == null) throw new IllegalArgumentException("no file to download into");
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            mainThread.execute(() -> listener.onError(new ANError(e)));
            return;
        }
        AndroidNetworking.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainThread.execute(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // An HTTP error status reaches the listener only as the message of the
                        // wrapped IOException, since this stub's ANError holds nothing but its
                        // cause; Fast Android Networking's ANError instead gives the status
                        // through getErrorCode() and the server's reply through getErrorBody().
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    save(body);
                    mainThread.execute(listener::onDownloadComplete);
                } catch (IOException e) {
                    mainThread.execute(() -> listener.onError(new ANError(e)));
                }
            }
        });
    }

    /** Streams the body into dir/name, reporting progress at most every PROGRESS_EVERY_MS and at the end; on failure the file is removed. */
    private void save(ResponseBody body) throws IOException {
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        long total = body.contentLength();
        long done = 0;
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        File file = new File(dir, fileName);
        try (InputStream in = body.byteStream(); OutputStream out = Files.newOutputStream(file.toPath())) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= PROGRESS_EVERY_MS) {
                    lastReport = now;
                    reportProgress(done, total);
                }
            }
        } catch (IOException e) {
            // a download cut off midway leaves no partial file behind
            file.delete();
            throw e;
        }
        reportProgress(done, total);
    }

    private void reportProgress(long done, long total) {
        DownloadProgressListener listener = progressListener;
        if (listener != null) mainThread.execute(() -> listener.onProgress(done, total));
    }

    public static final class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /** Accepted for the callers' sake; downloads here are neither grouped nor cancelled by tag. */
        public Builder setTag(Object tag) {
            return this;
        }

        /** Accepted for the callers' sake; OkHttp's dispatcher runs downloads in the order they start. */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
