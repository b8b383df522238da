/*
 * Builds one essay list item from a JSONObject and prepares its title and content for display.
 * newInstanceConstructor reads plain fields through JsonUtils with defaults. It reads the user
 * either from a nested JSON string via ApiUrls.fromJson or from the flat nick and userImg keys. It
 * turns the title and content HTML into Spanned text, formats createTime as relative text and maps
 * each essayImgs element. Last, EmoticonParser finds emoticon ranges, and an ImageSpan is laid
 * over each one on SpannableString copies. The Spanned and SpannableString fields are transient,
 * so Java serialization drops them and the method must run again to redisplay them.
 */
package com.norridor.nohelper.entity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.google.gson.annotations.SerializedName;
import com.norridor.android.util2.DateUtils;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.emoticon.EmoticonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.common.lib.base.android.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子列表子项
 */
public class ListItem_Essay implements Serializable {

    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    @SerializedName("essayId")
    private int essayId;
    @SerializedName("name")
    private String appName;

    /**
     * Emoticon ranges found in the title and content. They are used to build the spannable fields,
     * and no getter exposes them.
     */
    private List<Emoticon> titleEmoticons;
    private List<Emoticon> contentEmoticons;
    private ListItem_User user;
    private List<ListItem_Picture> essayImgs;
    private String detailUrl;

    /**
     * HTML-decoded title. It is transient, so it is lost when the object is serialized.
     */
    private transient Spanned spannedTitle;

    private transient Spanned spannedContent;

    /**
     * Display text with emoticon images, returned by getSpannableTitle and getSpannableContent.
     */
    private transient SpannableString spannableTitle;
    private transient SpannableString spannableContent;
    private int support;
    private int objection;
    private int commentsCount;
    private int pageView;
    private int priority;
    private boolean hot;
    /**
     * Holds formatted relative-time text, not a raw timestamp.
     */
    private String createTimeStr;
    /**
     * These are filled only when the JSON has no "user" value. Otherwise user is set and these
     * stay null.
     */
    private String userNick;
    private String userImg;


