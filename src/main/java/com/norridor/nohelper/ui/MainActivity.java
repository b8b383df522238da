/*
 * Main drawer screen that hosts the home fragment and routes incoming intents to other fragments.
 * The static factory methods build intents whose extras handleIntent reads, both on first creation
 * and from onNewIntent. At start it checks for updates and keeps the drawer touch mode in step
 * with the back stack. For a logged-in user it requests the once-a-day login reward, and the
 * success callback adds points and marks the day.
 */
package com.norridor.nohelper.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.norridor.android.user.UserSession;
import com.norridor.android.util2.ActivityStack;
import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.R;
import com.norridor.nohelper.account.AppDetailFragment;
import com.norridor.nohelper.account.HomeFragment;
import com.norridor.nohelper.account.LoginFragment;
import com.norridor.nohelper.fragment.browse.ContentFragment;
import com.norridor.nohelper.record.DailyRecordStore;
import com.norridor.nohelper.entity.Gift_Item_Notice;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.gift.RewardRequest;
import com.norridor.nohelper.gift.callback.ResultListener;
import com.norridor.nohelper.util.ToastHelper;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.request.UpdateCheckTask;
import com.norridor.nohelper.stats.PointsManager;
import com.norridor.nohelper.ui.base.DrawerActivity;
import com.tencent.stat.StatService;
import com.tencent.tauth.Tencent;

import net.simonvt.menudrawer.MenuDrawer;

public class MainActivity extends DrawerActivity implements ResultListener {

    /**
     * Set in onCreate before super is called and cleared in onDestroy.
     */
    private static MainActivity instance = null;

