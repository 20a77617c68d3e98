package app.talk.callback;

import co.evterix.talk.bean.TalkV2;

import app.talk.view.FavorDisplay;

import java.util.List;

/**
 * The article screen's side of FavorPresenter: it only adds favorites, so the favorite list and
 * deletions leave it unchanged.
 */
public interface FavorCallback extends FavorDisplay {
    void onFavorFailed(int articleId, String message);

    @Override
    default void showFavors(List<TalkV2> talks, int page) {
    }

    @Override
    default void onFavorsDeleted(List<Long> favorIds) {
    }
}
