package com.ixvoro.droid.meterreadingpplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 encryption of the web service's login fields. The key text gives the first 32 bytes
 * of the AES key and the iv text the first 16 bytes of the iv (zero-filled when shorter); the
 * cipher text travels as Base64.
 */
public class CryptLib {
    /**
     * One Cipher serves every call. run() is synchronized so that the init and doFinal of two
     * threads never interleave on it.
     */
    private final Cipher cipher;

    public CryptLib() throws NoSuchAlgorithmException, NoSuchPaddingException {
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    }

    /** Hex text of the SHA-256 digest of text, cut to length characters. */
    public static String SHA256(String text, int length) throws NoSuchAlgorithmException {
        // Each byte gives two hex characters. Example: length 10 keeps the first 5 digest bytes,
        // and any length of 64 or more keeps all 64 characters.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.substring(0, Math.min(length, hex.length()));
    }

    public String encrypt(String text, String key, String iv) throws Exception {
        return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key, iv));
    }

    public String decrypt(String text, String key, String iv) throws Exception {
        // Text that is not Base64 throws before the cipher is touched. A wrong key or iv usually
        // fails in doFinal on the padding.
        return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text), key, iv), StandardCharsets.UTF_8);
    }

    private synchronized byte[] run(int mode, byte[] input, String key, String iv) throws Exception {
        // Example: a 20-byte key text is padded with 12 zero bytes to 32 (AES-256). A 40-byte one
        // loses its last 8 bytes, and the iv likewise stops at 16.
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 32), "AES"),
                new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16)));
        return cipher.doFinal(input);
    }
}
