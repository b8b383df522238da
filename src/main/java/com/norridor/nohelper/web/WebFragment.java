/*
 * Base fragment for in-app browser screens, each with one WebView, a progress bar and a reload
 * pane that holds reload and settings buttons. onCreateView inflates the subclass layout,
 * configures the WebView in setupWebView and loads the URL that getUrl supplied in onCreate.
 * showStart, showError and showResult switch between the progress bar, the page and the reload
 * pane, and errorShown carries a failure from showError to showResult. History and scroll position
 * survive pause and recreation through onSaveInstanceState, onPause and the posted scroll
 * runnables.
 */
package com.norridor.nohelper.web;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.norridor.android.callback2.BackPressHandler;
import com.norridor.nohelper.base.BaseFragment;
import com.norridor.nohelper.R;

import java.io.File;

import net.android.common.util.DeviceUtil;
import net.kit.android.base.core.network.NetworkUtils;

/**
 * 浏览器父类
 */
public abstract class WebFragment extends BaseFragment implements BackPressHandler {

    private ProgressBar progressBar;
    /**
     * Error pane, hidden on creation and shown by showError, or by showResult after an error.
     */
    private View reloadLayout;
    private View reloadButton, settingButton;

    protected WebView webView;

    /**
     * Scroll offsets captured in onPause and reapplied by the two scroll runnables.
     */
    protected int scrollX, scrollY;
    /**
     * Set by showError and cleared by reload and by the retry in onResume. showResult reads it to
     * choose between the page and the reload pane.
     */
    protected boolean errorShown;
    protected boolean loadFinished;

    /**
     * Cached from getUrl in onCreate and loaded in onCreateView.
     */
    protected String url;

