package net.sdk.base.core.lib.crypto;

import android.util.Base64;

/** Base64 without line breaks, for keys and ciphertext kept as text. */
public class Encoder {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
