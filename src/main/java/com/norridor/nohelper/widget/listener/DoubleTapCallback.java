/*
 * A hook through which a double tap is passed to its owner.
 */
package com.norridor.nohelper.widget.listener;

/** Told by DoubleTapTextView of a double tap; returns whether it handled it. */
public interface DoubleTapCallback {

    boolean onDoubleTap();
}
