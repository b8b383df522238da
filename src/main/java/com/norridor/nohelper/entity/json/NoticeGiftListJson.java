package com.norridor.nohelper.entity.json;

import com.norridor.nohelper.entity.Gift_Item_Notice;

import java.util.List;

/**
 * 礼包公告列表Json
 * 默认，礼包公告列表会解析到data该字段中
 */
public class NoticeGiftListJson extends JsonBaseImpl<List<Gift_Item_Notice>> {
}
