/*
 * Caches a download row's child views. createHolder finds them once and stores the holder as the
 * row's tag.
 */
package com.norridor.nohelper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadItemHolder {
    // 图标
    ImageView icon;
    // 下载进度
    ProgressBar progressBar;
    // 文本进度
    TextView progressText;
    // 应用名称
    TextView nameText;
    // 操作下载
    TextView actionText;
    // 查看应用
    View infoView;
    // 删除信息
    View deleteView;
}
