/*
 * Static helpers with no shared state: null-safe emptiness checks and number parsing, big-endian
 * conversions between ints and bytes, a fixed four-byte header builder, extraction of a URL
 * parameter, and keyword highlighting with ForegroundColorSpan. matcherSearchTitle runs the
 * keyword as a regex after escapeExprSpecialWord makes it match literally. setKeyWordColor and
 * containsKeyword instead search with plain indexOf, after trimming and, optionally, uppercasing.
 */
package com.valvirex.android.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串操作封装类
 */
public class StringUtils {

    public static final String EMPTY = "";

    public static final String PLUS = "+";

    public static final String HYPHEN = "-";

    public static final String COMMA = ",";

    public static final String AT = "@";

    /**
     * URL内容分割截取开始标志
    * */
    private static final String URL_CONTENT_SPLISH = "&";

    public static String maskNull(String pString) {
        if (pString == null) {
            return EMPTY;
        }
        return pString;
    }

    /**
     * Because of trim, a string of only whitespace counts as empty here, unlike TextUtils.isEmpty
     * used by other methods in this class.
     */
    public static boolean isEmpty(String pStr) {
        return EMPTY.equals(maskNull(pStr).trim());
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    // 半角转全角
    public static String ToSBC(String input) {
        //半角转全角：
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // A space (32) maps to the ideographic space 12288, which the fixed offset below would
            // not reach.
            if (c[i] == 32) {
                c[i] = (char) 12288;
                continue;
            }
            // Other characters below 127 shift by 65248 into the fullwidth block, for example 'A'
            // (65) becomes 65313.
            if (c[i] < 127) c[i] = (char) (c[i] + 65248);
        }
        return new String(c);
    }

