package net.android.common.widget.abslistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView as tall as its rows, for use inside a dialog or another scrolling view; with the
 * maxRows attribute (as MaxRowListView) it stops at that many rows and scrolls the rest.
 */
public class MaxRowGridView extends GridView {

    private final int maxRows;

    public MaxRowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxRows = MaxRowListView.readMaxRows(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        int columns = Math.max(getNumColumns(), 1);
        int rows = (count + columns - 1) / columns;
        if (maxRows > 0 && rows > maxRows) {
            setMeasuredDimension(getMeasuredWidth(), MaxRowListView.cappedHeight(getMeasuredHeight(),
                    getPaddingTop() + getPaddingBottom(), getVerticalSpacing(), rows, maxRows));
        }
    }
}
