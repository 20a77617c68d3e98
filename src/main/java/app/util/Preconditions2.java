/*
 * Argument checks that throw IllegalArgumentException with the given message plus a suffix: null
 * is rejected for any object, and null or empty for character sequences.
 */
package app.util;

import android.text.TextUtils;

public class Preconditions2 {

    public static <T extends Object> T requireNonNull(T obj, String message) {
        if (obj == null)
            throw new IllegalArgumentException(message + " may not be null");
        return obj;
    }

    public static <T extends CharSequence> T requireNonNull(T t, String message) {
        // The cast selects the Object overload; without it the call would resolve to this method
        // again and recurse.
        requireNonNull((Object) t, message);
        if (TextUtils.isEmpty(t)) {
            throw new IllegalArgumentException(message + " may not be empty");
        }
        return t;
    }
}
