/*
 * Listener that receives the total shoe count first and then the in-use count.
 */
package app.shoe.screen;

public interface ShoeCountCallback {
    void onShoeCountUpdated(int totalCount, int inUseCount);
}
