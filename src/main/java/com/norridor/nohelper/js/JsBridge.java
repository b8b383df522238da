/*
 * Bridge object exposed to WebView scripts. Its @JavascriptInterface methods let a page read user,
 * device, points and version data, copy text, launch apps, browse pictures, share, and fill a
 * GiftInfo. It is also an Observable: setGiftInfo notifies observers with the GiftInfo, download
 * with 0 and nativeLogin with 1, so a registered observer acts on page requests. UI work is posted
 * with runOnUiThread or webView.post, because script calls arrive off the main thread. Most
 * methods catch everything and return false or a default value.
 */
package com.norridor.nohelper.js;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.norridor.android.callback2.FragmentSwitcher;
import com.norridor.android.user.UserSession;
import com.norridor.android.util2.AppUtils;
import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.R;
import com.norridor.nohelper.entity.GiftInfo;
import com.norridor.nohelper.account.ImageGalleryFragment;
import com.norridor.nohelper.stats.PointsManager;
import com.norridor.nohelper.service.GiftStore;
import com.norridor.nohelper.ui.MainActivity;
import com.norridor.nohelper.ui.base.DrawerActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Observable;

import net.sdk.android.common.base.util.DeviceUtils;

public class JsBridge extends Observable {

	/**
	 * This field is static, so text set through one bridge is shared by all of them and can be
	 * read by copyAllText without an instance.
	 */
	private static String articleText;
	private GiftInfo giftInfo;
	Activity activity;
	private WebView webView;
	private String url;
	private UserSession userSession;
	private boolean isAdd;

	private int appId;

	public JsBridge(Activity activity, WebView webView, String url) {
		this.activity = activity;
		this.webView = webView;
		this.url = url;
		userSession = UserSession.getInstance(this.activity);
	}

	public static boolean copyAllText(Context context) {
		boolean result = true;
		try {
			net.android.common.util.ClipboardUtils.copyToClipboard(context, articleText);
		} catch (Throwable e) {
			result = false;
		}
		return result;
	}

	@JavascriptInterface
	public boolean addLike(String url, String title, String imageUrl) {
		return false;
	}

	@JavascriptInterface
	public boolean checkInfo() {
		boolean result = false;
		try {
			if (activity instanceof MainActivity) {
				// Only a MainActivity is refreshed. A true result means the task was posted, not
				// that the refresh has finished.
				activity.runOnUiThread(new CheckInfoTask(this));
				result = true;
			}

		} catch (Throwable e) {
			result = false;
		}
		return result;
	}

	@JavascriptInterface
	public boolean checkIsLike(String url) {
		return false;
	}

	@JavascriptInterface
	public boolean copyKeyToClipboard(String key) {
		boolean result = false;
		try {
			if (key != null) {
				result = true;
				net.android.common.util.ClipboardUtils.copyToClipboard(activity, key);
				// The copy itself runs on the calling thread; only the follow-up task is posted to
				// the UI thread.
				if (activity != null) activity.runOnUiThread(new CopyToastTask(this));
			}
		} catch (Throwable e) {
			result = false;
		}
		return result;
	}

	@JavascriptInterface
	public boolean download() {
		boolean result = false;
		try {
			setChanged();
			// The Integer tells observers which page action happened: 0 here, 1 from nativeLogin,
			// while setGiftInfo passes a GiftInfo.
			notifyObservers(Integer.valueOf(0));
			result = true;
		} catch (Exception ignored) {
		}
		return result;
	}

	@JavascriptInterface
	public String getAndroidId() {
		// A script receives an empty string, never null, when the lookup throws.
		String androidId = "";
		try {
			androidId = DeviceUtils.getAndroidId(activity);
		} catch (Throwable t) {
		}
		return androidId;
	}

	public GiftInfo getGiftInfo() {
		return this.giftInfo;
	}

	public boolean getIsAdd() {
		return isAdd;
	}

	@JavascriptInterface
	public int getPoints() {
		int result = 0;
		try {
			result = PointsManager.getInstance(activity).getPoints();
		} catch (Exception ignored) {
		}
		return result;
	}

	@JavascriptInterface
	public int getUserId() {
		// A script receives -1 when there is no session.
		return userSession != null ? userSession.getUserId() : -1;
	}

	@JavascriptInterface
	public String getUserSession() {
		return userSession != null ? userSession.getSessionId() : null;
	}

	@JavascriptInterface
	public int getVersionCode() {
		return AppInstance.getInstance().getVersionCode();
	}

	@JavascriptInterface
	public boolean isAppInstalled(String pkgName) {
		boolean result = false;
		try {
			result = AppUtils.getInstalledAppInfo(pkgName, activity)!= null;
		} catch (Exception ex) {
		}
		return result;
	}

