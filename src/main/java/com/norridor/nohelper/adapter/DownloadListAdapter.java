/*
 * Binds the shared AppDownloader's tasks to list rows with sticky section headers, and sends row
 * clicks to pause, resume, open, delete or detail actions. getView binds each row and records its
 * holder in holders under the APK URL. updateStatus and updateProgress use that map to repaint one
 * visible row without a full refresh. refreshSectionCounts sets the section ends that headers and
 * clicks rely on. Until it first runs, both ends are zero and every row falls in the done section.
 * Actions that change a task call it again afterwards.
 */
package com.norridor.nohelper.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norridor.android.callback2.FragmentSwitcher;
import com.norridor.android.download.AppDownloader;
import com.norridor.android.entity.AppStatus;
import com.norridor.android.entity.OwSimpleAppInfo;
import com.norridor.android.util2.DownloadedFileHandler;
import com.norridor.android.widget.StickyListHeadersListViewExpandable;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.norridor.nohelper.R;
import com.norridor.nohelper.ui.adapter.base.BaseArrayAdapter;
import com.norridor.nohelper.entity.DownloadStatus;
import com.norridor.nohelper.account.AppDetailFragment;
import com.norridor.nohelper.dialog.ContentDialogFragment;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;

/**
 * Download tasks shown in three sticky-header sections: downloading, paused, done. Sections are
 * found by position alone: [0, downloadingEnd) is downloading, [downloadingEnd, pausedEnd) is
 * paused, and the rest is done. The manager's counts therefore only match if items is ordered
 * the same way.
 */
