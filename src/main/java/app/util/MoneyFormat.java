/*
 * Renders an integer cent amount with two decimals, or with trailing zeros and dot trimmed.
 */
package app.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MoneyFormat {


    public static String formatCents(int cents) {
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_DOWN);
        return format.format(cents / 100.);
    }

    public static String formatCentsTrimmed(int cents) {
        String money = formatCents(cents);

        // 1050 gives "10.50" then "10.5". 0 gives "0.00", then "0.", then "0". The contains(".")
        // guard stops the trim once the dot is gone.
        while (money.contains(".") && (money.endsWith("0") || money.endsWith("."))) {
            money = money.substring(0, money.length() - 1);
        }
        return money;
    }

}
