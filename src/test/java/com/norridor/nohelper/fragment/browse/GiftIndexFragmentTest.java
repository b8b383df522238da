/*
 * Tests the gift index reached from the home screen. It checks the sections built from the stub
 * server's data, the second page loaded on scroll, and navigation to a gift's page or a game's
 * detail. A second test checks that leaving the list while its first load cannot reach the server
 * returns the app's executor to no active tasks. names reads the adapter's mixed game and gift
 * items. labels is package-private and static because AppDetailGiftFragmentTest reuses it.
 */
package com.norridor.nohelper.fragment.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.Await;
import com.norridor.nohelper.GiftScreens;
import com.norridor.nohelper.R;
import com.norridor.nohelper.account.AppDetailFragment;
import com.norridor.nohelper.account.GiftDetailFragment;
import com.norridor.nohelper.entity.ListItem_Game;
import com.norridor.nohelper.entity.ListItem_Gift;
import com.norridor.nohelper.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** The gift list: its sections from the server, its second page, a gift's page and a game's detail. */
@RunWith(RobolectricTestRunner.class)
public class GiftIndexFragmentTest extends GiftScreens {

    @Test
    public void listShowsSectionsPagesAndOpensGiftsAndGames() throws Exception {
        // From home: the way to the gift list under the search box.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_home_gift_index).performClick();
        Await.until(() -> activity.getCurrentFragment() instanceof GiftIndexFragment);
        ListView list = activity.getCurrentFragment().getView().findViewById(android.R.id.list);
        // The first page holds 16 items, game rows and gift rows in one adapter.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 16);

        // My games, today, tomorrow, coming, then the gifts of earlier days, newest first.
        assertEquals(List.of("星际远征", "梦幻花园", "新手礼包", "花园礼包", "明日礼包", "周年礼包", "第12期礼包"),
                names(list.getAdapter()).subList(0, 7));
        // Today's first gift: its row, two parents up, must have an enabled 抢号 button, and the
        // progress bar beside the name must be full at 100.
        View today = view(list, "新手礼包");
        assertTrue(view((View) today.getParent().getParent(), "抢号").isEnabled());
        assertEquals(100, ((android.widget.ProgressBar) ((View) today.getParent()).findViewById(R.id.progressBar)).getProgress());

        // Scrolled to its end, the list asks for the next page: the two oldest gifts.
        list.setSelection(15);
        Await.until(() -> list.getAdapter().getCount() == 18);
        assertEquals(List.of("第2期礼包", "第1期礼包"), names(list.getAdapter()).subList(16, 18));
        // Each section's label above its first row.
        assertEquals(List.of(R.drawable.ic_label_gift_mygame, R.drawable.ic_label_gift_today,
                R.drawable.ic_label_gift_tomorrow, R.drawable.ic_label_gift_coming, R.drawable.ic_label_gift_past),
                labels(list, 8));
        // labels has left the list on row 7, so it is scrolled back and the first gift row is
        // awaited before clicking.
        list.setSelection(0);
        Await.until(() -> view(list, "新手礼包") != null);

        // A gift opens its page on the server; back, a game opens its detail.
        ((View) view(list, "新手礼包").getParent().getParent()).performClick();
        Await.until(() -> activity.getCurrentFragment() instanceof GiftDetailFragment);
        WebView page = activity.getCurrentFragment().getView().findViewById(R.id.webView);
        assertEquals(server.getUrl() + "/gift/page/?id=1", shadowOf(page).getLastLoadedUrl());
        activity.onBackPressed();
        // Back pops GiftDetailFragment, and the list rows are rebound, so the game row is awaited
        // again before its click.
        Await.until(() -> activity.getCurrentFragment() instanceof GiftIndexFragment
                && view(activity.getCurrentFragment().getView(), "星际远征") != null);
        ((View) view(activity.getCurrentFragment().getView(), "星际远征").getParent().getParent()).performClick();
        Await.until(() -> activity.getCurrentFragment() instanceof AppDetailFragment);
    }

    @Test
    public void aListLeftWithoutItsFirstPageLeavesNoLoaderWaiting() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The executor is cast to ThreadPoolExecutor to read getActiveCount. The home screen's own
        // loads must finish first, so the later counts start from zero.
        ThreadPoolExecutor loaders = (ThreadPoolExecutor) AppInstance.getInstance().getExecutor();
        Await.until(() -> view(activity.getCurrentFragment().getView(), "星际远征") != null
                && loaders.getActiveCount() == 0);

        // The server out of reach, the gift list gets no first page and is left.
        withServerOutOfReach(() -> {
            activity.findViewById(R.id.tv_home_gift_index).performClick();
            // With the server out of reach, the list's first-page load keeps exactly one executor
            // thread busy.
            Await.until(() -> activity.getCurrentFragment() instanceof GiftIndexFragment
                    && loaders.getActiveCount() == 1);
        });
        // Back runs after the unreachable block has ended. The count must fall to 0 once home is
        // shown again, meaning the abandoned load did not keep its thread.
        activity.onBackPressed();
        Await.until(() -> view(activity.getCurrentFragment().getView(), "星际远征") != null
                && loaders.getActiveCount() == 0);
    }

    /** The section labels above the list's first rows, top to bottom, each row scrolled to in turn. */
    static List<Integer> labels(ListView list, int rows) {
        // Returns one drawable resource id per header found, so its length is the number of
        // section starts in the first rows, not the number of rows scanned.
        List<Integer> labels = new ArrayList<>();
        for (int position = 0; position < rows; position++) {
            list.setSelection(position);
            // Idling the main looper lets the ListView lay out the newly selected row before it is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            // getChildAt counts only visible children, so the adapter position is offset by the
            // first visible position. A row without header_image yields null and is skipped.
            ImageView label = list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.header_image);
            if (label != null) {
                // getCreatedFromResId gives back the resource id the drawable was built from,
                // which can be compared with R.drawable constants.
                labels.add(shadowOf(label.getDrawable()).getCreatedFromResId());
            }
        }
        return labels;
    }

    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Every item that is not a ListItem_Game is cast to ListItem_Gift, so the adapter is
            // expected to hold only these two types.
            names.add(item instanceof ListItem_Game ? ((ListItem_Game) item).getName() : ((ListItem_Gift) item).getName());
        }
        return names;
    }
}
