/*
 * Composite download button that maps an AppStatus to a label, text color and background, and
 * shows a progress bar while a download is running or resumable. Its child bar and label are bound
 * in onFinishInflate, so it must be inflated from a layout with those ids before updateStatus or
 * setProgress run. setProgressValue stores progress silently for updateStatus to show later, while
 * setProgress acts only in the PAUSABLE state.
 */
package com.norridor.android.view.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norridor.android.entity.AppStatus;
import com.norridor.nohelper.R;

public class DownloadButtonView extends RelativeLayout {

    /**
     * Last progress value: setProgress only raises it, while setProgressValue may set any value.
     */
    private int progress;

    ProgressBar progressBar;

    //进度状态文字
    TextView buttonText;

    /**
     * Format string for the downloading label, which setProgress fills with the progress value.
     */
    private String progressFormat;

    /**
     * Shown instead of textRes in the DISABLE state when non-empty.
     */
    private String disableText = "";

    /**
     * Null until the first non-null updateStatus call, and setProgress does nothing unless this is
     * PAUSABLE.
     */
    AppStatus status;

    //进度状态文字颜色
    private int textColorRes = R.color.selector_text_btn_blue;

    private int textRes =R.string.text_download;

    //进度状态文字图标
    private int iconRes = 0;

    //背景
    private int backgroundRes = R.drawable.selector_btn_blue_reverse;

    public DownloadButtonView(Context context) {
        super(context);
    }

    public DownloadButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Compares against GONE but hides with INVISIBLE, so the bar keeps its layout space and every
     * hide call reapplies INVISIBLE; showing first pushes the stored progress into the bar.
     */
    private void setProgressVisible(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        if (vis != progressBar.getVisibility()) {
            if (visible) {
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 更新下载按钮
     *
     * @param newStatus 新状态
     * @return 当前状态
     */
    public AppStatus updateStatus(AppStatus newStatus) {
        // Resources change only for a non-null status that differs from the current one; otherwise
        // the current resources are just reapplied below.
        if (newStatus != null && !newStatus.equals(this.status)) {

            this.status = newStatus;
            // 根据状态改变UI
            switch (status) {
                case DOWNLOADABLE:
                    setProgressVisible(false);
                    this.textRes = R.string.text_download;
                    this.backgroundRes = R.drawable.selector_btn_blue_reverse;
                    this.textColorRes = R.color.selector_text_btn_blue_reverse;
                    break;
                case RETRYABLE:
                    setProgressVisible(false);
                    this.textRes = R.string.text_retry;
                    this.backgroundRes = R.drawable.selector_btn_grey_reverse;
                    this.textColorRes = R.color.selector_text_btn_grey_reverse;
                    break;
                case RESUMABLE:
                    setProgressVisible(true);
                    this.textRes = R.string.text_continue;
                    this.backgroundRes = R.drawable.selector_btn_grey_reverse;
                    this.textColorRes = R.color.selector_text_btn_grey_reverse;
                    break;
                case PAUSABLE:
                    setProgressVisible(true);
                    this.textRes = R.string.text_downloading_progress;
                    this.backgroundRes = R.drawable.selector_btn_grey_reverse;
                    this.textColorRes = R.color.selector_text_btn_grey_reverse;
                    break;
                case UPDATABLE:
                    setProgressVisible(false);
                    this.textRes = R.string.text_update;
                    this.backgroundRes = R.drawable.selector_btn_green_reverse;
                    this.textColorRes = R.color.selector_text_btn_green_reverse;
                    break;
                case INSTALLABLE:
                    setProgressVisible(false);
                    this.textRes = R.string.text_install;
                    this.backgroundRes = R.drawable.selector_btn_orange_reverse;
                    this.textColorRes = R.color.selector_text_btn_orange_reverse;
                    break;
                case OPENABLE:
                    setProgressVisible(false);
                    this.textRes = R.string.text_open;
                    this.backgroundRes = R.drawable.selector_btn_blue_reverse;
                    this.textColorRes = R.color.selector_text_btn_blue_reverse;
                    break;
                // No textRes is set here, so DISABLE keeps the previous state's label unless
                // disableText is set.
                case DISABLE:
                    setProgressVisible(false);
                    this.backgroundRes = R.drawable.selector_btn_grey_reverse;
                    this.textColorRes = R.color.selector_text_btn_grey_reverse;
                    break;
                default:
                    break;
            }
        }
        // Runs on every call, even when the status did not change.
        setEnabled(status != AppStatus.DISABLE);
        if (AppStatus.DISABLE.equals(status) && !TextUtils.isEmpty(disableText)) {
            buttonText.setText(disableText);
        } else
            buttonText.setText(this.textRes);
        buttonText.setTextColor(getResources().getColorStateList(this.textColorRes));
        buttonText.setCompoundDrawablesWithIntrinsicBounds(this.iconRes, 0, 0, 0);
        setBackgroundResource(this.backgroundRes);

        // In PAUSABLE this overwrites the raw format label just set, so with progress 42 the text
        // becomes the downloading string formatted with 42; in other states it does nothing.
        this.setProgress(this.progress);

        return status;
    }

    /**
     * 下载进度的值
     */
    public void setProgressValue(int progress) {
        // Stores the value without touching the views, and unlike setProgress it can lower the
        // progress.
        this.progress = progress;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 获取控件子元素之后初始化
        progressBar = findViewById(R.id.norridor_download_button_progress);
        buttonText = findViewById(R.id.norridor_download_button_text);
        progressFormat = getResources().getString(R.string.text_downloading_progress);
    }

    public void setDisableText(String text) {
        disableText = text;
    }

    public void setProgress(int progress) {
        // Outside PAUSABLE the value is dropped, not stored, so other states need
        // setProgressValue.
        if (status == AppStatus.PAUSABLE) {
            // Lower values are ignored: at 50, a call with 30 leaves the bar and text unchanged
            // but still makes the bar visible.
            if (progress >= this.progress) {
                this.progress = progress;
                progressBar.setProgress(this.progress);
                buttonText.setText(String.format(progressFormat, this.progress));
            }
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
