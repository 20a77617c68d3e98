/*
 * The favorite presenter's calls on its screen: a page of favorites, the new id of an added
 * favorite, and the removed ids.
 */
package app.talk.view;

import co.evterix.talk.bean.TalkV2;

import java.util.List;

/**
 * What FavorPresenter tells its screen.
 */
public interface FavorDisplay {
    void showFavors(List<TalkV2> talks, int page);

    void onFavorAdded(int articleId, int favoriteId);

    void onFavorsDeleted(List<Long> favorIds);
}
