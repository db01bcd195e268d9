package com.zenterex.android.phone.helpers;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helper class for encrypting with AES
 */
public class AESHelper
{
    /**
     * Encrypt data with a given key and iv
     * @param key the {@code String} encryption key
     * @param iv the {@code String} initialization vector
     * @param data the {@code String} data to encrypt
     * @return the encrypted {@code String}
     * @throws Exception if encoding or encryption fails
     */
    public static String encrypt(String key, String iv, String data) throws Exception
    {
        // The key's UTF-8 bytes are the raw AES key, so the key must encode to exactly 16, 24 or
        // 32 bytes, or init throws.
        byte [] keyByte = key.getBytes("UTF-8");
        byte [] dataByte = data.getBytes("UTF-8");
        // CBC needs a 16-byte IV, so the IV must also encode to exactly 16 UTF-8 bytes.
        byte [] ivByte = iv.getBytes("UTF-8");

        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivByte);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyByte, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        // PKCS5 padding rounds the output up to the next 16-byte block. For example, 5 input bytes
        // give 16 bytes, and 16 input bytes give 32.
        byte [] encrypted = cipher.doFinal(dataByte);

        // NO_WRAP keeps the Base64 on one line. The 16 bytes above become 24 characters.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
