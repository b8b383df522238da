/*
 * Holds one gift row of search results. Gson reads it through the adapter named in @JsonAdapter.
 * newInstanceConstructor fills the same object from an org.json JSONObject, giving each missing
 * key a default. It also parses the "first", "second" and "third" HTML strings into Spanned lines.
 * Those lines are private and transient, so Java serialization drops them.
 */
package com.norridor.nohelper.entity.search;

import com.google.gson.annotations.JsonAdapter;
import com.norridor.nohelper.entity.deserializer.D_ListItemSearchGift;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import java.io.Serializable;

import net.common.lib.base.android.util.JsonUtils;

import org.json.JSONObject;

/**
 * Gson hands reading and writing of this type to D_ListItemSearchGift instead of mapping fields by
 * reflection.
 */
@JsonAdapter(D_ListItemSearchGift.class)
public class ListItem_Search_Gift implements Serializable {

  public static final int STATUS_OUT = 3;
  public static final int STATUS_PANNING = 5;
  public static final int STATUS_PREVIEW = 2;
  private String appName;
  private int amount;
  private int appId;
  private int buttonType;
  private String description;
  private int gameId;
  private String icon;
  private int id;
  private String label;
  private int like;
  private int taken;
  private String name;
  private boolean recommend;
  private int status;
  private long time;
  private String url;
  /**
   * Stored as received from the JSON, with no range check here.
   */
  private int restPercentage;

  /**
   * Transient, so a Java-serialized copy carries none of the three display lines; they are null
   * until set again.
   */
  private transient Spanned spannedFirstLine;
  private transient Spanned spannedSecondLine;
  private transient Spanned spannedThirdLine;

  public int getAmount() {
    return this.amount;
  }

  public int getAppId() {
    return this.appId;
  }

  public String getAppName() {
    return this.appName;
  }

  public int getButtonType() {
    return this.buttonType;
  }

  public String getDescription() {
    return this.description;
  }

  public int getGameId() {
    return this.gameId;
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

  public int getRestPercentage() {
    return this.restPercentage;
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

  public int getStatus() {
    return this.status;
  }

  public int getTaken() {
    return this.taken;
  }

  public long getTime() {
    return this.time;
  }

  public String getUrl() {
    return this.url;
  }

  public boolean isRecommend() {
    return this.recommend;
  }

  /**
   * Overwrites this instance's fields and returns this, or null for a null json. Missing gameId,
   * appId, id and like read as -1, other numbers as 0, strings as "" and recommend as false. For
   * example, an object with only "name" gives an id of -1 rather than 0.
   */
  public ListItem_Search_Gift newInstanceConstructor(JSONObject json, Context context) {
    if (json == null) {
      return null;
    }
    // An exception stops filling at the step that threw. Earlier fields keep their new values,
    // later ones keep their old ones, and this is still returned.
    try {
      setStatus(JsonUtils.getInt(json, "status", 0));
      setRecommend(JsonUtils.getBoolean(json, "recommend", false));
      setGameId(JsonUtils.getInt(json, "gameId", -1));
      setName(JsonUtils.getString(json, "name", ""));
      setAppName(JsonUtils.getString(json, "appName", ""));
      setUrl(JsonUtils.getString(json, "url", ""));
      setDescription(JsonUtils.getString(json, "description", ""));
      setTime(JsonUtils.getLong(json, "time", 0L));
      setAmount(JsonUtils.getInt(json, "amount", 0));
      setLabel(JsonUtils.getString(json, "label", ""));
      setRestPercentage(JsonUtils.getInt(json, "restPercentage", 0));
      setButtonType(JsonUtils.getInt(json, "buttonType", 0));
      setAppId(JsonUtils.getInt(json, "appId", -1));
      setTaken(JsonUtils.getInt(json, "taken", 0));
      setIcon(JsonUtils.getString(json, "icon", ""));
      setId(JsonUtils.getInt(json, "id", -1));
      setLike(JsonUtils.getInt(json, "like", -1));
      // A missing key gives an empty string, so each line becomes an empty Spanned rather than
      // null.
      spannedFirstLine = Html.fromHtml(JsonUtils.getString(json, "first", ""));
      spannedSecondLine = Html.fromHtml(JsonUtils.getString(json, "second", ""));
      spannedThirdLine = Html.fromHtml(JsonUtils.getString(json, "third", ""));
    } catch (Exception ignored) {
    }
    return this;
  }

  /**
   * Untyped form of newInstanceConstructor for callers that build items without knowing the class.
   */
  public Object newInstanceAsObject(JSONObject jsonObject, Context context) {
    return newInstanceConstructor(jsonObject, context);
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public void setAppId(int appId) {
    this.appId = appId;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public void setButtonType(int buttonType) {
    this.buttonType = buttonType;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setGameId(int gameId) {
    this.gameId = gameId;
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

  public void setRestPercentage(int restPercentage) {
    this.restPercentage = restPercentage;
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

  public void setTaken(int taken) {
    this.taken = taken;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
