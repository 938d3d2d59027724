/*
 * One shared instance that encrypts a string with AES in ECB mode with PKCS5 padding and returns
 * Base64 without line breaks. The key's UTF-8 bytes are used as the raw key, so a 16-character
 * ASCII key gives AES-128 and a wrong length makes init throw.
 */
package com.pelnetro.quanzhouparking.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密：AES/ECB/PKCS5Padding，16 字节 UTF-8 密钥，输出 Base64(NO_WRAP)
 */
public class AESOperator {

    private static final AESOperator INSTANCE = new AESOperator();

    public static AESOperator getInstance() {
        return INSTANCE;
    }

    public String encrypt(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
