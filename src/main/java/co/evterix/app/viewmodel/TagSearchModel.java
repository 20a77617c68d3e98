package co.evterix.app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.ApiFactory;
import app.livedata.Result2;
import app.net.api.tiny.SearchApi;

import co.evterix.app.bean.FeedSearchTags;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Tags for a feed: the default tags near a place (tagsLiveData) and the tags a keyword finds
 * (searchLiveData). Each result or failure is posted as a Result2.
 */
public class TagSearchModel extends ViewModel {

    public SearchApi searchApi = ApiFactory.create(SearchApi.class);

    public MutableLiveData<Result2<FeedSearchTags>> tagsLiveData = new MutableLiveData<>();

    public MutableLiveData<Result2<FeedSearchTags>> searchLiveData = new MutableLiveData<>();

    public CompositeSubscription subscriptions = new CompositeSubscription();

    public MutableLiveData<Result2<FeedSearchTags>> getTagsLiveData() {
        return tagsLiveData;
    }

    public MutableLiveData<Result2<FeedSearchTags>> getSearchLiveData() {
        return searchLiveData;
    }

    /**
     * @param latitude  degrees × 1e6 (0 when unknown)
     * @param longitude degrees × 1e6
     */
    public void loadTags(int latitude, int longitude) {
        subscriptions.add(searchApi.getDefaultTags(latitude, longitude)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(tagsLiveData)));
    }

    /**
     * @param types the tag types to search, comma separated (e.g. "shoe,user")
     */
    public void searchTags(String keyword, int page, int pageSize, String types) {
        subscriptions.add(searchApi.searchByTypes(keyword, page, pageSize, types)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber(searchLiveData)));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.clear();
    }

    public static class ResultSubscriber extends Subscriber<FeedSearchTags> {
        public final MutableLiveData<Result2<FeedSearchTags>> target;

        public ResultSubscriber(MutableLiveData<Result2<FeedSearchTags>> target) {
            this.target = target;
        }

        @Override
        public void onCompleted() {
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onError(Throwable e) {
            target.setValue(Result2.fromThrowable(e));
        }

        @Override
        public void onNext(FeedSearchTags tags) {
            target.setValue(Result2.success(tags));
        }
    }
}
