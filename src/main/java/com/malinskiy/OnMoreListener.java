/*
 * Callback for paging. Its arguments are the total rows, the threshold and the last visible
 * position.
 */
package com.malinskiy;

/**
 * Asked for the next page when the list has scrolled to within numberBeforeMore rows of its end.
 */
public interface OnMoreListener {

    void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPosition);
}
