/*
 * Reads a whole file into a UTF-8 string, and writes a string to a file, replacing its contents.
 */
package com.norridor.android.util2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;

public class FileUtils {
	public static String readFileAsString(String filePath) {
		BufferedInputStream reader = null;
		ByteArrayOutputStream writer = new ByteArrayOutputStream();
		String result;

		try {
			reader = new BufferedInputStream(new FileInputStream(filePath));

			int c;
			byte[] tmp = new byte[1024 * 4];
			// Reads in 4 KB chunks into memory, so the whole file is held as bytes before it is
			// decoded.
			while ((c = reader.read(tmp)) != -1) {
				writer.write(tmp, 0, c);
			}

			result = EncodingUtils.getString(writer.toByteArray(), "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
			// Any read or decode failure logs the stack trace and yields an empty string, which
			// cannot be told apart from an empty file.
			result = "";
		}
		try {
			writer.close();
			if (reader != null) {
				reader.close();
			}
		} catch (Throwable e) {

		}
		return result;
	}

	public static void writeStringToFile(String filePath, String content) {

		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(filePath);
			BufferedOutputStream output = new BufferedOutputStream(fileOutputStream);

			// getBytes uses the platform default charset, and closing the buffered stream also
			// closes the file stream.
			output.write(content.getBytes());
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
			// The file is closed on the error path too.
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (Throwable e2) {
			}
		}
	}

}
