/*
 * Turns image loader callbacks into a BitmapCallback. A finished load passes its bitmap to
 * onSuccess and a failed load calls onFailure. Start and cancel do nothing, so a cancelled load
 * reaches neither method.
 */
package com.d.a.e;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.share.sdk.base.BitmapCallback;

class ShareImageListener implements ImageLoadingListener {

    /**
     * The listener makes no null check, so it must be given a non-null callback.
     */
    private BitmapCallback callback;

    public ShareImageListener(BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        callback.onFailure();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        callback.onSuccess(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
