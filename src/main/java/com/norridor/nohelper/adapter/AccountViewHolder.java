package com.norridor.nohelper.adapter;

import android.view.View;
import android.widget.TextView;

/** ViewHolder for an account list item
 */
class AccountViewHolder {
	/**
	 * Kept as the row's tag. The delete button only needs a click listener and a tag, so a plain
	 * View is enough.
	 */
	TextView label;
    View deleteButton;
}
