/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding under a 16-character key.
 * enCode takes UTF-8 text and returns Base64, and deCode reverses that. Both return null instead
 * of throwing when the key is null, empty or not 16 characters long, or when any cipher or Base64
 * step fails, so callers must check for null.
 */
package com.valvirex.android.utils;

import android.util.Base64;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 功能：Aes加解密工具类
 * 算法/模式/填充: AES/ECB/PKCS5Padding ； 密钥长度：16位
 *
 */

public class AesUtils {

    private static final Logger logger = LoggerFactory.getLogger(AesUtils.class);

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * Aes解密
     *
     * @param contentToBeDecrcpt 待解密密文 base64编码
     * @param key                密钥 Description:aes加解密秘钥长度限16位
     */
    public static String deCode(String contentToBeDecrcpt, String key) {

        /**ECB不需要iv向量 */

        if (key == null || "".equals(key)) {
            logger.info("key为空！");
            return null;
        }

        if (key.length() != 16) {
            //如果key长度不是16位，则操作失败
            logger.info("key长度不是16位！");
            return null;
        }

        // getBytes uses the platform default charset; a 16-character key with non-ASCII characters
        // can yield more than 16 bytes, cipher.init then rejects it and the method returns null.
        byte[] keys = key.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(keys, "AES");

        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(ALGORITHM);

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // Malformed Base64, a different key or damaged ciphertext throw here and end in the
            // null return below.
            byte[] decrypt = cipher.doFinal(Base64.decode(contentToBeDecrcpt, Base64.DEFAULT));

            return new String(decrypt, StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            logger.info("exception: " + e.getMessage());
            return null;
        }

    }



    /**
     * Aes加密
     *
     * @param contentToBeEncrypt 待加密内容
     * @param key                密钥 Description:aes加解密秘钥长度限16位
     */
    public static String enCode(String contentToBeEncrypt, String key) {

        /**ECB不需要iv向量 */

        if (key == null || "".equals(key)) {
            logger.info("key为空！");
            return null;
        }

        if (key.length() != 16) {
            //如果key长度不是16位，则操作失败
            logger.info("key长度不是16位！");
            return null;
        }

        byte[] keys = key.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(keys, "AES");

        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(ALGORITHM);

            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

            // PKCS5 padding rounds the output up to the next multiple of 16 bytes: 5 plaintext
            // bytes give 16, exactly 16 give 32.
            final byte[] encrypt = cipher.doFinal(contentToBeEncrypt.getBytes(StandardCharsets.UTF_8));
            // Base64.DEFAULT wraps lines and ends with a newline; 32 cipher bytes become 44
            // characters plus that newline, and deCode accepts this form.
            return Base64.encodeToString(encrypt, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
            logger.info("exception: " + e.getMessage());
            return null;
        }

    }

}
