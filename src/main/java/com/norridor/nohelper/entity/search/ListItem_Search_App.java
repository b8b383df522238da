/*
 * Holds one app row of search results. Gson reads it through the adapter named in @JsonAdapter.
 * newInstanceConstructor instead fills the same object from an org.json JSONObject, using defaults
 * for missing keys. It also turns the "first", "second" and "third" strings from HTML into Spanned
 * lines for display. Those three lines are transient, so Java serialization leaves them null in a
 * copy.
 */
package com.norridor.nohelper.entity.search;

import com.google.gson.annotations.JsonAdapter;
import com.norridor.nohelper.entity.deserializer.D_ListItemSearchApp;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import java.io.Serializable;

import net.common.lib.base.android.util.JsonUtils;

import org.json.JSONObject;

/**
 * Gson hands reading and writing of this type to D_ListItemSearchApp instead of mapping fields by
 * reflection.
 */
@JsonAdapter(D_ListItemSearchApp.class)
public class ListItem_Search_App implements Serializable {

  private int amount;
  private int appId;
  private int buttonType;
  private String testType;
  private boolean gift;
  private String icon;
  private int id;
  private String label;
  private int like;
  private String name;
  private boolean recommend;
  private int status;
  private long time;
  private String url;
  private String apk;
  private String type;
  /**
   * Protected, unlike the other fields. Transient, so Java serialization skips them, and a
   * deserialized copy has them null until set again.
   */
  protected transient Spanned spannedFirstLine;
  protected transient Spanned  spannedSecondLine;
  protected transient Spanned  spannedThirdLine;

  public int getAmount() {
    return this.amount;
  }

  public int getAppId() {
    return this.appId;
  }

  public int getButtonType() {
    return this.buttonType;
  }

  public String getTestType() {
    return testType;
  }

  public boolean isGift() {
    return this.gift;
  }

  public String getApk() {
    return this.apk;
  }

  public String getIcon() {
    return this.icon;
  }

  public int getId() {
    return this.id;
  }

  public String getLabel() {
    return this.label;
  }

  public int getLike() {
    return this.like;
  }

  public String getName() {
    return this.name;
  }

  public boolean isRecommend() {
    return this.recommend;
  }

  public int getStatus() {
    return this.status;
  }

  public long getTime() {
    return this.time;
  }

  public String getType() {
    return this.type;
  }

  public String getUrl() {
    return this.url;
  }

  public Spanned getSpannedFirstLine() {
    return this.spannedFirstLine;
  }

  public Spanned getSpannedSecondLine() {
    return this.spannedSecondLine;
  }

  public Spanned getSpannedThirdLine() {
    return this.spannedThirdLine;
  }

  /**
   * Overwrites this instance's fields and returns this, or null for a null json. A new instance is
   * not created.
   */
  public ListItem_Search_App newInstanceConstructor(JSONObject json, Context context) {
    if (json == null) {
      return null;
    }
    // An exception stops filling at the step that threw. Fields already set keep their new values,
    // later ones keep their old ones, and this is still returned.
    try {
      setStatus(JsonUtils.getInt(json, "status", 0));
      setTestType(JsonUtils.getString(json,"testType",""));
      setName(JsonUtils.getString(json, "name", ""));
      setGift(JsonUtils.getBoolean(json, "gift", false));
      setUrl(JsonUtils.getString(json, "url", ""));
      setRecommend(JsonUtils.getBoolean(json, "recommend", false));
      setLabel(JsonUtils.getString(json, "label", ""));
      // buttonType defaults to 1 when the key is missing, while the other numbers default to 0.
      setButtonType(JsonUtils.getInt(json, "buttonType", 1));
      setTime(JsonUtils.getLong(json, "time", 0L));
      setIcon(JsonUtils.getString(json, "icon", ""));
      setType(JsonUtils.getString(json, "type", ""));
      setId(JsonUtils.getInt(json, "id", 0));
      setLike(JsonUtils.getInt(json, "like", 0));
      setAmount(JsonUtils.getInt(json, "amount", 0));
      setAppId(JsonUtils.getInt(json, "appId", 0));

      // A missing key gives an empty string, so each line becomes an empty Spanned rather than
      // null.
      this.spannedFirstLine = Html.fromHtml(JsonUtils.getString(json,"first",""));
      this.spannedSecondLine = Html.fromHtml(JsonUtils.getString(json,"second",""));
      this.spannedThirdLine = Html.fromHtml(JsonUtils.getString(json,"third",""));

    } catch (Exception ignored) {
    }
    return this;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public void setAppId(int appId) {
    this.appId = appId;
  }

  public void setApk(String apk) {
    this.apk = apk;
  }

  public void setButtonType(int buttonType) {
    this.buttonType = buttonType;
  }

  public void setTestType(String testType) {
    this.testType = testType;
  }

  public void setGift(boolean gift) {
    this.gift = gift;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setLike(int like) {
    this.like = like;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setRecommend(boolean recommend) {
    this.recommend = recommend;
  }

  public void setSpannedFirstLine(Spanned spannedFirstLine) {
    this.spannedFirstLine = spannedFirstLine;
  }

  public void setSpannedSecondLine(Spanned spannedSecondLine) {
    this.spannedSecondLine = spannedSecondLine;
  }

  public void setSpannedThirdLine(Spanned spannedThirdLine) {
    this.spannedThirdLine = spannedThirdLine;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Untyped form of newInstanceConstructor for callers that build items without knowing the class.
   */
  public Object newInstanceAsObject(JSONObject jsonObject, Context context) {
    return newInstanceConstructor(jsonObject, context);
  }
}
