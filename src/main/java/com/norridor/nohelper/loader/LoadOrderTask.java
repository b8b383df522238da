package com.norridor.nohelper.loader;

import net.b.a.a.a.log.AppLogger;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 依次等待两个标记就绪后，按需触发页面重新加载
 */
public class LoadOrderTask implements Runnable {

    private Map<Object, AtomicBoolean> pauseTags;
    private PageLoadController presenter;
    private Object tag, dependentTag;
    private boolean ready;
    private String pageKey;

    /**
     * @param presenter     页面加载控制器
     * @param tag           需等待其解除的暂停标记
     * @param dependentTag  需等待其置位的标记
     * @param pageKey       页面标识主键
     */
    public LoadOrderTask(PageLoadController presenter, Object tag, Object dependentTag, String pageKey) {
        this.presenter = presenter;
        pauseTags = presenter.getPauseTags();
        this.tag = tag;
        this.dependentTag = dependentTag;
        ready = true;
        this.pageKey = pageKey;
    }

    //标记处于暂停状态时等待唤醒
    private void awaitTag() {
        // Both tags must already be in the map, as the controller's constructor puts them there.
        // Otherwise get returns null here.
        AtomicBoolean tagPause = pauseTags.get(tag);
        // Waits once, until markResumed clears the flag and notifies. The flag is read under the
        // lock that markResumed takes, so a resume cannot slip in before the wait. An interrupt is
        // logged and the task goes on as if resumed.
        synchronized (tagPause) {
            if (tagPause.get()) {
                try {
                    tagPause.wait();
                } catch (InterruptedException e) {
                    AppLogger.formatInfo("load_Order", "%s", e.toString());
                }
            }
        }
    }

    //依赖标记尚未置位时等待唤醒
    private void awaitDependentTag() {
        AtomicBoolean dependentPause = pauseTags.get(dependentTag);
        // This is the inverse of awaitTag: it waits while the flag is false, until releaseWaiter
        // sets it and notifies.
        synchronized (dependentPause) {
            if (!dependentPause.get()) {
                try {
                    dependentPause.wait();
                } catch (InterruptedException e) {
                    AppLogger.formatInfo("load_Order", "%s", e.toString());
                }
            }
        }
    }

    @Override
    public void run() {
        // Order matters: first the loading pause must end, then the network-update signal must be
        // set.
        awaitTag();
        awaitDependentTag();

        Map<Object, AtomicBoolean> map = presenter.getPauseTags();

        if (map != null) {
            AtomicBoolean pauseAtomic = map.get(PageLoadController.ImmediatelyUpdateFromNetPaused);
            // The first page is reloaded only when the update was signalled, no load is marked as
            // running and the page was not left.
            if (pauseAtomic.get() && !presenter.isCancelled()) {
                if (!presenter.isLoading()) {
                    presenter.reload(true);
                }
            }
        }

    }
}
