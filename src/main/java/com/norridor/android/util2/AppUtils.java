/*
 * Reads package metadata from an APK file or from an installed package into AppPackageInfo
 * objects, lists non-system installed packages, formats byte counts and deletes files.
 * parseApkInfo and getInstalledAppInfo fill the same fields, but only the archive path also
 * records the file path and has to point the resource paths at the file.
 */
package com.norridor.android.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.norridor.android.entity.AppPackageInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    /**
     * 解析安装文件，将解析结果保存到AppPackageInfo对象中
     *
     * @param destFilePath 目标文件路径
     * @param context      Context对象
     * @return 解析结果AppPackageInfo对象
     */
    public static AppPackageInfo parseApkInfo(String destFilePath, Context context) {
        // Any failure, including a null context or an unreadable archive, yields null rather than
        // an exception.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(destFilePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                AppPackageInfo apkVo = new AppPackageInfo();
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                //获取到apk的安装资源路径
                appInfo.sourceDir = destFilePath;
                // With both source paths pointing at the archive, getApplicationLabel and
                // getApplicationIcon can load the label and icon from the file itself.
                appInfo.publicSourceDir = destFilePath;
                //apk名字
                apkVo.setAppName(packageManager.getApplicationLabel(appInfo).toString());
                apkVo.setPackageName(appInfo.packageName);
                apkVo.setVersionName(packageInfo.versionName);
                apkVo.setVersionCode(packageInfo.versionCode);
                apkVo.setApkIconDrawable(packageManager.getApplicationIcon(appInfo));
                apkVo.setDestFilePath(destFilePath);
                return apkVo;
            }
        } catch (Throwable e3) {
        }
        return null;
    }

    /**
     * 返回文件大小表示，如果小于1024字节，则返回多少字节<br>
     * 如果大于1024字节，小于1MB，返回KB，且有两位小数点<br>
     * 如果大于>=1MB，小于1G,返回MB,且有两位小数点<br>
     * 如果大于>=1G,返回GB,且有两位小数点<br>
     */
    public static String formatFileSize(long fileSize) {
        // Pattern #.00 prints two decimals, e.g. 1536 bytes gives 1536/1024 = 1.5 and so "1.50KB",
        // and 1048576 bytes gives "1.00MB".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        // Sizes below 1024, negative ones included, are printed as whole bytes with no decimals.
        if (fileSize < 1024) {
            fileSizeString = fileSize + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 返回用户已安装软件的包名
     */
    public static List<String> getUserAppPackages(Context context) {
        List<String> userAppPackages = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();
        // 查询装有所有已安装应用程序的包
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        for (PackageInfo pi : packages) {
            // 过滤系统应用程序，只包括用户安装的应用程序
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                // FLAG_SYSTEM is also set on updated system apps, so those are left out as well.
                userAppPackages.add(pi.packageName);
            }
        }
        return userAppPackages;
    }
    
    
    public static boolean deleteFile(String filePath){
    	File deleteFile = new File(filePath);
    	if(deleteFile.exists()){
    		// Returns false both when the file is missing and when deletion fails.
    		return deleteFile.delete();
    	}
    	return false;
    	
    }
	
    /**
	 * 通过包名返回已安装的APK对象
	 *
	 * @return 成功返回AppPackageInfo，失败返回null.
	 */
	public static AppPackageInfo getInstalledAppInfo(String packageName, Context context) {

		// An empty or null name returns null without touching the package manager; an unknown
		// package returns null through NameNotFoundException.
		if (!TextUtils.isEmpty(packageName)) {
			PackageManager packageManager = context.getPackageManager();
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				if (packageInfo != null) {
					AppPackageInfo apkVo = new AppPackageInfo();
					ApplicationInfo appInfo = packageInfo.applicationInfo;

					// No source paths are set here, because an installed package already has its
					// own.
					apkVo.setAppName(packageManager.getApplicationLabel(appInfo).toString());
					apkVo.setPackageName(appInfo.packageName);
					apkVo.setVersionName(packageInfo.versionName);
					apkVo.setVersionCode(packageInfo.versionCode);
					apkVo.setApkIconDrawable(packageManager.getApplicationIcon(appInfo));
					return apkVo;
				}
			} catch (PackageManager.NameNotFoundException e) {
				return null;
			}
		}
		return null;
	}
}
