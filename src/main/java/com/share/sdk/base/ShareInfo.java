/*
 * An immutable value holding the five strings a share needs; the constructor stores them as given
 * and the getters return them.
 */
package com.share.sdk.base;

/**
 * What a share sends: the title (and a short one for WeChat chats), the summary, the link of the
 * shared page and the image's address. Any of them may be null.
 */
public class ShareInfo {

  private final String title;
  private final String shortTitle;
  private final String summary;
  private final String targetUrl;
  private final String imageUrl;

  /**
   * Nothing is checked or defaulted, so anyone using the getters must allow for null.
   */
  public ShareInfo(String title, String shortTitle, String summary, String targetUrl,
      String imageUrl) {
    this.title = title;
    this.shortTitle = shortTitle;
    this.summary = summary;
    this.targetUrl = targetUrl;
    this.imageUrl = imageUrl;
  }

  public String getTitle() {
    return title;
  }

  public String getShortTitle() {
    return shortTitle;
  }

  public String getSummary() {
    return summary;
  }

  public String getTargetUrl() {
    return targetUrl;
  }

  public String getImageUrl() {
    return imageUrl;
  }
}
