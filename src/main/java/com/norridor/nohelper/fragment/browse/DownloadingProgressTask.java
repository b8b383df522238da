package com.norridor.nohelper.fragment.browse;

/**
 * Carries one progress update to the UI thread, with the speed passed to onDownloadProgress.
 */
class DownloadingProgressTask implements Runnable {

    final ContentFragment owner;
    final String filePath;
    final int progress;
    final long speed;

    DownloadingProgressTask(ContentFragment owner, String filePath, int progress, long speed) {
        this.owner = owner;
        this.filePath = filePath;
        this.progress = progress;
        this.speed = speed;
    }

    @Override
    public void run() {
        if (owner.adapter == null) return;
        owner.adapter.updateProgress(filePath, progress, speed);
    }

}
