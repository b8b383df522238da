/*
 * Asks for the next search page while the user scrolls. On each scroll it checks
 * SearchComplexFragment's LinearLayoutManager, and when the last visible row is near the end it
 * calls the fragment's loader. It reads and writes the fragment's isLoading, pageNumber and
 * lastPage directly. It therefore depends on the fragment clearing isLoading after a load and
 * setting lastPage on a short page.
 */
package com.norridor.nohelper.account;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class SearchScrollListener extends RecyclerView.OnScrollListener {

    final SearchComplexFragment owner;

    SearchScrollListener(SearchComplexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = owner.recyclerView.getLayoutManager();

        int itemCount = layoutManager.getItemCount();
        int childCount = layoutManager.getChildCount();

        // The cast holds because createLayoutManager returns a LinearLayoutManager.
        int lastItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

        // Example: 25 items with position 16 last visible gives 25 - 16 = 9, which is 10 or less,
        // so it counts as near the bottom.
        boolean isAlmostBottom = itemCount - lastItemPosition <= 10;
        boolean reachBottom = (itemCount - lastItemPosition == 0) && (itemCount > childCount);
        // After the last page (one with fewer than a page of items) nothing more is asked.
        if ((isAlmostBottom || reachBottom) && !owner.isLoading && !owner.lastPage) {
            // The loader's own busy check is a second guard beside isLoading.
            if (!owner.loader.isBusy()) {//当不处于加载状态才加载下一页
                owner.isLoading = true;
                // pageNumber is raised before loadMore, so createProtocol builds the URL of the
                // next page.
                owner.pageNumber += 1;
                owner.loader.loadMore();
            }
        }
    }
}
