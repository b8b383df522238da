package com.norridor.nohelper.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norridor.nohelper.R;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;

/** The drawer host: pages stack in baseContent, back leaves them, the menu opens and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawerActivityTest {

    public static class Host extends DrawerActivity {
        int syncs;

        @Override
        protected int getDrawerWidth() {
            return 300;
        }

        @Override
        public void syncUserData() {
            syncs++;
        }

        @Override
        public void onDrawerStateChanged() {
        }
    }

    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new TextView(getActivity());
        }
    }

    private Host host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageShowsInBaseContentAndBackReturns() {
        Fragment page = new Page();
        host.showFragment(page);
        idle();
        host.setTitle("详情");
        assertSame(page, host.getCurrentFragment());
        ViewGroup content = (ViewGroup) host.findViewById(R.id.baseContent);
        assertSame(page.getView(), content.getChildAt(0));
        assertEquals("详情", ((TextView) host.getActionBar().getCustomView().findViewById(R.id.actionbar_title)).getText());

        host.backView.performClick();
        idle();
        assertNull(host.getCurrentFragment());
        assertEquals(host.getString(R.string.app_name), host.getTitle());
        assertFalse(host.handleBackPressed());
        assertEquals(1, host.syncs);
    }

    @Test
    public void menuOpensFromIndicatorAndBackClosesItFirst() {
        assertNotNull(host.menuDrawer.getMenuView().findViewById(R.id.baseMenu));
        host.showFragment(new Page());
        idle();
        host.getActionBar().getCustomView().findViewById(R.id.actionbar_indicator).performClick();
        idle();
        int state = host.menuDrawer.getDrawerState();
        assertTrue(state == MenuDrawer.STATE_OPEN || state == MenuDrawer.STATE_OPENING);

        host.onBackPressed();
        idle();
        assertFalse(host.menuDrawer.getDrawerState() == MenuDrawer.STATE_OPEN);
        assertNotNull(host.getCurrentFragment());
        host.onBackPressed();
        idle();
        assertNull(host.getCurrentFragment());
    }

    @Test
    public void addedDialogFragmentShowsAsDialogOverThePage() {
        Fragment page = new Page();
        host.showFragment(page);
        DialogFragment dialog = new DialogFragment();
        host.addFragment(dialog);
        idle();
        assertNotNull(dialog.getDialog());
        assertTrue(dialog.getDialog().isShowing());
        assertSame(page, host.getCurrentFragment());
    }
}
