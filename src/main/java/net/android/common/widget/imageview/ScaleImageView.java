/*
 * Turns on adjustViewBounds in the constructor, so the view's measured bounds follow the
 * drawable's aspect ratio within its size limits.
 */
package net.android.common.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that sizes itself to its picture's aspect ratio within the space it is given. */
public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
    }
}
