/*
 * Callback for a tap on a view inside an account row, given the row's item, the tapped view, its
 * position and its id.
 */
package com.norridor.nohelper.adapter.listener;

import android.view.View;

/**
 * Told which view of an account row was tapped.
 */
public interface AccountActionListener<T> {

    void onAccountAction(T item, View view, int position, long id);
}
