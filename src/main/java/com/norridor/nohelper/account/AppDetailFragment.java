/*
 * Shows one app's detail page: a header with icon, name, version, gift count, size, HTML
 * description, screenshots and a download button, above a child fragment about the app's gifts.
 * DetailFragment loads the page with the request from createProtocol and unwraps it with toData.
 * After each successful load, logLoadResult calls bindAppDetail, which fills the header and then
 * picks the gift child fragment. Download progress and app status arrive through listeners
 * registered with the AppDownloader singleton in onCreate and removed in onDestroy. Only events
 * for the shown app are posted to the UI thread through runOnUiThread. The header's expanded flag
 * survives recreation through the saved instance state.
 */
package com.norridor.nohelper.account;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norridor.android.download.AppDownloader;
import com.norridor.android.download.DownloadListener;
import com.norridor.android.download.AppStatusListener;
import com.norridor.android.entity.OwSimpleAppInfo;
import com.norridor.android.ui.callback.ItemClickListener;
import com.norridor.nohelper.R;
import com.norridor.nohelper.adapter.ScreenshotAdapter;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.entity.AppDetailData;
import com.norridor.nohelper.entity.AppDetailHeader;
import com.norridor.nohelper.entity.AppDetailInfo;
import com.norridor.nohelper.entity.AppDetailJson;
import com.norridor.nohelper.entity.AppDetailScreenshot;
import com.norridor.nohelper.base.DetailFragment;
import com.norridor.nohelper.fragment.browse.AppDetailGiftFragment;
import com.norridor.nohelper.gift.InstalledGameCache;
import com.norridor.nohelper.gift.ShareManager;
import com.norridor.nohelper.ui.base.DrawerActivity;
import com.norridor.nohelper.widget.DownloadButtonNew;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.android.common.request.JsonRequest;
import net.android.common.widget.LinkMovementProvider;

import org.lucasr.twowayview.TwoWayLayoutManager.Orientation;
import org.lucasr.twowayview.widget.TwoWayView;

import ru.noties.scrollable.ScrollableLayout;

/**
 * The same instance acts as the screenshot click handler, the download-progress listener and the
 * app-status listener, and is handed to both ScreenshotAdapter and AppDownloader.
 */
