/*
 * Base for share targets: it holds the Context, a shared ImageLoader singleton, and name and icon
 * fields that subclasses may fill for getName and getIconRes. isAvailable is true unless a
 * subclass overrides it.
 */
package com.share.sdk.base;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class SharePlatform implements ShareContentHandler {

  public Context context;
  protected ImageLoader imageLoader = ImageLoader.getInstance();
  protected String name;
  protected int iconRes;

  public SharePlatform(Context context) {
    this.context = context;
  }

  public abstract String getName();

  public abstract int getIconRes();

  public boolean isAvailable() {
    return true;
  }
}
