/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, taking the key as a
 * string whose UTF-8 bytes serve as both key and IV. Ciphertext travels as Base64 text via
 * CommonUtils, and both directions return null on any exception after printing the stack trace.
 */
package com.aq.sdk.base.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 工具类
 */
public class AesEncryptUtil {

    private static final String TAG = AesEncryptUtil.class.getSimpleName();

    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;

    private static final String HEX = "0123456789ABCDEF";
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String KEY_ALGORITHM = "AES";


    /**
     * key 同时用作密钥和 IV，长度需为 16 字节
     */
    public static String aesEncrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // Key length counts UTF-8 bytes, so a 16-character key with non-ASCII characters
            // exceeds 16 bytes and cipher.init fails, giving null. Padding rounds output up to
            // whole 16-byte blocks, e.g. 20 bytes of text encrypt to 32 bytes before Base64.
            byte[] iv = key.getBytes(CHARSET_UTF8);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(key), ivParameterSpec);
            byte[] encryptData = cipher.doFinal(content.getBytes(CHARSET_UTF8));
            return CommonUtils.base64Encode(encryptData);
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }


    /**
     * Reverses aesEncrypt with the same key-as-IV rule; a wrong key or damaged input typically
     * fails the padding check in doFinal and returns null rather than garbled text.
     */
    public static String aesDecrypt(String content, String key) {
        try {
            byte[] rawKey = key.getBytes(CHARSET_UTF8);
            SecretKeySpec keyspec = new SecretKeySpec(rawKey, KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            IvParameterSpec iv = new IvParameterSpec(key.getBytes(CHARSET_UTF8));
            cipher.init(Cipher.DECRYPT_MODE, keyspec, iv);
            //此处使用BASE64做转码。
            byte[] encryptData = CommonUtils.base64DecodeAes(content);
            byte[] finalDecryptedData = cipher.doFinal(encryptData);

            return new String(finalDecryptedData, CHARSET_UTF8);
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }


    /**
     * The AES key size follows the byte length of key: 16, 24 or 32 bytes; other lengths are
     * refused when the cipher is initialized.
     */
    public static SecretKeySpec getSecretKey(String key) {
        return new SecretKeySpec(key.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
    }


    private static void handleException(Exception e) {
        e.printStackTrace();
    }

    /**
     * Writes each byte as two uppercase hex digits, high nibble first; masking with 0x0F drops
     * sign extension, so the byte -1 gives "FF" and 0x3C gives "3C". A null array gives "".
     */
    private static String byteToHex(byte[] encryptData) {
        if (encryptData == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder();

        for (byte aByte : encryptData) {
            hex.append(HEX.charAt((aByte >> 4) & 0x0F));
            hex.append(HEX.charAt(aByte & 0x0F));
        }
        return hex.toString();
    }
}
