package android.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the payload of the user profile QR code (AES/ECB/PKCS5Padding, as AesUtils). The app
 * that shows a code and the app that scans it use the same 16-byte key, so getKey and
 * generateKey give that one key.
 */
public class CryptoUtil {
    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String KEY_SEED = "valvirex.profile.qrcode";

    /**
     * The first 16 bytes of the SHA-256 of the app's QR key seed.
     */
    public static byte[] getKey() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
            return Arrays.copyOf(digest, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] generateKey() {
        return getKey();
    }

    public static byte[] encrypt(byte[] key, byte[] data) throws GeneralSecurityException {
        return doFinal(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] decrypt(byte[] key, byte[] data) throws GeneralSecurityException {
        return doFinal(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] doFinal(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
