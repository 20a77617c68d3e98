/*
 * Drives a crew's announcement list. It reads the cached crew, the cached crew state and the
 * stored announcements on an io thread, then hands them to the CrewDetailView on the main thread.
 * syncAnnounces fetches announcements from the server and merges them into the DAO, using the last
 * viewed board time, then sends a social-update broadcast. Marking announcements read and removing
 * them only changes the DAO; deleteAnnounce also posts a CrewAnnounceEvent.
 */
package app.crew.announce;

import android.content.Intent;

import co.evterix.app.eventbus.CrewAnnounceEvent;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SubscriberObservableEmitter;
import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.util.AppContextHolder;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;
import crew.cache.announce.CrewAnnounceDao;
import crew.cache.announce.CrewAnnounceDaoImpl;
import crew.event.cache.EventStore;
import crew.api.CrewAnnounceApi;
import crew.api.CrewNodeApi;
import crew.view.announce.CrewDetailView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class AnnounceListPresenter extends BasePresenter<CrewDetailView> implements AnnounceListView {
    /**
     * The announce API client, built once in the constructor and used only by syncAnnounces.
     */
    public CrewAnnounceApi crewApi;

    public CrewAnnounceDao announceDao;

    /**
     * One comparator instance is shared by every loadAnnounces call.
     */
    public AnnounceComparator comparator;

    public AnnounceListPresenter(CrewDetailView crewDetailView, int crewId,
                                 EventStore eventStore) {
        super(crewDetailView);
        this.crewApi = ApiFactory.create(CrewAnnounceApi.class);
        CrewNodeApi crewNodeApi = ApiFactory.create(CrewNodeApi.class);
        this.announceDao = new CrewAnnounceDaoImpl();

        this.comparator = new AnnounceComparator();
    }

    /**
     * 加载跑团信息
     */
    @Override
    public void loadCrewInfo(final int crewId, final int nodeId) {
        // On a cache hit only onNext fires, so the onCompleted handler, which shows null, runs
        // only when no crew is cached.
        SubscriberObservableEmitter.create(new ObservableOnSubscribe<CrewV2>() {
            @Override
            public void subscribe(ObservableEmitter<CrewV2> emitter) {
                CrewLocalStore localStore = new CrewLocalStore();
                CrewV2 cachedCrew = localStore.findCrew(crewId, nodeId);
                if (cachedCrew != null) {
                    emitter.onNext(cachedCrew);
                } else {
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CrewV2>() {
                    @Override
                    public void onNext(CrewV2 cachedCrew) {
                        getData().showCrew(cachedCrew);
                    }

                    @Override
                    public void onCompleted() {
                        // Reached only on a cache miss; the view is told there is no crew.
                        getData().showCrew(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 跑团操作权限
     */
    @Override
    public void loadCrewState() {
        // With no cached state the stream just completes, and the empty onCompleted leaves the
        // view unchanged.
        SubscriberObservableEmitter.create(new ObservableOnSubscribe<CrewStateV2>() {
            @Override
            public void subscribe(ObservableEmitter<CrewStateV2> emitter) {
                CrewStateStore crewStateStore = new CrewStateStore();
                CrewStateV2 cachedState = crewStateStore.getState();
                if (cachedState != null) {
                    emitter.onNext(cachedState);
                } else {
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CrewStateV2>() {
                    @Override
                    public void onNext(CrewStateV2 cachedState) {
                        getData().showCrewState(cachedState);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 本地加载公告
     *
     * @param crewId 跑团id
     * @param nodeId 跑团分组id
     */
    @Override
    public void loadAnnounces(final int crewId, final int nodeId) {
        // Reads only the local DAO for this crew and node; it makes no network call.
        SubscriberObservableEmitter.create(new ObservableOnSubscribe<List<CrewAnnounceV2>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CrewAnnounceV2>> emitter) {
                emitter.onNext(announceDao.queryAnnounces(crewId, nodeId));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CrewAnnounceV2>>() {
                    @Override
                    public void onNext(List<CrewAnnounceV2> crewAnnounceV2s) {
                        // The DAO's list is sorted in place, newest board time first. For example,
                        // board times 100, 300 and 200 become 300, 200, 100.
                        Collections.sort(crewAnnounceV2s, comparator);
                        getData().showPinnedAnnounces(crewAnnounceV2s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Sends an implicit broadcast with the action "action_social_update" through the application
     * context. syncAnnounces calls it after each successful fetch.
     */
    public final void broadcastSocialUpdate() {
        AppContextHolder.getContext().sendBroadcast(new Intent("action_social_update"));
    }

    // 全部设成已读
    @Override
    public void clearLocalAnnounces() {
        // Marks every stored announcement read through the DAO; the result is ignored.
        SubscriberObservableEmitter.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                announceDao.markAllRead();
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {

                    }
                });
    }

    @Override
    public void deleteAnnounce(final long announceBoardId) {
        // Negative ids return at once, with no DAO call and no event; zero is allowed.
        if (announceBoardId < 0) {
            return;
        }
        SubscriberObservableEmitter.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // This only marks the matching board read; the row is not deleted, unlike
                // removeLocalAnnounce.
                announceDao.markReadByBoardId(announceBoardId);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        // The event is posted on the default EventBus, on the main thread, after
                        // the DAO update has finished.
                        EventBus.getDefault().post(new CrewAnnounceEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void removeLocalAnnounce(final long announceBoardId) {
        if (announceBoardId < 0) {
            return;
        }
        SubscriberObservableEmitter.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // Deletes the stored row for this board id; no event follows.
                announceDao.deleteAnnounce(announceBoardId);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                    }
                });
    }

    /**
     * 同步跑团公告
     *
     * @param crewId 跑团id
     * @param nodeId 跑团分组id
     */
    @Override
    public void syncAnnounces(final int crewId, final int nodeId) {
        getData().showProgressDialog(R.string.loading);
        // Read once, before the request, so the merge compares against the value stored before
        // this fetch writes anything.
        final int latestViewBoardTime = announceDao.getLatestViewBoardTime();
        crewApi.getAnnounces(crewId, 0).doOnNext(new DefaultCallHelper<List<CrewAnnounceV2>>() {
            @Override
            public void accept(List<CrewAnnounceV2> crewAnnounces) {
                // The fetched list is merged into the DAO before the view sees it; the view then
                // gets the server list itself, not the merged local one.
                announceDao.syncAnnounces(crewId, nodeId, latestViewBoardTime, crewAnnounces);
                broadcastSocialUpdate();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CrewAnnounceV2>>() {
                    @Override
                    public void onNext(List<CrewAnnounceV2> crewAnnounceV2s) {
                        getData().dismissProgressDialog();
                        getData().showAnnounceList(crewAnnounceV2s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getData().dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Orders announcements by board time, newest first. It uses explicit comparisons rather than
     * subtraction, so large values cannot overflow. Equal times return 0, and the stable
     * Collections.sort keeps such items in DAO order.
     */
    public class AnnounceComparator implements Comparator<CrewAnnounceV2> {

        @Override
        public int compare(CrewAnnounceV2 o1, CrewAnnounceV2 o2) {
            if (o1.getBoardTime() > o2.getBoardTime()) {
                return -1;
            } else if (o1.getBoardTime() < o2.getBoardTime()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

}
