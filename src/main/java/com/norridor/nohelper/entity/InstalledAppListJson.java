package com.norridor.nohelper.entity;

import com.norridor.android.entity.AppPackageInfo;
import com.norridor.nohelper.entity.data.CommonListData;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;

/**
 * 安装的App列表
 */
public class InstalledAppListJson extends OwJsonBaseImpl<CommonListData<AppPackageInfo>> {
}
