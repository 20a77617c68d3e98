/*
 * Loads a class's ranking through BetApi.getClassRank and passes it to a RankCallback on the main
 * thread. The paged list uses dataType 2 with the caller's page number, and the single top entry
 * uses dataType 1 with page 0.
 */
package bet.presenter;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.bet.api.BetApi;
import app.loading.LoadingView;
import bet.view.RankCallback;

import co.evterix.bet.bean.BetRank;

import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

public class BetRankPresenter extends BaseRxPresenter implements BetRankContract {

    public RankCallback view;
    public LoadingView loading;
    public BetApi api;

    public BetRankPresenter(RankCallback view, LoadingView loading) {
        this.view = view;
        this.loading = loading;
        this.api = ApiFactory.create(BetApi.class);
    }

    @Override
    public void loadClassRank(int classId, int pageNum) {
        loading.showProgress("");
        api.getClassRank(classId, 2, pageNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<BetRank>>(loading) {
                    @Override
                    public void onNext(List<BetRank> toLoadRanks) {
                        view.showRankList(toLoadRanks);
                    }
                });
    }

    @Override
    public void loadTopRank(int classId) {
        loading.showProgress("");
        api.getClassRank(classId, 1,0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<BetRank>>(loading) {
                    @Override
                    public void onNext(List<BetRank> betRanks) {
                        // Only the first entry is shown, and an empty list leads to no view call.
                        if (betRanks.size() > 0) {
                            view.showRank(betRanks.get(0));
                        }
                    }
                });
    }
}
