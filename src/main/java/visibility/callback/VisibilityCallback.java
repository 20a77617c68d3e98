/*
 * Declares an empty interface; RecyclerVisibilityTracker.onItemsVisible accepts it as a parameter.
 */
package visibility.callback;

public interface VisibilityCallback {
}
