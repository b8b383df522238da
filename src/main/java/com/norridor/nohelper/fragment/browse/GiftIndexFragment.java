/*
 * Shows the gift index: a paged list from the gift list URL, sent with parameters from
 * ApiUrls.getGiftListParams, whose GiftListJson response gives the list items and a Header_Gift
 * header. The base class is used with raw types, so parseList and parseData cast each response to
 * GiftListJson and pass it to getGiftList and getHeader. The list can hold gift items and game
 * items; a click opens the gift detail or the app detail page by type, sets the title and logs an
 * analytics event. The header is handed to the GiftAdapter in reload and controls headerView's
 * visibility while loading.
 */
package com.norridor.nohelper.fragment.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norridor.android.ui.callback.ItemClickListener;
import com.norridor.nohelper.R;
import com.norridor.nohelper.adapter.GiftAdapter;
import com.norridor.nohelper.entity.Header_Gift;
import com.norridor.nohelper.entity.ListItem_Game;
import com.norridor.nohelper.entity.ListItem_Gift;
import com.norridor.nohelper.entity.json.GiftListJson;
import com.norridor.nohelper.account.AppDetailFragment;
import com.norridor.nohelper.account.GiftDetailFragment;
import com.norridor.nohelper.listfragment.RefreshListFragment;
import com.norridor.nohelper.page.ListPageAdapter;
import com.norridor.nohelper.ui.adapter.base.BaseArrayAdapter;
import net.android.common.util.ViewUtils;
import com.tendcloud.tenddata.TCAgent;

import net.android.common.json.BaseJson;
import net.android.common.request.JsonRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class GiftIndexFragment extends RefreshListFragment implements ItemClickListener, ListPageAdapter {

    public static GiftIndexFragment newInstance() {
        return new GiftIndexFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ListView listView) {
        // do nothing
        return null;
    }

    /**
     * Casts the data part to a list without checking its element types; a null response gives
     * null.
     */
    @SuppressWarnings("unchecked")
	public List<ListItem_Gift> getGiftList(GiftListJson data) {
        return data != null ? (List) data.getData() : null;
    }
	
    public Header_Gift getHeader(GiftListJson data) {
        return data != null ? data.getHeaderGift() : null;
    }
	
	@Override
	public List parseList(BaseJson data) {
		// Any response that is not a GiftListJson throws here; createProtocol requests
		// GiftListJson, so responses match.
		GiftListJson giftListEntity = (GiftListJson) data;
        return getGiftList(giftListEntity);
	}
	
	@Override
	public Object parseData(BaseJson data) {
		GiftListJson giftListEntity = (GiftListJson) data;
        return getHeader(giftListEntity);
	}
	
	@Override
	public JsonRequest<GiftListJson> createProtocol(boolean refresh) {
		// A refresh always starts at page 1; otherwise the base class supplies the next page.
		int page = refresh ? 1 : getNextPage();
        String url = com.norridor.nohelper.api.ApiUrls.getGiftListUrl(page, getActivity());
		
		// A new map per request keeps parameters from earlier requests out; if two parameters
		// share a name, the later value wins.
		requestParams = new HashMap<>();
        List<NameValuePair> params = com.norridor.nohelper.api.ApiUrls.getGiftListParams(getActivity());
        for (NameValuePair param : params) {
            requestParams.put(param.getName(), param.getValue());
        }
		
		return new JsonRequest<>(url, GiftListJson.class, requestParams);
	}

    /**
     * getAdapter goes through this typed getter to the adapter built in onCreate.
     */
    protected BaseArrayAdapter<ListItem_Gift> getGiftAdapter() {
        return adapter;
    }

    @Override
    protected boolean handleClick(View v) {
        return super.handleClick(v);
    }

    @Override
    public void onItemClick(Object data, View view, int position) {
        // Any exception from opening a page, setting the title or logging is dropped, and the
        // steps after it are skipped.
        try {
            if (data instanceof ListItem_Gift) {
                addFragment(GiftDetailFragment.newInstance(((ListItem_Gift) data).getUrl(), false));
                setTitle(((ListItem_Gift) data).getAppName());
                reportGiftClick((ListItem_Gift) data);
            } else if (data instanceof ListItem_Game) {
                // Games open the app detail with an empty package name and true, unlike the app
                // list's call.
                addFragment(AppDetailFragment.newInstance(((ListItem_Game) data).getAppId(), "", true));
                setTitle(((ListItem_Game) data).getName());
                reportGameClick((ListItem_Game) data);
            }
        } catch (Exception e) {

        }
    }

    private void reportGiftClick(ListItem_Gift data) {
        try {
            // Three entries: the gift name under the first escaped key, the id as text under "ID",
            // and the button text under the second escaped key.
            Map<String,String> params = new HashMap<String,String>(3);
            params.put("\u540d\u5b57", data.getName());
            params.put("ID", Integer.toString(data.getId()));
            params.put("\u6807\u7b7e", String.valueOf(data.getBtnText()));
            TCAgent.onEvent(getActivity(), getString(R.string.id_list), getString(R.string.label_click_gift), params);
        } catch (Throwable e) {

        }
    }

    private void reportGameClick(ListItem_Game data) {
        try {
            // Same shape as the gift report but with the game's name and app id and a different
            // event label.
            Map<String,String> params = new HashMap<String,String>(2);
            params.put("\u540d\u5b57", data.getName());
            params.put("ID", String.valueOf(data.getAppId()));
            TCAgent.onEvent(getActivity(), getString(R.string.id_list), getString(R.string.label_click_mygame), params);
        } catch (Throwable e) {

        }
    }

    /**
     * 有header数据时显示header视图,否则隐藏
     */
    @Override
	public void showLoadingState(boolean loading, boolean isFirstPage) {
		if (header != null) {
            ViewUtils.setVisibility(headerView, View.VISIBLE);
	    } else {
            ViewUtils.setVisibility(headerView, View.GONE);
	    }
		super.showLoadingState(loading, isFirstPage);
	}

    @Override
    protected boolean useHeader() {
        return true;
    }

    @Override
    protected BaseAdapter getAdapter() {
        return getGiftAdapter();
    }

    @Override
    public void reload() {
        try {
            // The header field is untyped here, so it is cast to Header_Gift before reaching the
            // GiftAdapter; a failed cast is dropped by the catch.
            if (adapter instanceof GiftAdapter && header != null) {
                ((GiftAdapter) adapter).setHeader((Header_Gift) header);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean isCacheEnabled() {
		return false;
	}

    @Override
    public int getLayoutId() {
        return R.layout.listfragment_gift_index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built over the shared items list with this fragment as click listener,
        // before ModuleManager is set up with the activity.
        adapter = new GiftAdapter(getActivity(), items, this, getTitle());
        net.android.common.module.ModuleManager.init(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only stores and returns the base view; onDestroy, onDestroyView and onViewCreated below
        // likewise add nothing beyond their super calls.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
