/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding, using the UTF-8 bytes of the key and
 * IV strings directly as key material, and returns the ciphertext as single-line Base64.
 */
package com.zenterex.android.phone.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {

    public static String encrypt(String key, String iv, String plainText) throws Exception {
        byte[] INPUT = key.getBytes("UTF-8");
        byte[] input = plainText.getBytes("UTF-8");
        byte[] ivHack = iv.getBytes("UTF-8"); //must be 16 bytes

        IvParameterSpec IV = new IvParameterSpec(ivHack);
        // The byte length of the key selects the AES variant, 16, 24 or 32 bytes; any other length
        // makes init throw.
        SecretKeySpec skey = new SecretKeySpec(INPUT, "AES");

        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, skey, IV);

        byte[] cipherText = c.doFinal(input);

        return Base64.encodeToString(cipherText, Base64.NO_WRAP);
    }
}
