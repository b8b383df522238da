/*
 * Shares a link to WeChat, either to a chat or to Moments. share stores the ShareInfo. If there is
 * an image URL, it loads a 150x150 thumbnail through the image loader, and the result comes back
 * through onSuccess or onFailure. Both paths end in sendWebpage, which builds the message and
 * sends it. The WeChat API handle is static, so every instance uses it.
 */
package com.d.a.e;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.share.sdk.AppConfig;
import com.share.sdk.DrawableIds;
import com.share.sdk.StringIds;
import com.share.sdk.base.BitmapCallback;
import com.share.sdk.base.ShareInfo;
import com.share.sdk.base.SharePlatform;
import com.d.a.d.ImageUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShare extends SharePlatform implements BitmapCallback {

    /**
     * Shared by every instance. Each construction with a non-empty appId replaces it, so getWxApi
     * returns the handle from the latest such instance. It stays null if none has registered.
     */
    private static IWXAPI wxApi;
    /**
     * Read from AppConfig once, when the instance is built, before the constructor body runs.
     */
    private String appId = AppConfig.getInstance().getWechatAppId();
    private int scene;
    private int shareTarget;
    private ShareInfo shareInfo;

    private WeChatShare(Context context, int shareTarget) {
        super(context);
        if (!TextUtils.isEmpty(appId)) {
            registerWeChat(context);
        }
        this.shareTarget = shareTarget;
        // target 3 shares to WeChat Moments, any other target to a chat
        if (shareTarget == 3) {
            scene = SendMessageToWX.Req.WXSceneTimeline;
            name = this.context.getString(StringIds.share_icon_wx_moments);
            iconRes = DrawableIds.ic_share_mm_moments;
        } else {
            scene = SendMessageToWX.Req.WXSceneSession;
            name = this.context.getString(StringIds.share_icon_wx_friends);
            iconRes = DrawableIds.ic_share_mm_friends;
        }
    }

    public static WeChatShare create(Context context, int shareTarget) {
        return new WeChatShare(context, shareTarget);
    }

    /**
     * Always creates the API handle. It registers the app id only when WeChat is installed;
     * otherwise it shows a short toast and skips registration.
     */
    private void registerWeChat(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        if (!wxApi.isWXAppInstalled()){
			Toast.makeText(context, context.getString(StringIds.share_install_wechat_tips), Toast.LENGTH_SHORT).show();
        } else
            wxApi.registerApp(appId);
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }

    @Override
    public void onFailure() {
        sendWebpage(shareInfo, null);
    }

    /**
     * Called from the loaded-image path. It makes the thumbnail square before sending.
     */
    @Override
    public void onSuccess(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The shorter side becomes the square's edge. For example, a 300x200 image gives newWidth
        // 200. The crop starts at x=(300-200)/2=50 and y=0, so the centre is kept.
        int newWidth = width < height ? width : height;
        //裁剪为方形
        bitmap = Bitmap.createBitmap(bitmap, (width - newWidth) / 2, (height - newWidth) / 2, newWidth, newWidth);
        sendWebpage(shareInfo, bitmap);
    }

    @Override
    public void share(ShareInfo shareInfo) {
        // Kept in a field because the async callbacks onSuccess and onFailure read it later. A
        // second share made before the first load ends replaces it.
        this.shareInfo = shareInfo;
        if (shareInfo.getImageUrl() != null) {
			// Nothing is sent here; sending happens in the callback. A cancelled load sends
			// nothing.
			loadThumbAndSend(shareInfo, new ImageSize(150, 150));
        } else {
            sendWebpage(shareInfo, null);
        }
    }

    /**
     * Does nothing unless WeChat is installed. A null thumb falls back to the launcher icon, so a
     * failed image load still shares the link.
     */
    public void sendWebpage(ShareInfo shareInfo, Bitmap thumb) {
        if (isAvailable()) {
            if (thumb == null) {
                thumb = BitmapFactory.decodeResource(context.getResources(), DrawableIds.ic_launcher);
            }
            //构造媒体对象
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = shareInfo.getTargetUrl();

            WXMediaMessage msg = new WXMediaMessage(webPage);
            // Moments shows the full title and a chat shows the short title. The description is
            // the full title in both cases.
            if (shareTarget == 3) {
                msg.title = shareInfo.getTitle();
            } else {
                msg.title = shareInfo.getShortTitle();
            }
            msg.description = shareInfo.getTitle();

            // Scaled to 150x150 whatever the source size, including the cropped square from
            // onSuccess.
            msg.setThumbImage(ImageUtils.scale(thumb, 150, 150));

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ImageUtils.buildTransaction("text");
            req.message = msg;
            if (shareTarget == 3) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }

            wxApi.sendReq(req);
        }
    }

    public void loadThumbAndSend(ShareInfo shareInfo, ImageSize size) {
        // Passes this object as the BitmapCallback, so the result comes back to onSuccess or
        // onFailure.
        ImageLoadingListener listener = new ShareImageListener(this);
        imageLoader.loadImage(shareInfo.getImageUrl(), size, listener);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public boolean isAvailable() {
        // Uses the static handle, so the answer depends on the latest registered instance.
        return wxApi.isWXAppInstalled();
    }

}
