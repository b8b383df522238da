/*
 * A download button built from an inflated layout, with a text label over a horizontal progress
 * bar. updateStatus maps an AppStatus to a label, background and text color, and shows the bar
 * only for PAUSABLE and RESUMABLE. setProgress moves the bar only forward and only in those two
 * states, and in PAUSABLE it writes the formatted percentage into the label. setText swaps in a
 * plain blue look without changing the stored status, so a later updateStatus with that same
 * status changes nothing.
 */
package com.norridor.nohelper.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norridor.android.entity.AppStatus;
import com.norridor.nohelper.R;

public class DownloadButtonNew extends RelativeLayout {

    private TextView textView;
    private ProgressBar progressBar;
    private AppStatus status;
    /**
     * Last accepted progress; the bar's max is 100. Because setProgress only raises this value,
     * setBaseProgress is the way to set a lower starting value.
     */
    private int progress;
    private int textRes = R.string.text_download;
    /**
     * Zero until updateStatus applies a status; each case of its switch sets it.
     */
    private int backgroundRes;
    private int textColorRes = R.color.selector_text_btn_blue;
    /**
     * Read from resources in initView; setProgress formats it with the progress int.
     */
    private String progressFormat;

    /**
     * While this is empty, the DISABLE status keeps the label taken from textRes.
     */
    private String disableText = "";

    public DownloadButtonNew(Context context) {
        super(context);
        initView(context);
    }

    public DownloadButtonNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DownloadButtonNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the layout to this view and finds its parts here, for a button built in code as
        // well as one inflated from XML.
        LayoutInflater.from(context).inflate(R.layout.widget_download_button, this, true);
        textView = (TextView) findViewById(R.id.norridor_download_button_text);
        progressBar = (ProgressBar) findViewById(R.id.norridor_download_button_progress);
        // With a max of 100, the values passed to setProgress read as percentages.
        progressBar.setMax(100);
        progressFormat = getResources().getString(R.string.download_radio);
    }

    /**
     * getDrawable(int, Theme) is only available from API 21; older versions use the one-argument
     * form. The null theme means no theme is applied.
     */
    private Drawable getDrawableCompat(int resId) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? getResources().getDrawable(resId, null)
                : getResources().getDrawable(resId);
    }

    /**
     * 设置下载控件的进度条状态
     */
    private void setProgressVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Touches the bar only when its visibility actually changes. When showing it, the stored
        // progress is pushed first so the bar does not appear with an old value.
        if (visibility != progressBar.getVisibility()) {
            if (visible) {
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies a new status and returns the stored one. A null status, or one equal to the stored
     * status, is ignored and the old status is returned. Example: calling updateStatus(PAUSABLE)
     * twice makes the second call return PAUSABLE without touching any view.
     */
    public AppStatus updateStatus(AppStatus status) {
        if (status != null && !status.equals(this.status)) {
            this.status = status;
            switch (this.status) {
                case DOWNLOADABLE:
                    setProgressVisible(false);
                    textRes = R.string.text_download;
                    backgroundRes = R.drawable.selector_download_btn_blue;
                    textColorRes = R.color.selector_text_btn_blue;
                    break;
                case PAUSABLE:
                    setProgressVisible(true);
                    textRes = R.string.text_pause;
                    backgroundRes = R.drawable.selector_download_btn_blue;
                    textColorRes = R.color.selector_text_btn_blue;
                    if (progressBar != null) {
                        // PAUSABLE uses the downloading drawable; RETRYABLE and RESUMABLE switch
                        // the bar to the paused drawable.
                        progressBar.setProgressDrawable(getDrawableCompat(R.drawable.progress_downloading_horizontal_rounded));
                    }
                    break;
                case RETRYABLE:
                    setProgressVisible(false);
                    textRes = R.string.text_retry;
                    backgroundRes = R.drawable.selector_download_btn_grey;
                    textColorRes = R.color.selector_text_btn_grey;
                    if (progressBar != null) {
                        progressBar.setProgressDrawable(getDrawableCompat(R.drawable.progress_paused_horizontal_rounded));
                    }
                    break;
                case RESUMABLE:
                    setProgressVisible(true);
                    textRes = R.string.text_continue;
                    backgroundRes = R.drawable.selector_download_btn_grey;
                    textColorRes = R.color.selector_text_btn_grey;
                    if (progressBar != null) {
                        progressBar.setProgressDrawable(getDrawableCompat(R.drawable.progress_paused_horizontal_rounded));
                    }
                    break;
                case INSTALLABLE:
                    setProgressVisible(false);
                    textRes = R.string.text_install;
                    backgroundRes = R.drawable.selector_download_btn_orange;
                    textColorRes = R.color.selector_text_btn_orange;
                    break;
                case OPENABLE:
                    setProgressVisible(false);
                    textRes = R.string.text_open;
                    backgroundRes = R.drawable.selector_download_btn_blue;
                    textColorRes = R.color.selector_text_btn_blue;
                    break;
                case UPDATABLE:
                    setProgressVisible(false);
                    textRes = R.string.text_update;
                    backgroundRes = R.drawable.selector_download_btn_green;
                    textColorRes = R.color.selector_text_btn_green;
                    break;
                // textRes is not reassigned here, so without a disableText the label is that of
                // the previous status, or the download text if there was none.
                case DISABLE:
                    setProgressVisible(false);
                    backgroundRes = R.drawable.selector_download_btn_grey;
                    textColorRes = R.color.selector_text_btn_grey;
                    break;
            }
            // Disables the whole layout for DISABLE only; every other status re-enables it.
            setEnabled(this.status != AppStatus.DISABLE);
            if (AppStatus.DISABLE.equals(this.status) && !TextUtils.isEmpty(disableText)) {
                textView.setText(disableText);
            } else {
                textView.setText(textRes);
            }
            textView.setTextColor(getResources().getColorStateList(textColorRes));
            setBackgroundResource(backgroundRes);
            // Re-applies the stored progress. In PAUSABLE this replaces the pause label just set
            // with the formatted percentage, because setProgress accepts a value equal to the
            // stored one.
            setProgress(progress);
        }
        return this.status;
    }

    /**
     * Stores the value without touching the views; it becomes visible when a progress state is
     * applied next.
     */
    public void setBaseProgress(int baseProgress) {
        this.progress = baseProgress;
    }

    /**
     * 设置禁用下载按钮时的文字
     */
    public void setDisableText(String disableText) {
        this.disableText = disableText;
    }

    /**
     * Example: with 40 stored, setProgress(35) is ignored, while setProgress(60) stores 60, moves
     * the bar and, in PAUSABLE, formats 60 into the label. In any other status every call is
     * ignored.
     */
    public void setProgress(int progress) {
        if (this.status == AppStatus.PAUSABLE || this.status == AppStatus.RESUMABLE) {
            if (progress >= this.progress) {
                this.progress = progress;
                progressBar.setProgress(progress);
                if (status.equals(AppStatus.PAUSABLE) && textView != null) {
                    textView.setText(String.format(progressFormat, progress));
                }
                // Shows the bar even if setText had hidden it.
                progressBar.setVisibility(VISIBLE);
            }
        }
    }

    public void setText(int resId) {
        setText(getResources().getString(resId));
    }

    /**
     * Shows a plain label with the bar hidden and a blue look; status, textRes and progress stay
     * as they were.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
        progressBar.setVisibility(GONE);
        setBackgroundResource(R.drawable.selector_btn_blue);
        textView.setTextColor(getResources().getColorStateList(R.color.selector_text_btn_blue));
    }
}
