/*
 * Caches a section header's title view, stored as the header view's tag.
 */
package com.norridor.nohelper.adapter;

import android.widget.TextView;

class DownloadSectionHolder {
    TextView titleView;
}
