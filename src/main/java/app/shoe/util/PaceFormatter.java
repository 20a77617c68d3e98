/*
 * Divides pttime by 9000, clamps any nonzero result to 9–100, and rounds to one decimal.
 */
package app.shoe.util;

import app.util.NumberFormatter;

public class PaceFormatter {

    public static double toPace(int pttime) {
        double speed = (float) pttime / 9000 ;
        // Example: 45000 gives 5.0, which rises to 9.0; 0 stays 0.
        if (speed != 0 && speed < 9.0f) {
            speed = 9.0f;
        }
        if (speed > 100.0f) {
            speed = 100.0f;
        }

        String statusStr = new NumberFormatter("#.#").format(speed);
        return Double.valueOf(statusStr);
    }
}
