/*
 * Loads an article list filtered by type, list type and tag id, and posts each response to items
 * for observers.
 */
package co.evterix.talk.viewmodel;

import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.talk.bean.TalkItem;

import app.api.ApiFactory;
import app.talk.api.TalkApi;

import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ArticleViewModel extends RxViewModel {

    public TalkApi api = ApiFactory.create(TalkApi.class);
    public RxLiveData<List<TalkItem>> items;

    public ArticleViewModel() {
        initLiveDataFields();
    }

    public void loadItems(int type, int listType, int tagId) {
        // No subscribeOn is applied, so the request runs wherever the API observable puts it; only
        // delivery moves to the main thread.
        api.getArticleList(type, listType, tagId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<TalkItem>>() {
                    @Override
                    public void onNext(List<TalkItem> jrTalks) {
                        // Every response is posted, including null or empty lists, unlike the
                        // relation view model, which filters them out.
                        items.postValue(jrTalks);
                    }
                });
    }
}
