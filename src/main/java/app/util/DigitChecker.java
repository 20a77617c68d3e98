/*
 * Checks with a regular expression whether a string is made only of the ASCII digits 0 to 9.
 */
package app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DigitChecker {
    /**
     * 检测字符串是否只由数字组成
     */
    public static boolean isDigitsOnly(String s) {
        // The star allows zero digits, so an empty string also returns true.
        String RegEx = "[0-9]*";
        Pattern p = Pattern.compile(RegEx);
        Matcher m = p.matcher(s);
        return m.matches();
    }
}
