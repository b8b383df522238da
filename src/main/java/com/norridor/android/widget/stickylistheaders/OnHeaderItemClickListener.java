/*
 * Takes the tapped header view with its row position and header id; neither the list nor the
 * sticky state is passed.
 */
package com.norridor.android.widget.stickylistheaders;

import android.view.View;

/**
 * Told when a section header of a sticky-header list is tapped.
 */
public interface OnHeaderItemClickListener {

    void onItemClick(View header, int itemPosition, long headerId);
}
