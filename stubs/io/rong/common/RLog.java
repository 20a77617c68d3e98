// Stand-in for RongCloud's log helper: writes to the platform log.
package io.rong.common;

import android.util.Log;

public class RLog {

    public static int e(String tag, String msg) {
        return Log.e(tag, String.valueOf(msg));
    }
}
