/*
 * ScrollView that stops intercepting a touch gesture once its accumulated horizontal movement
 * exceeds the vertical, leaving such gestures to its children, and exposes the last touch position
 * it saw.
 */
package com.norridor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView{

    private float lastX;

    private float lastY;

    /**
     * Sums of absolute per-move distances since ACTION_DOWN, so back-and-forth motion adds up
     * rather than cancelling.
     */
    private float totalDeltaX;

    private float totalDeltaY;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getLastX(){
        return lastX;
    }

    public float getLastY(){
        return lastY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                //一系列初始化动作
                totalDeltaY = 0;
                totalDeltaX = 0;
                lastX = ev.getX();
                lastY = ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float y = ev.getY();
                //增加水平移动和竖直滚动的距离
                totalDeltaX += Math.abs(x - lastX);
                totalDeltaY += Math.abs(y - lastY);

                //记录最后的位置，在下一次ACTION_MOVE的时候计算距离
                lastX = x;
                lastY = y;

                // Compares totals for the whole gesture, so moves of (10, 2) then (5, 1) give 15
                // against 3 and this returns false.
                if(totalDeltaX > totalDeltaY){
                    //如果水平移动大于了竖直移动就不交给父类处理
                    return false;
                }
                break;
        }
        // DOWN, vertical-dominant MOVE and all other actions fall through to ScrollView's own
        // decision.
        return super.onInterceptTouchEvent(ev);
    }
}
