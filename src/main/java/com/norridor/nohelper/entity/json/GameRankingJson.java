/*
 * Ranking response envelope where the inherited payload from the "list" key is typed as a list of
 * subjects, while "rankList" and "subjectList" fill two further fields of their own. Gson binds
 * all three independently from the same response object, and any absent key leaves its field null.
 */
package com.norridor.nohelper.entity.json;

import com.google.gson.annotations.SerializedName;
import com.norridor.nohelper.entity.ListItem_Rank;
import com.norridor.nohelper.entity.ListItem_Subject;

import java.util.List;

/**
 * 游戏排行榜Json
 */
public class GameRankingJson extends JsonBaseImpl<List<ListItem_Subject>> {
    /**
     * 排行榜游戏列表
     */
    @SerializedName("rankList")
    private List<ListItem_Rank> rankList;
    /**
     * 排行榜游戏专题列表
     */
    @SerializedName("subjectList")
    private List<ListItem_Subject> subjectList;

    /**
     * 获得排行榜游戏列表
     *
     * @return List<ListItem_Rank>
     */
    public List<ListItem_Rank> getRankList() {
        return rankList;
    }

    /**
     * 获得排行榜游戏专题列表
     *
     * @return List<ListItem_Subject>
     */
    public List<ListItem_Subject> getSubjectList() {
        return subjectList;
    }

    /**
     * 设置排行榜游戏列表
     */
    public void setRankList(List<ListItem_Rank> rankList) {
        this.rankList = rankList;
    }

    /**
     * 设置排行榜游戏专题列表
     */
    public void setSubjectList(List<ListItem_Subject> subjectList) {
        this.subjectList = subjectList;
    }
}
