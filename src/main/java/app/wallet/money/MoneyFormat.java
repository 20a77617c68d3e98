/*
 * Converts money between integer fen and two-decimal yuan text, and checks typed amounts against
 * three limits: at most 8 characters, no leading point and at most two decimals. trimAmount
 * enforces the same limits on input text by deleting one character.
 */
package app.wallet.money;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 专门用于金额显示，格式化
 */
public class MoneyFormat {

    // 将以分为单位的金额格式化为两位小数的元
    public static String formatYuan(final int fen) {
        // Creates a new DecimalFormat on each call, using the default locale's symbols. Example:
        // 12345 gives 123.45, 5 gives 0.05 and -250 gives -2.50.
        final DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_DOWN);
        return format.format((double) fen / 100);
    }

    public static String formatSignedYuan(int signedFen) {
        // Zero counts as positive: 0 gives +0.00, while -150 gives -1.50.
        return signedFen >= 0 ? "+" + formatYuan(signedFen) : "-" + formatYuan(Math.abs(signedFen));
    }

    /**
     * Empty or null text gives 0; otherwise the yuan value times 100 is rounded by Math.rint, half
     * to even, so 12.3 gives 1230 and 0.125 gives 12. Text that is not a number makes
     * Double.valueOf throw NumberFormatException.
     */
    public static int parseFenAmount(CharSequence cs) {
        if (TextUtils.isEmpty(cs)) {
            return 0;
        } else {
            // 取整到最近的分，避免浮点误差
            return (int) Math.rint(Double.valueOf(cs.toString()) * 100);
        }
    }

    /**
     * Example: 123456789 is invalid by length, .5 by its leading point and 12.345 by its third
     * decimal; 12. passes because split drops the empty tail.
     */
    public static boolean isInvalidAmount(CharSequence cs) {
        final String text = cs.toString();
        if (text.length() > 8) {
            return true;
        } else if ((text.contains("."))) {
            if ((text.startsWith("."))) {
                return true;
            } else {
                int length = 0;
                final String[] subStr = text.split("\\.");
                if (subStr.length >= 2) {
                    length = subStr[1].length();
                }
                return length > 2;
            }
        }
        return false;
    }

    /**
     * Rewrites a leading point as 0. and shifts start by one to match. If the text is then over 8
     * characters or has more than two decimals, it removes the single character at start - 1, so
     * start must be at least 1 in that case. Example: 1.234 with start 5 loses the 4 and becomes
     * 1.23, while .5 with start 2 returns 0.5.
     */
    public static CharSequence trimAmount(CharSequence cs, int start) {
        if (cs == null || cs.length() == 0) {
            return cs;
        }
        String text = cs.toString();
        if (text.startsWith(".")) {
            start += 1;
            text = "0" + text;
        }

        if (text.length() > 8) {
            StringBuilder sb = new StringBuilder(text);
            return sb.deleteCharAt(start - 1).toString();
        }

        if (text.contains(".")) {
            final String[] subStr = text.split("\\.");
            int length = 0;
            if (subStr.length >= 2) {
                length = subStr[1].length();
            }
            if (length > 2) {
                StringBuilder sb = new StringBuilder(text);
                return sb.deleteCharAt(start - 1).toString();
            }
        }
        return text;
    }
}
