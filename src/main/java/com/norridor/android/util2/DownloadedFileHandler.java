/*
 * Acts on a finished download: a file ending in opk is unpacked on a background task, and anything
 * else is installed only if it parses as an APK. An unparsable file is deleted and the app's
 * status is reset, and every exception is swallowed.
 */
package com.norridor.android.util2;

import android.content.Context;

import com.norridor.android.entity.OwSimpleAppInfo;
import com.norridor.nohelper.R;
import com.norridor.nohelper.request.UnpackTask;
import com.norridor.nohelper.util.ToastHelper;

import net.b.a.a.a.task.AsyncExecutor;
import net.sdk.android.common.base.util.DeviceUtils;
import net.sdk.android.common.base.util.FilePermissionUtils;

import java.io.File;

public class DownloadedFileHandler {

	/**
	 * 处理下载完成的文件：OPK文件进行解压，APK文件解析成功后安装
	 */
	public static void processDownloadedFile(Context context, OwSimpleAppInfo appInfo) {
		try {
			File targetFile = appInfo.getDestFile();
			String filePath = appInfo.getDestFilePath();
			//务必验证存在性
			if (targetFile != null && targetFile.exists()) {
				//私有目录下的文件需开放权限
				if (isPrivateDataPath(filePath)) {
					// Mode 644 lets other processes read a file that sits under the app's private
					// directory.
					FilePermissionUtils.setPermissions(targetFile, "644");
				}
				if (filePath.endsWith("opk")) {
					ToastHelper.show(context.getString(R.string.toast_opk_unzipping, appInfo.getAppName()));
					//添加一步解压的过程
					AsyncExecutor.execute(new UnpackTask(context, appInfo));
				} else {
					if (AppUtils.parseApkInfo(filePath, context) != null) {
						DeviceUtils.installApk(context, filePath);
					} else {
						//删除就解析不了的文件
						targetFile.delete();
						ToastHelper.show(context.getString(R.string.toast_pkgParseFailed));
						appInfo.initAppInfoStatus(context);
					}
				}
			} else {
				ToastHelper.show(context.getString(R.string.toast_pkgNotExists));

			}
		} catch (Exception e1) {
		}
	}

	public static boolean isPrivateDataPath(String filePath) {
		// Compares the first ten characters with "/data/data"; a shorter path throws
		// StringIndexOutOfBoundsException, which the catch in processDownloadedFile absorbs.
		return filePath.substring(0, 10).equals("/data/data");
	}
}
