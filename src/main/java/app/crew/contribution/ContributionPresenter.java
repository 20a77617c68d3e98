/*
 * Loads a crew member's contribution history page by page, a week's contribution detail and a tier
 * list. Each is requested on an IO thread and delivered to the view on the main thread. pageIndex
 * and totalPages are shared paging state: reset zeroes both, each successful history page advances
 * them together, and a failure restores pageIndex from totalPages. In the tier list, the entry
 * matching the requested tier id is marked selected before display.
 */
package app.crew.contribution;

import co.evterix.crew.bean.crew.CrewContributionDetail;
import co.evterix.crew.bean.crew.CrewContributionHistory;
import co.evterix.crew.bean.crew.CrewTierInfo;

import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;

import crew.api.ContributionApi;
import crew.api.CrewApi;
import crew.view.contribution.ContributionView;

import java.util.List;

public class ContributionPresenter extends BaseRxPresenter {
    public ContributionApi api;
    public ContributionView view;
    public CrewApi tierApi;

    /**
     * Both count pages loaded so far and are equal after every successful history load.
     */
    public int pageIndex, totalPages;
    public ContributionPresenter(ContributionView view) {
        this.view = view;
        this.api = ApiFactory.create(ContributionApi.class);
        this.tierApi = ApiFactory.create(CrewApi.class);
    }

    /**
     * Call before reloading from the first page, so the next history load is treated as the first
     * page.
     */
    public void reset() {
        pageIndex = 0;
        totalPages = 0;
    }

    public void loadHistory(int crewId, int userId) {
        // Page size is fixed at 20, and pageIndex is the page number sent, starting at 0.
        api.getCrewContributionHistory(crewId, userId, pageIndex, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<CrewContributionHistory>>() {
                    @Override
                    public void onNext(List<CrewContributionHistory> histories) {
                        // Passes true only for page 0. After reset, the first success shows with
                        // true and leaves pageIndex and totalPages at 1, so the next call asks for
                        // page 1 with false.
                        view.showContributionHistory(histories, pageIndex == 0);
                        pageIndex++;
                        totalPages = pageIndex;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // totalPages equals pageIndex after each success, so this keeps the index
                        // on the failed page and the next call retries it.
                        pageIndex = totalPages;
                        view.hideRefresh();
                    }
                });
    }

    public void loadWeekDetail(int crewId, int weekTime) {
        api.getCrewWeekContributetionDetail(crewId, weekTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<CrewContributionDetail>() {
                    @Override
                    public void onNext(CrewContributionDetail detail) {
                        view.showContributionDetail(detail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showEmptyState();
                    }
                });
    }

    public void loadTierInfo(final int crewId, final int tierId, final int selTierId) {
        tierApi.getTierInfo(crewId, tierId, selTierId)
                .subscribeOn(Schedulers.io())
                .doOnNext(new DefaultCallHelper<List<CrewTierInfo>>() {
                    @Override
                    public void accept(List<CrewTierInfo> crewTierInfos) {
                        // Matches on tierId, not selTierId, which is only sent to the server. Only
                        // the first match is set to true and no entry is cleared.
                        for(CrewTierInfo info : crewTierInfos) {
                            if(info.getNodeId() == tierId) {
                                info.setSelect(true);
                                break;
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<CrewTierInfo>>() {
                    @Override
                    public void onNext(List<CrewTierInfo> infos) {
                        view.showTierInfo(infos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only delegates to the base handler; the view is not told of the failure.
                        super.onError(e);
                    }
                });
    }
}