    private void setupWebView() {
        // The clients are set before any load, so progress and page events reach this fragment
        // from the first request.
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new WebClient(this));
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // webView is already assigned here, so the addJsBridge call made by subclasses takes
        // effect.
        initJsBridge();

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            settings.setPluginState(WebSettings.PluginState.ON);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging follows the app's debuggable flag, so builds without that flag keep
            // it off.
            WebView.setWebContentsDebuggingEnabled(isDebuggable());
        }

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        File cacheDirectory = null;

        try {

            // The external cache directory is preferred; the internal one is used when the
            // external one is null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

                cacheDirectory = getActivity().getApplicationContext().getExternalCacheDir();

            }

            if (cacheDirectory == null) {

                cacheDirectory = getActivity().getCacheDir();

            }

            // Cache, file access and DOM storage are turned on only when some cache directory
            // exists. An exception skips the rest of this block but not the user agent setup
            // below.
            if (cacheDirectory != null) {

                //用缓存

                settings.setCacheMode(WebSettings.LOAD_DEFAULT);

                //缓存目录

                settings.setAppCachePath(cacheDirectory.getAbsolutePath());

                //允许缓存

                settings.setAppCacheEnabled(true);

                //允许android 文件访问

                settings.setAllowFileAccess(true);

                settings.setDomStorageEnabled(true);

                settings.setLoadsImagesAutomatically(true);

            }

        } catch (Exception e) {

        }
        int appVersion = DeviceUtil.getVersionCode(getActivity());
        // For example, the suffix " GIFTAPP/" with version code 42 appends " GIFTAPP/42" to the
        // default agent string.
        settings.setUserAgentString(settings.getUserAgentString() + getUserAgentSuffix() + appVersion);
    }

    private boolean isDebuggable() {
        // A detached fragment reports false.
        return getActivity() != null
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }


    protected void updateProgress(int progress) {
        try {
            if (progressBar != null) {
                progressBar.setProgress(progress);
                // A progress of 60 keeps the bar visible; at 100 it is hidden.
                progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing while webView is null, so it takes effect only from setupWebView onward.
     */
    protected void addJsBridge(Object object, String name) {
        if (webView != null) {
            webView.addJavascriptInterface(object, name);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the WebView history took the back press; false lets the host handle
        // it.
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    protected abstract int getLayoutId();

    @Override
    protected boolean handleViewClick(View v) {
        try {
            switch (v.getId()) {
                // These are the reload pane's buttons, wired in onCreateView. If an exception is
                // thrown, handling falls through to the superclass.
                case R.id.norridor_reload:
                    reload();
                    return true;

                case R.id.norridor_toSetting:

                    openSettings(getActivity());
                    return true;
            }
        } catch (Exception e) {
        }
        return super.handleViewClick(v);
    }

    protected abstract String getUrl();

    protected void showStart() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (reloadLayout != null) {
            reloadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the progress bar and shows either the reload pane or the page, depending on
     * errorShown, then restores the scroll position 55 ms later and calls onPageShown.
     */
    protected void showResult() {
        try {
            loadFinished = false;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (errorShown) {
                if (reloadLayout != null) {
                    reloadLayout.setVisibility(View.VISIBLE);
                }
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }
            } else {
                if (reloadLayout != null) {
                    reloadLayout.setVisibility(View.GONE);
                }
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            if (webView != null) {
                webView.postDelayed(new DelayedScrollRunnable(this), 55);
            }
            onPageShown();

        } catch (Exception ignored) {
        }
    }

    /**
     * Called when a load has ended and the page, or the reload pane, shows.
     */
    public void onPageShown() {
    }

    protected void showError() {
        // Only the reload pane is shown here; the WebView stays visible until showResult hides it.
        errorShown = true;
        if (reloadLayout != null) {
            reloadLayout.setVisibility(View.VISIBLE);
        }
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    protected abstract void initJsBridge();

    protected abstract int getProgressBarId();

    protected abstract String getUserAgentSuffix();

    public void reload() {
        // Clearing errorShown lets the next showResult show the page instead of the reload pane.
        loadFinished = false;
        errorShown = false;
        if (webView != null) {
            webView.reload();
        }
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (webView != null) {
            // A first start has no saved state: the platform's WebView ignores a null bundle, the
            // Robolectric host's throws.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            }
            // Runs after restoreState; on a first start the offsets are still 0, so the WebView
            // scrolls to the top.
            webView.postDelayed(new ScrollRestoreRunnable(this), 11);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once, so onCreateView loads the same address whenever the view is recreated.
        url = getUrl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // Inflated without a parent. The layout must contain the reload pane, its two buttons and
        // the WebView under these ids, because the lookups are used directly.
        View view = inflater.inflate(layoutId, null);

        int progressBarId = getProgressBarId();
        progressBar = (ProgressBar) view.findViewById(progressBarId);

        reloadLayout = view.findViewById(R.id.norridor_reloadLayout);
        reloadLayout.setVisibility(View.GONE);

        reloadButton = reloadLayout.findViewById(R.id.norridor_reload);
        settingButton = reloadLayout.findViewById(R.id.norridor_toSetting);

        // The fragment itself is the listener, and handleViewClick acts on these two ids.
        reloadButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);

        webView = (WebView) view.findViewById(R.id.webView);

        // setupWebView sets LOAD_DEFAULT; without a network the cache mode switches to
        // LOAD_CACHE_ELSE_NETWORK, so cached copies can still show.
        setupWebView();
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            // 默认的缓存使用模式
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        loadUrl(url);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (reloadButton != null) {
            reloadButton.setOnClickListener(null);
        }
        if (settingButton != null) {
            settingButton.setOnClickListener(null);
        }
        if (webView != null) {
            // The WebView is destroyed together with its view; onCreateView builds a new one when
            // the view is recreated.
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Saved here and reapplied by the scroll runnables after a result or a state restore.
            scrollX = webView.getScrollX();
            scrollY = webView.getScrollY();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A load that ended in the reload pane is retried when the fragment returns to the front;
        // this relies on onCreateView having set webView.
        if (!loadFinished && errorShown) {
            webView.reload();
            errorShown = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Stores the WebView history in the fragment's bundle, which onActivityCreated
            // restores.
            webView.saveState(outState);
        }
    }

}
