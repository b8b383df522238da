package com.d.a.e;

import android.graphics.Bitmap;
import android.view.View;

import com.share.sdk.base.BitmapCallback;

/**
 * Forwards image-loader results to a BitmapCallback. Only the failure and loaded callbacks forward
 * anything; the other two do nothing.
 */
class ShareImageListener implements com.c.a.b.f.a {

    private BitmapCallback callback;

    public ShareImageListener(BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, com.c.a.b.a.b failReason) {
        callback.onFailure();
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        callback.onSuccess(loadedImage);
    }

    @Override
    public void b(String imageUri, View view) {

    }

}
