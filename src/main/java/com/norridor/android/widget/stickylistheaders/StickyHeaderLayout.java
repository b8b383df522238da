/*
 * Wraps one list row view with an optional header view stacked above it, or, when there is no
 * header, a drawable band of a set height drawn above the row. updateItems swaps the child views
 * and the band, onMeasure stacks their heights at the parent's full width, and onLayout places the
 * header or band at the top and the row below it. onLayout reads the header's measured height, so
 * it relies on onMeasure having run first. headerOffset records where the row starts after each
 * layout pass.
 */
package com.norridor.android.widget.stickylistheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class StickyHeaderLayout extends ViewGroup {

	private Handler handler = new Handler();
    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public View header;
    public View listItem;
    public Drawable headerBackground;
    public int headerBackgroundHeight;
    public int headerOffset;

    /**
     * The row is required and a null row throws at once. Passing the same instances as before does
     * nothing, so this can be called on every bind without re-adding children.
     */
    void updateItems(View listItem, View header, Drawable headerBackground, int headerBackgroundHeight) {
        if (listItem == null) {
            throw new NullPointerException("List view item must not be null.");
        }

        if (this.listItem != listItem) {
            removeView(this.listItem);
            this.listItem = listItem;

            // ensure listItem does not have a parent that is not this
            ViewParent parent = listItem.getParent();
            // addView throws IllegalStateException for a child that still has a parent, so a row
            // reused from another ViewGroup is detached first.
            if (parent != null && parent != this) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(listItem);
                }
            	
            }

            addView(listItem);
        }

        if (this.header != header) {
            if (this.header != null) {
                removeView(this.header);
            }
            this.header = header;
            if (header != null) {
                addView(header);
            }
        }

        // The height is stored only when the drawable instance changes, so passing the same
        // drawable with a new height keeps the old height.
        if (this.headerBackground != headerBackground) {
            this.headerBackground = headerBackground;
            this.headerBackgroundHeight = headerBackgroundHeight;
            invalidate();
        }
    }

    public boolean hasHeader() {
        return header != null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
    	try {
	        super.dispatchDraw(canvas);
	        // The band is painted only when no header view is present, after the children, using
	        // the bounds set in onLayout.
	        if (header == null && headerBackground != null) {
	            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
	                // below API 11, limit drawing to the header background area
	                canvas.clipRect(0, 0, getWidth(), headerBackgroundHeight);
	            }
	            headerBackground.draw(canvas);
	        }
    	}
    	catch(StackOverflowError e) {
    		
    	}
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        int height = getHeight();

        // The row fills everything below the header or band. Example: a header measured at 40 in a
        // layout 140 tall gets 0..40, the row gets 40..140, and headerOffset becomes 40.
        if (header != null) {
            int headerHeight = header.getMeasuredHeight();
            header.layout(0, 0, width, headerHeight);
            headerOffset = headerHeight;
            listItem.layout(0, headerHeight, width, height);
        } else if (headerBackground != null) {
            headerBackground.setBounds(0, 0, width, headerBackgroundHeight);
            headerOffset = headerBackgroundHeight;
            listItem.layout(0, headerBackgroundHeight, width, height);
        } else {
            headerOffset = 0;
            listItem.layout(0, 0, width, height);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidthMeasureSpec = widthMeasureSpec;
        int originalWidth = MeasureSpec.getSize(originalWidthMeasureSpec);

        // Width is forced EXACTLY at the parent's size, so both children span the full width even
        // under AT_MOST or UNSPECIFIED specs.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(originalWidth, MeasureSpec.EXACTLY);

        int measuredHeight = 0;

        if (header != null) {
            LayoutParams params = header.getLayoutParams();
            // Only a positive fixed height is passed down as EXACTLY. MATCH_PARENT, WRAP_CONTENT
            // or 0 fall to UNSPECIFIED, and the child picks its own height.
            if (params != null && params.height > 0) {
                int headerHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
                header.measure(widthMeasureSpec, headerHeightSpec);
            } else {
                int headerHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                header.measure(widthMeasureSpec, headerHeightSpec);
            }
            measuredHeight += header.getMeasuredHeight();
        } else if (headerBackground != null) {
            measuredHeight += headerBackgroundHeight;
        }

        LayoutParams params = listItem.getLayoutParams();
        if (params != null && params.height > 0) {
            int listItemHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
            listItem.measure(widthMeasureSpec, listItemHeightSpec);
        } else {
            int listItemHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            listItem.measure(widthMeasureSpec, listItemHeightSpec);
        }
        measuredHeight += listItem.getMeasuredHeight();

        // The height spec from the parent is ignored and the result is the sum of the parts. For
        // example, a header of 40 plus a row of 100 gives 140.
        setMeasuredDimension(originalWidth, measuredHeight);
    }

}
