package co.evterix.app.widget.adapter.exception;

/**
 * Thrown by the multi-type pools when a found type index is not below the pool's size.
 */
public class MaxTypeIndexOutOfBoundsException extends RuntimeException {

    public MaxTypeIndexOutOfBoundsException(int index, int size) {
        super("Type index " + index + " is out of bounds for " + size + " registered types");
    }
}
