/*
 * Presenter contract for recording meters against one user shoe.
 */
package app.shoe.add;

import app.base.Unsubscribable;

public interface ShoeMarkView extends Unsubscribable {

    void markShoe(int userShoeId, int meters);
}
