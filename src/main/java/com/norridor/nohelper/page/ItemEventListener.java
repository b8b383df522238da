/*
 * Extends ItemClickListener over Object rows, so one listener takes both the tap and the long
 * press of any list.
 */
package com.norridor.nohelper.page;

import android.view.View;

import com.norridor.android.ui.callback.ItemClickListener;

/**
 * A list row's tap, and its long press, which returns whether it was consumed.
 */
public interface ItemEventListener extends ItemClickListener<Object> {

    boolean onItemLongClick(Object data, View view, int position);
}
