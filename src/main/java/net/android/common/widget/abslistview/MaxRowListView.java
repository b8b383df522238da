/*
 * Measures a ListView at the full height of all its rows. When the maxRows attribute is positive
 * and the adapter has more items than that, it then shrinks the measured height to that many rows.
 * The cap is read once from the MaxRow styleable in the constructor, and cappedHeight derives the
 * smaller height from the full one.
 */
package net.android.common.widget.abslistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.norridor.nohelper.R;

/**
 * A ListView as tall as its rows, for use inside another scrolling view; with the maxRows
 * attribute it stops at that many rows and scrolls the rest.
 */
public class MaxRowListView extends ListView {

    /**
     * 0 when the attribute is absent, which turns the cap off; a negative value also leaves the
     * full height.
     */
    private final int maxRows;

    public MaxRowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxRows = readMaxRows(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (maxRows > 0 && count > maxRows) {
            setMeasuredDimension(getMeasuredWidth(), cappedHeight(getMeasuredHeight(),
                    getPaddingTop() + getPaddingBottom(), getDividerHeight(), count, maxRows));
        }
    }

    private static int readMaxRows(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxRow);
        int maxRows = a.getInt(R.styleable.MaxRow_maxRows, 0);
        a.recycle();
        return maxRows;
    }

    /**
     * The height of maxRows of the rows that fill the full height: rows of one height, with
     * spacing between them and padding around them.
     */
    private static int cappedHeight(int height, int padding, int spacing, int rows, int maxRows) {
        // Example: height 500, padding 20, spacing 2, 10 rows, cap 4. (500-20+2)/10 = 48 is one
        // row plus its spacing, and 48*4 - 2 + 20 = 210. Integer division drops any remainder.
        return (height - padding + spacing) / rows * maxRows - spacing + padding;
    }
}
