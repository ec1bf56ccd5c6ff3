// Replacement for the Fast Android Networking library (see com.androidnetworking.AndroidNetworking): bytes
// written so far and the total (-1 when the server does not say), told on the main thread.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
