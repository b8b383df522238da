/*
 * Hosts every page in one activity. onCreate wraps activity_drawer in an overlay MenuDrawer, puts
 * the menu fragment in R.id.baseMenu and builds a custom action bar. Page changes go through the
 * FragmentSwitcher methods, which close the drawer and then replace R.id.baseContent or push and
 * pop the support back stack. A back press asks the drawer first, then the current page, then the
 * back stack, and only then the platform. The back stack listener and onTitleChanged keep the
 * custom title view in step with setTitle.
 */
package com.norridor.nohelper.ui.base;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.norridor.android.callback2.BackPressHandler;
import com.norridor.android.callback2.FragmentSwitcher;
import com.norridor.nohelper.R;
import com.norridor.nohelper.account.LeftMenuFragment;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * Host of every page: the pages go into R.id.baseContent with a back stack over the home page
 * added without one, and a left drawer (MenuDrawer) holds R.id.baseMenu, the container for the
 * side menu fragment. The platform action bar carries the title, the menu indicator (home page)
 * and the back view (pages above it).
 */
public abstract class DrawerActivity extends FragmentActivity implements FragmentSwitcher,
        FragmentManager.OnBackStackChangedListener, MenuDrawer.OnDrawerStateChangeListener,
        View.OnClickListener {

    /**
     * Set in onCreate; every drawer call in this class needs onCreate to have run first.
     */
    public MenuDrawer menuDrawer;
    public View backView;
    private View indicatorView;
    private TextView titleView;

    protected abstract int getDrawerWidth();

    /**
     * Brings the signed-in user's data up to date; runs each time the activity comes to the front.
     */
    public abstract void syncUserData();

    /**
     * Called on every drawer state change; the old and new states from MenuDrawer are not passed
     * on.
     */
    public abstract void onDrawerStateChanged();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // attach must come first, because the content view, the menu view and the menu size below
        // all go through the drawer it returns.
        menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.LEFT, MenuDrawer.MENU_DRAG_CONTENT);
        menuDrawer.setContentView(R.layout.activity_drawer);
        setMenuRes(R.layout.drawer_menu);
        menuDrawer.setMenuSize(getDrawerWidth());
        menuDrawer.setOnDrawerStateChangeListener(this);

        ActionBar bar = getActionBar();
        // setDisplayOptions replaces all the flags, so only the custom view shows and titleView
        // stands in for the platform title.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setCustomView(R.layout.actionbar_drawer);
        View custom = bar.getCustomView();
        backView = custom.findViewById(R.id.actionbar_back);
        backView.setOnClickListener(this);
        indicatorView = custom.findViewById(R.id.actionbar_indicator);
        indicatorView.setOnClickListener(this);
        titleView = (TextView) custom.findViewById(R.id.actionbar_title);
        // Copies the title set so far; later changes arrive through onTitleChanged.
        titleView.setText(getTitle());
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // On a restore the fragment manager brings the menu fragment back by itself, so adding it
        // again would put a second one in R.id.baseMenu.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.baseMenu, LeftMenuFragment.newInstance()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start too, since onResume follows onCreate, and again on every return
        // to this activity.
        syncUserData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the listener added in onCreate, so no back stack change reaches this activity
        // after it is destroyed.
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // titleView is null until onCreate has found it; a change before then is skipped here, and
        // the getTitle() copy in onCreate picks it up.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == indicatorView) {
            menuDrawer.toggleMenu();
        } else if (v == backView) {
            // The back view acts like the back key, so it also closes an open drawer before it
            // pops a page.
            onBackPressed();
        }
    }

    public void setTitleRes(int resId) {
        // setTitle ends in onTitleChanged, which writes the text into the custom title view.
        setTitle(resId);
    }

    /**
     * Layout of the drawer's menu side.
     */
    public void setMenuRes(int resId) {
        menuDrawer.setMenuView(resId);
    }

    public void closeMenu() {
        menuDrawer.closeMenu();
    }

    public void setTouchMode(int mode) {
        menuDrawer.setTouchMode(mode);
    }

    /**
     * The indicator and the back view share one place: one of them shows at a time.
     */
    public void setIndicatorVisibility(int visibility) {
        indicatorView.setVisibility(visibility);
        // Any value but VISIBLE shows the back view: VISIBLE gives back INVISIBLE, while GONE or
        // INVISIBLE gives back VISIBLE.
        backView.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Shows the action bar's progress circle.
     */
    public void showProgress() {
        setProgressBarIndeterminateVisibility(true);
    }

    /**
     * Hides the action bar's progress circle.
     */
    public void hideProgress() {
        setProgressBarIndeterminateVisibility(false);
    }

    /**
     * Builds the menu fragment's view again, so that it shows the session as it is now.
     */
    public void refreshDrawer() {
        Fragment menu = getSupportFragmentManager().findFragmentById(R.id.baseMenu);
        if (menu != null) {
            // Detaching and then attaching in one transaction rebuilds the fragment's view and
            // keeps the instance; allowing state loss lets this run after onSaveInstanceState,
            // where commit would throw.
            getSupportFragmentManager().beginTransaction().detach(menu).attach(menu).commitAllowingStateLoss();
        }
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.baseContent);
    }

    /**
     * Closes every page, then shows this one above the home page.
     */
    public void switchFragment(Fragment fragment) {
        // clearFragments only queues the pops, and the replace that showFragment queues next runs
        // after them, so the new page lands on an empty back stack.
        clearFragments();
        showFragment(fragment);
    }

    @Override
    public void showFragment(Fragment frag) {
        closeMenu();
        // The unnamed back stack entry lets a back press undo this replace and bring the previous
        // page back.
        getSupportFragmentManager().beginTransaction().replace(R.id.baseContent, frag)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * A page goes on the back stack like showFragment; a dialog fragment shows as a dialog above
     * the current page, and dismissing it leaves that page.
     */
    @Override
    public void addFragment(Fragment fragment) {
        if (fragment instanceof DialogFragment) {
            // show commits the dialog with a null tag and adds no back stack entry.
            closeMenu();
            ((DialogFragment) fragment).show(getSupportFragmentManager(), null);
        } else {
            showFragment(fragment);
        }
    }

    @Override
    public void removeFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        // Only the top page with an entry beneath it is popped; a dialog, a page below the top or
        // a page with no entry is removed where it is.
        if (fragment == getCurrentFragment() && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void clearFragments() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry asynchronously; on an empty
        // stack it does nothing.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The pages are not tabs: the page below the current one (the one that opened it) is shown.
     */
    @Override
    public boolean switchTab(String clickedTabId, boolean byRefresh) {
        // The arguments are not read; the pop runs before this returns, and the result is false
        // when there was nothing to pop.
        return getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public boolean handleBackPressed() {
        int state = menuDrawer.getDrawerState();
        // An opening drawer counts as open, so a back press during the slide closes it.
        if (state == MenuDrawer.STATE_OPEN || state == MenuDrawer.STATE_OPENING) {
            closeMenu();
            return true;
        }
        Fragment current = getCurrentFragment();
        // The page gets its turn only when the drawer is closed, and returning true ends the
        // chain.
        if (current instanceof BackPressHandler && ((BackPressHandler) current).onBackPressed()) {
            return true;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return true;
        }
        // false lets onBackPressed fall through to the platform's default handling.
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Back on the home page the app's name is the title again.
     */
    @Override
    public void onBackStackChanged() {
        // Only the empty stack is handled; pages deeper in the stack keep whatever title was set
        // last.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            setTitle(R.string.app_name);
        }
    }

    @Override
    public void onDrawerStateChange(int oldState, int newState) {
        onDrawerStateChanged();
    }

    @Override
    public void onDrawerSlide(float openRatio, int offsetPixels) {
    }
}
