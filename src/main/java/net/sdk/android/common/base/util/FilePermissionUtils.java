/*
 * Changes a file's mode by running the chmod command in a child process.
 */
package net.sdk.android.common.base.util;

import java.io.File;
import java.io.IOException;

public class FilePermissionUtils {

    /** Sets the file's mode with chmod, e.g. "644"; true if chmod succeeded. */
    public static boolean setPermissions(File file, String mode) {
        try {
            // waitFor blocks until chmod exits, and only exit code 0 counts as success.
            return Runtime.getRuntime().exec(new String[] {"chmod", mode, file.getAbsolutePath()}).waitFor() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, so callers further up still see the interruption.
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
