/*
 * Forwards double taps from a GestureDetector to the callback on the owning DoubleTapTextView. The
 * tap counts as handled only when that callback exists and returns true.
 */
package com.norridor.nohelper.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final DoubleTapTextView owner;

    DoubleTapGestureListener(DoubleTapTextView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return owner.doubleTapListener != null && owner.doubleTapListener.onDoubleTap();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the down event, so the view keeps receiving the rest of the
        // gesture and a second tap can be detected.
        return true;
    }
}
