package app.wheel.util;

import java.util.List;

/**
 * List checks for the wheel adapters.
 */
public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
