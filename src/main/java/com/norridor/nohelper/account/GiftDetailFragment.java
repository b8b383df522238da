/*
 * Loads pageUrl in the browser layout and keeps a download button in the footer in step with the
 * gift app's state. onViewCreated registers listeners for AppDownloader status and progress,
 * ConfigManager and JsBridge, and onDestroyView removes them all. AppDownloader events are
 * filtered by the gift's apk URL before any view is touched. giftInfo is restored from saved state
 * or replaced by a GiftInfo from JsBridge, and onSaveInstanceState stores it again.
 */
package com.norridor.nohelper.account;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.norridor.android.download.AppDownloader;
import com.norridor.android.download.AppStatusListener;
import com.norridor.android.download.DownloadListener;
import com.norridor.android.entity.OwSimpleAppInfo;
import com.norridor.android.view.download.DownloadButtonView;
import com.norridor.nohelper.R;
import com.norridor.nohelper.account.mine.MineFragmentProvider;
import com.norridor.nohelper.entity.GiftInfo;
import com.norridor.nohelper.js.JsBridge;
import com.norridor.nohelper.stats.ConfigManager;
import com.norridor.nohelper.stats.PointsManager;
import com.norridor.nohelper.ui.base.DrawerActivity;
import com.tendcloud.tenddata.TCAgent;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

/**
 * Gift page with a download footer. It listens for app status, download progress, the page's
 * JsBridge and ConfigManager. These callbacks may arrive off the UI thread, so view changes are
 * posted as the small Runnable classes holding this fragment.
 */
