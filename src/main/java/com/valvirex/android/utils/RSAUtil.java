/*
 * Encrypts UTF-8 text with an RSA public key under RSA/ECB/PKCS1Padding and returns the result as
 * Base64 through DecodeUtils. getPublicKey turns a Base64 X.509 string into a PublicKey. The two
 * encryptByPublicKey overloads run the same chunked loop: one takes a ready key, and the other
 * parses the string first. Any exception is caught and reported as a null return.
 */
package com.valvirex.android.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * <p>
 * RSA公钥加密工具包
 * </p>
 * <p>
 * 罗纳德·李维斯特（Ron [R]ivest）、阿迪·萨莫尔（Adi [S]hamir）和伦纳德·阿德曼（Leonard [A]dleman）
 * </p>
 * <p>
 * 字符串格式的密钥在未在特殊说明情况下都为BASE64编码格式<br/>
 * 由于非对称加密速度极其缓慢，一般文件不使用它来加密而是使用对称加密， 非对称加密算法可以用来对对称加密的密钥加密，这样保证加密数据的安全性也保证了对称密钥的安全性
 * </p>
 */
public class RSAUtil {

    /**
     * 加密算法RSA
     */
    public static final String KEY_ALGORITHM = "RSA";

    /**
     * 加密/解密算法 / 工作模式 / 填充方式
     */
    public static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";

    /**
     * 明文字符集
     */
    public static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;
    private static final int MAX_DECRYPT_BLOCK = 128;
    /**
     * 117 is 128 minus the 11 bytes that PKCS#1 v1.5 padding needs, which is the most plaintext
     * one block of a 1024-bit key can carry. 128 is that key's block size.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;


    /**
     * 公钥加密
     */
    public static String encryptByPublicKey(String content, PublicKey publicKey) {
        try {
            // A null content throws here and, like any key or cipher error, ends in the catch that
            // returns null. Empty content skips the loop and encodes an empty array.
            byte data[] = content.getBytes(CHARSET_UTF8);
            // 对数据加密
            Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            int inputLen = data.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;

            // 对数据分段加密
            while (inputLen - offSet > 0) {
                // Each pass encrypts at most 117 bytes as its own block. For example, 300 bytes of
                // UTF-8 go in as 117, 117 and 66, and with a 1024-bit key they give three 128-byte
                // blocks, 384 bytes before Base64.
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                // The offset is recomputed from the block count rather than by adding the chunk
                // length. This gives the same value because every chunk except the last is exactly
                // 117 bytes.
                offSet = i * MAX_ENCRYPT_BLOCK;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            return DecodeUtils.base64Encode(encryptedData);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 取得公钥
     *
     * @param key 密钥字符串（经过base64编码）
     */
    public static PublicKey getPublicKey(String key) {
        try {
            byte[] keyBytes;
            keyBytes = DecodeUtils.base64Decode(key);

            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            // Returns null when the string cannot be decoded or parsed, and the String overload
            // passes that null straight to cipher.init.
            return keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 公钥加密
     */
    public static String encryptByPublicKey(String content, String key) {
        try {
            byte data[] = content.getBytes(CHARSET_UTF8);
            // 对数据加密
            Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(key));

            int inputLen = data.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;

            // 对数据分段加密
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * MAX_ENCRYPT_BLOCK;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            return DecodeUtils.base64Encode(encryptedData);

        } catch (Exception e) {
            return null;
        }
    }
}
