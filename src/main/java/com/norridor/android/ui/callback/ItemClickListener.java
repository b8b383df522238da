/*
 * Callback that receives a clicked item, its view and its position.
 */
package com.norridor.android.ui.callback;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(T data, View view, int pos);
}