public class DownloadListAdapter extends BaseArrayAdapter<OwSimpleAppInfo> implements
		View.OnClickListener, StickyListHeadersAdapter {

	/**
	 * Keys for View.setTag(int, Object). getView and onClick share TAG_POSITION. updateStatus
	 * stores the last loaded icon URL under TAG_ICON_URL.
	 */
	private static final int TAG_ICON_URL = -61167;
	private static final int TAG_POSITION = -978637;

	/**
	 * Exclusive ends of the downloading and paused sections, copied from the manager's counts by
	 * refreshSectionCounts.
	 */
	private int downloadingEnd;
	private int pausedEnd;
	private int doneEnd;
	/**
	 * Maps an APK URL to the holder last bound to it. A recycled holder can sit under several
	 * URLs, and findHolder sorts that out through the icon's plain tag.
	 */
	private HashMap<String, DownloadItemHolder> holders = null;
	private String downloadingTitle;
	private String pausedTitle;
	private String doneTitle;
	private StickyListHeadersListViewExpandable listView;
	private String incompleteText = "下载任务暂停中，请继续";
	/**
	 * Takes the speed for %d and a percent text for %s, and is filled by setProgressText.
	 */
	private String speedFormat = "速度:%dKb/s 已完成:%s";
	private FragmentActivity activity;
	/**
	 * Package-private so the dialog listeners can remove tasks through it.
	 */
	AppDownloader downloadManager;

	public DownloadListAdapter(List<OwSimpleAppInfo> data, FragmentActivity context) {
		super(context, data);
		activity = context;
		holders = new HashMap<String, DownloadItemHolder>();
		downloadManager = AppDownloader.getInstance(context);
	}

	/**
	 * Storing the holder as the row's plain tag lets getView reuse it when the list hands back a
	 * recycled row.
	 */
	private DownloadItemHolder createHolder(View convertView) {
		DownloadItemHolder holder = new DownloadItemHolder();
		holder.icon = (ImageView) convertView.findViewById(R.id.iv_downloading_icon);
		holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pbar_downloading);
		holder.progressText = (TextView) convertView.findViewById(R.id.tv_downloading_progress);
		holder.nameText = (TextView) convertView.findViewById(R.id.tv_downloading_name);
		holder.actionText = (TextView) convertView.findViewById(R.id.tv_downloading_action);
		holder.infoView = convertView.findViewById(R.id.tv_downloading_info);
		holder.deleteView = convertView.findViewById(R.id.tv_downloading_delete);
		convertView.setTag(holder);
		return holder;
	}

	/**
	 * Returns a holder only while its icon still carries this URL as its plain tag. Example:
	 * holder H is bound to URL a and later rebound to b. The map now holds a→H and b→H, but
	 * findHolder(a) sees tag b and returns null.
	 */
	private DownloadItemHolder findHolder(String url) {
		DownloadItemHolder holder = holders.get(url);
		if (holder == null) {
			return null;
		}
		if (holder.icon.getTag() == null || !holder.icon.getTag().equals(url)) {
			return null;
		}
		return holder;
	}

	/**
	 * The dialog's buttons go to ClearDialogListener, which removes the task and deletes its file
	 * on confirm.
	 */
	private void showClearDialog(FragmentActivity activity, OwSimpleAppInfo app, int position) {
		ContentDialogFragment f = ContentDialogFragment.newInstance(
				activity.getString(R.string.dialog_confirm_title),
				activity.getString(R.string.packageclear_dialog_confirm_message),
				activity.getString(R.string.dialog_confirm_cancel),
				activity.getString(R.string.dialog_confirm_confirm));
		f.setClickListener(new ClearDialogListener(this, f, app));
		f.show(activity.getSupportFragmentManager(), "showf");
	}

	private void setProgressText(TextView text, int progress, long speed) {
		// Shifting right by 10 divides by 1024 and truncates: 5000 gives 4, and anything under
		// 1024 gives 0. A progress of 37 becomes the text 37%.
		text.setText(String.format(speedFormat, speed >> 10, progress + "%"));
	}

	/**
	 * If the manager throws, the recount is skipped and the section ends stay as they were.
	 */
	private void pauseDownload(OwSimpleAppInfo app) {
		try {
			downloadManager.pauseDownload(app);
			refreshSectionCounts();
		} catch (Throwable throwable) {
		}
	}

	/**
	 * Used for FAILED tasks. The bar keeps whatever value the row last showed.
	 */
	private void showRetryState(DownloadItemHolder holder) {
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.actionText.setText(R.string.text_retry);
		holder.progressText.setText(incompleteText);
		holder.actionText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_list_continue, 0,
				0);
	}

	private void showDownloadingState(DownloadItemHolder holder, OwSimpleAppInfo app) {
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.actionText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_list_pause, 0, 0);
		holder.actionText.setText(R.string.text_pause);
		holder.progressBar.setProgress(app.getCompleteProgress());
		// A speed of 0 is passed, so a freshly painted row shows 0 until updateProgress supplies a
		// real speed.
		setProgressText(holder.progressText, app.getCompleteProgress(), 0);
	}

	/**
	 * Repaints from the manager's copy of the task rather than from items. It stops silently if
	 * the manager has no such URL or the row is no longer bound to it. Any status other than the
	 * four tested gets the finished look.
	 */
	private void updateStatus(String apkUrl, DownloadStatus status) {
		OwSimpleAppInfo info = downloadManager.getAppInfo(apkUrl);
		if (info == null) {
			return;
		}
		DownloadItemHolder holder = findHolder(apkUrl);
		if (holder == null) {
			return;
		}
		if (status == DownloadStatus.DOWNLOADING) {
			showDownloadingState(holder, info);
		} else if (status == DownloadStatus.PENDING) {
			showPendingState(holder, info);
		} else if (status == DownloadStatus.FAILED) {
			showRetryState(holder);
		} else if (status == DownloadStatus.PAUSED) {
			showPausedState(holder, info);
		} else {
			showFinishedState(holder, info);
		}
		// The previous icon URL picks the placeholder. On the first paint, or when the URL is
		// unchanged, the current image stays, except that this app's own package gets the launcher
		// icon. A different URL first shows ic_loading.
		Object tag = holder.icon.getTag(TAG_ICON_URL);
		String appIcon = info.getAppIcon();
		if (tag == null || tag.equals(appIcon)) {
			String packageName = info.getPackageName();
			if (!TextUtils.isEmpty(packageName) && packageName.equals(activity.getPackageName())) {
				holder.icon.setImageResource(R.drawable.ic_launcher);
			}
		} else {
			holder.icon.setImageResource(R.drawable.ic_loading);
		}
		// Recorded before loading, so the next repaint compares against this URL.
		holder.icon.setTag(TAG_ICON_URL, appIcon);
		loadImage(appIcon, holder.icon);
		holder.nameText.setText(info.getAppName());
	}

	/**
	 * The dialog's buttons go to DeleteDialogListener, which removes the task on confirm and,
	 * unlike the clear dialog, deletes no file.
	 */
	private void showDeleteDownloadingDialog(FragmentActivity activity, OwSimpleAppInfo app,
			int position) {
		ContentDialogFragment f = ContentDialogFragment.newInstance(
				activity.getString(R.string.dialog_confirm_title),
				activity.getString(R.string.downloading_delete_dialog_confirm_msg),
				activity.getString(R.string.dialog_confirm_cancel),
				activity.getString(R.string.dialog_confirm_confirm));
		f.setClickListener(new DeleteDialogListener(this, f, app));
		f.show(activity.getSupportFragmentManager(), "showf");
	}

	/**
	 * Mirrors pauseDownload: a throw skips the recount.
	 */
	private void resumeDownload(OwSimpleAppInfo app) {
		try {
			downloadManager.resumeDownload(app);
			refreshSectionCounts();
		} catch (Throwable throwable) {
		}
	}

	/**
	 * Shows the same icon and progress as the downloading state; only the label differs.
	 */
	private void showPendingState(DownloadItemHolder holder, OwSimpleAppInfo app) {
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.actionText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_list_pause, 0, 0);
		holder.actionText.setText(R.string.text_waiting);
		holder.progressBar.setProgress(app.getCompleteProgress());
		setProgressText(holder.progressText, app.getCompleteProgress(), 0);
	}

	private void showPausedState(DownloadItemHolder holder, OwSimpleAppInfo app) {
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.progressBar.setProgress(app.getCompleteProgress());
		holder.progressText.setText(incompleteText);
		holder.actionText.setText(R.string.text_continue);
		holder.actionText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_list_continue, 0,
				0);
	}

	/**
	 * Logged on every row click. A failure is swallowed, so reporting never stops the action.
	 */
	private void reportDownloadAction() {
		try {
			TCAgent.onEvent(context, context.getString(R.string.id_app_downloading),
					context.getString(R.string.label_handle_app));
		} catch (Throwable throwable) {
		}
	}

	/**
	 * INSTALLABLE offers install. UPDATABLE leaves the action text and icon untouched. Every other
	 * status, null included, shows installed.
	 */
	private void showFinishedState(DownloadItemHolder holder, OwSimpleAppInfo app) {
		holder.progressBar.setVisibility(View.GONE);
		holder.progressText.setText(activity.getString(R.string.text_downloading_percent_downloaded,
				app.getVersionName(), app.getApkSizeStr()));
		AppStatus status = app.getAppStatus();
		if (status == AppStatus.INSTALLABLE) {
			holder.actionText.setText(R.string.text_install);
			holder.actionText.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_list_install, 0, 0);
		} else if (status == AppStatus.UPDATABLE) {
			// do nothing
		} else {
			holder.actionText.setText(R.string.text_installed);
			holder.actionText.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_list_installed, 0, 0);
		}
	}

	/**
	 * Package-private so DeleteDialogListener can log it on each dialog button.
	 */
	final void reportDeleteDownloading() {
		try {
			TCAgent.onEvent(context, context.getString(R.string.id_app_downloading),
					context.getString(R.string.label_delete_downloading_app));
		} catch (Throwable throwable) {
		}
	}

	/**
	 * Invalidation is sent before the new ends are stored. If the manager counts more downloading
	 * tasks than items holds, the old ends and titles are kept. Titles show per-section sizes:
	 * unfinished minus downloading, and total minus unfinished.
	 */
	public void refreshSectionCounts() {
		// The three counts are used as cumulative ends. Example: counts 2, 5 and 9 give
		// downloading [0,2), paused [2,5) and done from 5, with titles (2), (3) and (4).
		int downloading = downloadManager.getDownloadingCount();
		int paused = downloadManager.getUnfinishedCount();
		int done = downloadManager.getTotalCount();
		notifyDataSetInvalidated();
		if (downloading > items.size()) {
			return;
		}
		// Only the downloading end is clamped at 0. Its title and pausedEnd use the raw counts.
		downloadingEnd = downloading >= 0 ? downloading : 0;
		pausedEnd = paused;
		doneEnd = done;
		downloadingTitle = String.format("下载中：(%d)", downloading);
		pausedTitle = String.format("已暂停：(%d)", paused - downloading);
		doneTitle = String.format("已下载：(%d)", done - paused);
	}

	/**
	 * When set, every row click collapses this list before acting.
	 */
	public void setListView(StickyListHeadersListViewExpandable listView) {
		this.listView = listView;
	}

	/**
	 * Stores the progress in the manager's task first, then paints the row if it is still bound. A
	 * progress of 0 is dropped before anything is stored, so it never resets a bar. Throwables are
	 * swallowed.
	 */
	public void updateProgress(String downloadUrl, int completeProgress, long speed) {
		try {
			OwSimpleAppInfo app = downloadManager.getAppInfo(downloadUrl);
			if (app == null) {
				return;
			}
			if (completeProgress == 0) {
				return;
			}
			app.setCompleteProgress(completeProgress);
			DownloadItemHolder holder = findHolder(downloadUrl);
			if (holder == null) {
				return;
			}
			setProgressText(holder.progressText, completeProgress, speed);
			holder.progressBar.setProgress(completeProgress);
		} catch (Throwable throwable) {
		}
	}

	@Override
	public long getHeaderId(int position) {
		if (position < downloadingEnd) {
			return 0;
		} else if (position < pausedEnd) {
			return 1;
		} else {
			return 2;
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// Reuses the header's DownloadSectionHolder from its tag. The titles stay null until
		// refreshSectionCounts has run.
		DownloadSectionHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_section_download, parent, false);
			holder = new DownloadSectionHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_download_section_header);
			convertView.setTag(holder);
		} else {
			holder = (DownloadSectionHolder) convertView.getTag();
		}
		if (position < downloadingEnd) {
			holder.titleView.setText(downloadingTitle);
		} else if (position < pausedEnd) {
			holder.titleView.setText(pausedTitle);
		} else {
			holder.titleView.setText(doneTitle);
		}
		return convertView;
	}

	/**
	 * Forgets only the URL-to-holder map; items is left as it is.
	 */
	@Override
	public void clearItems() {
		if (holders != null)
			holders.clear();
	}

	/**
	 * Public entry point that only recounts sections.
	 */
	public void refresh() {
		refreshSectionCounts();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		DownloadItemHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.listitem_app_downloading, parent, false);
			holder = createHolder(view);
		} else {
			holder = (DownloadItemHolder) view.getTag();
		}
		OwSimpleAppInfo app = items.get(position);
		String apkUrl = app.getApkUrl();
		// Both the map entry and the icon tag must be set before updateStatus runs, because it
		// finds the holder only through them.
		holders.put(apkUrl, holder);
		holder.icon.setTag(apkUrl);
		loadImage(holder.icon, app.getAppIcon(), R.drawable.ic_loading);
		loadImage(app.getAppIcon(), holder.icon);
		AppStatus status = app.getAppStatus();
		// OPENABLE tasks get a disabled action button, and every other status re-enables it on the
		// recycled view.
		if (status == AppStatus.OPENABLE) {
			holder.actionText.setEnabled(false);
		} else {
			holder.actionText.setEnabled(true);
		}
		updateStatus(apkUrl, app.getDownloadStatus());
		// Each clickable part stores its position under TAG_POSITION and shares this adapter as
		// its listener; onClick tells the parts apart by view id.
		holder.actionText.setTag(TAG_POSITION, position);
		holder.actionText.setOnClickListener(this);
		holder.infoView.setTag(TAG_POSITION, position);
		holder.infoView.setOnClickListener(this);
		holder.deleteView.setTag(TAG_POSITION, position);
		holder.deleteView.setOnClickListener(this);
		view.setTag(TAG_POSITION, position);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * One listener for every row view: the view id picks the action and TAG_POSITION picks the
	 * row. The position is checked against items because section ends can be stale. Throwables
	 * are swallowed.
	 */
	@Override
	public void onClick(View v) {
		try {
			reportDownloadAction();
			if (listView != null) {
				listView.collapse();
			}
			Object tag = v.getTag(TAG_POSITION);
			if (tag instanceof Integer) {
				int position = (Integer) tag;
				if (position < items.size()) {
					OwSimpleAppInfo app = items.get(position);
					switch (v.getId()) {
						case R.id.tv_downloading_action:
							// The action follows the section: pause while downloading, resume
							// while paused, and otherwise hand the finished file to
							// DownloadedFileHandler.
							if (position < downloadingEnd) {
								pauseDownload(app);
							} else if (position < pausedEnd) {
								resumeDownload(app);
							} else {
								DownloadedFileHandler.processDownloadedFile(context, app);
							}
							break;
						case R.id.tv_downloading_delete:
							// Unfinished rows, whether downloading or paused, get the delete
							// dialog, and finished rows get the clear dialog.
							if (position < pausedEnd) {
								showDeleteDownloadingDialog(activity, app, position);
							} else {
								showClearDialog(activity, app, position);
							}
							// Runs as soon as the dialog is shown, before any button is pressed;
							// the listeners recount again on confirm.
							refreshSectionCounts();
							break;
						case R.id.tv_downloading_info:
							// Opens the detail screen only when the host activity can switch
							// fragments; otherwise the click does nothing.
							if ( activity instanceof FragmentSwitcher ) {
								((FragmentSwitcher)activity).showFragment(AppDetailFragment.newInstance(app.getAppId(),app.getPackageName(),false));
							}
							break;
						default:
							break;
					}
				}
			}
		} catch (Throwable throwable) {
		}
	}
}
