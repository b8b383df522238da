/*
 * Holds fixed integer drawable IDs; the share platforms return ic_share_more, ic_share_qq or
 * ic_share_qzone from getIconRes.
 */
package com.share.sdk;

public final class DrawableIds
{

    public DrawableIds()
    {
    }

    public static final int ic_launcher = 2130837649;
    public static final int ic_share_mm_friends = 2130837700;
    public static final int ic_share_mm_moments = 2130837701;
    public static final int ic_share_more = 2130837702;
    public static final int ic_share_qq = 2130837703;
    public static final int ic_share_qzone = 2130837704;
}
