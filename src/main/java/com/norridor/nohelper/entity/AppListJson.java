package com.norridor.nohelper.entity;

import com.norridor.nohelper.entity.data.CommonListData;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;

/**
 * app列表的json实体
 * 
 */
public class AppListJson extends OwJsonBaseImpl<CommonListData<ListItem_App>> {

}
