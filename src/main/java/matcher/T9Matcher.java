package matcher;

import com.valvirex.android.t9search.model.PinyinMatchResult;
import com.valvirex.android.utils.PinyinUtils;

import java.util.Locale;

/**
 * Dial-pad (T9) search in a name. A key stands for its letters (2 abc, 3 def, 4 ghi, 5 jkl,
 * 6 mno, 7 pqrs, 8 tuv, 9 wxyz), a digit for itself, and a Chinese character is spelled in pinyin.
 * The keys match a run of consecutive characters when each character of the run gives a non-empty
 * start of its spelling: for 张三 ("zhang" "san") "9", "94264", "97" and "942647" match, "4" and
 * "96" do not.
 */
public class T9Matcher {

    /**
     * The key of each letter a to z.
     */
    private static final String KEYS = "22233344455566677778889999";

    /**
     * On a match the first matching run of the name (its base data) is put in the match keyword,
     * e.g. "张三" for "97".
     */
    public static boolean match(PinyinMatchResult result, String keyword) {
        String name = result.getBaseData();
        if (name == null || name.isEmpty() || keyword == null || keyword.isEmpty()) {
            return false;
        }
        String[] codes = new String[name.length()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = toKeys(PinyinUtils.getPinYin(String.valueOf(name.charAt(i))));
        }
        for (int start = 0; start < codes.length; start++) {
            int end = matchFrom(codes, start, keyword, 0);
            if (end > 0) {
                result.getMatchKeyword().setLength(0);
                result.getMatchKeyword().append(name, start, end);
                return true;
            }
        }
        return false;
    }

    /**
     * The index after the last character of a run that starts at index and takes the keys from
     * offset on, or -1 when there is none.
     */
    private static int matchFrom(String[] codes, int index, String keyword, int offset) {
        if (index >= codes.length) {
            return -1;
        }
        String code = codes[index];
        for (int length = Math.min(code.length(), keyword.length() - offset); length > 0; length--) {
            if (keyword.regionMatches(offset, code, 0, length)) {
                if (offset + length == keyword.length()) {
                    return index + 1;
                }
                int end = matchFrom(codes, index + 1, keyword, offset + length);
                if (end > 0) {
                    return end;
                }
            }
        }
        return -1;
    }

    private static String toKeys(String spelling) {
        StringBuilder keys = new StringBuilder();
        for (char c : spelling.toLowerCase(Locale.US).toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                keys.append(KEYS.charAt(c - 'a'));
            } else if (c >= '0' && c <= '9') {
                keys.append(c);
            }
        }
        return keys.toString();
    }
}
