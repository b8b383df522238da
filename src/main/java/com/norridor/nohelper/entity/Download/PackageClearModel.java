package com.norridor.nohelper.entity.Download;

import com.norridor.android.entity.AppDownloadTaskVo;

/**
 * Pairs a download task with a checked flag; checked is false until setChecked is called.
 */
public class PackageClearModel {

    private AppDownloadTaskVo info;
    private boolean checked;

    public AppDownloadTaskVo getInfo() {
        return info;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setInfo(AppDownloadTaskVo packageEntity) {
        info = packageEntity;
    }
}