public class AppDetailFragment extends DetailFragment<AppDetailData, AppDetailJson>
    implements ItemClickListener<String> ,DownloadListener,AppStatusListener {

  private static final String ARG_APPID = "appId";
  private static final String ARG_PN = "packageName";
  private static final String ARG_IS_MY_GAME = "isMyGame";
  /**
   * Tag under which the description dialog is shown.
   */
  private static final String SHOWING_FRAGMENT_TAG = "des";

  /**
   * Key for the expanded flag in the saved instance state; onCreate reads it back.
   */
  private static final String EXT_EXPAND = "expand";

  /**
   * Copied from the header in bindAppDetail and passed to WishGiftFragment when the app has no
   * gifts at all.
   */
  private int giftRequestCount;
  /**
   * Read from the arguments in onCreate, and 0 if there were none. It feeds the request URL and
   * both gift fragments; -1 makes updateGiftFragment skip the wish fragment.
   */
  private int appId;
  private String packageName;
  private boolean isMyGame = false;

  ScrollableLayout scrollableLayout;
  ScrollView scrollView;
  private View headerView;
  private View detailView;
  private ImageView iconView;
  private TextView nameView;
  private TextView versionView;
  private TextView giftCountView;
  private TextView descriptionView;
  private TextView sizeView;
  DownloadButtonNew downloadButton;
  private TwoWayView screenshotView;

  /**
   * Whether detailView is visible. Header taps flip it, onCreate restores it, and updateArrow
   * applies it after each bind.
   */
  private boolean expanded;

  private ScreenshotAdapter screenshotAdapter;
  /**
   * This same list object is given to screenshotAdapter. bindAppDetail clears and refills it in
   * place, then calls notifyDataSetChanged.
   */
  private List<String> screenshots;
  /**
   * Raw description text for the full-text dialog; null until a load has bound an appInfo.
   */
  private String description;
  private Fragment giftFragment;

  /**
   * Set by bindAppDetail and null until the first successful load, so the listener callbacks and
   * the download click all check it first.
   */
  AppDetailInfo appInfo;


  /**
   * The ids travel in the arguments Bundle, which the framework keeps when it recreates the
   * fragment; onCreate reads them back.
   */
  public static AppDetailFragment newInstance(int appId, String packageName, boolean isMyGame) {
    AppDetailFragment fragment = new AppDetailFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_APPID, appId);
    args.putString(ARG_PN, packageName);
    args.putBoolean(ARG_IS_MY_GAME, isMyGame);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected AppDetailData toData(AppDetailJson responseJson) {
    return (responseJson == null || responseJson.getData() == null)
        ? null : responseJson.getData();
  }

  @Override
  public JsonRequest<AppDetailJson> createProtocol(boolean cache) {
    // The request is built from appId and parsed into AppDetailJson.
    return new JsonRequest<AppDetailJson>(ApiUrls.getGameDetailGiftUrl(1, appId),
        AppDetailJson.class,
        true);
  }

  @Override
  public void onDownloadProgress(String downloadUrl, int progress, long downloadedBytes) {
    // Progress is forwarded only for the shown app. For example, a callback for a different APK
    // URL, or any callback before the first load, does nothing.
    if (appInfo != null) {
      String url = appInfo.getApkUrl();

      // Calling equals on downloadUrl lets a null apk URL simply never match.
      if (downloadUrl != null && downloadUrl.equals(url)) {
        // The update is posted through runOnUiThread because it changes views.
        getActivity().runOnUiThread(new ProgressUpdater(this,progress));
      }
    }
  }

  @Override
  public void onItemClick(String data, View view, int position) {
    if (screenshots != null) {
      // Opens the full-screen gallery at the tapped index over every screenshot. The gallery is
      // shown only if the factory returns a DialogFragment.
      Fragment fragment = ImageGalleryFragment
          .newInstance(screenshots, R.layout.fragment_browser_image, position);
      if (fragment instanceof DialogFragment) {
        ((DialogFragment) fragment)
            .show(getActivity().getSupportFragmentManager(), "fullScreenPic");
      }
    }
  }

  @Override
  public void logLoadResult(boolean fromNetwork, boolean succeeded, boolean isFirstPage) {
    super.logLoadResult(fromNetwork, succeeded, isFirstPage);
    // The header is rebound only after a load that succeeded.
    if (succeeded) {
      bindAppDetail();
    }
  }

  @Override
  protected boolean shouldLoadFirst() {
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      appId = args.getInt(ARG_APPID);
      packageName = args.getString(ARG_PN);
      isMyGame = args.getBoolean(ARG_IS_MY_GAME);
    }

    // Must come after reading the arguments, since the result depends on packageName and isMyGame.
    // A recreated page keeps the state the user left the header in.
    expanded = savedInstanceState != null ? savedInstanceState.getBoolean(EXT_EXPAND) : shouldExpandHeader();

    // Created here rather than in onCreateView, so the list and adapter live as long as the
    // fragment and already exist when onCreateView attaches the adapter.
    screenshots = new ArrayList<>();
    screenshotAdapter = new ScreenshotAdapter(getActivity(), screenshots, this);


    // Paired with the removals in onDestroy, so the downloader stops calling this fragment once it
    // is destroyed.
    AppDownloader.getInstance(getActivity()).addDownloadListener(this);
    AppDownloader.getInstance(getActivity()).addStatusListener(this);


  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without this, onCreateOptionsMenu is never called and the share item does not appear.
    setHasOptionsMenu(true);

  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Drops items added by the host or by other fragments, so this page shows only the share menu.
    menu.clear();
    inflater.inflate(R.menu.menu_share, menu);
    View actionView = MenuItemCompat.getActionView(menu.findItem(R.id.menu_share));
    // The share item uses an action view, so its clicks come through this fragment's click
    // listener rather than through onOptionsItemSelected.
    actionView.setOnClickListener(this);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The base class inflates getLayoutId() into rootView. Each view given this as its click
    // listener below is one that handleClick switches on by id.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    scrollableLayout = (ScrollableLayout) rootView.findViewById(R.id.sl_fragment_detail);
    scrollView = (ScrollView) rootView.findViewById(R.id.sv_header_app_detail);

    headerView = rootView.findViewById(R.id.layout_header_detail_app_header);
    headerView.setOnClickListener(this);
    detailView = rootView.findViewById(R.id.layout_header_app_detail_detail);
    iconView = (ImageView) rootView.findViewById(R.id.img_header_app_detail_icon);
    nameView = (TextView) rootView.findViewById(R.id.tv_header_detail_app_name);
    giftCountView = (TextView) rootView.findViewById(R.id.tv_header_detail_app_giftcount);
    descriptionView = (TextView) rootView.findViewById(R.id.tv_header_app_detail_description);
    descriptionView.setOnClickListener(this);
    rootView.findViewById(R.id.layout_header_app_detail_description).setOnClickListener(this);
    sizeView = (TextView) rootView.findViewById(R.id.tv_header_app_detail_size);
    downloadButton = (DownloadButtonNew) rootView.findViewById(R.id.btn_header_app_detail_dl);
    downloadButton.setOnClickListener(this);
    versionView = (TextView) rootView.findViewById(R.id.tv_header_detail_app_version);

    screenshotView = (TwoWayView) rootView.findViewById(R.id.twv_header_app_detail_screenshot);
    screenshotView.setAdapter(screenshotAdapter);
    screenshotView.setOrientation(Orientation.HORIZONTAL);

    // Registered on each new view, since onCreateView runs again whenever the view is recreated.
    setupScrollListener();

    scrollableLayout.setCanScrollVerticallyHeader(new HeaderScrollCallback(this));
    return rootView;
  }


  @Override
  public int getLayoutId() {
    return R.layout.fragment_detail_app;
  }

  @Override
  protected boolean handleClick(View view) {
    // Each case handles its view, and then the base class also receives the click at the end.
    switch (view.getId()) {
      case R.id.layout_header_detail_app_header: {
        // A header tap toggles the detail section and swaps the arrow on the gift count, mirroring
        // updateArrow with the flag flipped.
        if (expanded) {
          expanded = false;
          detailView.setVisibility(View.GONE);
          giftCountView.setCompoundDrawablesWithIntrinsicBounds(null, null,
              getResources().getDrawable(R.drawable.ic_arrow_down_dark), null);
        } else {
          expanded = true;
          detailView.setVisibility(View.VISIBLE);
          giftCountView.setCompoundDrawablesWithIntrinsicBounds(null, null,
              getResources().getDrawable(R.drawable.ic_arrow_up_dark), null);
        }
      }
      break;
      case R.id.btn_header_app_detail_dl: {
        if(appInfo != null) {
          // The click action runs before the status is re-read, so the button shows the state that
          // follows the action.
          appInfo.handleOnClick();
          appInfo.initAppInfoStatus(getActivity());
          downloadButton.updateStatus(appInfo.getAppStatus());
          reportDownloadClick(appInfo);

        }
      }
      break;
      case R.id.tv_header_app_detail_description:
      case R.id.layout_header_app_detail_description: {
        if (description != null) {
          DescriptionDialogFragment dialogFragment = DescriptionDialogFragment.newInstance(
              description);
          dialogFragment.show(getActivity().getSupportFragmentManager(), SHOWING_FRAGMENT_TAG);
        }
        // Reported even when there is no description to show.
        reportDescriptionClick();
      }
      break;
      case R.id.layout_menu_detail_app_share: {
          // The host activity must be a DrawerActivity, or this cast throws.
          ShareManager.getInstance(getActivity()).showShareDialog((DrawerActivity) getActivity());
          reportShareClick();
      }
      break;

    }
    // The base class receives every click, whether or not a case above handled it.
    return super.handleClick(view);
  }

  @Override
  public void onAppStatusChanged(OwSimpleAppInfo appInfo) {
    if (appInfo != null) {
      try {
        int appId = appInfo.getAppId();
        // An id of 0 is ignored even if the shown app also has id 0. Any exception from the lookup
        // or the post is swallowed.
        if (appId != 0 && this.appInfo != null && appId == this.appInfo.getAppId()) {
          getActivity().runOnUiThread(new AppInfoUpdater(this, appInfo));
        }
      } catch (Exception ignored) {
      }
    }
  }

  private void setupScrollListener() {
    // Watches layout passes of the header's ScrollView through GlobalLayoutListener.
    scrollView
            .getViewTreeObserver()
            .addOnGlobalLayoutListener(new GlobalLayoutListener(this));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    AppDownloader.getInstance(getActivity()).removeDownloadListener(this);
    AppDownloader.getInstance(getActivity()).removeStatusListener(this);
  }


  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the header state so a recreated page opens the way the user left it instead of
    // recomputing shouldExpandHeader.
    outState.putBoolean(EXT_EXPAND, expanded);

  }


  private void updateGiftFragment(AppDetailData data) {
    AppDetailHeader header = data.getAppDetailHeader();
    boolean hasGift;
    if (data.getAppDetailHeader() == null) {
      hasGift = false;
    } else {
      // There are gifts if any of four lists is non-empty: three from the header and the past list
      // from the data. For example, empty today, tomorrow and coming lists plus two past gifts
      // still pick AppDetailGiftFragment.
      hasGift = (header.getComingGiftList() != null && header.getComingGiftList().size() > 0) ||
          (header.getTodayGiftList() != null && header.getTodayGiftList().size() > 0) ||
          (header.getTomorrowGiftList() != null && header.getTomorrowGiftList().size() > 0)
          || (data.getPastGiftList() != null && data.getPastGiftList().size() > 0);
    }
    if (hasGift) {
      giftFragment = AppDetailGiftFragment.newInstance(appId);
      // Only a gift fragment that implements the delegate gets to decide the body's vertical
      // scrolling; the wish fragment is never wired in this way.
      if (giftFragment instanceof ru.noties.scrollable.CanScrollVerticallyDelegate) {
        scrollableLayout.setCanScrollVerticallyBody((ru.noties.scrollable.CanScrollVerticallyDelegate) giftFragment);
      }
    } else {
      if (appId == -1) {
        return;
      }
      giftFragment = WishGiftFragment.newInstance(giftRequestCount, appId);
    }
    showGiftFragment(giftFragment);
  }

  private void showGiftFragment(Fragment fragment) {
    // Loads can finish after the state has been saved. commitAllowingStateLoss lets the replace
    // happen anyway, at the cost of it possibly being lost on restore.
    getChildFragmentManager().beginTransaction()
            .replace(R.id.layout_app_gift_content, fragment).commitAllowingStateLoss();
  }

  private void bindAppDetail() {
    // There is nothing to show without a header; the previous views and fragment stay as they
    // were.
    if (data == null || data.getAppDetailHeader()==null) {
      return;
    }
    AppDetailHeader header = data.getAppDetailHeader();
    appInfo = header.getAppDetailInfo();
    giftRequestCount = header.getGiftRequestCount();
    if (appInfo != null) {
      setTitle(appInfo.getAppName());
      ImageLoader.getInstance().displayImage(appInfo.getAppIcon(), iconView);
      nameView.setText(appInfo.getAppName());
      versionView.setText("V" + appInfo.getVersionName());
      giftCountView.setText(String.format(getString(R.string.text_gift_total), appInfo.getGiftCount()));
      sizeView.setText(String.format(getString(R.string.text_app_size), appInfo.getApkSizeStr()));
      description = appInfo.getDescription();
      List<AppDetailScreenshot> list = appInfo.getScreenshot();
      // Cleared first so that a reload replaces the screenshots instead of appending duplicates.
      screenshots.clear();
      for (AppDetailScreenshot screenHot : list) {
        screenshots.add(screenHot.getImgUrl());
      }
      screenshotAdapter.notifyDataSetChanged();
      // Applies the expanded flag, which may come from saved state, to the newly bound header.
      updateArrow();

      String description = appInfo.getDescription();
      if (description != null) {
        // Parsed as HTML, and given a link movement method so links inside the text can be tapped.
        // The description field keeps the raw string for the dialog.
        descriptionView.setText(Html.fromHtml(description));
        descriptionView.setMovementMethod(LinkMovementProvider.getMovementMethod());
      }

      updateDownloadButton(appInfo);
    }
    // Runs even when the header has no app info, so the gift section is still chosen.
    updateGiftFragment(data);

  }
  private void updateArrow(){
    detailView.setVisibility(expanded ? View.VISIBLE : View.GONE);
    if (expanded) {
      giftCountView.setCompoundDrawablesWithIntrinsicBounds(null, null,
          getResources().getDrawable(R.drawable.ic_arrow_up_dark), null);
    } else {
      giftCountView.setCompoundDrawablesWithIntrinsicBounds(null, null,
          getResources().getDrawable(R.drawable.ic_arrow_down_dark), null);
    }
  }
  private void updateDownloadButton(AppDetailInfo appInfo) {
    if (downloadButton != null && appInfo != null) {
      // Re-reads the app's status from the device before the button is drawn.
      appInfo.initAppInfoStatus(getActivity());
      // Base progress is set only when both the apk URL and the package name are known; the status
      // is updated either way.
      if(appInfo.getApkUrl()!=null&& appInfo.getPackageName()!=null){
          downloadButton.setBaseProgress(appInfo.getCompleteProgress());
      }
      downloadButton.updateStatus(appInfo.getAppStatus());
    }
  }

  // Expand the header only for games that are not installed and not opened from "my games"
  private boolean shouldExpandHeader() {
    boolean notInstalled = !InstalledGameCache.getInstance(getActivity()).isInstalled(packageName);
    return notInstalled && !isMyGame & notInstalled;
  }

  //TalkData点击事件统计
  private void reportShareClick() {
    // Any Throwable from reporting is dropped, so the share click still completes.
    try {
      TCAgent.onEvent(getActivity(), getString(R.string.id_game), getString(R.string.label_game_share));
    } catch (Throwable ignored) {
    }
  }
  //TalkData点击事件统计
  private void reportDescriptionClick() {
    // Any Throwable from reporting is dropped, so the description click still completes.
    try {
      TCAgent.onEvent(getActivity(), getString(R.string.id_game), getString(R.string.label_game_des_click));
    } catch (Throwable ignored) {
    }
  }
  //TalkData点击事件统计
  private void reportDownloadClick(AppDetailInfo appInfo) {
    try {
      // A single-entry map carrying the app's name as the one event parameter.
      Map<String, String> params = new HashMap<>(1);
      params.put("名字", appInfo.getAppName());
      TCAgent.onEvent(getActivity(), getString(R.string.id_game), getString(R.string.label_game_download_click), params);
    } catch (Throwable ignored) {
    }
  }

}
