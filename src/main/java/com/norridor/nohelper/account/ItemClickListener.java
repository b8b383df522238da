/*
 * Callback that receives the index of a tapped item.
 */
package com.norridor.nohelper.account;

public interface ItemClickListener {
    void onItemClick(int index);
}
