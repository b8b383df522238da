/*
 * Both public methods take a fresh MessageDigest from newDigest, because a digest holds state
 * between calls. Both then format the 16-byte result with toHex as 32 lower-case hex characters.
 */
package net.sdk.base.core.lib.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex: of a string (request signatures, account keys) and of a file
 * (a finished download against its published md5).
 */
public class Md5Utils {

    public static String digest(String text) {
        MessageDigest md5 = newDigest();
        // UTF-8 makes the same text give the same digest on every device.
        return toHex(md5.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static boolean verify(File file, String md5) {
        // A null argument, a missing file or a directory returns false instead of throwing.
        if (file == null || md5 == null || !file.isFile()) {
            return false;
        }
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            // The file is read in 8 KB blocks, so a large download is never held whole in memory.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            return false;
        }
        // The comparison ignores case, so an upper-case published md5 still matches.
        return md5.equalsIgnoreCase(toHex(digest.digest()));
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xff turns the signed byte into 0..255; for example, -1 gives "ff", not a
            // negative number.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
