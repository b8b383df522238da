/*
 * Shows search results for a keyword given in the arguments and pages through them as the user
 * scrolls. createProtocol builds the request for the keyword and the current pageNumber. toData
 * unwraps the response's data, and after a successful load logLoadResult calls updateList.
 * updateList hands the first non-empty result group, with its type, to SearchAdapter.
 * SearchScrollListener reads and writes isLoading, pageNumber and lastPage directly: it sets
 * isLoading and raises pageNumber before loadMore, while this class resets or sets them. Tapping a
 * gift or app row opens its detail page, and the feedback button opens FeedbackFragment with the
 * keyword.
 */
package com.norridor.nohelper.account;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norridor.nohelper.R;
import com.norridor.nohelper.base.DetailFragment;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.entity.ListItem_Search_Complex;
import com.norridor.nohelper.entity.data.CommonListData;
import com.norridor.nohelper.entity.json.SearchComplexJson;
import com.norridor.nohelper.entity.search.ListItem_Search_App;
import com.norridor.nohelper.entity.search.ListItem_Search_Gift;
import com.norridor.nohelper.page.ItemEventListener;
import com.norridor.nohelper.adapter.SearchAdapter;
import com.norridor.nohelper.widget.RecyclerDividerDecoration;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.android.common.request.JsonRequest;

