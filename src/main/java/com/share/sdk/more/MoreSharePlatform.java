/*
 * Generic share target that passes a ShareInfo's title and summary to ShareUtils.shareText. Its
 * label and icon come from fixed resource IDs. Instances are made only through create, because the
 * constructor is private.
 */
package com.share.sdk.more;

import android.content.Context;

import com.share.sdk.DrawableIds;
import com.share.sdk.StringIds;
import com.share.sdk.base.ShareInfo;
import com.share.sdk.base.SharePlatform;
import com.share.sdk.util.ShareUtils;

public class MoreSharePlatform extends SharePlatform {

  private MoreSharePlatform(Context context) {
    super(context);
  }

  public static MoreSharePlatform create(Context context) {
    return new MoreSharePlatform(context);
  }

  @Override
  public void share(ShareInfo shareInfo) {
    ShareUtils.shareText(context, shareInfo.getTitle(), shareInfo.getSummary());
  }

  @Override
  public String getName() {
    // The label is looked up in the context's resources on every call rather than stored in name.
    return context.getString(StringIds.share_icon_more);
  }

  @Override
  public int getIconRes() {
    return DrawableIds.ic_share_more;
  }
}
