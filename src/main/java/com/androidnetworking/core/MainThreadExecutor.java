/*
 * Executes runnables by posting them to a Handler; the no-argument constructor targets the main
 * looper. Mode 0 ignores post's result. Every other mode checks it and throws
 * RejectedExecutionException when the handler refuses the post, as happens once its looper is
 * quitting.
 */
package com.androidnetworking.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class MainThreadExecutor implements Executor {

    // 0 posts without checking the result; other modes reject when the handler is shutting down
    public final int mode;
    public final Handler handler;

    public MainThreadExecutor() {
        mode = 0;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void execute(Runnable r) {
        switch (mode) {
            case 0: {
                this.handler.post(r);
                return;
            }
            case 1: {
                // Forces a NullPointerException for a null runnable before anything is posted.
                r.getClass();
                Runnable runnable = (Runnable) r;
                Handler handler = this.handler;
                if (!handler.post(runnable)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
            }
            default: {
                r.getClass();
                Runnable runnable = (Runnable) r;
                Handler handler = this.handler;
                if (!handler.post(runnable)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
            }
        }
    }

    /**
     * Only mode 2 rejects a null handler here, via getClass(); other modes store null and fail
     * later in execute.
     */
    public MainThreadExecutor(int mode, Handler handler) {
        this.mode = mode;
        switch (mode) {
            case 2: {
                handler.getClass();
                this.handler = handler;
                return;
            }
            default:
                this.handler = handler;
                return;
        }
    }

}
