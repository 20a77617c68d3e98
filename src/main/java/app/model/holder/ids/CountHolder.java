/*
 * Keeps no state; the constructor receives a uid and keeps none of it.
 */
package app.model.holder.ids;

public class CountHolder {
    public CountHolder(int uid) {
    }
}
