/*
 * Holds one ImageView field, icon, and no other members.
 */
package com.norridor.nohelper.adapter;

import android.widget.ImageView;

class GiftSectionHolder {
	ImageView icon;
}
