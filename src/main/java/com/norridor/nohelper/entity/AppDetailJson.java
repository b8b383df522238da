package com.norridor.nohelper.entity;

import com.norridor.nohelper.entity.json.OwJsonBaseImpl;

/**
 * 应用详情的json实体
 * 
 */
public class AppDetailJson extends OwJsonBaseImpl<AppDetailData> {

}
