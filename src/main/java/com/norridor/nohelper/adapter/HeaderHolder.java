/*
 * Caches the section header's icon view for GiftAdapter's recycled header rows.
 */
package com.norridor.nohelper.adapter;

import android.widget.ImageView;

class HeaderHolder {

    ImageView icon;

}
