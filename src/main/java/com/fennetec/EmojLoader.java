package com.fennetec;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The module's emoji set, read from R.drawable: each emoji_uXXXX drawable stands for the character
 * with code point XXXX, which is its key in text.
 */
public class EmojLoader {

    public static final String PREFIX = "emoji_u";

    private static List<Integer> resIds;
    private static Map<Integer, String> keysById;
    private static Map<String, Integer> idsByKey;

    private static synchronized void load() {
        if (resIds != null) {
            return;
        }
        List<Integer> ids = new ArrayList<>();
        Map<Integer, String> keys = new HashMap<>();
        Map<String, Integer> byKey = new HashMap<>();
        for (Field field : R.drawable.class.getFields()) {
            String name = field.getName();
            if (!name.startsWith(PREFIX)) {
                continue;
            }
            try {
                int resId = field.getInt(null);
                String key = new String(Character.toChars(Integer.parseInt(name.substring(PREFIX.length()), 16)));
                ids.add(resId);
                keys.put(resId, key);
                byKey.put(key, resId);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        Collections.sort(ids);
        keysById = keys;
        idsByKey = byKey;
        resIds = ids;
    }

    /**
     * Drawable ids of all emoji, in the order of their names.
     */
    public static List<Integer> getEmojResIdList() {
        load();
        return new ArrayList<>(resIds);
    }

    /**
     * The text of the emoji drawn by resId, or null.
     */
    public static String getKey(int resId) {
        load();
        return keysById.get(resId);
    }

    /**
     * The drawable of the emoji key, or 0 when the module has none.
     */
    public static int getResId(String key) {
        load();
        Integer resId = idsByKey.get(key);
        return resId == null ? 0 : resId;
    }
}
