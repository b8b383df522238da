/*
 * A list container built around a ListView inside a SwipeRefreshLayout, with stub-based progress,
 * more-progress, empty, network-error and load-error states. Every constructor reads attributes,
 * so each layout has a value. initViews inflates the main layout and fills the stubs, then
 * setupListView sets padding, clipping and the internal scroll listener on the list. Each show
 * method hides the competing states. setAdapter moves the data observer to the new adapter and
 * shows the list, or shows the empty state when the adapter starts with no items. The swipe
 * refresh stays disabled until a refresh listener is set.
 */
package com.malinskiy;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norridor.nohelper.R;

public class SuperListView extends FrameLayout {

    /**
     * When true, the show and hide methods write a log line under logTag.
     */
    static boolean DEBUG = false;
    protected ViewStub progressStub;
    protected ViewStub moreProgressStub;
    protected ViewStub emptyStub;
    protected ViewStub networkErrorStub;
    protected ViewStub loadErrorStub;
    protected View progressView;
    protected View moreProgressView;
    protected View emptyView;
    protected View networkErrorView;
    protected View loadErrorView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected int mainLayoutId;
    protected int emptyLayoutId;
    protected int moreProgressLayoutId;
    private int progressLayoutId;
    protected int networkErrorLayoutId;
    protected int loadErrorLayoutId;
    protected boolean clipToPadding;
    protected int padding;
    protected int paddingTop;
    protected int paddingBottom;
    protected int paddingLeft;
    protected int paddingRight;
    protected int scrollbarStyle;
    /**
     * Always the one installed on the ListView. scrollListener is only stored by
     * setOnScrollListener and is never set on the list here.
     */
    protected AbsListView.OnScrollListener internalScrollListener;
    protected AbsListView.OnScrollListener scrollListener;
    protected ListView listView;
    protected OnMoreListener moreListener;
    protected ListAdapter adapter;
    /**
     * Registered with the current adapter and moved to each new adapter by setAdapter.
     */
    protected final AdapterObserver adapterObserver = new AdapterObserver(this);

    protected boolean loadingMore;
    /**
     * Default threshold, replaced by setMoreListenerWithThreshold or setNumberBeforeMoreIsCalled.
     */
    protected int numberBeforeMore = 10;
    String logTag = "srv";
    protected Context context;

    public SuperListView(Context context) {
        super(context);
        // With no attributes every layout takes its default.
        readAttributes(null);
        initViews();
        // Set after initViews, so initViews must use getContext(), not this field.
        this.context = context;
    }

