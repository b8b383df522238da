/*
 * Two static helpers: one resizes a bitmap to an exact size with filtering, the other builds an id
 * string from a prefix and the clock.
 */
package com.d.a.d;

import android.graphics.Bitmap;

public class ImageUtils {

    /**
     * The bitmap scaled, with filtering, to exactly width x height.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A transaction id for a WeChat request: the type followed by the current time in milliseconds.
     */
    public static String buildTransaction(String type) {
        // The prefix is followed directly by the millisecond digits, so two calls with the same
        // type in the same millisecond return the same id.
        return type + System.currentTimeMillis();
    }
}
