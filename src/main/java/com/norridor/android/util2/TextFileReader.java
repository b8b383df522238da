/*
 * Reads a whole file into a string, returning an empty string for an empty path or for any
 * failure.
 */
package com.norridor.android.util2;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class TextFileReader {
	/**
	 * 读取文件出错时返回空字符串。
	 * 
	 * @param filePath 文件的绝对路径
	 */
	public static String readTextFile(String filePath) {
		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		try {
			if (TextUtils.isEmpty(filePath)) {
				return "";
			}
			fis = new FileInputStream(new File(filePath));
			baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int len = 0;
			while ((len = fis.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			// toString decodes with the platform default charset; the finally block still closes
			// both streams after this return.
			return baos.toString();
		} catch (final Exception e) {
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}

				if (fis != null) {
					fis.close();
				}

			} catch (Throwable e2) {
			}
		}
		// 返回空
		return "";

	}
}
