// Replacement for the Fast Android Networking library (see com.androidnetworking.AndroidNetworking): the end of
// a download, told on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError error);
}
