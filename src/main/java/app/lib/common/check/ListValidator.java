package app.lib.common.check;

import java.util.List;

/**
 * Checks on lists a caller is about to walk.
 */
public class ListValidator {

    /**
     * A null list is refused with an IllegalArgumentException, so a stream reports it as its
     * error instead of failing later inside the loop.
     */
    public static void validate(List<?> list) {
        if (list == null) {
            throw new IllegalArgumentException("list is null");
        }
    }
}
