package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for the Tencent QQ open SDK's ThreadManager: a handler on the main thread, where
 * the share calls are posted and the QQ stand-ins answer.
 */
public class ThreadManager {

    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
