/*
 * Declares loading of level detail for a user id; LevelPresenter delegates to it.
 */
package app.user.presenter;

public interface LevelDetailLoader {
    void loadLevelDetail(int uid);
}
