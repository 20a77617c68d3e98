/*
 * Receives the new index whenever it changes.
 */
package badge.ui;

public interface BadgeWeekView {
    void onIndexChanged(int index);
}
