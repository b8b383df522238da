/*
 * Callback contract that delivers a loaded Bitmap on success or a bare failure signal.
 */
package com.share.sdk.base;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onSuccess(final Bitmap bitmap);

    void onFailure();
}
