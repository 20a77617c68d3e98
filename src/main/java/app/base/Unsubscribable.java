/*
 * Anything that can cancel its pending work with one unsubscribe call.
 */
package app.base;

public interface Unsubscribable {
    void unsubscribe();
}
