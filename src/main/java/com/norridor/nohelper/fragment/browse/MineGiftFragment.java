/*
 * Lists the user's gift keys as a paged, pull-to-refresh list built on BaseRefreshListFragment.
 * createProtocol builds each page request, and parseList takes the rows out of the reply into
 * items, a list the adapter shares. Tapping the copy button copies the key and then launches the
 * game, shows a toast or offers its download page; tapping elsewhere opens the gift's page; a long
 * press asks before deleting, and onSuccess and onResultError handle the result. From
 * onViewCreated to onDestroyView the fragment observes PointsManager, which feeds the action-bar
 * counter, and MessageCenter, whose messages reload or clear the list.
 */
package com.norridor.nohelper.fragment.browse;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import com.norridor.android.user.UserInfo;
import com.norridor.android.user.UserSession;
import com.norridor.android.util2.PackageUtils;
import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.R;
import com.norridor.nohelper.adapter.recycler.base.BaseRecyclerAdapter;
import com.norridor.nohelper.account.GiftDetailFragment;
import com.norridor.nohelper.adapter.MineGiftAdapter;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.fragment.base.BaseRefreshListFragment;
import com.norridor.nohelper.dialog.ContentDialogFragment;
import com.norridor.nohelper.entity.GiftInfo;
import com.norridor.nohelper.entity.ListItem_User_Gift;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.entity.json.UserGiftJson;
import com.norridor.nohelper.gift.callback.ResultListener;
import com.norridor.nohelper.util.ToastHelper;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.NetworkException;
import com.norridor.nohelper.page.ItemEventListener;
import com.norridor.nohelper.service.MessageCenter;
import com.norridor.nohelper.stats.ConfigManager;
import com.norridor.nohelper.stats.PointsManager;
import net.android.common.util.ClipboardUtils;
import net.android.common.request.JsonRequest;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 我的礼包列表
 */
