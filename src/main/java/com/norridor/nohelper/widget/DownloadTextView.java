/*
 * A TextView form of the download button, without a progress bar. updateStatus maps each AppStatus
 * to a label, background and text color, kept in protected fields that subclasses can read. Unlike
 * DownloadButtonNew, it reapplies these resources to the view on every call, even when the status
 * is null or unchanged.
 */
package com.norridor.nohelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norridor.android.entity.AppStatus;
import com.norridor.nohelper.R;

public class DownloadTextView extends TextView {
    /**
     * Null until the first non-null updateStatus.
     */
    protected AppStatus status;
    /**
     * These defaults are what a call made before any status is stored applies.
     */
    protected int textRes = R.string.text_download;
    protected int backgroundRes = R.drawable.selector_btn_blue;
    protected int textColorRes = R.color.selector_text_btn_blue;

    public DownloadTextView(Context context) {
        super(context);
    }

    public DownloadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AppStatus updateStatus(AppStatus status) {
        if (status != null && !status.equals(this.status)) {
            this.status = status;
            switch (this.status) {
                case DOWNLOADABLE:
                    textRes = R.string.text_download;
                    backgroundRes = R.drawable.selector_btn_blue;
                    textColorRes = R.color.selector_text_btn_blue;
                    break;
                case PAUSABLE:
                    textRes = R.string.text_pause;
                    backgroundRes = R.drawable.selector_btn_grey;
                    textColorRes = R.color.selector_text_btn_grey;
                    break;
                case RETRYABLE:
                    textRes = R.string.text_retry;
                    backgroundRes = R.drawable.selector_btn_grey;
                    textColorRes = R.color.selector_text_btn_grey;
                    break;
                case RESUMABLE:
                    textRes = R.string.text_continue;
                    backgroundRes = R.drawable.selector_btn_grey;
                    textColorRes = R.color.selector_text_btn_grey;
                    break;
                case INSTALLABLE:
                    textRes = R.string.text_install;
                    backgroundRes = R.drawable.selector_btn_orange;
                    textColorRes = R.color.selector_text_btn_orange;
                    break;
                case OPENABLE:
                    textRes = R.string.text_open;
                    backgroundRes = R.drawable.selector_btn_blue;
                    textColorRes = R.color.selector_text_btn_blue;
                    break;
                case UPDATABLE:
                    textRes = R.string.text_update;
                    backgroundRes = R.drawable.selector_btn_green;
                    textColorRes = R.color.selector_text_btn_green;
                    break;
                // DISABLE keeps a blue background but grey text, with its own label.
                case DISABLE:
                    textRes = R.string.text_download_disable;
                    backgroundRes = R.drawable.selector_btn_blue;
                    textColorRes = R.color.selector_text_btn_grey;
                    break;
                // Covers any AppStatus value not listed above, with the download label in grey.
                default:
                    textRes = R.string.text_download;
                    backgroundRes = R.drawable.selector_btn_grey;
                    textColorRes = R.color.selector_text_btn_grey;
                    break;
            }
        }
        // Runs outside the status check, so every call refreshes the view. Example:
        // updateStatus(null) on a new view enables it, shows the download text with the blue
        // background and blue text, and returns null.
        setEnabled(this.status != AppStatus.DISABLE);
        setText(textRes);
        setTextColor(getResources().getColorStateList(textColorRes));
        setBackgroundResource(backgroundRes);
        return this.status;
    }
}
