/*
 * Drives the app's game screens end to end under Robolectric against the stub server, finding
 * views by their shown text and tapping them. Each test starts the launcher activity through
 * launch, or through openGame, which launches on first use, and keeps it in the activity field.
 * From there it moves through the game list, the detail page, the screenshot gallery, the download
 * button and the downloads page, clicking views and pumping the main looper with idle. Tests also
 * edit the server's state in place, for example removing a game or throttling apk files, to force
 * failures or slow downloads. Network replies arrive off the main thread, so the helpers poll with
 * Await.until for a text or a button label.
 */
package com.norridor.nohelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.norridor.android.download.AppDownloader;
import com.norridor.android.entity.OwSimpleAppInfo;
import com.norridor.android.receiver.PackageInstallReceiver;
import com.norridor.android.util2.DownloadedFileHandler;
import com.norridor.nohelper.account.AppDetailFragment;
import com.norridor.nohelper.account.HomeFragment;
import com.norridor.nohelper.account.ImageGalleryFragment;
import com.norridor.nohelper.account.WishGiftFragment;
import com.norridor.nohelper.dialog.GridDialogFragment;
import com.norridor.nohelper.entity.ListItem_App;
import com.norridor.nohelper.fragment.browse.AppDetailGiftFragment;
import com.norridor.nohelper.fragment.browse.AppListFragment;
import com.norridor.nohelper.fragment.browse.ContentFragment;
import com.norridor.nohelper.network.RequestManager;
import com.norridor.nohelper.ui.MainActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The game screens from the app's start, against the stub server, as a user works them. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest extends GiftScreens {

    /**
     * Set only by launch and null until then, which is how openGame decides whether to start the
     * app; JUnit builds a new test instance per method, so every test begins with it null.
     */
    private MainActivity activity;

    @Test
    public void gameListPagesWithGiftLabelsAndOpensAGame() throws Exception {
        launch();
        waitFor("精品游戏");
        tap(screen(), "精品游戏");
        waitFor("龙之谷");
        List<String> shown = StartApp.texts(screen());
        // The failure message prints every text on screen, so a missing label can be seen at once.
        assertTrue(shown.toString(), shown.containsAll(List.of("精品游戏", "星际远征", "3个礼包", "抢礼包", "三国群英", "许愿礼包")));
        RecyclerView list = ((AppListFragment) activity.getCurrentFragment()).superRecyclerView.getRecyclerView();
        // The first page holds exactly 10 rows; the scroll below must bring this to 11.
        assertEquals(10, list.getAdapter().getItemCount());

        // A game tapped as the next page comes in, before the rows are laid out again, is let go.
        RequestManager.getInstance(activity).getRequestQueue().addRequestFinishedListener(request -> {
            // Only the second page's request triggers the click, and at that moment the rows from
            // before the new page are still the laid-out children.
            if (request.getUrl().contains("page=2")) {
                list.getChildAt(0).performClick();
            }
        });
        // Scrolling far past the end asks for the next page, and the stub's second page adds a
        // single game, taking the count from 10 to 11.
        list.scrollBy(0, 100000);
        Await.until(() -> list.getAdapter().getItemCount() == 11);
        // The added row at index 10 must be scrolled into view before its text can be found,
        // because view(root, text) matches shown views only.
        list.scrollToPosition(10);
        waitFor("仙剑情缘");
        tap(screen(), "仙剑情缘");
        waitFor("V1.0.0");
        assertTrue(activity.getCurrentFragment() instanceof AppDetailFragment);
        // The detail page sets the activity title to the opened game's name.
        assertEquals("仙剑情缘", activity.getTitle());
    }

    @Test
    public void gameDetailShowsTheGameItsGiftsOrTheWishFormAndShares() throws Exception {
        openGame("星际远征");
        List<String> shown = StartApp.texts(screen());
        assertTrue(shown.toString(), shown.containsAll(List.of("星际远征", "V1.2.0", "3个礼包", "大小：2.0M", "下载")));
        assertTrue(text(R.id.tv_header_app_detail_description).startsWith("驾驶战舰穿越星际"));
        // The screenshot strip holds one item per screenshot of this game, three here.
        assertEquals(3, ((RecyclerView) view(R.id.twv_header_app_detail_screenshot)).getAdapter().getItemCount());
        // Its gifts tab lists them under the header.
        waitFor("新手礼包");
        assertTrue(page().getChildFragmentManager().findFragmentById(R.id.layout_app_gift_content) instanceof AppDetailGiftFragment);

        // The first tap on the header folds the detail section away; the second opens it again so
        // that the description can be tapped.
        view(R.id.layout_header_detail_app_header).performClick();
        assertEquals(View.GONE, view(R.id.layout_header_app_detail_detail).getVisibility());
        view(R.id.layout_header_detail_app_header).performClick();
        view(R.id.tv_header_app_detail_description).performClick();
        idle();
        // Tapping the description opens a dialog whose first text holds the full description.
        assertTrue(StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0).contains("每周更新新星图"));

        // Share is an action view in the options menu, so its view is clicked rather than the menu
        // item.
        shadowOf(activity).getOptionsMenu().findItem(R.id.menu_share).getActionView().performClick();
        idle();
        assertTrue(dialog(GridDialogFragment.class) != null);

        // Back returns to the list. The game opened next has no gifts, so its gift slot is filled
        // with the wish form, which arrives later and is awaited first.
        activity.onBackPressed();
        idle();
        tap(screen(), "三国群英");
        waitFor("V2.4.1");
        Await.until(() -> page().getChildFragmentManager().findFragmentById(R.id.layout_app_gift_content) != null);
        assertTrue(page().getChildFragmentManager().findFragmentById(R.id.layout_app_gift_content) instanceof WishGiftFragment);
    }

    @Test
    public void screenshotGallerySwipesAroundAndATapClosesIt() throws Exception {
        openGame("星际远征");
        RecyclerView strip = (RecyclerView) view(R.id.twv_header_app_detail_screenshot);
        // Tapping the second screenshot (position 1) opens the gallery at the same index, with one
        // indicator icon per screenshot.
        strip.getLayoutManager().findViewByPosition(1).performClick();
        idle();
        ImageGalleryFragment gallery = dialog(ImageGalleryFragment.class);
        ViewPager pager = (ViewPager) gallery.getView().findViewById(R.id.main_vp_pager);
        ViewGroup icons = (ViewGroup) ((ViewGroup) gallery.getView().findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, icons.getChildCount());
        assertTrue(icons.getChildAt(1).isSelected());

        // Page 3 of three images selects icon 0, so the pager wraps around: index 3 maps to 3 mod
        // 3 = 0.
        pager.setCurrentItem(3);
        idle();
        assertTrue(icons.getChildAt(0).isSelected());
        assertFalse(icons.getChildAt(1).isSelected());
        // instantiateItem returns the fragment already made for position 3. Clicking its image
        // closes the gallery, so dialog no longer finds an added ImageGalleryFragment.
        View image = ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView();
        image.performClick();
        idle();
        assertNull(dialog(ImageGalleryFragment.class));
    }

    @Test
    public void downloadShowsProgressPausesResumesRetriesAndInstalls() throws Exception {
        openGame("星际远征");
        // With the game removed from the server's state, the download fails and the button offers
        // retry; the detail page stays open throughout.
        Object game = server.state().getAsJsonArray("games").remove(0);
        tapButton();
        waitForButton("重试");

        server.state().getAsJsonArray("games").add((JsonElement) game);
        // At 16384 bytes per second the download runs long enough for the button to show a
        // percentage and to be paused.
        slowFiles(16384);
        tapButton();
        Await.until(() -> buttonText().endsWith("%"));
        tapButton();
        waitForButton("继续");
        // The higher rate lets the resumed download finish quickly. Auto install then starts the
        // installer without a tap.
        slowFiles(1048576);
        tapButton();
        waitForButton("安装");
        Await.until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        OwSimpleAppInfo record = AppDownloader.getInstance(app()).getAppInfo("com.example.star");
        URLConnection served = new URL(record.getApkUrl()).openConnection();
        // The saved file must be exactly as long as the served file, so the resume neither dropped
        // nor repeated bytes; the connection was opened only to read that length.
        assertEquals(served.getContentLengthLong(), record.getDestFile().length());
        ((HttpURLConnection) served).disconnect();
        // The package manager must parse the saved file as an archive of the expected package.
        assertEquals("com.example.star", app().getPackageManager().getPackageArchiveInfo(record.getDestFilePath(), 0).packageName);

        // With the download done, a further tap on the button starts a view intent.
        tapButton();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app()).getNextStartedActivity().getAction());
    }

    @Test
    public void aLinkLookedUpBeforeItsDownloadOffersRetryWhenTheServerLacksTheFile() throws Exception {
        // A link with a query has its headers read first; this one the server doesn't have.
        server.state().getAsJsonArray("games").get(0).getAsJsonObject().addProperty("apk", "/apk/com.example.star.apk?v=2");
        openGame("星际远征");
        tapButton();
        waitForButton("重试");
    }

    @Test
    public void anOpkIsUnpackedForTheInstallerAndABrokenOrMissingFileIsNot() throws Exception {
        launch();
        waitFor("推荐游戏");
        tap(screen(), "推荐游戏");
        // The farm game is listed on the recommended tab, which is opened first so that openGame
        // can find it.
        openGame("像素农场");
        tapButton();
        Await.until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // This game's file must be unpacked first: a toast reports the unpacking, and the
        // installer then receives the apk extracted under apk/<package>/.
        assertEquals("正在解压像素农场，请稍候", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app()).getNextStartedActivity().getData().getPath().endsWith("/apk/com.example.farm/com.example.farm.apk"));

        // A bare record pointing at three bytes that are not an archive: processing deletes the
        // file and reports it as damaged.
        ListItem_App broken = new ListItem_App();
        File junk = new File(app().getFilesDir(), "junk.apk");
        Files.write(junk.toPath(), new byte[]{1, 2, 3});
        broken.setDestFilePath(junk.getPath());
        DownloadedFileHandler.processDownloadedFile(app(), broken);
        idle();
        assertEquals("安装包已损坏，已删除，请重新下载", ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists());
        // The same record, processed again, finds no file and reports it as missing; neither case
        // starts the installer.
        DownloadedFileHandler.processDownloadedFile(app(), broken);
        idle();
        assertEquals("安装包不存在，请重新下载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void downloadsScreenPausesResumesInstallsOpensDeletesAndClears() throws Exception {
        openGame("星际远征");
        // With auto install off, the finished download stays in its install state, and no
        // installer is started before the downloads page is checked.
        AppInstance.getInstance().setAutoInstallEnabled(false);
        tapButton();
        waitForButton("安装");
        // The file is taken now because, once the record is deleted, getAppInfo can no longer give
        // it.
        File star = AppDownloader.getInstance(app()).getAppInfo("com.example.star").getDestFile();
        activity.onBackPressed();
        slowFiles(16384);
        openGame("三国群英");
        // On slowed files, the first tap starts the second game's download and the second tap
        // pauses it.
        tapButton();
        tapButton();
        waitForButton("继续");

        activity.findViewById(R.id.ly_leftmenu_download).performClick();
        idle();
        assertTrue(page() instanceof ContentFragment);
        List<String> shown = StartApp.texts(screen());
        // The downloads page groups the records under headings with their counts: one paused, one
        // downloaded.
        assertTrue(shown.toString(), shown.containsAll(List.of("已暂停：(1)", "三国群英", "继续", "已下载：(1)", "星际远征", "安装")));
        tap(row("三国群英"), "继续");
        Await.until(() -> view(row("三国群英"), "暂停") != null);
        File sanguo = AppDownloader.getInstance(app()).getAppInfo("com.example.sanguo").getDestFile();
        // Resuming is checked both by the pause button and by bytes reaching the file, before the
        // downloading heading is expected.
        Await.until(() -> sanguo.length() > 0);
        assertTrue(view(screen(), "下载中：(1)") != null);
        tap(row("三国群英"), "暂停");
        waitFor("已暂停：(1)");
        // Pausing starts nothing, since auto install is off.
        assertNull(shadowOf(app()).getNextStartedActivity());
        tap(row("星际远征"), "安装");
        assertEquals("application/vnd.android.package-archive", shadowOf(app()).getNextStartedActivity().getType());
        tap(row("星际远征"), "详情");
        assertTrue(page() instanceof AppDetailFragment);
        activity.onBackPressed();
        idle();

        tap(row("三国群英"), "删除");
        // Deleting asks for confirmation; once confirmed, the row and the partial file both go.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Await.until(() -> view(screen(), "三国群英") == null);
        assertFalse(sanguo.exists());
        tap(row("星际远征"), "删除");
        assertTrue(StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("清除这条下载记录并删除安装包？"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor("还没有下载任务");
        assertFalse(star.exists());
        // With the last record deleted, the empty state shows and the downloader counts none; its
        // button leads to the home page.
        assertEquals(0, AppDownloader.getInstance(app()).getTotalCount());
        tap(screen(), "去看看");
        assertTrue(page() instanceof HomeFragment);
    }

    @Test
    public void anInstalledUpdateDropsItsRecordAndFileAndOpens() throws Exception {
        // With version 1 installed, the detail button offers an update instead of a download.
        install("com.example.star", 1);
        openGame("星际远征");
        waitForButton("更新");
        tapButton();
        waitForButton("安装");
        OwSimpleAppInfo record = AppDownloader.getInstance(app()).getAppInfo("com.example.star");
        File file = record.getDestFile();

        // After version 3 is installed and the added broadcast delivered, the record and its file
        // are dropped, the button switches to open, and a toast reports the space freed.
        install("com.example.star", 3);
        // The system's broadcast, to the manifest's receiver: Robolectric registers it without the
        // filter's "package" scheme, so a broadcast with the package's URI can't reach it.
        new PackageInstallReceiver().onReceive(app(), new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.star")));
        waitForButton("打开");
        assertNull(AppDownloader.getInstance(app()).getAppInfo("com.example.star"));
        assertFalse(file.exists());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("星际远征已安装，删除安装包节省了64.64KB"));

        // Started intents from before, such as the installer, are cleared so that the next one is
        // the game's launch.
        shadowOf(app()).clearNextStartedActivities();
        tapButton();
        assertEquals("com.example.star", shadowOf(app()).getNextStartedActivity().getPackage());
    }

    private void launch() throws Exception {
        // The cast requires that the manifest's launcher activity is MainActivity.
        activity = (MainActivity) StartApp.launch();
    }

    /**
     * Reuses a running activity, so a later call opens the game from whatever page is showing. It
     * returns only once the detail page shows a filled version, which means the detail request has
     * answered.
     */
    private void openGame(String name) throws Exception {
        if (activity == null) {
            launch();
        }
        waitFor(name);
        tap(screen(), name);
        Await.until(() -> page() instanceof AppDetailFragment && !text(R.id.tv_header_detail_app_version).isEmpty());
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private View screen() {
        return activity.getWindow().getDecorView();
    }

    private Fragment page() {
        return activity.getCurrentFragment();
    }

    private View view(int id) {
        // Looks only inside the current fragment's view, not the whole window.
        return page().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String buttonText() {
        return text(R.id.norridor_download_button_text);
    }

    /**
     * The detail page's download button; idle runs the work the click posted to the main thread
     * before returning.
     */
    private void tapButton() {
        view(R.id.btn_header_app_detail_dl).performClick();
        idle();
    }

    private void waitForButton(String text) throws InterruptedException {
        Await.until(() -> text.equals(buttonText()));
    }

    private void waitFor(String text) throws InterruptedException {
        Await.until(() -> view(screen(), text) != null);
    }

    /**
     * Returns the first added fragment of the type, or null; a closed dialog is no longer added,
     * so null means it is closed.
     */
    private <T extends DialogFragment> T dialog(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static void slowFiles(int bytesPerSecond) {
        // The rate is written while the server's state object is held as a lock.
        synchronized (server.state()) {
            server.state().getAsJsonObject("apkFiles").addProperty("bytesPerSecond", bytesPerSecond);
        }
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row of a list on screen that shows text. */
    private View row(String text) {
        View view = view(screen(), text);
        // Climbs to the direct child of an AbsListView, so the text must sit inside such a list.
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the view showing text: a list row as an item of its list, else the view or the nearest parent that takes clicks. */
    static void tap(View root, String text) {
        View view = view(root, text);
        assertTrue(text + " not shown", view != null);
        // Climbs until it reaches a view with a click listener or a list row. A row goes through
        // performItemClick with its position and id, because rows take clicks through their list
        // rather than through a listener of their own.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AbsListView list = (AbsListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        idle();
    }
}
