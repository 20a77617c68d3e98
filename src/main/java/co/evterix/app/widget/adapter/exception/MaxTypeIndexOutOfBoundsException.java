package co.evterix.app.widget.adapter.exception;

/**
 * A view type was found at an index the type pool may not hand out (at or above the size asked
 * for).
 */
public class MaxTypeIndexOutOfBoundsException extends IndexOutOfBoundsException {

    public MaxTypeIndexOutOfBoundsException(int index, int size) {
        super("type index " + index + " is out of bounds for size " + size);
    }
}
