/*
 * Makes the grid measure all of its rows. onMeasure swaps the parent's height spec for AT_MOST
 * with a size that still fits in the MeasureSpec size bits, so the grid takes the full height of
 * its content.
 */
package net.android.common.widget.abslistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView as tall as its rows, for use inside a dialog or another scrolling view.
 */
public class MaxRowGridView extends GridView {

    public MaxRowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
