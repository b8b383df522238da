/*
 * Runnable that carries one progress value; when run, it refreshes the button's status from the
 * fragment's app info and then sets the progress.
 */
package com.norridor.nohelper.account;

/**
 * Shows a download's progress on the detail page's button, in the status of the page's app. Runs
 * on the UI thread.
 */
class ProgressUpdater implements Runnable {
    final AppDetailFragment fragment;
    final int progress;

    ProgressUpdater(AppDetailFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The status is read when the runnable runs, not when it was created, so it reflects the
        // app info at that moment.
        fragment.downloadButton.updateStatus(fragment.appInfo.getAppStatus());
        fragment.downloadButton.setProgress(progress);
    }
}
