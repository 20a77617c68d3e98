/*
 * Callback that answers yes or no for a single integer index.
 */
package app.widget.callback;

public interface IndexFilter {
    boolean accept(int index);
}