public class SearchComplexFragment extends DetailFragment<CommonListData<ListItem_Search_Complex>, SearchComplexJson>
        implements ItemEventListener {

    /**
     * 关键字搜索
     */
    private String keyword;

    /**
     * This starts as the empty list given to the adapter in onCreate. updateList later replaces it
     * with the shown group's list and passes that list through setItems.
     */
    private List<Object> items;

    private SearchAdapter adapter;

    /**
     * Package-private so SearchScrollListener can reach its layout manager.
     */
    RecyclerView recyclerView;

    private TextView feedbackButton;
    private View promptView;

    /**
     * Set by the scroll listener before loadMore and cleared only in logLoadResult after a
     * successful load.
     */
    boolean isLoading = false;

    /**
     * A page number starting at 1, sent to getQueryUrl. The scroll listener raises it, and
     * createProtocol puts it back to 1 for a first page.
     */
    int pageNumber = 1;

    /**
     * Set once a page came back with fewer than a page of items: the scroll listener then stops.
     */
    boolean lastPage = false;

    /**
     * A group smaller than this marks the last page. For example, 7 items sets lastPage and 10
     * items does not.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Created with the fragment as owner. The same instance is added to each RecyclerView made in
     * onCreateView.
     */
    private RecyclerView.OnScrollListener scrollListener = new SearchScrollListener(this);

    /**
     * The keyword is kept in the arguments Bundle, which Android restores when the fragment is
     * recreated.
     */
    public static SearchComplexFragment newInstance(String keyword) {

        SearchComplexFragment fragment = new SearchComplexFragment();
        Bundle b = new Bundle();

        b.putString("keyword", keyword);

        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public boolean onItemLongClick(Object item, View itemView, int position) {
        // Returns false, so long presses are not consumed.
        return false;
    }

    @Override
    public void onItemClick(Object item, View itemView, int position) {

        // Gift rows and app rows open different detail pages. Other item types are ignored.
        if (item instanceof ListItem_Search_Gift) {
            ListItem_Search_Gift gift = (ListItem_Search_Gift) item;

            //跳转到搜索到的礼包详情内
            addFragment(GiftDetailFragment.newInstance(gift.getUrl(), false));

            setTitle(gift.getAppName());

            trackGiftClick(gift);
        } else if (item instanceof ListItem_Search_App) {
            ListItem_Search_App app = (ListItem_Search_App) item;

            addFragment(AppDetailFragment.newInstance(app.getAppId(), "", false));

            setTitle(app.getName());

            trackAppClick(app);
        }
    }

    /**
     * Returns true as soon as any group holds a non-empty list. Otherwise it returns true only
     * when pageNumber is not 1. So an empty first page counts as no data, while an empty page 3
     * still counts as data.
     */
    @Override
    public boolean hasData() {
        boolean result = false;

        if (null != data) {
            List<ListItem_Search_Complex> list = data.getList();

            if (null != list) {
                for (int i = 0; i < list.size(); i++) {
                    ListItem_Search_Complex itemBean = list.get(i);

                    if (null != itemBean.getList() && itemBean.getList().size() > 0) {
                        return true;
                    }
                }
            }
        }

        if (pageNumber != 1) {
            result = true;
        }

        return result;
    }

    @Override
    protected CommonListData<ListItem_Search_Complex> toData(SearchComplexJson response) {

        // Stays null when the response or its data is null.
        CommonListData<ListItem_Search_Complex> result = null;

        if(null == response){
            return result;
        }else{
            if(null != response.getData()){
                result = response.getData();
            }
        }

        return result;
    }

    @Override
    public JsonRequest<SearchComplexJson> createProtocol(boolean isFirstPage) {

        final JsonRequest<SearchComplexJson> request;

        // A first page (the start, a retry, or the page shown again after back) starts over.
        if (isFirstPage) {
            // Both are reset together, so the scroll listener can ask for pages again after a
            // fresh start.
            pageNumber = 1;
            lastPage = false;
        }

        // The URL depends on pageNumber, which the scroll listener raises before calling loadMore,
        // so this builds the next page.
        String url = ApiUrls.getQueryUrl(keyword, pageNumber);

        Map<String, String> headers = new HashMap<>();
        // Every search request carries this fixed User-Agent value.
        headers.put("User-Agent", "GIFTAPP/110");

        request = new JsonRequest<>(url, 0, SearchComplexJson.class, headers, null, false);

        return request;
    }

    @Override
    public void showLoadingState(boolean loading, boolean isFirstPage) {
        super.showLoadingState(loading, isFirstPage);
    }

    @Override
    public void logLoadResult(boolean fromNetwork, boolean succeeded, boolean isFirstPage) {
        super.logLoadResult(fromNetwork, succeeded, isFirstPage);

        // The list and isLoading change only on success. After a failed load isLoading keeps its
        // value.
        if (succeeded) {
            updateList();
            isLoading = false;
        }
    }

    private void updateList() {

        List<ListItem_Search_Complex> list;

        if (null != data) {
            list = data.getList();
            // lastPage is set to true first, so data with no non-empty group ends paging.
            // Otherwise the size of the group decides it.
            lastPage = true;

            for (ListItem_Search_Complex mListItemSearchComplex : list) {

                // Only the first group with items is shown. The method returns after it, so any
                // later groups are not shown.
                if (mListItemSearchComplex.getList().size() > 0) {
                    items = mListItemSearchComplex.getList();
                    lastPage = items.size() < PAGE_SIZE;
                    //类型1显示应用搜索提示，类型2隐藏
                    if (mListItemSearchComplex.getType() == 1) {
                        if (null != promptView) {
                            promptView.setVisibility(View.VISIBLE);
                        }
                    } else if (mListItemSearchComplex.getType() == 2) {
                        if (null != promptView) {
                            promptView.setVisibility(View.GONE);
                        }
                    }

                    // pageNumber == 1 tells the adapter whether this list is the first page.
                    adapter.setItems(items, mListItemSearchComplex.getType(), pageNumber == 1);

                    return;
                }
            }

        }
    }

    @Override
    protected boolean onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_feedback:
                // The search keyword is passed on to the feedback page.
                addFragment(FeedbackFragment.newInstanceWithKeyword(keyword));
                trackFeedbackClick();
                return true;
            default:
                return super.onViewClicked(view);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_complex;
    }

    /**
     * This must return a LinearLayoutManager, because SearchScrollListener casts the layout
     * manager to that class.
     */
    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // keyword stays null when the argument is missing.
        if (bundle.containsKey("keyword")) {
            keyword = bundle.getString("keyword");
        }

        // The adapter is made once per fragment, not per view, so a recreated view is given the
        // same adapter.
        items = new ArrayList<>();
        adapter = new SearchAdapter(getActivity(), items, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The RecyclerView, prompt and feedback views are looked up in the view returned by super.
        View view = super.onCreateView(inflater,container,savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_search_complex);
        promptView = view.findViewById(R.id.tv_search_app_prompt);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerDividerDecoration(getActivity(), 1));
        recyclerView.addOnScrollListener(scrollListener);

        feedbackButton = (TextView)view.findViewById(R.id.tv_feedback);
        feedbackButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The adapter reference is dropped when the fragment is destroyed.
        adapter = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Makes onCreateOptionsMenu run, and that method clears the menu.
        setHasOptionsMenu(true);
    }

    /**
     * Each tracking method swallows any Throwable, so analytics cannot stop navigation.
     */
    private void trackFeedbackClick() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.id_feedback),
                    getString(R.string.label_feedback_click));
        } catch (Throwable e) {

        }
    }

    private void trackGiftClick(ListItem_Search_Gift gift) {
        try {
            Map<String, String> params = new HashMap<>(3);
            params.put("", gift.getName());
            params.put("", Integer.toString(gift.getId()));
            params.put("", String.valueOf(gift.getStatus()));

            TCAgent.onEvent(getActivity(), getString(R.string.id_list),
                    getString(R.string.label_click_gift_search), params);
        } catch (Throwable e) {

        }
    }

    private void trackAppClick(ListItem_Search_App app) {
        try {
            Map<String, String> params = new HashMap<>(2);
            params.put("", app.getName());
            params.put("", String.valueOf(app.getAppId()));

            TCAgent.onEvent(getActivity(), getString(R.string.id_list),
                    getString(R.string.label_click_game_search), params);
        } catch (Throwable e) {

        }
    }
}
