/*
 * Fetches article lists, an article's media slides and the subject list from TalkApi, and passes
 * each to TalkListDisplay on the main thread. The three loadTalks overloads differ only in the
 * endpoint they call: recommended, by type and subject ID, or by tag. Each hands back the page
 * number it was asked for, so the display can tell which page arrived. Only the subject list is
 * written to TalkCache, in doOnNext before the thread switch.
 */
package app.talk.presenter;

import co.evterix.app.handler.Subject;
import co.evterix.talk.bean.MediaSlideV2;
import co.evterix.talk.bean.TalkItem;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.talk.api.TalkApi;
import app.talk.cache.TalkCache;
import app.talk.view.TalkListDisplay;

import java.util.List;

public class TalkListPresenter extends BaseRxPresenter implements TalkListView {
    public TalkListDisplay view;
    public TalkApi talkApi;
    public TalkCache talkCache;
    public LoadingView loader;

    public TalkListPresenter(TalkListDisplay view, LoadingView loader) {
        this.view = view;
        this.loader = loader;
        talkApi = ApiFactory.create(TalkApi.class);
        talkCache = new TalkCache();
    }

    @Override
    public void loadTalks(final int page, int size) {
        loader.showProgress("");
        // Loads the recommended list; page is final so the observer can return it together with
        // the results.
        talkApi.getRecommendList(page, size).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<TalkItem>>(loader) {
                    @Override
                    public void onNext(List<TalkItem> talks) {
                        view.showTalks(talks, page);
                    }
                });
    }

    @Override
    public void loadTalks(int type, int subId, final int page, int size) {
        loader.showProgress("");
        // type and subId go straight to the label endpoint, while page and size page through its
        // results.
        talkApi.getArticleListByLabel(type, subId, page, size).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<TalkItem>>(loader) {
                    @Override
                    public void onNext(List<TalkItem> talks) {
                        view.showTalks(talks, page);
                    }
                });
    }

    @Override
    public void loadTalks(int tagId, final int page, int size) {
        loader.showProgress("");
        // Loads the tag-filtered list, using the same paging and display path as the other two
        // overloads.
        talkApi.getArticleList(tagId, page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<TalkItem>>(loader) {
                    @Override
                    public void onNext(List<TalkItem> talkItems) {
                        view.showTalks(talkItems, page);
                    }
                });
    }

    @Override
    public void loadMedia(int articleId) {
        loader.showProgress("");
        // Slides come back as one list for the article, with no paging.
        talkApi.getSlides(articleId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<MediaSlideV2>>(loader) {
                    @Override
                    public void onNext(List<MediaSlideV2> mediaSlideV2s) {
                        view.showMedia(mediaSlideV2s);
                    }
                });
    }

    @Override
    public void loadSubjects() {
        loader.showProgress("");
        talkApi.getSubjectList()
                .doOnNext(new Action1<List<Subject>>() {
                    @Override
                    public void call(List<Subject> subjects) {
                        // Saved before the display sees them, so TalkCache.getSubjects returns
                        // this list until the next save.
                        talkCache.saveSubjects(subjects);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<Subject>>(loader) {
                    @Override
                    public void onNext(List<Subject> tags) {
                        view.showSubjects(tags);
                    }
                });
    }
}
