/*
 * A static initializer builds an empty SparseArray and HashMap once, when the class loads, and
 * keeps neither.
 */
package app.util;

import android.util.SparseArray;

import java.util.HashMap;

public class CollectionHolder {
    static {
        new SparseArray<>();
        new HashMap<>();
    }
}
