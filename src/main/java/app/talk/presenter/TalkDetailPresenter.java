/*
 * Fetches one article's detail from TalkApi and hands it to TalkDetailDisplay on the main thread.
 * Unlike the other presenters here, it also tells the display when the load fails. Nothing is
 * cached.
 */
package app.talk.presenter;

import co.evterix.talk.bean.TalkDetail;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.talk.api.TalkApi;
import app.talk.view.TalkDetailDisplay;

public class TalkDetailPresenter extends BaseRxPresenter implements TalkDetailView {

    public TalkDetailDisplay view;
    public LoadingView loader;
    public TalkApi talkApi;

    public TalkDetailPresenter(TalkDetailDisplay view, LoadingView loader) {
        this.view = view;
        this.loader = loader;
        talkApi = ApiFactory.create(TalkApi.class);
    }

    @Override
    public void loadDetail(int articleId) {
        loader.showProgress("");
        talkApi.getArticle(articleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<TalkDetail>(loader) {
                    @Override
                    public void onNext(TalkDetail talkDetail) {
                        view.showDetail(talkDetail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, then the display is told through
                        // onLoadFailed, which gets no error detail.
                        super.onError(e);
                        view.onLoadFailed();
                    }
                });
    }
}