	@JavascriptInterface
	public boolean isLogin() {
		return userSession != null ? userSession.isLoggedIn() : false;
	}

	@JavascriptInterface
	public boolean isShowPhoto() {
		// Stays true if the lookup throws.
		boolean result = true;
		try {
			result = AppInstance.getInstance().isPushGiftEnabled();
		} catch (Exception ignored) {
		}
		return result;
	}

	@JavascriptInterface
	public void nativeLogin() {
		if (activity != null) {
			setChanged();
			notifyObservers(Integer.valueOf(1));
		}
	}

	@JavascriptInterface
	public boolean openApp(String pkg) {
		boolean result = false;
		try {
			com.norridor.android.util2.PackageUtils.launchApp(activity, pkg);
			result = true;
		} catch (Exception ignored) {

		}
		return result;
	}

	@JavascriptInterface
	public boolean openPicBrowser(String[] picArray, int position) {
		boolean result = false;
		try {
			int index;
			// Only positions at or past the end are clamped. For example, 5 pictures with position
			// 7 open index 0. A null array throws here and makes the method return false.
			if (position >= picArray.length) {
				index = 0;
			} else {
				index = position;
			}
			List<String> list = Arrays.asList(picArray);
			if (activity instanceof FragmentSwitcher) {
				((FragmentSwitcher) activity).addFragment(ImageGalleryFragment.newInstance(list, R
					.layout.fragment_browser_image, index));
			}
			// Reports true even when the activity is not a FragmentSwitcher and nothing was
			// opened.
			result = true;
		} catch (Exception ignored) {

		}
		return result;
	}

    @JavascriptInterface
    public boolean reloadPage(){
        try {
            if (webView != null) {
                // Script calls come on the WebView's own thread, not the UI thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.reload();
                    }
                });
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }


	public boolean saveGiftInfo(final GiftInfo gi, int points) {
		boolean success = true;
		try {
			if (gi != null) {
				GiftStore.getInstance(activity)
					.saveGiftInfo(gi);
			}
			// Points are deducted even when gi is null. If a later step throws, the steps already
			// done are not undone.
			PointsManager.getInstance(activity).deductPoints(points);
			AppInstance.getInstance().setNotifyOnUpdate(true);

		} catch (Throwable t) {
			success = false;
		}
		return success;
	}

	@JavascriptInterface
	public boolean saveGiftKey(String key, int points) {
		boolean result = false;
		try {
			// Needs a non-empty key, non-negative points and a giftInfo already set by
			// setGiftInfo. Without giftInfo the null access is caught and false is returned.
			if ((!TextUtils.isEmpty(key)) && (points >= 0)) {
				giftInfo.setKey(key);
				result = saveGiftInfo(giftInfo, points);
			}
		} catch (Exception ignored) {
		}
		return result;
	}

	@JavascriptInterface
	public boolean setArticleText(String articleText) {
		boolean result = false;
		try {
			JsBridge.articleText = articleText;
			result = true;
		} catch (Throwable e) {
			result = false;
		}
		return result;
	}

	public void setGiftInfo(GiftInfo gi) {
		if (gi != null) {
			// appId is kept in step with the gift that observers are told about.
			giftInfo = gi;
			appId = giftInfo.getAppId();
			setChanged();
			notifyObservers(giftInfo);
		}
	}

	@JavascriptInterface
	public boolean setGiftInfo(String giftName, String appName, int appId, int giftId,
	                           String appIcon, String fileUrl, String md5, String versionName, int versionCode, String apkId, long length) {
		boolean result = false;
		try {
			// An existing GiftInfo is reused, so any field not set below keeps its earlier value.
			// Type 0 and the bridge's url are always written.
			if (giftInfo == null) giftInfo = new GiftInfo();

			giftInfo.setGiftName(giftName);
			giftInfo.setAppName(appName);
			giftInfo.setAppId(appId);
			this.appId = appId;
			giftInfo.setGiftId(giftId);
			giftInfo.setAppIcon(appIcon);
			giftInfo.setApkUrl(fileUrl);
			giftInfo.setApkMd5(md5);
			giftInfo.setVersionName(versionName);
			giftInfo.setVersionCode(versionCode);
			giftInfo.setPackageName(apkId);
			giftInfo.setTypeNo(0);
			giftInfo.setUrl(url);
			giftInfo.initAppInfoStatus(activity);
			setChanged();
			notifyObservers(giftInfo);
			result = true;
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}

	public void setIsAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	@JavascriptInterface
	public void showShareDialog() {
		try {
			if (activity instanceof DrawerActivity) {
				// The task casts the activity to DrawerActivity, so the share dialog is only
				// offered from one.
				activity.runOnUiThread(new ShareDialogTask(this));
			}
		} catch (Exception ex) {
		}
	}
}