public class GiftDetailFragment extends CommonBrowserFragment
        implements AppStatusListener, DownloadListener, Observer {

    private String pageUrl;
    /**
     * Package-private, together with downloadButton and footerView, so the posted Runnables can
     * read and replace them.
     */
    GiftInfo giftInfo;
    DownloadButtonView downloadButton;
    View footerView;
    private boolean hideFooter;

    /**
     * pageUrl and hideFooter are plain fields, not arguments. After recreation pageUrl comes back
     * from saved state in onCreate, while hideFooter falls back to false.
     */
    public static GiftDetailFragment newInstance(String url, boolean hideFooter) {

        GiftDetailFragment fragment = new GiftDetailFragment();
        fragment.pageUrl = url;
        fragment.hideFooter = hideFooter;
        return fragment;
    }

    /**
     * Needs both the button and a gift. It recomputes the status from the device, sets progress
     * only when both the package name and the apk URL are known, and always updates the button
     * status.
     */
    final void refreshGiftStatus() {
        if (downloadButton != null && giftInfo != null) {
            giftInfo.initAppInfoStatus(getActivity());

            if (null != giftInfo.getPackageName() && null != giftInfo.getApkUrl()) {
                downloadButton.setProgressValue(giftInfo.getCompleteProgress());
            }
            downloadButton.updateStatus(giftInfo.getAppStatus());
        }
    }

    /**
     * Analytics failures are swallowed so they never interrupt the download click.
     */
    private void reportDownloadClick() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.id_gift),
                    getString(R.string.label_gift_download_click));
        } catch (Exception ex) {

        }
    }

    public void updateTitle(String title) {
        // 判断当前的Fragment
        if (getParentFragment() == null && getActivity() instanceof DrawerActivity) {
            if (((DrawerActivity) getActivity()).getCurrentFragment() instanceof GiftDetailFragment) {
                setTitle(title);
            }
        }
    }

    @Override
    public void onDownloadProgress(String url, int progress, long speed) {

        // Progress that arrives before a gift is known is dropped.
        if (url == null || giftInfo == null) {
            return;
        }

        if (url.equals(giftInfo.getApkUrl())) {
            // Progress for other URLs is ignored. The button update is posted to the UI thread.
            getActivity().runOnUiThread(new ProgressRunnable(this, progress));
        }
    }

    @Override
    protected boolean onViewClick(View v) {
        boolean ret = true;
        switch (v.getId()) {
            case R.id.actionbar_layout_mine: // mine page
                addFragment(MineFragmentProvider.create());
                break;
            case R.id.dbtn_gift_detail:
                // The action goes to the gift first, and the status is then recomputed so the
                // button reflects it at once.
                giftInfo.handleOnClick();
                giftInfo.initAppInfoStatus(getActivity());
                downloadButton.updateStatus(giftInfo.getAppStatus());
                reportDownloadClick();
                break;
            default:
                ret = super.onViewClick(v);
                break;
        }

        return ret;
    }

    @Override
    protected String getUrl() {
        return pageUrl;
    }

    @Override
    public void onAppStatusChanged(OwSimpleAppInfo appInfo) {
        if (appInfo != null) {
            try {
                String url = appInfo.getApkUrl();
                // Only status for this gift's apk URL is applied.
                if (null != url && url.equals(giftInfo.getApkUrl())) {
                    getActivity().runOnUiThread(new UpdateAppStatusRunnable(this, appInfo));
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_browser_detail_common;
    }

    /**
     * With hideFooter the footer is hidden. Otherwise it is shown only if downloads are enabled,
     * and left as it was when they are not.
     */
    @Override
    public void onPageShown() {
        super.onPageShown();
        try {
            if (footerView != null) {
                if (hideFooter)
                    footerView.setVisibility(View.GONE);
                else {
                    boolean isDownloadEnabled = ConfigManager.getInstance(getActivity()).isDownloadEnabled();
                    if (isDownloadEnabled) {
                        footerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * State is restored before super.onCreate so pageUrl is already set when the base class runs. A
     * saved "ku" URL overrides the gift's own URL. The keys must match onSaveInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Serializable serGiftInfo = savedInstanceState.getSerializable("ko");
            if (serGiftInfo instanceof GiftInfo) {
                giftInfo = (GiftInfo) serGiftInfo;
                pageUrl = giftInfo.getUrl();
            }
            String url = savedInstanceState.getString("ku");
            if (!TextUtils.isEmpty(url)) {
                pageUrl = url;
            }
        }
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items added earlier so that only menu_mine is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_mine, menu);
        MenuItem item = menu.findItem(R.id.menu_mine);
        View iv_action = MenuItemCompat.getActionView(item);
        TextView tv_mine = (TextView) iv_action.findViewById(R.id.actionbar_tv_mine);
        // 设置积分
        tv_mine.setText(Integer.toString(PointsManager.getInstance(getActivity()).getPoints()));
        iv_action.setOnClickListener(this);
        if (this.hideFooter) {
            // With the footer hidden, the points action does not respond to clicks.
            iv_action.setClickable(false);
        } else
            iv_action.setClickable(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These removals pair with the registrations in onViewCreated, so a destroyed view stops
        // receiving events.
        if (jsBridge != null)
            jsBridge.deleteObserver(this);
        ConfigManager.getInstance(getActivity()).deleteObserver(this);
        AppDownloader.getInstance(getActivity()).removeStatusListener(this);
        AppDownloader.getInstance(getActivity()).removeDownloadListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Recomputes the gift status on return, but only while a gift is known and the base
            // class's loadFinished flag is false.
            if (!loadFinished && giftInfo != null) {
                refreshGiftStatus();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The check is false when giftInfo is null. For example, with no gift, only pageUrl is
        // saved under "ku". With a gift, onCreate later takes pageUrl from giftInfo.getUrl().
        if (giftInfo instanceof Serializable) {
            outState.putSerializable("ko", giftInfo);
        } else {
            outState.putString("ku", pageUrl);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // jsBridge receives the restored gift before this fragment subscribes to it.
        if (giftInfo != null && jsBridge != null) {
            jsBridge.setGiftInfo(giftInfo);
        }
        if (jsBridge != null)
            jsBridge.addObserver(this);
        footerView = view.findViewById(R.id.appFooter);
        // The layout must contain this view, because the listener is attached without a null
        // check.
        downloadButton = (DownloadButtonView) view.findViewById(R.id.dbtn_gift_detail);
        downloadButton.setOnClickListener(this);
        if (giftInfo != null && !TextUtils.isEmpty(giftInfo.getAppName())) {
            setTitle(giftInfo.getAppName());
        }
        // AppDownloader and ConfigManager listeners are added on each view creation and removed in
        // onDestroyView.
        AppDownloader.getInstance(getActivity()).addStatusListener(this);
        AppDownloader.getInstance(getActivity()).addDownloadListener(this);
        ConfigManager.getInstance(getActivity()).addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            if (observable instanceof JsBridge) {
                if (data instanceof GiftInfo) {
                    // A GiftInfo replaces the fragment's gift. Integer 0 posts GiftStatusRunnable,
                    // 1 posts OpenLoginRunnable, and other values are ignored.
                    getActivity().runOnUiThread(new GiftInfoUpdateRunnable(this, data));
                } else if (data instanceof Integer && data == Integer.valueOf(0)) {
                    getActivity().runOnUiThread(new GiftStatusRunnable(this));
                } else if (data instanceof Integer && data == Integer.valueOf(1)) {
                    getActivity().runOnUiThread(new OpenLoginRunnable(this));
                }
            } else if (observable instanceof ConfigManager) {// 更新 footerview
                // Configuration changes can only show the footer here, never hide it, and this
                // never applies when hideFooter is set.
                if (footerView != null && !hideFooter) {
                    boolean isDownloadEnabled = ConfigManager.getInstance(getActivity()).isDownloadEnabled();
                    if (isDownloadEnabled) {
                        getActivity().runOnUiThread(new ShowFooterRunnable(this));
                    }
                }
            }
        } catch (Exception e) {

        }
    }

}
