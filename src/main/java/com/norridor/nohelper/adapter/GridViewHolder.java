package com.norridor.nohelper.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a share grid item.
 */
class GridViewHolder {
	/**
	 * Stored as the convertView tag so recycled cells skip findViewById.
	 */
	ImageView icon;
	TextView label;
}
