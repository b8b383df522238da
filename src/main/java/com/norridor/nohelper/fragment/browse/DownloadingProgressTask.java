package com.norridor.nohelper.fragment.browse;

/**
 * Carries one progress update to the UI thread. bytes holds the speed value passed to
 * onDownloadProgress.
 */
class DownloadingProgressTask implements Runnable {

    final ContentFragment owner;
    final String filePath;
    final int progress;
    final long bytes;

    DownloadingProgressTask(ContentFragment owner, String filePath, int progress, long bytes) {
        this.owner = owner;
        this.filePath = filePath;
        this.progress = progress;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        if (owner.adapter == null) return;
        owner.adapter.updateProgress(filePath, progress, bytes);
    }

}
