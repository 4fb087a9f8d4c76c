/*
 * Opens MMKV stores as SharedPreferences, each with an encryption key made by hashing a string
 * through cryptKeyFor, which caches one result per input string. Whenever a SharedPreferences file
 * with the same name still holds data, that data is copied into MMKV and the old file is emptied.
 * getStore builds the string to hash from DEFAULT_CRYPT_KEY, an underscore and the store name,
 * while openStore hashes whatever string it is given.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class MmkvProvider {


    public static final String DEFAULT_CRYPT_KEY = "YOUR_MMKV_CRYPT_KEY";

    private static Map<String, String> keyCache = new HashMap<>(64);

    /**
     * Builds a 16-character uppercase hex key. MD5 gives 16 bytes, written as 32 hex digits with
     * each byte split into two nibbles, so the byte 0x0A yields 0a and not a. Only digits 8 to 23
     * are kept. A null or empty input hashes DEFAULT_CRYPT_KEY instead, and if MD5 is unavailable
     * DEFAULT_CRYPT_KEY itself is returned unhashed.
     */
    private static String cryptKeyFor(String storeName) {

        if (TextUtils.isEmpty(storeName)) {
            storeName = DEFAULT_CRYPT_KEY;
        }

        if (keyCache.containsKey(storeName)) {
            return keyCache.get(storeName);
        } else try {
            byte[] keys = MessageDigest
                    .getInstance("MD5")
                    .digest(storeName.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(keys.length << 1);
            for (byte k : keys) {
                sb.append(Integer.toHexString((k & 0b11110000) >>> 4));
                sb.append(Integer.toHexString((k & 0b00001111)));
            }
            String hex16 = sb.toString().substring(8, 24).toUpperCase();
            // cache for next
            keyCache.put(storeName, hex16);
            return hex16;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return DEFAULT_CRYPT_KEY;
    }

    public static SharedPreferences getStore(Context context, String storeName) {
        String cryptKey = DEFAULT_CRYPT_KEY.concat("_").concat(storeName);

        return openStore(context, storeName, cryptKey);
    }

    public static SharedPreferences openStore(
            Context context,
            String storeName,
            String cryptKey) {
        MMKV mmkv = MMKV.mmkvWithID(storeName, MMKV.SINGLE_PROCESS_MODE, cryptKeyFor(cryptKey));

        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(storeName, Context.MODE_PRIVATE);

        // migrate existing SharedPreferences content into MMKV once
        if (!sp.getAll().isEmpty()) {
            mmkv.importFromSharedPreferences(sp);
            // Emptying the old file after the import means later opens find it empty and skip the
            // copy.
            sp.edit().clear().apply();
        }

        return mmkv;
    }

}
