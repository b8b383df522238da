/*
 * generateKey supplies random 16-byte values, used both as keys and as each call's IV. encrypt and
 * decrypt derive the AES key from the same salt and key through deriveKey, so both sides must be
 * given the same pair.
 */
package net.sdk.base.core.lib.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) for stored strings. The AES key is derived from the key bytes and a
 * salt (the package name), so decryption needs both; the text form is Base64 of a random IV
 * followed by the ciphertext.
 */
public class StringCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * The AES block and IV length, and also the number of digest bytes used as an AES-128 key.
     */
    private static final int BLOCK = 16;

    public static byte[] generateKey() {
        byte[] key = new byte[BLOCK];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public static String encrypt(String value, String salt, byte[] key) throws GeneralSecurityException {
        // A new IV on every call, so encrypting the same value twice gives different text.
        byte[] iv = generateKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, deriveKey(salt, key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // copyOf pads the IV with zeros up to the full length, and the ciphertext is then copied
        // in from offset 16. For example, a 5-byte value pads to one 16-byte block, so the data is
        // 32 bytes and the Base64 text is 44 characters.
        byte[] data = Arrays.copyOf(iv, BLOCK + encrypted.length);
        System.arraycopy(encrypted, 0, data, BLOCK, encrypted.length);
        // NO_WRAP keeps line breaks out of the text, so it can be stored and compared as a single
        // line.
        return new String(Base64.encode(data, Base64.NO_WRAP), StandardCharsets.US_ASCII);
    }

    public static String decrypt(String value, String salt, byte[] key) throws GeneralSecurityException {
        byte[] data = Base64.decode(value.getBytes(StandardCharsets.US_ASCII), Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 bytes are the IV; everything after them is the ciphertext.
        cipher.init(Cipher.DECRYPT_MODE, deriveKey(salt, key), new IvParameterSpec(data, 0, BLOCK));
        return new String(cipher.doFinal(data, BLOCK, data.length - BLOCK), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec deriveKey(String salt, byte[] key) throws GeneralSecurityException {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update(key);
        // SHA-256 runs over the key bytes and then the salt bytes. Only the first 16 of the 32
        // digest bytes are used, which gives an AES-128 key.
        byte[] digest = sha256.digest(salt.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, 0, BLOCK, "AES");
    }
}
