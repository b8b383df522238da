/*
 * Walks MainActivity's drawer. The indicator in the custom action bar opens the menu, and the
 * download entry puts a ContentFragment into baseContent and retitles the bar. Back pressed while
 * the menu is open only closes the menu, and the host's backView then returns to HomeFragment with
 * the app name as the title. Every click is followed by running the main looper, so that posted
 * fragment transactions and drawer changes have landed before the asserts.
 */
package com.norridor.nohelper.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norridor.nohelper.Await;
import com.norridor.nohelper.R;
import com.norridor.nohelper.StartApp;
import com.norridor.nohelper.account.HomeFragment;
import com.norridor.nohelper.WithStubServer;
import com.norridor.nohelper.fragment.browse.ContentFragment;
import com.norridor.nohelper.ui.MainActivity;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer host from the app's start: a page shows over home, the menu opens from its button,
 *  back closes the menu first, then the back button leaves the page. */
@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest extends WithStubServer {

    @Test
    public void menuOpensFromItsButtonAndBackClosesItBeforeLeavingThePage() throws Exception {
        MainActivity host = (MainActivity) StartApp.launch();
        openMenu(host);
        host.findViewById(R.id.ly_leftmenu_download).performClick();
        Await.until(() -> host.getCurrentFragment() instanceof ContentFragment);
        Fragment page = host.getCurrentFragment();
        // assertSame shows that the page's own view, and not a copy or wrapper, sits first in
        // baseContent.
        assertSame(page.getView(), ((ViewGroup) host.findViewById(R.id.baseContent)).getChildAt(0));
        assertEquals("下载管理", ((TextView) host.getActionBar().getCustomView().findViewById(R.id.actionbar_title)).getText().toString());

        openMenu(host);
        // This press must only close the menu: if back also left the page, the assertSame on the
        // current fragment below fails.
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The check is "not STATE_OPEN" rather than closed, so a drawer that is still closing
        // passes.
        assertFalse(host.menuDrawer.getDrawerState() == MenuDrawer.STATE_OPEN);
        assertSame(page, host.getCurrentFragment());

        // backView is a field of the host and is clicked directly, not found through an id.
        host.backView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getCurrentFragment() instanceof HomeFragment);
        assertEquals(host.getString(R.string.app_name), ((TextView) host.getActionBar().getCustomView().findViewById(R.id.actionbar_title)).getText().toString());
    }

    /**
     * Clicks the action bar indicator and runs the main looper. OPENING is accepted along with
     * OPEN, so the check passes whether or not the drawer has finished opening.
     */
    private static void openMenu(MainActivity host) {
        host.getActionBar().getCustomView().findViewById(R.id.actionbar_indicator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int state = host.menuDrawer.getDrawerState();
        assertTrue(state == MenuDrawer.STATE_OPEN || state == MenuDrawer.STATE_OPENING);
    }
}
