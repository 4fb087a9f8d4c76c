/*
 * Converts Chinese text into lowercase, toneless pinyin with pinyin4j, leaving every other
 * character unchanged. It also builds a string holding the first letter of each converted
 * character.
 */
package com.valvirex.android.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    //默认字符
    public static final String DEFAULT_CHAR = "#";

    public static final String CATEGORY_NEMO = "*";

    /**
     * Each character in the range U+4E00 to U+9FA5 is replaced by its first pinyin reading, with ü
     * written as v; every other character is copied as is. Example: "中a" becomes "zhonga". Null
     * input gives an empty string.
     */
    public static String getPinYin(String input) {
        if (input == null) {
            return "";
        }
        char[] chars = input.toCharArray();
        String[] strings = new String[chars.length];
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        String pinyin = "";
        try {
            for (char pc : chars) {
                if (Character.toString(pc).matches("[\\u4E00-\\u9FA5]+")) {
                    pinyin += PinyinHelper.toHanyuPinyinStringArray(pc, defaultFormat)[0];
                } else {
                    pinyin += Character.toString(pc);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // If this checked exception is thrown, the text converted so far is returned.
            e.printStackTrace();
        }
        return pinyin;
    }

    /**
     * Converts one character at a time and keeps the first letter of each result, so "北京A" gives
     * "bjA". Characters whose conversion is empty are skipped, and null input gives an empty
     * string.
     */
    public static String getPinyinFirstLetters(String src) {
        if (src == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < src.length(); i++) {
            String strig = getPinYin(String.valueOf(src.charAt(i)));
            if (strig == null || strig.isEmpty()) {
                continue;
            }
            sb.append(strig.charAt(0));
        }
        return sb.toString();
    }
}
