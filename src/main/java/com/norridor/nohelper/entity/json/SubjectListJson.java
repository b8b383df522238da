package com.norridor.nohelper.entity.json;

import com.norridor.nohelper.entity.ListItem_Rank;

import java.util.List;

/**
 * 游戏排行榜游戏列表Json
 * 默认，排行榜游戏列表会解析到data该字段中
 */
public class SubjectListJson extends JsonBaseImpl<List<ListItem_Rank>> {
}
