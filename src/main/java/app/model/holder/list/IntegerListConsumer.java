/*
 * Keeps no state, and consumeIds has an empty body, so passing it a list has no effect.
 */
package app.model.holder.list;

import java.util.ArrayList;
import java.util.List;

public class IntegerListConsumer {
    public IntegerListConsumer() {
        new ArrayList<>();
    }

    public void consumeIds(List<Integer> numbers) {
    }
}
