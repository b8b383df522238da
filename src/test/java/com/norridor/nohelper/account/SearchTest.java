/*
 * Tests the home screen's search box and the SearchComplexFragment results against the stub
 * server, starting from a launched app. The suggestion test watches every finished suggest request
 * on the app's request queue, so it can see what the drop-down held after each reply. The results
 * tests page through gift results, open a gift and the feedback form, and show the game list when
 * no gift matches.
 */
package com.norridor.nohelper.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norridor.nohelper.Await;
import com.norridor.nohelper.R;
import com.norridor.nohelper.StartApp;
import com.norridor.nohelper.WithStubServer;
import com.norridor.nohelper.network.RequestManager;
import com.norridor.nohelper.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The search box on the home screen and the search results, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends WithStubServer {

    /**
     * Launched again before each test by start().
     */
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = (MainActivity) StartApp.launch();
        // Robolectric's window manager leaves the window hidden and unfocused; the system shows and
        // focuses it (the suggestions' drop-down opens only then).
        ViewRootImpl window = activity.getWindow().getDecorView().getViewRootImpl();
        window.dispatchAppVisibility(true);
        window.windowFocusChanged(true);
    }

    /**
     * Lists what the box's adapter holds, whether shown or not; its items are plain strings.
     */
    private static List<String> suggestions(AutoCompleteTextView box) {
        List<String> shown = new ArrayList<>();
        ListAdapter adapter = box.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add((String) adapter.getItem(i));
        }
        return shown;
    }

    /** Types the keyword into the home screen's box and searches; the results page opens. */
    private SearchComplexFragment search(String keyword) throws Exception {
        ((AutoCompleteTextView) activity.findViewById(R.id.norridor_edt_search)).setText(keyword);
        activity.findViewById(R.id.norridor_tv_search_action).performClick();
        Await.until(() -> activity.getCurrentFragment() instanceof SearchComplexFragment);
        SearchComplexFragment results = (SearchComplexFragment) activity.getCurrentFragment();
        // The method returns only once the first results are bound.
        Await.until(() -> results.recyclerView.getAdapter().getItemCount() > 0);
        return results;
    }

    /**
     * Scrolls the row into view and waits for its holder, because a RecyclerView binds only the
     * rows it has laid out.
     */
    private static void tapRow(RecyclerView list, int position, int id) throws Exception {
        list.scrollToPosition(position);
        Await.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private List<String> shown() {
        return StartApp.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void typingShowsTheServersSuggestionsAndClearEmptiesTheBox() throws Exception {
        AutoCompleteTextView box = activity.findViewById(R.id.norridor_edt_search);
        View clear = activity.findViewById(R.id.norridor_tv_search_clear);

        // An empty search is not sent.
        activity.findViewById(R.id.norridor_tv_search_action).performClick();
        // An empty box gives a toast, and the home page stays.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);

        // Typed on before the first reply came: the reply for "星", in whichever order the two
        // come, shows nothing; only the suggestions for what the box holds show.
        List<List<String>> afterEachReply = new CopyOnWriteArrayList<>();
        // Takes a snapshot of the suggestions each time a suggest request finishes; the
        // copy-on-write list accepts adds from the listener while the test reads it.
        RequestManager.getInstance(activity).getRequestQueue().addRequestFinishedListener(request -> {
            if (request.getUrl().contains("/api/search/suggest/")) {
                afterEachReply.add(suggestions(box));
            }
        });
        box.requestFocus();
        // "星" is replaced at once, so its reply arrives for text the box no longer holds.
        box.setText("星");
        box.setText("三国");
        // Both replies have come and the drop-down is open.
        Await.until(() -> afterEachReply.size() == 2 && box.isPopupShowing());
        // No snapshot, after either reply, may hold 星际远征; the snapshots are printed on failure.
        assertFalse(afterEachReply.toString(), afterEachReply.stream().anyMatch(shown -> shown.contains("星际远征")));
        assertEquals(List.of("三国群英"), suggestions(box));
        assertTrue(clear.isShown());

        clear.performClick();
        assertEquals("", box.getText().toString());
        assertFalse(clear.isShown());
        // Clearing also empties the adapter, not just the text.
        assertEquals(List.of(), suggestions(box));
    }

    @Test
    public void giftResultsPageToTheEndAndOpenTheGiftAndFeedback() throws Exception {
        SearchComplexFragment results = search("礼包");
        RecyclerView list = results.recyclerView;
        // Each row is as high as its content, so the first page shows several results at once.
        Await.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(list.getChildCount() > 1);

        // Scrolled down, the second page follows; past the last, nothing more is asked.
        for (int scrolls = 0; scrolls < 3; scrolls++) {
            int last = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(last);
            // Each pass waits for the last row and for the loader to settle, so the next scroll
            // can trigger the next page.
            Await.until(() -> list.findViewHolderForAdapterPosition(last) != null && !results.loader.isBusy());
        }
        assertEquals(16, list.getAdapter().getItemCount());
        // 16 results over 2 pages: the third scroll, past the last row, asked for no page 3.
        assertEquals(2, results.pageNumber);
        assertTrue(shown().toString(), shown().containsAll(List.of("梦幻花园 第1期礼包", "剩余100%", "抢号")));
        assertFalse(shown().contains("没有找到相关礼包，为您找到以下游戏"));

        tapRow(list, 0, R.id.rly_search_gift);
        Await.until(() -> activity.getCurrentFragment() instanceof GiftDetailFragment);
        // The first result opens the 星际远征 gift, even though the keyword was 礼包.
        assertEquals("星际远征", activity.getTitle().toString());
        activity.onBackPressed();
        Await.until(() -> activity.getCurrentFragment() instanceof SearchComplexFragment);
        activity.findViewById(R.id.tv_feedback).performClick();
        Await.until(() -> activity.getCurrentFragment() instanceof FeedbackFragment);
        // The feedback form is prefilled with 求礼包： followed by the search keyword.
        assertEquals("求礼包：礼包", ((TextView) activity.findViewById(R.id.edt_shortcomment)).getText().toString());
    }

    @Test
    public void gameResultsWhenNoGiftMatchesAndAGameOpensItsDetail() throws Exception {
        SearchComplexFragment results = search("三国");
        // 三国 matches no gift, so the page shows the notice and the matching games with their gift
        // counts.
        assertTrue(shown().toString(), shown().containsAll(List.of("没有找到相关礼包，为您找到以下游戏", "三国群英", "0个礼包", "许愿礼包")));

        tapRow(results.recyclerView, 0, R.id.rly_search_app);
        Await.until(() -> activity.getCurrentFragment() instanceof AppDetailFragment);
        // The version text appears once the detail has loaded; the title is checked after that.
        Await.until(() -> shown().contains("V2.4.1"));
        assertEquals("三国群英", activity.getTitle().toString());
    }
}
