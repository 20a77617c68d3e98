/*
 * Loads a race's article list from TalkApi on the IO scheduler and publishes it to a LiveData on
 * the main thread. Only non-empty lists are posted, so an empty or null response leaves the
 * previous value in place.
 */
package co.evterix.app.model;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiFactory;
import app.talk.api.TalkApi;

import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.talk.bean.TalkItem;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

/**
 * 赛事文章
 */
public class EventArticleViewModel extends RxViewModel {

    public TalkApi api;

    public EventArticleViewModel() {
        api = ApiFactory.create(TalkApi.class);
    }

    /**
     * Created by getTalkItems. Until that getter has run, this field is null.
     */
    public MutableLiveData<List<TalkItem>> talkItems;

    public MutableLiveData<List<TalkItem>> getTalkItems() {
        if (talkItems == null) {
            talkItems = new MutableLiveData<>();
        }
        return talkItems;
    }


    /**
     * Precondition: getTalkItems must have been called before a response arrives, because onNext
     * posts to the field directly rather than through the getter.
     */
    public void loadTalks(int raceId, int articleId, int count, int orderType) {
        api.getArticleListByLabel(raceId, articleId, count, orderType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<TalkItem>>() {
                    @Override
                    public void onNext(List<TalkItem> x) {
                        // Errors fall through to RequestSubscriber's default handling, since this
                        // subscriber overrides only onNext.
                        if (x != null) {
                            if (x.size() > 0) {
                                talkItems.postValue(x);
                            }
                        }
                    }
                });

    }
}
