/*
 * Keeps no state; the constructor receives an id list and stores neither it nor any field.
 */
package app.model.holder.ids;

import java.util.ArrayList;
import java.util.List;

public class IdListHolder {

    public IdListHolder(List<Integer> ids) {
        new ArrayList<>();
    }
}
