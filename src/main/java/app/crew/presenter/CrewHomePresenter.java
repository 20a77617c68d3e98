/*
 * Loads the sections of a crew home page and handles leaving a crew. The sections are check-ins,
 * tiers, recommended events, crew detail, contribution rank, statistics and home rank. Each method
 * subscribes to one API observable, does any caching or list marking in doOnNext or onNext, and
 * delivers the result to the CrewHomeCallback on the Android main thread. The detail, contribution
 * rank, statistics and home rank loads call onSectionLoaded on success and onError on failure.
 * Every use of the view is guarded by a null check, because unsubscribe clears it and
 * CrewStatePresenter builds an instance with a null view only for its caching side effects.
 */
package app.crew.presenter;

import co.evterix.crew.bean.crew.CrewClub;
import co.evterix.crew.bean.crew.CrewDetail;
import co.evterix.crew.bean.crew.CrewTierInfo;
import co.evterix.crew.bean.crew.event.RecomEvent;
import co.evterix.crew.bean.crew.rank.CrewContributionHomePageRankList;
import co.evterix.crew.bean.crew.rank.CrewContributionRankMember;
import co.evterix.crew.bean.crew.rank.CrewHomePageRankList;
import co.evterix.crew.bean.crew.statistics.CrewHomePageStatistics;
import co.evterix.crew.db.CheckInList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.core.UserManager;
import app.crew.ui.detail.CrewHomeCallback;
import app.crew.util.TierInfoHelper;
import app.loading.LoadingView;
import crew.api.CrewActionApi;
import crew.api.CrewApi;
import crew.api.ContributionApi;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;
import crew.club.cache.ClubCache;

import java.util.List;

import rx.functions.Action1;

/**
 * Implements CrewDetailView, the interface through which CrewStatePresenter calls
 * showMemberChange.
 */
public class CrewHomePresenter extends BaseRxPresenter implements CrewDetailView {

    /**
     * Cleared by unsubscribe, and null from the start when built by CrewStatePresenter.
     */
    public CrewHomeCallback view;
    /**
     * Local store that receives each crew detail loaded by showMemberChange.
     */
    public CrewLocalStore detailCache;
    public CrewActionApi actionApi;
    public CrewApi crewApi;
    public ClubCache clubCache;
    /**
     * Crew state store: cleared after a successful exit, and read for the crew id when the last
     * entered node is saved.
     */
    public CrewStateStore infoStore;
    public ContributionApi rankApi;
    /**
     * Only the view is kept from the arguments; each API comes from ApiFactory and each store is
     * constructed fresh for this presenter.
     */
    public CrewHomePresenter(CrewHomeCallback view, LoadingView subscription) {
        this.view = view;
        this.actionApi = ApiFactory.create(CrewActionApi.class);
        this.detailCache = new CrewLocalStore();
        this.clubCache = new ClubCache();
        this.infoStore = new CrewStateStore();
        this.crewApi = ApiFactory.create(CrewApi.class);
        this.rankApi = ApiFactory.create(ContributionApi.class);
    }

    //退出跑团
    public void exitCrew(final int crewId) {
        // The request runs on the io scheduler and its callbacks on the main thread. Success
        // clears the stored crew states before hiding the view's loading, and failure calls
        // view.onError after the base error handling.
        actionApi.exit(crewId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.onError();
                        }


                    }

