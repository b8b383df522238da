package com.norridor.nohelper.entity.json;

import com.norridor.nohelper.entity.data.CommonListData;

/**
 * 通用（无限制）列表Json
 * 自动会从data中解析出固定名称为list的字段
 */
public class CommonListJson<T> extends OwJsonBaseImpl<CommonListData<T>> {
}