    /**
     * 判断字符串是否与任一参数相等
     * @param compare
     * @param toArrays
     * @return
     */
    public static boolean anyMatch(String compare, String ...toArrays) {
        for (String toArray : toArrays) {
            if(Objects.equals(compare, toArray)){
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the string as packed decimal digit pairs, each char minus '0' forming one nibble; odd
     * lengths get a leading "0", so "123" becomes "0123" and yields {0x01, 0x23}.
     */
    public static byte[] StrToBytes(String input) {
        int i = input.length();
        String str = input;
        if (i % 2 != 0) {
            str = "0" + input;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        char[] chars = str.toCharArray();
        i = 0;
        while (i < chars.length) {
            outputStream.write((chars[i] - '0') << 4 | chars[i + 1] - '0');
            i += 2;
        }
        return outputStream.toByteArray();
    }

    /*** 四个字节转整形INT */
    public static int byteArrayToInt(byte[] b) {
        // Big-endian: b[0] is the most significant byte, and each mask stops negative bytes from
        // sign-extending; the array needs at least four bytes.
        return b[3] & 0xFF | (b[2] & 0xFF) << 8 | (b[1] & 0xFF) << 16 | (b[0] & 0xFF) << 24;
    }

    /*** byte数组转换为字符串 */
    public static String byteArrayToStr(byte[] data) {
        if (data == null) {
            return null;
        }
        // Decodes with the platform default charset.
        String str = new String(data);
        return str;
    }

    /**
     * Null, empty and unparseable input all return 0, so a result of 0 cannot be told apart from
     * the input "0"; parserInt below behaves the same.
     */
    public static long parserLong(String longStr) {
        if (TextUtils.isEmpty(longStr)) {
            return 0L;
        }
        try {
            return Long.parseLong(longStr);
        } catch (NumberFormatException e) {
        }
        return 0L;

    }

    public static int parserInt(String intStr) {
        if (TextUtils.isEmpty(intStr)) {
            return 0;
        }
        try {
            return Integer.parseInt(intStr);
        } catch (NumberFormatException e) {
        }
        return 0;

    }

    public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    /**
     * Copies only the first secondLength bytes of bt2, so secondLength must not exceed bt2.length
     * or arraycopy throws.
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2, int secondLength) {
        byte[] bt3 = new byte[bt1.length + secondLength];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, secondLength);
        return bt3;
    }


    /**
     * The inverse of byteArrayToInt: 300 becomes {0, 0, 1, 44}.
     */
    public static byte[] intToByteArray(int a) {
        return new byte[]{(byte) ((a >> 24) & 0xFF), (byte) ((a >> 16) & 0xFF),
                (byte) ((a >> 8) & 0xFF), (byte) (a & 0xFF)};

    }

    /**
     * 读取域名之后的关键字值
     *
     * @param urlString
     * @param Key
     * @return
     */
    public static String parseValueByKey(String urlString, String Key) {
        if (urlString == null) {
            return null;
        }
        // The key must appear after the first character. The value is the text after the first
        // occurrence of Key, cut at the next "&": with "a?id=5&x=1" and Key "id=", strs[1] is
        // "5&x=1" and the result is "5". An empty value such as "a?id=" gives null, because split
        // drops the trailing empty part.
        if (urlString.indexOf(Key) > 0) {
            String[] strs = urlString.split(Key);
            if (strs.length > 1 && strs[1] != null) {
                urlString = strs[1];
                strs = urlString.split(URL_CONTENT_SPLISH);
                urlString = strs[0];
                return urlString;
            } else {
                return null;
            }
        } else {
            return null;
        }

    }

    public static String escapeExprSpecialWord(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // The backslash comes first so that backslashes added for later characters are not
            // escaped again; "a.b" becomes "a\.b".
            String[] fbsArr = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            for (String key : fbsArr) {
                if (keyword.contains(key)) {
                    keyword = keyword.replace(key, "\\" + key);
                }
            }
        }
        return keyword;
    }

    public static boolean isJSON(String data) {
        // Only the first character is checked, nothing is parsed, so leading whitespace makes this
        // return false.
        return data != null && (data.startsWith("{") || data.startsWith("["));
    }

    public static SpannableString matcherSearchTitle(int color, String title, String keyword) {
        SpannableString s = new SpannableString(title);
        String keywordSpecial = escapeExprSpecialWord(keyword);
        String titleSpecial = escapeExprSpecialWord(title);
        // Both strings are escaped for the contains test so they compare in the same form; the
        // regex itself then runs over the unescaped title text.
        if (!TextUtils.isEmpty(keywordSpecial) && titleSpecial.contains(keywordSpecial)) {
            Pattern p;
            Matcher m;
            try {
                p = Pattern.compile(keywordSpecial);
                m = p.matcher(s);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return s;
    }

    public static boolean containsKeyword(String content, String keyword, boolean ignoreCase) {
        // Blank content or a blank keyword yields false before any comparison is made.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim()) || TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            return false;
        }
        keyword = keyword.trim();
        content = content.trim();
        if (ignoreCase) {
            keyword = keyword.toUpperCase();
            content = content.toUpperCase();
        }
        return content.indexOf(keyword) != -1;
    }

    public static boolean containsKeyword(String content, String keyword) {
        return containsKeyword(content, keyword, true);
    }

    public static String urlEncode(String text, String encode) {
        if (TextUtils.isEmpty(text)) {
            return EMPTY;
        }
        try {
            return URLEncoder.encode(text, encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text;
        }
    }

    // 按GB2312编码计算长度，汉字计为两个字节
    public static int getStringLength(String value) {
        try {
            // Re-decoding the GB2312 bytes as ISO-8859-1 maps each byte to exactly one char, so
            // the length equals the byte count: "a中" gives 3.
            return new String(value.getBytes("GB2312"), "ISO-8859-1").length();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static SpannableString setKeyWordColor(String content, String keyWord, int color) {
        return setKeyWordColor(content, keyWord, color, true, true);
    }

    public static SpannableString setKeyWordColor(String content, String keyWord, int color, boolean findAll) {
        return setKeyWordColor(content, keyWord, color, true, findAll);
    }

    public static SpannableString setKeyWordColor(String content, String keyWord, int color, boolean ignoreCase, boolean findAll) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim()) || TextUtils.isEmpty(keyWord) || TextUtils.isEmpty(keyWord.trim())) {
            // A blank content or keyword returns the content with no spans.
            return new SpannableString(content);
        } else {
            SpannableString s = new SpannableString(content);
            keyWord = keyWord.trim();
            content = content.trim();
            if (ignoreCase) {
                keyWord = keyWord.toUpperCase();
                content = content.toUpperCase();
            }
            int c = content.indexOf(keyWord);
            int keyLength = keyWord.length();
            // Each new search starts at the end of the previous match, so overlapping hits are
            // skipped: in "aaa" the keyword "aa" marks only 0 to 2.
            while (c != -1) {
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                int end = c + keyLength;
                s.setSpan(span, c, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                if (findAll) {
                    c = content.indexOf(keyWord, end);
                } else {
                    break;
                }
            }
            return s;
        }
    }


    /**
     * Writes the lowest byte last and keeps only byteNum bytes: int2Bytes(300, 2) gives {0x01,
     * 0x2C}; a negative num leaves every byte zero.
     */
    public static byte[] int2Bytes(int num, int byteNum) {
        byte[] byteArray = new byte[byteNum];
        for (int ix = 0; ix < byteNum; ++ix) {
            byteArray[ix] = 0x0;
        }
        if (num >= 0) {
            for (int ix = 0; ix < byteNum; ++ix) {
                byte byteTemp = (byte) (num >> 8 * ix);
                byteArray[byteNum - ix - 1] = byteTemp;
            }
        }
        return byteArray;
    }


    /**
     * Builds a four-byte header of two type bytes followed by the length as two big-endian bytes;
     * only the low 16 bits of length are kept.
     */
    public static byte[] objectToBytes(byte MSG_CHAT, byte b, int length) {
        byte[] bytes = new byte[4];
        byte[] len = int2Bytes(length, 2);
        bytes[0] = MSG_CHAT;
        bytes[1] = b;
        bytes[2] = len[0];
        bytes[3] = len[1];
        return bytes;
    }

    public static int bytes2Int(byte[] b, int start, int len) {
        int sum = 0;
        int end = start + len;
        for (int i = start; i < end; i++) {
            // Bytes are read as unsigned, so {0x00, 0x80} gives 128 and {0x01, 0x2C} gives 300.
            int n = ((int) b[i]) & 0xFF;
            // j is the byte's distance from the end of the range, which sets its shift: with len 2
            // the first byte shifts by 8 and the second by 0.
            int j = len - (i - start) - 1;
            sum += (n << (8 * j));

        }
        return sum;
    }

    /**
     * 判断字符串是否包含emoji
     *
     * @param source
     * @return
     */
    public static boolean isEmoji(String source) {
        // Besides the listed character ranges, the pattern also matches "@", so any text
        // containing "@" returns true; the pattern is compiled on every call, and a null source
        // throws.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[@]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher emoji1 = emoji.matcher(source);
        if (emoji1.find()) {
            return true;
        }
        return false;
    }
}