public class MineGiftFragment extends BaseRefreshListFragment<ListItem_User_Gift, OwJsonBaseImpl, UserGiftJson> implements
        ItemEventListener, ResultListener<OwJsonBaseImpl>, Observer {
    /**
     * Row index of the pending delete, set by DeleteDialogListener when Delete is pressed. -1
     * means no delete is pending, and onSuccess removes a row only when the value differs from -1.
     */
    int removePosition = -1;

    /**
     * Action-bar points counter. It stays null until onCreateOptionsMenu runs, so
     * CountUpdateRunnable checks for null before writing to it.
     */
    TextView countView;

    @Override
    public List<ListItem_User_Gift> parseList(UserGiftJson data) {

        // A null reply, or a reply without a data block, yields null rather than an empty list.
        return data != null && data.getData() != null

                ? data.getData().getList() : null;
    }

    @Override
    public JsonRequest<UserGiftJson> createProtocol(boolean refresh) {

        // A refresh always restarts at page 1; otherwise getNextPage supplies the page number.
        int page = refresh ? 1 : getNextPage();

        int versionCode = AppInstance.getInstance().getVersionCode();

        int channelId = AppInstance.getInstance().getChannelId();
        UserSession session = UserSession.getInstance(getActivity());

        // Without a logged-in session, no request is built and null is returned. The request
        // carries the user id, session id, page, app version code and channel id.
        return session.isLoggedIn()

                ? new JsonRequest<>(

                ApiUrls.getUserGiftKeyUrl(session.getUserId(), session.getSessionId(), page, versionCode,

                        channelId), UserGiftJson.class) : null;
    }

    @Override
    public void onSuccess(OwJsonBaseImpl data) {
        // A code of 0 marks a successful delete; any other code is ignored without feedback.
        if (data != null && data.getCode() == 0) {
            ToastHelper.show(getString(R.string.text_success_delete_gift));

            // The row is removed from items and the adapter is notified with the same index, which
            // keeps the adapter, sharing the list, in step with the data.
            if (removePosition != -1) {
                items.remove(removePosition);
                adapter.notifyItemRemoved(removePosition);
            }
        }
    }

    @Override
    public void onResultError(NetworkError e) {
        // Only NetworkException failures show the failure toast; other NetworkError kinds pass
        // without feedback.
        if (e instanceof NetworkException) {
            ToastHelper.show(getString(R.string.text_fail_delete_gift));
        }
    }

    @Override
    public void onItemClick(Object data, View v, int position) {
        // Positions at or beyond items.size() are ignored, so a click on a row no longer backed by
        // data does nothing.
        if (position < items.size()) {
            ListItem_User_Gift gift = items.get(position);

            if (v.getId() == R.id.item_btn_copy) {
                trackCopy(gift);
                // 复制key
                ClipboardUtils.copyToClipboard(getActivity(), gift.getKey());

                // 先判断是否安装了该应用，如果存在，则打开该应用
                if (!TextUtils.isEmpty(gift.getPackageName())

                        && PackageUtils.isAppInstalled(getActivity(), gift.getPackageName())) {
                    ToastHelper.show(getString(R.string.manage_mine_copy_open, gift.getKey()));

                    PackageUtils.launchApp(getActivity(), gift.getPackageName());
                } else if (TextUtils.isEmpty(gift.getApk()) ||

                        !ConfigManager.getInstance(getActivity()).isDownloadEnabled()) {

                    // 只弹出toast，提示复制成功
                    ToastHelper.show(getString(R.string.manage_mine_copy_toast, gift.getKey()));
                } else {

                    // This branch runs only when the game is not installed, has an APK, and
                    // ConfigManager has downloads enabled.
                    ContentDialogFragment dialog

                            = ContentDialogFragment.newInstance(

                            getString(R.string.text_remind),

                            String.format(getString(R.string.manage_mine_copy_download), gift.getKey()),

                            getString(R.string.text_cancel),

                            getString(R.string.text_enter_download_page));

                    // DownloadDialogListener closes the dialog on either button and opens the
                    // gift's page on the positive one.
                    dialog.setClickListener(new DownloadDialogListener(this, dialog, gift));
                    dialog.show(getFragmentManager(), "downloadF");
                }
            } else if (!TextUtils.isEmpty(gift.getUrl())) {

                // Taps outside the copy button open the gift's page only when it has a URL; the
                // title then switches to the game's name.
                addFragment(GiftDetailFragment.newInstance(gift.getUrl(), true));

                setTitle(gift.getAppName());
                trackView(gift);
            }
        }
    }

    /**
     * Sends a copy event to TCAgent with the game name and gift id. Any Throwable is swallowed, so
     * analytics can never break the click.
     */
    private void trackCopy(ListItem_User_Gift gift) {
        try {
            Map<String, String> params = new HashMap<>();

            params.put("名字", gift.getAppName());
            params.put("ID", String.valueOf(gift.getGiftId()));

            TCAgent.onEvent(getActivity(), getString(R.string.id_list),

                    getString(R.string.label_mine_gift_copy), params);
        } catch (Throwable t) {
        }
    }

    private void trackView(ListItem_User_Gift gift) {
        try {
            Map<String, String> params = new HashMap<>();

            params.put("名字", gift.getAppName());
            params.put("ID", String.valueOf(gift.getGiftId()));

            TCAgent.onEvent(getActivity(), getString(R.string.id_list),

                    getString(R.string.label_mine_gift), params);
        } catch (Throwable t) {
        }
    }

    @Override
    protected boolean handleViewClick(View v) {
        return super.handleViewClick(v);
    }

    @Override
    public boolean onItemLongClick(Object data, View v, int position) {
        // The long press is always consumed by returning true, even when the position is out of
        // range and no dialog is shown.
        if (items != null && position < items.size()) {
            // 弹窗询问是否删除 item

            ListItem_User_Gift gift = items.get(position);

            if (gift != null && v != null) {
                confirmDelete(gift, position);
            }
        }
        return true;
    }

    /**
     * 弹窗询问是否删除
     */
    private void confirmDelete(final ListItem_User_Gift gift, final int position) {
        try {
            // Html.fromHtml renders any markup in the gift name inside the question. If building
            // or showing the dialog fails, the exception is swallowed and no dialog appears.
            final ContentDialogFragment dialog

                    = ContentDialogFragment.newInstance(

                    getString(R.string.text_remind),

                    getString(R.string.manage_mine_delete_ask, Html.fromHtml(gift.getName())),

                    getString(R.string.text_cancel), getString(R.string.text_delete));

            // The position is captured now and handed to the listener, which copies it into
            // removePosition only when Delete is pressed.
            dialog.setClickListener(new DeleteDialogListener(this, dialog, gift, position));
            dialog.show(getFragmentManager(), "deleteGift");
        } catch (Exception e) {
        }
    }

    /**
     * Package-private because DeleteDialogListener calls it when the user confirms a delete; it
     * logs under the gift tab event id, unlike trackCopy and trackView.
     */
    void trackDelete(ListItem_User_Gift gift) {
        try {
            Map<String, String> params = new HashMap<>();

            params.put("名字", gift.getAppName());
            params.put("ID", String.valueOf(gift.getGiftId()));

            TCAgent.onEvent(getActivity(), getString(R.string.tab_gift),

                    getString(R.string.label_click_manage_mine_gift_delete), params);
        } catch (Throwable t) {
        }
    }

    public static MineGiftFragment newInstance() {
        return new MineGiftFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.listfragment_mine;
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {

        return adapter;
    }

    public void onLoadStart() {
    }

    public void onLoadFinish() {
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    public boolean useHeader() {
        return false;
    }

    @Override
    protected View getEmptyView() {

        return emptyView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built over the same items list that the base class fills, so every change
        // to items must be followed by a notify call on this adapter.
        adapter = new MineGiftAdapter(getActivity(), items, getTitle(), this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu first leaves only the items of menu_mine in the bar.
        menu.clear();
        inflater.inflate(R.menu.menu_mine, menu);

        View layout = MenuItemCompat.getActionView(menu.findItem(R.id.menu_mine));
        // The counter starts from PointsManager's current total; later changes arrive through
        // update.
        countView = (TextView) layout.findViewById(R.id.actionbar_tv_mine);
        countView.setText(Integer.toString(PointsManager.getInstance(getActivity()).getPoints()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This unregistration pairs with the registration in onViewCreated, so update is not
        // called after the fragment's views are gone.
        PointsManager.getInstance(getActivity()).deleteObserver(this);
        MessageCenter.getInstance(getActivity()).deleteObserver(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        PointsManager.getInstance(getActivity()).addObserver(this);
        MessageCenter.getInstance(getActivity()).addObserver(this);

        setTitle(getString(R.string.tab_gift));

        // Without this call, onCreateOptionsMenu, which creates countView, is never invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void update(Observable observable, Object data) {
        // PointsManager sends the new points total, and CountUpdateRunnable writes it to the
        // counter on the UI thread. The activity null check skips fragments that are detached.
        if (observable instanceof PointsManager) {

            if (getActivity() != null) {
                getActivity().runOnUiThread(new CountUpdateRunnable(this, data));
            }
        } else if (observable instanceof MessageCenter) {

            // A UserInfo or GiftInfo message reloads the first page. A null message empties the
            // list at once, on the thread that sent it. Other messages are ignored.
            if (data instanceof UserInfo || data instanceof GiftInfo) {

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new RefreshRunnable(this));
                }
            } else if (data == null) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
