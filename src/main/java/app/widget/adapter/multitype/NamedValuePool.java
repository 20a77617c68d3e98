/*
 * Finds a NamedValue's position among the stored values by matching name and value and ignoring
 * the type. The binders list is only held and returned, never read during matching.
 */
package app.widget.adapter.multitype;

import co.evterix.app.widget.adapter.exception.MaxTypeIndexOutOfBoundsException;

import java.util.ArrayList;
import java.util.List;

public class NamedValuePool implements TypePool<NamedValue<?>> {

    public List<NamedValue<?>> values = new ArrayList<>();
    public List<ItemBinder> binders = new ArrayList<>();

    /**
     * Uses equals on each stored entry's name and value, so both must be non-null there. A match
     * at or past size throws MaxTypeIndexOutOfBoundsException, and no match returns size.
     */
    public int getValueIndex(NamedValue<?> namedValue, int size) {
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getName().equals(namedValue.getName())
                    && values.get(i).getValue().equals(namedValue.getValue())) {
                if (i < size) {
                    return i;
                } else {
                    throw new MaxTypeIndexOutOfBoundsException(i, size);
                }
            }
        }
        return size;
    }

    public List<NamedValue<?>> getValues() {
        return values;
    }

    public List<ItemBinder> getBinders() {
        return binders;
    }
}
