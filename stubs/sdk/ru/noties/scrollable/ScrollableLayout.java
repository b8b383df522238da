package ru.noties.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Small working replacement for ru.noties:scrollable's ScrollableLayout (no registry here serves
 * it), with the calls that AppDetailFragment makes. A vertical container: the first child is the
 * header, each child below it is the body and as tall as the layout. Dragging up scrolls the whole
 * layout until the header is gone, and only then reaches the body; dragging down, the body first
 * scrolls back to its top, then the header returns. The delegates say whether the header or the
 * body can still scroll itself; a header that can scroll keeps the drags that start on it.
 */
public class ScrollableLayout extends LinearLayout {

    private final int touchSlop;
    private CanScrollVerticallyDelegate headerDelegate;
    private CanScrollVerticallyDelegate bodyDelegate;
    private float lastY;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanScrollVerticallyHeader(CanScrollVerticallyDelegate delegate) {
        headerDelegate = delegate;
    }

    public void setCanScrollVerticallyBody(CanScrollVerticallyDelegate delegate) {
        bodyDelegate = delegate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float distance = lastY - event.getY();
            if (Math.abs(distance) > touchSlop && takesDrag(distance > 0 ? 1 : -1, lastY)) {
                lastY = event.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int target = getScrollY() + Math.round(lastY - event.getY());
            scrollTo(0, Math.max(0, Math.min(getHeaderHeight(), target)));
            lastY = event.getY();
            return true;
        }
        // There is no fling: when the finger lifts, the scroll stops where it is, whereas the
        // library's layout goes on scrolling with the drag's speed.
        return super.onTouchEvent(event);
    }

    private int getHeaderHeight() {
        return getChildCount() == 0 ? 0 : getChildAt(0).getHeight();
    }

    /**
     * Whether a drag that starts at y scrolls the layout rather than the part under the finger.
     * Direction 1: the content moves up.
     */
    private boolean takesDrag(int direction, float y) {
        boolean onHeader = y + getScrollY() < getHeaderHeight();
        CanScrollVerticallyDelegate under = onHeader ? headerDelegate : bodyDelegate;
        if (direction > 0) {
            return getScrollY() < getHeaderHeight()
                    && !(onHeader && under != null && under.canScrollVertically(1));
        }
        return getScrollY() > 0 && (under == null || !under.canScrollVertically(-1));
    }
}
