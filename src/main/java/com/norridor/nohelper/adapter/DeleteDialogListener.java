/*
 * Handles a button press on the confirm dialog for an unfinished download. Any button closes the
 * dialog, and only the positive button removes the task and recounts sections.
 */
package com.norridor.nohelper.adapter;

import android.view.View;

import com.norridor.android.entity.OwSimpleAppInfo;
import com.norridor.nohelper.R;
import com.norridor.nohelper.dialog.ContentDialogFragment;

class DeleteDialogListener implements
		View.OnClickListener {
	final DownloadListAdapter adapter;
	final ContentDialogFragment dialog;
	final OwSimpleAppInfo appInfo;

	DeleteDialogListener(DownloadListAdapter downloadListAdapter,
                         ContentDialogFragment contentDialogFragment,
                         OwSimpleAppInfo appInfo) {
		this.adapter = downloadListAdapter;
		this.dialog = contentDialogFragment;
		this.appInfo = appInfo;
	}

	@Override
	public void onClick(View v) {
		try {
			dialog.dismissAllowingStateLoss();
			// The delete event is logged before the id check, so it fires for cancel as well as
			// confirm.
			adapter.reportDeleteDownloading();
			if (v.getId() != R.id.tv_dialog_content_action_positive) {
				return;
			}
			adapter.downloadManager.removeTask(appInfo.getApkUrl());
			adapter.refreshSectionCounts();
		} catch (Exception exception) {
		}
	}
}
