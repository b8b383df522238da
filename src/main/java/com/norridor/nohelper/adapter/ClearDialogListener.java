/*
 * Handles a button press on the confirm dialog for a finished download. Any button closes the
 * dialog. Only the positive button removes the task, deletes the downloaded file and recounts the
 * adapter's sections. An exception at any step is swallowed, and the steps after it are skipped.
 */
package com.norridor.nohelper.adapter;

import android.view.View;

import com.norridor.android.entity.OwSimpleAppInfo;
import com.norridor.android.util2.AppUtils;
import com.norridor.nohelper.R;
import com.norridor.nohelper.dialog.ContentDialogFragment;

class ClearDialogListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    final ContentDialogFragment dialog;
    final OwSimpleAppInfo appInfo;

    ClearDialogListener(DownloadListAdapter adapter, ContentDialogFragment dialog,
                        OwSimpleAppInfo app) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.appInfo = app;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.dismissAllowingStateLoss();
            if (v.getId() != R.id.tv_dialog_content_action_positive) {
                return;
            }
            // The task is removed before the recount, so refreshSectionCounts reads counts that no
            // longer include it.
            adapter.downloadManager.removeTask(appInfo.getApkUrl());
            AppUtils.deleteFile(appInfo.getDestFilePath());
            adapter.refreshSectionCounts();
        } catch (Exception exception) {
        }
    }
}
