/*
 * Receives the name of a clicked item.
 */
package badge.ui;

public interface BadgeShareView {
    void onItemClick(String name);
}