                    @Override
                    public void onNext(String message) {
                        infoStore.clearStates();
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
    @Override
    public void showCrewInfo(final int crewId, final int page, final int pageSize, final int isHome, final int type) {
        // Check-ins are stored in doOnNext before delivery. Page 0 first clears the stored list
        // for this crew, so a first page replaces old rows, while pages 1, 2 and so on are saved
        // without clearing. The view also receives the page number.
        crewApi.loadCheckIns(crewId, page, pageSize, isHome, type)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<CheckInList>() {
                    @Override
                    public void call(CheckInList list) {
                        if (page == 0) {
                            CheckInList.cleanList(crewId);
                        }
                        list.save(list.checkin_list);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<CheckInList>() {
                    @Override
                    public void onNext(CheckInList checkInList) {
                        if (view != null) {
                            view.showCheckIns(checkInList, page);
                        }
                    }

                    // Errors get only the base RxObserver handling; the view is not told and no
                    // section is marked.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Before delivery, marks as selected the first tier whose node id equals nodeId. For example,
     * tiers with node ids 4, 7, 7 and nodeId 7 select only the second. If none match, none is
     * selected, and nodeType is only forwarded to the API.
     */
    public void loadTiers(final int crewId, final int nodeId, int nodeType) {
        crewApi.loadTiers(crewId, nodeId, nodeType)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<List<CrewTierInfo>>() {
                    @Override
                    public void call(List<CrewTierInfo> crewTierInfos) {
                        for (CrewTierInfo tier : crewTierInfos) {
                            if (tier.getNodeId() == nodeId) {
                                tier.setSelect(true);
                                break;
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<CrewTierInfo>>() {
                    @Override
                    public void onNext(List<CrewTierInfo> crewTierInfos) {
                        if (view != null) {
                            view.showTiers(crewTierInfos);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * The recommended events go straight to showRecommendEvent. A failure gets only the base
     * handling, and this load calls neither onSectionLoaded nor onError.
     */
    public void loadRecommendEvent(int crewId, int pageIndex, int pageSize) {
        crewApi.loadRecommendEvent(crewId, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<RecomEvent>() {
                    @Override
                    public void onNext(RecomEvent recomEvent) {
                        if (view != null) {
                            view.showRecommendEvent(recomEvent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.getMessage();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void showMemberChange(final int crewId, final int nodeId) {
        // Before delivery, when the detail has a club, the club's id is copied onto the detail and
        // the club is cached. The detail is cached in every case, so a detail without a club keeps
        // its own clubid.
        crewApi.loadCrewDetail(crewId, nodeId)
                .doOnNext(new Action1<CrewDetail>() {
                    @Override
                    public void call(CrewDetail crewDetail) {
                        CrewClub crewClub = crewDetail.club;

                        if(crewClub != null) {
                            crewDetail.clubid = crewClub.clubid;
                            clubCache.saveClub(crewClub); //缓存leader_club
                        }
                       
                        detailCache.saveCrewDetail(crewDetail);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<CrewDetail>() {
                    @Override
                    public void onNext(CrewDetail crewDetail) {
                        if (view != null) {
                            view.showCrewDetail(crewDetail);
                            view.onSectionLoaded();
                        }
                        // Records the last entered node using the crew id held in infoStore rather
                        // than the crewId argument, the current user's uid, and the node id and
                        // type from the loaded detail. This runs outside the view null check, so
                        // it also happens for the view-less instance used by CrewStatePresenter.
                        TierInfoHelper.getInstance().saveLastEnter(infoStore.getCrewId(), UserManager.getUserInfo().getUid(), crewDetail.getNodeId(), crewDetail.nodeType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.onError();
                        }
                        e.getMessage();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
    public void loadContributionRank(final int crewId, final int nodeId) {
        // Requests this month's contribution rank for the node. The returned members then receive
        // ranks from their list order.
        rankApi.getCrewContributionRankMember(crewId, "thisMonth", 3, nodeId, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<CrewContributionHomePageRankList>() {

            @Override
            public void onNext(CrewContributionHomePageRankList listEntity) {
                // Ranks are 1-based in list order, so three members come back ranked 1, 2 and 3.
                // The items are updated in place before the list is shown.
                int k = 0;
                for (CrewContributionRankMember item : listEntity.getRankList()) {
                    k++;
                    item.setRank(k);
                }
                if (CrewHomePresenter.this.view != null) {
                    CrewHomePresenter.this.view.showContributionRank(listEntity);
                    CrewHomePresenter.this.view.onSectionLoaded();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (CrewHomePresenter.this.view != null) {
                    CrewHomePresenter.this.view.onError();
                }
                e.getMessage();
            }

            @Override
            public void onCompleted() {
            }
        });
    }
    public void loadCrewStatistics(final int crewId, final int nodeId) {
        crewApi.loadStatistics(crewId, nodeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<CrewHomePageStatistics>() {
                    @Override
                    public void onNext(CrewHomePageStatistics crewHomePageStatistics) {
                        if (view != null) {
                            view.showStatistics(crewHomePageStatistics);
                            view.onSectionLoaded();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.onError();
                        }
                        e.getMessage();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
    @Override
    public void unsubscribe() {
        super.unsubscribe();
        view = null;
    }

    /**
     * items is passed unchanged to the API. The returned rank list is shown and the section marked
     * loaded.
     */
    public void loadHomeRank(final int crewId, String items, final int nodeId) {
        crewApi.loadHomeRank(crewId, items, nodeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<CrewHomePageRankList>() {
                    @Override
                    public void onNext(CrewHomePageRankList crewHomePageRankList) {
                        if (view != null) {
                            view.showCrewRank(crewHomePageRankList);
                            view.onSectionLoaded();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.onError();
                        }
                        e.getMessage();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
