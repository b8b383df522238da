/*
 * Holds fixed integer string resource IDs. Platforms turn them into display text with
 * Context.getString, for example the label for the generic share entry, QQ friends or Qzone.
 */
package com.share.sdk;

public final class StringIds {

    public StringIds() {
    }

    public static final int share_cancel = 2131034349;
    public static final int share_failed = 2131034350;
    public static final int share_icon_more = 2131034351;
    public static final int share_icon_qq_friends = 2131034352;
    public static final int share_icon_qq_qzone = 2131034353;
    public static final int share_icon_wx_friends = 2131034354;
    public static final int share_icon_wx_moments = 2131034355;
    public static final int share_install_wechat_tips = 2131034356;
    public static final int share_success = 2131034359;
    public static final int image_uri = 2131034223;
    public static final int share_pic_empty = 2131034358;
}
