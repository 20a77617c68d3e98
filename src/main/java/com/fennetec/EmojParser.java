package com.fennetec;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the module's emoji in text.
 */
public class EmojParser {

    /**
     * The char index where each known emoji starts, in order.
     */
    public static List<Integer> indexOfEmoj(String text) {
        List<Integer> indexes = new ArrayList<>();
        if (text == null) {
            return indexes;
        }
        int index = 0;
        while (index < text.length()) {
            int codePoint = text.codePointAt(index);
            int length = Character.charCount(codePoint);
            if (EmojLoader.getResId(text.substring(index, index + length)) != 0) {
                indexes.add(index);
            }
            index += length;
        }
        return indexes;
    }
}
