/*
 * Loads, adds and removes the user's favorite articles through ArticleFavorApi and mirrors each
 * server result into FavorCache. Each call first shows loader progress. It then writes the cache
 * in doOnNext on the thread the API emits on, and switches to the main thread to hand the result
 * to FavorDisplay. The cache is written before the display is told, so a screen reading FavorCache
 * in its callback sees the new state.
 */
package app.talk.presenter;

import co.evterix.other.R;
import co.evterix.talk.bean.ArticleFavor;
import co.evterix.talk.bean.TalkV2;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.talk.api.ArticleFavorApi;
import app.talk.cache.FavorCache;
import app.talk.view.FavorDisplay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavorPresenter extends BaseRxPresenter implements FavorView {

    public FavorDisplay view;
    public LoadingView loader;
    public ArticleFavorApi favorApi;
    public FavorCache favorCache;

    public FavorPresenter(FavorDisplay view, LoadingView loader) {
        this.view = view;
        this.loader = loader;
        favorApi = ApiFactory.create(ArticleFavorApi.class);
        favorCache = new FavorCache();
    }

    @Override
    public void loadFavors(final int page, int size) {
        loader.showProgress("");
        favorApi.article_favor_list(page, size).doOnNext(new Action1<List<TalkV2>>() {
            @Override
            public void call(List<TalkV2> talks) {
                // Each returned talk becomes an ArticleFavor pairing its article ID with its
                // favorite ID, so the cache matches this page.
                List<ArticleFavor> favors = new ArrayList<>();

                for (TalkV2 talk : talks) {
                    favors.add(new ArticleFavor(talk.getArticleId(), talk.getFavoriteId()));
                }

                favorCache.saveFavors(favors);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<TalkV2>>(loader) {
                    @Override
                    public void onNext(List<TalkV2> talkV2List) {
                        view.showFavors(talkV2List, page);
                    }
                });
    }

    @Override
    public void addFavor(final int talkId) {
        loader.showProgress("");
        // Uses saveFavors rather than addFavor, so a favorite ID that is already cached is
        // replaced instead of duplicated.
        favorApi.article_favor_add(talkId)
                .doOnNext(integer -> favorCache.saveFavors(Collections.singletonList(new ArticleFavor(talkId, integer))))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<Integer>(loader) {
                    @Override
                    public void onNext(Integer favorId) {
                        loader.showCancelableProgressById(R.string.talk_collect_success);
                        view.onFavorAdded(talkId, favorId);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Closes the success progress shown in onNext once the add has completed.
                        loader.cancel();
                    }
                });
    }

    @Override
    public void deleteFavors(List<Long> favorIds) {
        loader.showCancelableProgressById(R.string.deleting);
        // Turns the list's text form into a comma-separated string; for example, [3, 8, 12]
        // becomes "3,8,12".
        String ids = favorIds.toString().replaceAll("\\[|\\]| ", "");
        // Cached rows are removed only after the server accepts the deletion.
        favorApi.article_favor_del(ids).doOnNext(response -> {
            favorCache.deleteFavors(favorIds);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>(loader) {
                    @Override
                    public void onNext(String response) {
                        view.onFavorsDeleted(favorIds);
                    }
                });
    }
}
