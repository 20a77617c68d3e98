/*
 * Callback interface that delivers a user id to its implementer as a boxed Long.
 */
package app.feed.callback;

public interface UserIdCallback {

    void onUserId(Long userId);
}
