/*
 * Keeps one string in SharedPreferences under a new random key and reads it back. saveCredentials
 * Base64-encodes the key and stores it beside the encrypted value, and both calls pass the app
 * package name to StringCipher. loadCredentials decodes the key and decrypts the value.
 */
package net.quavavel.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import net.sdk.base.core.lib.crypto.StringCipher;

public class CredentialStore {
    // The value is encrypted with a freshly generated key, which is stored encoded next to it.
    public static boolean saveCredentials(Context context, String prefsName, String valueName, String value, String keyName) {
        if (context == null) return false;
        try {
            String packageInfo = context.getPackageName();
            byte[] encodeKey = StringCipher.generateKey();
            String encodeString = new String(Base64.encode(encodeKey, Base64.NO_WRAP));
            String encodedValue = StringCipher.encrypt(value, packageInfo, encodeKey);
            if (encodedValue != null && encodeString != null) {
                // Both entries go into one editor and one commit, so the key and value from the
                // same save are written together; the method returns whatever commit reports.
                SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
                editor.putString(keyName, encodeString);
                editor.putString(valueName, encodedValue);
                return editor.commit();
            }
            return false;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * The last parameter is a fallback, returned unchanged on a null context, a missing entry, an
     * empty decrypt result or any thrown error.
     */
    public static String loadCredentials(Context context, String prefsName, String valueName, String keyName, String value) {
        if (context == null) return value;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
            if (sharedPreferences == null) return value;
            String encryptedValue = sharedPreferences.getString(valueName, null);
            if (encryptedValue == null) return value;
            String encodedKey = sharedPreferences.getString(keyName, null);
            if (encodedKey == null) return value;
            byte[] keyBytes = Base64.decode(encodedKey.getBytes(), Base64.NO_WRAP);
            if (keyBytes == null) return value;
            String decodedValue = StringCipher.decrypt(encryptedValue, context.getPackageName(), keyBytes);
            if (decodedValue == null) return value;
            // After trimming, a stored value of only spaces becomes empty and so also yields the
            // fallback.
            decodedValue = decodedValue.trim();
            if(decodedValue.length() <= 0) return value;
            return decodedValue;
        } catch (Throwable throwable) {
            return value;
        }
    }
}
