package org.lucasr.twowayview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Small working replacement for TwoWayView's layout manager (org.lucasr.twowayview, which no
 * registry here serves): RecyclerView's LinearLayoutManager, turned by TwoWayView's Orientation.
 */
public class TwoWayLayoutManager extends LinearLayoutManager {

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    /**
     * Concrete and linear here, whereas TwoWayView's own TwoWayLayoutManager is abstract and
     * leaves the layout to its list and grid subclasses.
     */
    public TwoWayLayoutManager(Context context) {
        super(context);
    }

    public void setOrientation(Orientation orientation) {
        setOrientation(orientation == Orientation.HORIZONTAL
                ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
    }
}