    public SuperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initViews();
        this.context = context;
    }

    public SuperListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        initViews();
        this.context = context;
    }

    private void initViews() {
        // In edit mode nothing is inflated, and the list, the refresh layout and all stubs stay
        // null.
        if (!this.isInEditMode()) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // mainLayoutId is never 0 here, because readAttributes always supplies a default.
            View view = inflater.inflate(mainLayoutId, this);

            // The main layout must contain this SwipeRefreshLayout, the progress, more_progress,
            // empty, setting and update stubs, and a ListView with id list.
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ptr_layout);

            // Pull-to-refresh stays off until setRefreshListener turns it on.
            swipeRefreshLayout.setEnabled(false);
            progressStub = (ViewStub) view.findViewById(android.R.id.progress);
            progressStub.setLayoutResource(progressLayoutId);
            // Progress is inflated and left visible, so it shows until setAdapter or a show method
            // hides it.
            progressView = progressStub.inflate();

            moreProgressStub = (ViewStub) view.findViewById(R.id.more_progress);
            moreProgressStub.setLayoutResource(moreProgressLayoutId);
            if (moreProgressLayoutId != 0) {
                moreProgressView = moreProgressStub.inflate();
            }
            moreProgressStub.setVisibility(GONE);

            emptyStub = (ViewStub) view.findViewById(R.id.empty);
            emptyStub.setLayoutResource(emptyLayoutId);
            if (emptyLayoutId != 0) {
                emptyView = emptyStub.inflate();
            }

            networkErrorStub = (ViewStub) view.findViewById(R.id.setting);
            networkErrorStub.setLayoutResource(networkErrorLayoutId);
            if (networkErrorLayoutId != 0) {
                networkErrorView = networkErrorStub.inflate();
            }

            loadErrorStub = (ViewStub) view.findViewById(R.id.update);
            loadErrorStub.setLayoutResource(loadErrorLayoutId);
            if (loadErrorLayoutId != 0) {
                loadErrorView = loadErrorStub.inflate();
            }
            // Only these three states are hidden here. Progress stays visible and more-progress
            // was hidden above.
            loadErrorStub.setVisibility(GONE);
            networkErrorStub.setVisibility(GONE);
            emptyStub.setVisibility(GONE);

            setupListView(view);
        }
    }

    /**
     * Returns null and shows nothing when no empty layout id exists. The other states are hidden
     * in either case.
     */
    public View showEmptyView() {
        if(DEBUG) Log.d(logTag, "展示EmptyView");
        hideRecycler();
        hideProgress();
        hideMoreProgress();
        hideNetworkErrorView();
        hideLoadErrorView();
        if (emptyLayoutId != 0) {
            emptyStub.setVisibility(VISIBLE);
            if (emptyView == null) {
                emptyView = emptyStub.inflate();
            }

            return emptyView;
        }
        return null;
    }

    public void setRefreshColors(int color1, int color2, int color3, int color4) {
        // Takes color resource ids, not color values, as setColorSchemeResources does.
        this.swipeRefreshLayout.setColorSchemeResources(color1, color2, color3, color4);
    }

    protected void readAttributes(AttributeSet attrs) {
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.SuperListView);

        try {
            mainLayoutId = a.getResourceId(R.styleable.SuperListView_layout_mainId, R.layout.layout_progress_recyclerview);
            clipToPadding = a.getBoolean(R.styleable.SuperListView_listViewClipToPadding, false);
            // -1 means "no padding for all sides", and then the per-side values are used.
            padding = (int) a.getDimension(R.styleable.SuperListView_listViewPadding, -1);
            paddingTop = (int) a.getDimension(R.styleable.SuperListView_listViewPaddingTop, 0);
            paddingBottom = (int) a.getDimension(R.styleable.SuperListView_listViewPaddingBottom, 0);
            paddingLeft = (int) a.getDimension(R.styleable.SuperListView_listViewPaddingLeft, 0);
            paddingRight = (int) a.getDimension(R.styleable.SuperListView_listViewPaddingRight, 0);
            // -1 keeps the ListView's own scrollbar style.
            scrollbarStyle = a.getInt(R.styleable.SuperListView_scrollbarStyle, -1);
            emptyLayoutId = a.getResourceId(R.styleable.SuperListView_layout_empty, R.layout.layout_empty);
            moreProgressLayoutId = a.getResourceId(R.styleable.SuperListView_layout_moreProgress, R.layout.layout_more_progress);
            progressLayoutId = a.getResourceId(R.styleable.SuperListView_layout_progress, R.layout.layout_progress);
            networkErrorLayoutId = a.getResourceId(R.styleable.SuperListView_layout_networkError, R.layout.layout_network_error);
            loadErrorLayoutId = a.getResourceId(R.styleable.SuperListView_layout_loadError, R.layout.layout_load_error);

        } finally {
            a.recycle();
        }
    }

    /**
     * A missing list view also throws, since instanceof is false for null. Past the check,
     * listView is never null.
     */
    protected void setupListView(View currentView) {
        View view = currentView.findViewById(android.R.id.list);
        if (view instanceof ListView) {
            listView = (ListView) view;
        } else {
            throw new IllegalArgumentException("SuperListView works with a ListView!");
        }

        if (listView != null) {
            listView.setClipToPadding(clipToPadding);

            internalScrollListener = new InternalScrollListener(this);
            listView.setOnScrollListener(internalScrollListener);
            // The int is widened to float for this comparison. For example, a padding of 8 sets 8
            // on all four sides. If no padding is given, it is -1, so the per-side values apply,
            // each 0 by default.
            if (padding != -1.0f) {
                listView.setPadding(padding, padding, padding, padding);
            } else {
                listView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            if (scrollbarStyle != -1) {
                listView.setScrollBarStyle(scrollbarStyle);
            }



        }
    }

    /**
     * Sets the listener and the threshold together. setOnMoreListener keeps the current threshold.
     */
    public void setMoreListenerWithThreshold(OnMoreListener listener, int numberBeforeMore) {
        this.moreListener = listener;
        this.numberBeforeMore = numberBeforeMore;
    }

    public View showNetworkErrorView() {
        if(DEBUG) Log.d(logTag, "展示networkErrorView");

        hideRecycler();
        hideMoreProgress();
        hideProgress();
        hideEmptyView();
        hideLoadErrorView();
        if (networkErrorLayoutId != 0) {
            networkErrorStub.setVisibility(VISIBLE);
            if (networkErrorView == null) {

                networkErrorView = networkErrorStub.inflate();
            }

            return networkErrorView;
        }
        return null;
    }

    public View showLoadErrorView() {
        if(DEBUG) Log.d(logTag, "展示loadErrorView");
        hideEmptyView();
        hideRecycler();
        hideMoreProgress();
        hideProgress();
        hideNetworkErrorView();
        if (loadErrorLayoutId != 0) {
            loadErrorStub.setVisibility(VISIBLE);
            if (loadErrorView == null) {
                loadErrorView = loadErrorStub.inflate();
            }

            return loadErrorView;
        }
        return null;
    }

    /**
     * The stub is touched only when an empty layout id exists, matching showEmptyView.
     */
    public void hideEmptyView() {
        if(DEBUG) Log.d(logTag, "hideEmptyView");
        if (emptyLayoutId != 0) {
            emptyStub.setVisibility(GONE);
        }
    }

    /**
     * Does not hide more-progress, so the list and the more-progress state can be visible
     * together.
     */
    public void showRecycler() {
        if(DEBUG) Log.d(logTag, "展示recycler");

        hideProgress();
        hideEmptyView();
        hideNetworkErrorView();
        hideLoadErrorView();
        swipeRefreshLayout.setVisibility(VISIBLE);
    }

    /**
     * Leaves the list visible and shows more-progress alongside it.
     */
    public void showMoreProgress() {
        if(DEBUG) Log.d(logTag, "显示moreProgress");
        hideEmptyView();
        hideProgress();
        hideLoadErrorView();
        hideNetworkErrorView();
        moreProgressStub.setVisibility(VISIBLE);
    }

    /**
     * No null check here, unlike SuperContentView. This method, and the other hide methods that
     * touch a stub directly, need initViews to have run.
     */
    public void hideMoreProgress() {
        if(DEBUG) Log.d(logTag, "隐藏moreProgress View");
        moreProgressStub.setVisibility(GONE);
    }

    public ListAdapter getAdapter() {
        return listView.getAdapter();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public ListView getListView() {
        return listView;
    }

    public View getLoadErrorView() {
        return loadErrorView;
    }

    public View getMoreProgressView() {
        return moreProgressView;
    }

    public View getNetworkErrorView() {
        return networkErrorView;
    }

    public View getProgressView() {
        return progressView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Returns the same object as getSwipeRefreshLayout.
     */
    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeRefreshLayout;
    }

    public void hideProgress() {
        progressStub.setVisibility(GONE);
    }

    public void hideRecycler() {
        if(DEBUG) Log.d(logTag, "隐藏recycler");
        swipeRefreshLayout.setVisibility(GONE);

    }

    public void hideNetworkErrorView() {
        networkErrorStub.setVisibility(GONE);
    }

    public void hideLoadErrorView() {
        loadErrorStub.setVisibility(GONE);
    }


    /**
     * Each call moves the AdapterObserver from the previous adapter to this one, shows the list in
     * place of any other state and stops any refresh spinner.
     */
    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);

        // Progress is hidden directly, and showRecycler hides it again along with the empty and
        // error states.
        progressStub.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
        showRecycler();
        // Stops any refresh spinner, so a new adapter ends a pull-to-refresh.
        swipeRefreshLayout.setRefreshing(false);
        // Unregisters from the previous adapter before replacing it, so it stops notifying this
        // view's observer.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        if(DEBUG && adapter != null) Log.d(logTag, "" + adapter +   adapter.getCount());
        // A null adapter leaves the list showing. For example, an adapter with a count of 0 and an
        // empty layout set switches to showEmptyView, which hides the list again.
        if (adapter != null && adapter.getCount() == 0 && emptyLayoutId != 0) {
            if (DEBUG) Log.d("superRecyclerViewTest", "" + adapter);
            showEmptyView();
        }
    }

    /**
     * Only stores the flag.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setNumberBeforeMoreIsCalled(int numberBeforeMore) {
        this.numberBeforeMore = numberBeforeMore;
    }

    public void setOnMoreListener(OnMoreListener listener) {
        this.moreListener = listener;
    }

    /**
     * Stores the listener without putting it on the ListView, so internalScrollListener stays
     * installed.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Sends touch listeners to the ListView instead of this FrameLayout.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        listView.setOnTouchListener(onTouchListener);
    }

    /**
     * Enables the swipe gesture that was disabled in initViews, then attaches the listener.
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        this.swipeRefreshLayout.setEnabled(true);
        this.swipeRefreshLayout.setOnRefreshListener(listener);
    }

    /**
     * Does the same as setOnTouchListener.
     */
    public void setonTouchListener(View.OnTouchListener onTouchListener) {
        listView.setOnTouchListener(onTouchListener);
    }

}
