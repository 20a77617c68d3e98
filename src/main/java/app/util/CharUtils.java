package app.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Characters and index letters: Chinese characters are read through their pinyin, so a name sorts
 * and indexes under the first letter of its pinyin.
 */
public class CharUtils {

    public static boolean isChineseChar(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && text.matches("\\d+");
    }

    public static boolean isDigitsOnly(String text) {
        return isNumeric(text);
    }

    /** The text with every Chinese character replaced by its pinyin (lower case, no tones). */
    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            if (isChineseChar(c)) {
                try {
                    pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (Exception ignored) {
                }
            }
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return sb.toString();
    }

    /** The first letter of the text's pinyin, or '#' for an empty text. */
    public static char getFirstChar(String text) {
        String pinyin = toPinyin(text);
        return pinyin.length() == 0 ? '#' : pinyin.charAt(0);
    }

    /** The index letter of a name: A to Z, '#' for anything else. */
    public static char getFirstLetter(String text) {
        char c = Character.toUpperCase(getFirstChar(text));
        return c >= 'A' && c <= 'Z' ? c : '#';
    }

    public static char getLetterIndex(String key) {
        return getFirstLetter(key);
    }

    public static String toIndexKey(String key) {
        return String.valueOf(getFirstLetter(key));
    }

    public static char toUpperCase(char c) {
        return Character.toUpperCase(c);
    }
}
