/*
 * A TextView that sends every touch event to a GestureDetector, so double taps reach the
 * DoubleTapCallback given to setOnDoubleTapListener. The detector's listener reads the public
 * callback field at each tap, so replacing the callback takes effect at once.
 */
package com.norridor.nohelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.norridor.nohelper.widget.listener.DoubleTapCallback;

public class DoubleTapTextView extends TextView {
    /**
     * Public and read directly by DoubleTapGestureListener; null means double taps are reported as
     * not handled.
     */
    public DoubleTapCallback doubleTapListener;
    private GestureDetector gestureDetector;

    public DoubleTapTextView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(getContext(), new DoubleTapGestureListener(this));
    }

    public DoubleTapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(getContext(), new DoubleTapGestureListener(this));
    }

    public DoubleTapTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(getContext(), new DoubleTapGestureListener(this));
    }

    public void setOnDoubleTapListener(DoubleTapCallback callback) {
        doubleTapListener = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the detector sees the event; TextView.onTouchEvent is not called, so TextView's own
        // touch handling does not run for this view.
        return gestureDetector.onTouchEvent(event);
    }
}
