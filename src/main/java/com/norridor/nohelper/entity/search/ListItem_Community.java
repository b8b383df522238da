/*
 * Gson-mapped search result for a community: app id, name, essay count, essays, icon, image URL
 * and a recommend flag. Each field is filled from the JSON key in its SerializedName, so the
 * server's key, not the Java field name, must match. Serializing an instance with Java
 * serialization also requires the ListItem_Essay items and the list holding them to be
 * serializable.
 */
package com.norridor.nohelper.entity.search;

import com.google.gson.annotations.SerializedName;
import com.norridor.nohelper.entity.ListItem_Essay;

import java.io.Serializable;
import java.util.List;

public class ListItem_Community implements Serializable {

   @SerializedName(value = "appId")
   private int appId;

   /**
    * The JSON key "name" fills appName.
    */
   @SerializedName(value = "name")
   private String appName;

   /**
    * A separate count from the server; nothing here derives it from the size of essays.
    */
   @SerializedName(value = "essayAmount")
   private int essayAmount;

   @SerializedName(value = "essay")
   private List<ListItem_Essay> essays;

   @SerializedName(value = "icon")
   private String icon;

   @SerializedName(value = "imageUrl")
   private String imageUrl;

   @SerializedName(value = "recommend")
   private boolean recommend;

   public int getAppId() {
      return this.appId;
   }

   public String getAppName() {
      return this.appName;
   }

   public int getEssayAmount() {
      return this.essayAmount;
   }

   public List<ListItem_Essay> getEssays() {
      return this.essays;
   }

   public String getIcon() {
      return this.icon;
   }

   public String getImageUrl() {
      return this.imageUrl;
   }

   public boolean isRecommend() {
      return this.recommend;
   }

   public void setAppId(int appId) {
      this.appId = appId;
   }

   public void setAppName(String appName) {
      this.appName = appName;
   }

   public void setEssayAmount(int essayAmount) {
      this.essayAmount = essayAmount;
   }

   public void setEssays(List<ListItem_Essay> essays) {
      this.essays = essays;
   }

   public void setIcon(String icon) {
      this.icon = icon;
   }

   public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
   }

   public void setRecommend(boolean recommend) {
      this.recommend = recommend;
   }
}
