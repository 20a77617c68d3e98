/*
 * Loads one page of rankings from RankApi and exposes it as rankList. loadRanks shows progress,
 * calls getRanks with a fixed first argument of 0 and the given page, and posts the Ranks once the
 * result reaches the main thread.
 */
package co.evterix.user.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiFactory;
import app.recommend.RankApi;

import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.user.bean.rank.Ranks;

import rx.android.schedulers.AndroidSchedulers;

public class RankViewModel extends RxViewModel {

   public MutableLiveData<Ranks> rankList = new MutableLiveData<>();
   public RankApi rankApi;

    public RankViewModel() {
        // The API client is created per instance in the constructor, unlike the field initializers
        // used in the other view models.
        this.rankApi = ApiFactory.create(RankApi.class);
    }

    public MutableLiveData<Ranks> getRankList() {
        return rankList;
    }

    public void loadRanks(int page){
        // Progress is shown with empty text before the request.
        requestStrategy.showProgress("");
        rankApi.getRanks(0,page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<Ranks>() {
            @Override
            public void onNext(Ranks ranks) {
                rankList.postValue(ranks);
            }
        });
    }
}
