/*
 * Shows a short toast from any thread, calling it directly on the main thread and posting it there
 * from any other.
 */
package com.norridor.nohelper.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norridor.nohelper.compat.CompatHelper;

public class ToastHelper {

    /**
     * Shows a short toast with the application context; from another thread it is posted to the
     * main thread, where toasts must be made.
     */
    public static void show(final String text) {
        // The context is read on the calling thread and captured for the posted Runnable.
        final Context context = CompatHelper.getContext();
        // A thread without a looper gets null here, which differs from the main looper, so it
        // takes the posting path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            // A new main-thread Handler is made on each call, and the toast shows once the main
            // thread runs the posted Runnable.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
