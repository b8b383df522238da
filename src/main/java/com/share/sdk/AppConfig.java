/*
 * Holds the app's keys for the QQ, WeChat and Weibo platforms in one process-wide instance;
 * setAppKeys fills them and the getters return them unchanged.
 */
package com.share.sdk;

/**
 * The share platforms' keys: set once when the app starts, read by each platform when it is
 * created. Until they are set, every key is null.
 */
public class AppConfig {

  /**
   * Created when the class loads, so getInstance never returns null.
   */
  private static final AppConfig instance = new AppConfig();

  private String qqAuthAppId;
  private String qqShareAppId;
  private String wechatAppId;
  private String weiboAppKey;

  public static AppConfig getInstance() {
    return instance;
  }

  /**
   * The app secret is taken with the keys, but no platform here reads it.
   */
  public void setAppKeys(String qqAuthAppId, String qqShareAppId, String wechatAppId,
      String weiboAppKey, String appSecret) {
    // Every call replaces all four keys, with null too if null is passed.
    this.qqAuthAppId = qqAuthAppId;
    this.qqShareAppId = qqShareAppId;
    this.wechatAppId = wechatAppId;
    this.weiboAppKey = weiboAppKey;
  }

  public String getQqAuthAppId() {
    return qqAuthAppId;
  }

  public String getQqShareAppId() {
    return qqShareAppId;
  }

  public String getWechatAppId() {
    return wechatAppId;
  }

  public String getWeiboAppKey() {
    return weiboAppKey;
  }
}
