/*
 * Builds a share dialog for the current page; when a platform is tapped, it closes the dialog,
 * shares, and may request a share reward. showShareDialog fills shareInfo and dialog, and
 * onItemClick reads both, so showShareDialog must run first on the same instance. One
 * ShareResultHandler per manager goes both to the QQ platforms and to each RewardRequest, so all
 * of their results pass through it. getInstance keeps one manager per activity.
 */
package com.norridor.nohelper.gift;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.d.a.e.WeChatShare;
import com.norridor.android.ui.callback.ItemClickListener;
import com.norridor.android.user.UserSession;
import com.norridor.nohelper.R;
import com.norridor.nohelper.adapter.GridShareAdapter;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.dialog.GridDialogFragment;
import com.norridor.nohelper.gift.callback.share.ShareResultHandler;
import com.norridor.nohelper.ui.base.DrawerActivity;
import com.share.sdk.base.ShareInfo;
import com.share.sdk.base.SharePlatform;
import com.share.sdk.more.MoreSharePlatform;
import com.share.sdk.qq.QqShare;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares the page in front (a gift page or a game) through a grid of platforms: WeChat chat and
 * Moments, QQ friends and Qzone, and the system's chooser. A share that a signed-in user sends
 * (not to WeChat when it is missing) asks the server for the share reward (type 1), which it
 * grants once a day; the reply and the QQ results show through ShareResultHandler.
 */
public class ShareManager implements ItemClickListener<SharePlatform> {

    static final int TYPE_SHARE = 1;

    private static ShareManager instance;

    private final Activity activity;
    private final ShareResultHandler resultHandler;
    private GridDialogFragment dialog;
    private ShareInfo shareInfo;

    private ShareManager(Activity activity) {
        this.activity = activity;
        resultHandler = ShareResultHandler.create(activity);
    }

    public static synchronized ShareManager getInstance(Activity activity) {
        // A call with a different activity replaces the manager: after getInstance(A),
        // getInstance(B), getInstance(A), the last is a fresh manager with none of the first one's
        // dialog or shareInfo.
        if (instance == null || instance.activity != activity) {
            instance = new ShareManager(activity);
        }
        return instance;
    }

    public void showShareDialog(DrawerActivity drawerActivity) {
        // The page title is passed as both of the first two ShareInfo arguments, and the link
        // comes from getPageUrl.
        String title = String.valueOf(drawerActivity.getTitle());
        shareInfo = new ShareInfo(title, title, drawerActivity.getString(R.string.text_share_summary),
                getPageUrl(drawerActivity.getCurrentFragment()), null);

        List<SharePlatform> platforms = new ArrayList<>();
        platforms.add(WeChatShare.create(drawerActivity, 2));
        platforms.add(WeChatShare.create(drawerActivity, 3));
        platforms.add(QqShare.create(drawerActivity, 4, resultHandler, resultHandler));
        platforms.add(QqShare.create(drawerActivity, 5, resultHandler, resultHandler));
        platforms.add(MoreSharePlatform.create(drawerActivity));

        // Each call makes and stores a new dialog, so onItemClick always dismisses the one shown
        // last.
        dialog = GridDialogFragment.newInstance(drawerActivity.getString(R.string.text_share_title));
        dialog.setAdapter(new GridShareAdapter<>(drawerActivity, platforms, this));
        drawerActivity.addFragment(dialog);
    }

    /**
     * The address of the web page in front, or the app's site for a native page.
     */
    private static String getPageUrl(Fragment page) {
        View view = page != null ? page.getView() : null;
        // The cast expects the view with id webView to be a WebView, or it throws
        // ClassCastException. A fragment whose view is not created yet gives a null getView() and
        // falls back to the host.
        WebView webView = view != null ? (WebView) view.findViewById(R.id.webView) : null;
        return webView != null && webView.getUrl() != null ? webView.getUrl() : ApiUrls.getApiHost();
    }

    @Override
    public void onItemClick(SharePlatform platform, View view, int position) {
        dialog.dismissAllowingStateLoss();
        platform.share(shareInfo);
        UserSession session = UserSession.getInstance(activity);
        // Only isAvailable and the login state decide the reward request, not the outcome of
        // share. A missing platform or a signed-out user sends no request.
        if (platform.isAvailable() && session.isLoggedIn()) {
            RewardRequest.create(resultHandler).requestReward(session.getUserId(), session.getSessionId(),
                    TYPE_SHARE);
        }
    }
}
