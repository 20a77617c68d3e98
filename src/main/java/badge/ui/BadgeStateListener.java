/*
 * Receives a string and a join flag when a state changes.
 */
package badge.ui;

public interface BadgeStateListener {
    void onStateChanged(String requestInvite , boolean join);
}
