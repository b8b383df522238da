/*
 * Application singleton that other code reaches through getInstance, which returns null until
 * onCreate has run. onCreate sets up compat helpers, the share SDK keys, the install channel for
 * stats, the version code, the image loader, a background init task, the three user switches, the
 * config and the downloader. Login, logout and the pushGift switch start or stop the notice poll
 * service inherited from BaseApplication. shutdown releases shared resources and ends the process.
 */
package com.norridor.nohelper;

import android.graphics.Bitmap;
import android.os.Build;

import com.norridor.android.cache.CacheDatabase;
import com.norridor.android.download.AppDownloader;
import com.norridor.android.user.UserSession;
import com.norridor.android.util2.ActivityStack;
import com.norridor.android.util2.ChannelUtils;
import com.norridor.android.util2.PrefsUtils;
import com.norridor.nohelper.compat.CompatHelper;
import com.norridor.nohelper.entity.Gift_Item_Notice;
import com.norridor.nohelper.request.AppInitTask;
import com.norridor.nohelper.stats.ConfigManager;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.stat.StatConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 定义Application应用实例
 * 
 */
public class AppInstance extends BaseApplication {

    private static AppInstance instance;

    /**
     * getGiftNotices hands out this same list, so every caller reads and changes one shared
     * collection.
     */
    private List<Gift_Item_Notice> giftNotices = new ArrayList<>();

    /**
     * Stays 0 if the channel lookup in onCreate throws.
     */
    private int channelId;

    private int versionCode;

    private boolean pollingActive;

    /**
     * These three switches hold false only until onCreate reads the stored settings, which default
     * to true.
     */
    private boolean autoInstallEnabled = false;

    private boolean pushGiftEnabled = false;

    private boolean deleteApkEnabled = false;

    private boolean notifyOnUpdate;

    private boolean foreground = true;

    public static AppInstance getInstance() {
        return instance;
    }

    /**
     * If building the custom configuration throws, the loader is still initialised with defaults,
     * so it is initialised on either path.
     */
    private void initImageLoader() {
        try {
            DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.ic_loading)
                    .build();

            File file = StorageUtils.getOwnCacheDirectory(this, "/norridor/gifthelper/cache/imgs");
            Md5FileNameGenerator md5FileNamer = new Md5FileNameGenerator();

            // Five loader threads at priority 4, with one in-memory size per image, and on-disk
            // files named by the MD5 of their key.
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                    .threadPoolSize(5).denyCacheImageMultipleSizesInMemory()

                    .diskCache(
                            new LruDiskCache(file, md5FileNamer, 604800L)
                    ).defaultDisplayImageOptions(displayImageOptions).threadPriority(4)
                    .build();

            ImageLoader.getInstance().init(configuration);

            L.writeDebugLogs(false);
        } catch (Throwable e) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setNotifyOnUpdate(boolean enable) {
        notifyOnUpdate = enable;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Turning the switch on while signed out only stores the flag, and polling then waits for
     * onUserLogin.
     */
    public void setPushGiftEnabled(boolean enabled) {
        pushGiftEnabled = enabled;
        // The notices are the signed-in user's: the switch starts or stops their polling.
        if (!enabled) {
            stopPollService();
        } else if (UserSession.getInstance(this).isLoggedIn()) {
            startPollService();
        }
    }

    /**
     * A user signed in: the gift notices are polled for them (while pushGift is on).
     */
    public void onUserLogin() {
        // The service is started and bound even when pushGift is off, because
        // PollNoticeService.startPolling is the place that checks the flag.
        startPollService();
    }

    public void onLogout() {
        stopPollService();
    }

    public void setPollingActive(boolean enabled) {
        pollingActive = enabled;
    }

    public boolean isPollingActive() {
        return pollingActive;
    }

    public void setAutoInstallEnabled(boolean enabled) {
        autoInstallEnabled = enabled;
    }

    public boolean isAutoInstallEnabled() {
        return autoInstallEnabled;
    }

    public void setDeleteApkEnabled(boolean enabled) {
        this.deleteApkEnabled = enabled;
    }

    public boolean isDeleteApkEnabled() {
        return deleteApkEnabled;
    }

    public boolean isPushGiftEnabled() {
        return pushGiftEnabled;
    }

    /**
     * Steps run in order: activities finish, downloads are released, the cache database closes,
     * the memory cache is cleared, polling stops, then the process exits. A throw at any step
     * skips the rest, including the exit.
     */
    public void shutdown() {
        try {
            ActivityStack.getInstance().exit(this);
            AppDownloader.getInstance(this).release();
            CacheDatabase.getInstance(this).close();
            ImageLoader.getInstance().clearMemoryCache();
            stopPollService();
            System.exit(0);
        } catch (Throwable e) {

        }

    }

    public List<Gift_Item_Notice> getGiftNotices() {
        return giftNotices;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the rest of onCreate so code started from here can already call getInstance.
        instance = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            CompatHelper.init(this);
        }
        com.share.sdk.AppConfig.getInstance().setAppKeys("YOUR_APP_KEY_1", "YOUR_APP_KEY_2", "YOUR_APP_KEY_3", "YOUR_APP_KEY_4", "YOUR_APP_SECRET");

        try {
            // If this throws, channelId stays 0 and no install channel is passed to the stats
            // library.
            channelId = ChannelUtils.getChannelCode(this, ".ouwan");

            StatConfig.setInstallChannel(String.valueOf(channelId));
        } catch (Exception e) {

        }

        versionCode = net.android.common.util.DeviceUtil.getVersionCode(this);

        pollingActive = false;

        initImageLoader();

        // AppInitTask runs off the main thread, so onCreate does not wait for it.
        net.b.a.a.a.task.AsyncExecutor.execute(new AppInitTask(this));

        // Assigned directly rather than through the setters, so reading pushGift here starts no
        // poll service.
        autoInstallEnabled = PrefsUtils.getBoolean(this, "settings", "comm_auto_install", true);

        pushGiftEnabled = PrefsUtils.getBoolean(this, "settings", "pushGift", true);

        deleteApkEnabled = PrefsUtils.getBoolean(this, "settings", "deleteApk", true);

        ConfigManager.getInstance(this).loadConfig();

        AppDownloader.getInstance(this).load();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Exceptions from the loader are ignored, so a low-memory callback never crashes the app.
        try {
            ImageLoader.getInstance().clearMemoryCache();
        } catch (Exception e) {

        }
    }

}
