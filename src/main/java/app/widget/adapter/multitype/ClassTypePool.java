/*
 * Maps item classes to view-type indexes for a multi-type list. register appends a class and its
 * binder to two lists at the same position, and getTypeIndex turns an item's class back into that
 * position. The size argument caps valid indexes: a match at or beyond it throws, and no match
 * returns size itself.
 */
package app.widget.adapter.multitype;

import androidx.annotation.NonNull;

import co.evterix.app.widget.adapter.exception.MaxTypeIndexOutOfBoundsException;

import java.util.ArrayList;
import java.util.List;

public class ClassTypePool implements TypePool<Class<?>> {

    public List<Class<?>> types = new ArrayList<>();
    public List<ItemBinder> itemViewBinders = new ArrayList<>();

    public void register(Class<?> itemClass, ItemBinder itemViewBinder) {
        types.add(itemClass);
        itemViewBinders.add(itemViewBinder);
    }

    /**
     * An exact match wins over a supertype, and with duplicates the earliest registration wins.
     * Example: after registering Object then String, getTypeIndex(String.class, 2) returns 1,
     * while getTypeIndex(Integer.class, 2) falls back to 0.
     */
    public int getTypeIndex(@NonNull Class<?> clazz, int size) {
        int index = types.indexOf(clazz);
        if (index != -1) {
            if (index < size) {
                return index;
            } else {
                throw new MaxTypeIndexOutOfBoundsException(index, size);
            }
        }
        // Falls back to the first registered class that the given class is assignable to, in
        // registration order.
        for (int i = 0; i < types.size(); i++) {
            Class<?> type = types.get(i);
            if (type.isAssignableFrom(clazz)) {
                if (i < size) {
                    return i;
                } else {
                    throw new MaxTypeIndexOutOfBoundsException(i, size);
                }
            }
        }
        return size;
    }

    public List<ItemBinder> getItemBinders() {
        return itemViewBinders;
    }

}