    public String getAppName() {
        return appName;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getEssayId() {
        return essayId;
    }

    public List<ListItem_Picture> getEssayImgs() {
        return essayImgs;
    }

    public int getObjection() {
        return objection;
    }

    public int getPageView() {
        return pageView;
    }

    public int getPriority() {
        return priority;
    }

    public SpannableString getSpannableContent() {
        return spannableContent;
    }

    public SpannableString getSpannableTitle() {
        return spannableTitle;
    }

    public int getSupport() {
        return support;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public ListItem_User getUser() {
        return user;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserNick() {
        return userNick;
    }

    public boolean isHot() {
        return hot;
    }

    /**
     * 根据json构造一个实例
     */
    public ListItem_Essay newInstanceConstructor(JSONObject jsonObject, Context context) {
        // Null input returns null and leaves this instance unchanged.
        if (jsonObject == null)
            return null;

        // Fills and returns this same object rather than a new one. On any Throwable it still
        // returns this: fields assigned before the failure keep their new values, and later ones
        // keep their old ones.
        try {

            this.appName = JsonUtils.getString(jsonObject, "name", "");
            this.hot = JsonUtils.getBoolean(jsonObject, "hot", false);
            this.essayId = JsonUtils.getInt(jsonObject, "essayId", 0);

            // 用户信息可能是一个json对象，否则取nick和userImg
            String userJsonStr = JsonUtils.getString(jsonObject, "user", null);
            // A default of null marks the key as absent. A present value is parsed by Gson as a
            // ListItem_User. Otherwise the flat nick and userImg keys are read.
            if (userJsonStr != null) {
                user = ApiUrls.fromJson(userJsonStr, ListItem_User.class);
            } else {
                userNick = JsonUtils.getString(jsonObject, "nick", "");
                userImg = JsonUtils.getString(jsonObject, "userImg", "");
            }
            this.type = JsonUtils.getInt(jsonObject, "type", 0);
            this.title = JsonUtils.getString(jsonObject, "title", "");
            this.spannedTitle = Html.fromHtml(title);
            this.spannedContent = Html.fromHtml(JsonUtils.getString(jsonObject, "content", ""));
            this.support = JsonUtils.getInt(jsonObject, "support", 0);
            this.objection = JsonUtils.getInt(jsonObject, "objection", 0);
            this.commentsCount = JsonUtils.getInt(jsonObject, "commentsCount", 0);
            this.pageView = JsonUtils.getInt(jsonObject, "pageView", 0);
            this.priority = JsonUtils.getInt(jsonObject, "priority", 0);
            // createTime is in seconds and is multiplied by 1000 in long arithmetic, so 1000
            // becomes 1000000 ms. A missing key gives 0, which is formatted like any other value.
            this.createTimeStr = DateUtils.formatTimeAgo(JsonUtils.getLong(jsonObject, "createTime", 0L) * 1000);
            this.detailUrl = JsonUtils.getString(jsonObject, "detailUrl", "");

            // Without the key, essayImgs stays null rather than an empty list.
            JSONArray jsonArray = JsonUtils.getJSONArray(jsonObject, "essayImgs", null);
            if (jsonArray != null) {
                this.essayImgs = new ArrayList<ListItem_Picture>(jsonArray.length());
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    // Each element is taken as its JSON string form and mapped to a
                    // ListItem_Picture by Gson.
                    this.essayImgs.add(ApiUrls.fromJson(jsonArray.getString(i), ListItem_Picture.class));
                }
            }

            // Parsing runs on the decoded Spanned text, so the start and end offsets index the
            // same text the spans are later set on.
            titleEmoticons = EmoticonParser.parse(spannedTitle);
            contentEmoticons = EmoticonParser.parse(spannedContent);

            // The SpannableString copy keeps the spans of its Spanned source and gets image spans
            // over the emoticon ranges.
            spannableTitle = new SpannableString(spannedTitle);

            // context must be non-null. A null context throws here, and the catch returns with
            // spannableTitle set without images and spannableContent unchanged.
            Resources res = context.getResources();
            for (Emoticon em : titleEmoticons) {
                Drawable d = res.getDrawable(em.getResId());
                if (d != null) {
                    // The bounds are set to the drawable's intrinsic size because ImageSpan draws
                    // within the drawable's bounds.
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(d);
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted
                    // at either edge.
                    spannableTitle.setSpan(span, em.getStart(), em.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }


            spannableContent = new SpannableString(spannedContent);

            // Same overlay as the title loop, applied to the content ranges.
            for (Emoticon em : contentEmoticons) {
                Drawable d = res.getDrawable(em.getResId());
                if (d != null) {
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(d);
                    spannableContent.setSpan(span, em.getStart(), em.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            return this;
        } catch (Throwable e) {
            return this;
        }

    }


    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setEssayId(int essayId) {
        this.essayId = essayId;
    }

    public void setEssayImgs(List<ListItem_Picture> essayImgs) {
        this.essayImgs = essayImgs;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setObjection(int objection) {
        this.objection = objection;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(ListItem_User user) {
        this.user = user;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    /**
     * Delegates to newInstanceConstructor and returns its result typed as Object, including null
     * for null input.
     */
    public Object newInstanceAsObject(JSONObject jsonObject, Context context) {
        return newInstanceConstructor(jsonObject, context);
    }


    /**
     * Prints both the Spanned text and the SpannableString forms. appName is left out.
     */
    @Override
    public String toString() {
        return "ListItem_App_Essay{" +
                "essayId=" + essayId +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", sTitle=" + spannedTitle +
                ", content=" + spannedContent +
                ", support=" + support +
                ", objection=" + objection +
                ", commentsCount=" + commentsCount +
                ", pageView=" + pageView +
                ", priority=" + priority +
                ", createTimeStr='" + createTimeStr + '\'' +
                ", user=" + user +
                ", userNick='" + userNick + '\'' +
                ", userImg='" + userImg + '\'' +
                ", essayImgs=" + essayImgs +
                ", titleEmoticons=" + titleEmoticons +
                ", spannableTitle=" + spannableTitle +
                ", contentEmoticons=" + contentEmoticons +
                ", spannableContent=" + spannableContent +
                ", hot=" + hot +
                ", detailUrl='" + detailUrl + '\'' +
                '}';
    }
}