    /**
     * NEW_TASK lets contexts that are not activities start it.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Used for notification taps. SINGLE_TOP and REORDER_TO_FRONT bring an existing instance
     * forward, so the intent arrives through onNewIntent instead of creating a new activity.
     * keyType selects the branch in handleIntent.
     */
    public static Intent newNoticeIntent(Context context, int type, long fromTime) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("keyType", type);
        intent.putExtra("keyTime", fromTime);
        return intent;
    }

    /**
     * The fragment is named by its canonical class name and rebuilt with Fragment.instantiate in
     * handleIntent, so the class needs a public no-argument constructor.
     */
    public static Intent newFragmentIntent(Context context, Class<? extends Fragment> cls, Bundle
            options) {
        Intent intent = MainActivity.newIntent(context);
        intent.putExtra("fragmentName", cls.getCanonicalName());
        intent.putExtra("fragmentBundle", options);
        return intent;
    }

    public static Intent newNamedIntent(Context context, String name) {
        Intent intent = newIntent(context);
        intent.putExtra("rrrrrType", 10);
        intent.putExtra("rrrrrName", name);
        return intent;
    }

    /**
     * Runs three steps in order: close an open drawer, act on keyType, then act on fragmentName.
     * Both of the last two may apply to one intent. Any throwable is swallowed, which leaves the
     * current screen as it was.
     */
    public void handleIntent(Intent intent) {
        try {
            if (intent == null) {
                return;
            }
            int from = intent.getIntExtra("keyType", -1);

            int drawerState = menuDrawer.getDrawerState();

            if (drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING) {
                closeMenu();
            }

            if (from != -1) {
                switch (from) {
                    case 0:
                        // Type 0 comes from a gift notification and needs the notice extra to know
                        // which app to open.
                        if (intent.getExtras() == null || !intent.getExtras()
                                .containsKey("notice_broadcast_bundle")) {
                            break;
                        }
                        Gift_Item_Notice userNotice = intent.getExtras().getParcelable(
                                "notice_broadcast_bundle");
                        Fragment jumpToAppDetail = AppDetailFragment.newInstance(userNotice.getAppId(),
                                userNotice.getPackageName(), false);
                        showFragment(jumpToAppDetail);
                        break;
                }
            }

            String fragmentName = intent.getStringExtra("fragmentName");
            if (!TextUtils.isEmpty(fragmentName)) {
                Fragment currentFragment = getCurrentFragment();
                // ContentFragment is swapped in with switchFragment; every other named fragment is
                // shown with showFragment.
                if (fragmentName.equals(ContentFragment.class.getCanonicalName())) {
                    switchFragment(ContentFragment.newInstance());
                } else {
                    // A login request that arrives while the login fragment is already current is
                    // dropped, so it is not stacked twice.
                    if (fragmentName.equals(LoginFragment.class.getCanonicalName()) && (currentFragment
                            instanceof LoginFragment)) {
                        return;
                    }
                    Fragment targetFragment = Fragment.instantiate(this, fragmentName,
                            intent.getBundleExtra("fragmentBundle"));
                    showFragment(targetFragment);
                }
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public void onSuccess(OwJsonBaseImpl resultData) {
        if (resultData.getCode() == 0) {
            PointsManager.getInstance(this).addPoints(10);
            String content = getString(R.string.text_login_tips, 10);
            ToastHelper.show(content);
            int userId = UserSession.getInstance(this).getUserId();
            DailyRecordStore.getInstance(this).markToday(userId);
        } else {
            resultData.getMsg();
        }
    }

    @Override
    public void onResultError(NetworkError error) {

    }

    public void refreshContent() {
        refreshDrawer();
    }

    private HomeFragment homeFragment;
    public static Tencent tencent;

    @Override
    protected int getDrawerWidth() {
        // Three quarters of the screen width plus one density unit. Example: 1080 px at density 3
        // gives 810 + 3 = 813.
        return (int) ((getResources().getDisplayMetrics().widthPixels * 3) / 4 + getResources()
                .getDisplayMetrics().density * 1.0F);
    }

    @Override
    @TargetApi(14)
    public void syncUserData() {
        // Only a logged-in user whose day is not yet marked triggers a reward request. The mark
        // itself is set in onSuccess.
        UserSession userSession = UserSession.getInstance(this);
        if (userSession.isLoggedIn()) {
            int userId = userSession.getUserId();
            String sessionId = userSession.getSessionId();
            DailyRecordStore store = DailyRecordStore.getInstance(this);
            if (!store.isMarkedToday(userId)) {
                RewardRequest.create(this).requestReward(userId, sessionId, 0);
            }
        }
    }

    @Override
    @TargetApi(14)
    public void onDrawerStateChanged() {
    }

    @Override
    public void onBackStackChanged() {
        try {
            super.onBackStackChanged();
            // An empty back stack means the home fragment is showing, so the drawer opens by a
            // fullscreen swipe and the back view does nothing. Any pushed fragment turns off
            // drawer swipes and makes the back view clickable.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                setTouchMode(MenuDrawer.TOUCH_MODE_FULLSCREEN);
                backView.setClickable(false);
                setIndicatorVisibility(View.VISIBLE);
            } else {
                setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
                backView.setClickable(true);
                setIndicatorVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        // After a restore, the home fragment already exists under the tag "home" and is only
        // looked up. On a fresh start it is added and executed at once, so handleIntent sees it as
        // the current base.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        if (savedInstanceState == null) {
            homeFragment = HomeFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.baseContent, homeFragment,
                    "home").commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
            // The launch intent is handled only on a fresh start, so a recreated activity does not
            // navigate again.
            handleIntent(getIntent());
        }

        AppInstance app = AppInstance.getInstance();
        // The update check runs in the background only when polling is not active.
        if (!app.isPollingActive()) {
            UpdateCheckTask checkTask = new UpdateCheckTask(this);
            net.b.a.a.a.task.AsyncExecutor.execute(checkTask);
        }

        // Called once directly so the drawer and back-view state match the back stack as it stands
        // after creation.
        onBackStackChanged();

        // tencent is static, so every MainActivity shares one instance.
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_TENCENT_APP_ID",this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
        homeFragment = null;
        instance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launch one.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page tracking that trackBeginPage starts in onResume, under the same class
        // name.
        StatService.trackEndPage(this, getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(this, getClass().getSimpleName());
    }
}
