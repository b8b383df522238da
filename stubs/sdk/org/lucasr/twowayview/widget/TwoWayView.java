package org.lucasr.twowayview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import org.lucasr.twowayview.TwoWayLayoutManager;

/**
 * Small working replacement for TwoWayView (the RecyclerView-based org.lucasr.twowayview, which no
 * registry here serves): a RecyclerView that lays its items out in one line, vertical until
 * setOrientation turns it.
 */
public class TwoWayView extends RecyclerView {

    private final TwoWayLayoutManager layoutManager;

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always this linear manager: the XML attributes that choose TwoWayView's layout manager
        // and orientation are not read.
        layoutManager = new TwoWayLayoutManager(context);
        setLayoutManager(layoutManager);
    }

    public void setOrientation(TwoWayLayoutManager.Orientation orientation) {
        layoutManager.setOrientation(orientation);
    }
}
