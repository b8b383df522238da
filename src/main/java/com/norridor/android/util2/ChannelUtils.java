/*
 * Reads an integer channel code from an APK entry whose name ends with the given suffix, and
 * caches a successful result in the default shared preferences. Only a parsed code is stored; a 0
 * from a missing entry or a failure is not cached, so later calls scan the archive again.
 */
package com.norridor.android.util2;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解析渠道号工具
 *
 */
public class ChannelUtils {

	/**
	 * 返回渠道号,没有或错误则返回0
	 */
	public static int getChannelCode(Context context, String channelCodeSuffix) {
		// 先去取sp
		int channelCode = PreferenceManager.getDefaultSharedPreferences(context).getInt("l3yn45", -1);
		// -1 marks that no code has been cached yet.
		if (channelCode == -1) {
			// 从渠道号文件取
			ZipFile zipfile = null;
			try {
				String apkPath = context.getApplicationContext().getPackageCodePath();
				zipfile = new ZipFile(apkPath);
				Enumeration<?> entries = zipfile.entries();
				String base64ChannelCode = "";
				while (entries.hasMoreElements()) {
					ZipEntry entry = (ZipEntry) entries.nextElement();
					String entryName = entry.getName();
					// The first entry whose name ends with the suffix wins.
					if (entryName.endsWith(channelCodeSuffix)) {
						base64ChannelCode = entryName;
						break;
					}
				}
				if (!TextUtils.isEmpty(base64ChannelCode)) {
					// 去掉目录部分，取文件名中的Base64编码
					int index = base64ChannelCode.indexOf("/");
					// The Base64 text runs from just after the first slash, or from the start, up
					// to the first occurrence of the suffix, so "dir/<text><suffix>" yields
					// "<text>".
					index = index != -1 ? index + 1 : 0;
					int lastIndex = base64ChannelCode.indexOf(channelCodeSuffix);
					base64ChannelCode = base64ChannelCode.substring(index, lastIndex);
					String code = new String(Base64.decode(base64ChannelCode, Base64.DEFAULT), "UTF-8");
					// Control and separator characters, such as a trailing newline, are stripped
					// before parsing, since Integer.valueOf rejects them.
					code = code.replaceAll("[\\p{C}\\p{Z}]", "");
					channelCode = Integer.valueOf(code);
					PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("l3yn45", channelCode).commit();
				} else {
					channelCode = 0;
				}

			} catch (Exception e) {
				channelCode = 0;
			} finally {

				if (zipfile != null) {
					try {
						zipfile.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return channelCode;
	}
}
