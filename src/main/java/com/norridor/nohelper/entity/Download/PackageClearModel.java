/*
 * Pairs an installed package's info with a checked flag, so a selectable list can hold both per
 * row; until set, info is null and checked is false.
 */
package com.norridor.nohelper.entity.Download;

import com.norridor.android.entity.AppPackageInfo;

public class PackageClearModel {

    private AppPackageInfo info;
    private boolean checked;

    public AppPackageInfo getInfo() {
        return info;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setInfo(AppPackageInfo packageEntity) {
        info = packageEntity;
    }
}
