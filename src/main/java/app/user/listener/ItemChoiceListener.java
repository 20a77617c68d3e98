/*
 * Callback receiving the chosen item's text together with its index.
 */
package app.user.listener;

public interface ItemChoiceListener {
    void onItemChosen(String itemText, int itemIndex);
}
