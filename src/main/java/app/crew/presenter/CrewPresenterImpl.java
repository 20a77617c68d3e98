/*
 * Loads crew lists, pending crew-creation applications and the current crew's detail page. Network
 * results are cached in doOnNext (DBFlow save, CrewLocalStore, CrewListCache) before switching to
 * the main thread for CrewListCallback. loadCrewDetail builds a MyCrew on the io scheduler from
 * role-filtered announcements, merged events sorted newest first and basic crew fields. reloadCrew
 * refreshes the crew bean through CrewBeanPresenter and then reruns loadCrewDetail. The crew id
 * and role inputs come from the shared CrewStateStore.
 */
package app.crew.presenter;

import co.evterix.app.bean.CrewBean;
import co.evterix.crew.bean.crew.CrewEventV2;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.MyCrew;
import co.evterix.crew.domain.CrewCreateBean;
import co.evterix.crew.domain.CrewCreateBean_Table;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;

import com.raizlabs.android.dbflow.sql.language.Select;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SubscriberObservableEmitter;
import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.core.UserManager;
import app.crew.ui.detail.CrewBeanCallback;
import app.crew.ui.detail.CrewListCallback;
import app.crew.util.TierInfoHelper;
import app.loading.BaseLoading;
import app.util.AppContextHolder;

import crew.api.CrewAnnounceApi;
import crew.api.CrewApi;
import crew.api.CrewGroupApi;
import crew.cache.CrewListCache;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;
import crew.cache.announce.CrewAnnounceDao;
import crew.cache.announce.CrewAnnounceDaoImpl;
import crew.event.cache.EventCache;
import crew.event.cache.EventRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

public class CrewPresenterImpl extends BaseRxPresenter implements CrewPresenter {

    public CrewListCallback view;
    public CrewStateStore stateStore;
    public CrewApi pendingApi;

    public CrewLocalStore announceRepo;
    public CrewListCache eventRepo;

    public CrewPresenterImpl(CrewListCallback view) {
        this.view = view;
        announceRepo = new CrewLocalStore();
        eventRepo = new CrewListCache();
        CrewGroupApi groupApi = ApiFactory.create(CrewGroupApi.class);
        pendingApi = ApiFactory.create(CrewApi.class);
        CrewAnnounceApi announceApi = ApiFactory.create(CrewAnnounceApi.class);
        CrewAnnounceDao announceDao = new CrewAnnounceDaoImpl();
        stateStore = new CrewStateStore();
    }

    @Override
    public void savePendingApplies() {
        // A null pending apply is skipped for saving, but onNext still forwards it to the view.
        pendingApi.getPendingApply()
                .doOnNext(new DefaultCallHelper<CrewCreateBean>() {
                    @Override
                    public void accept(CrewCreateBean pendingApply) {
                        if (pendingApply != null) {
                            pendingApply.save();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<CrewCreateBean>() {
                    @Override
                    public void onNext(CrewCreateBean pendingApply) {
                        if (view != null) {
                            view.showCreatedCrew(pendingApply);
                        }
                    }
                });
    }

    @Override
    public CrewCreateBean findPendingApply(int applyId) {
        return  new Select().from(CrewCreateBean.class)
                .where(CrewCreateBean_Table.applyId.eq(applyId))
                .querySingle();
    }

    @Override
    public void loadCrewDetail() {
        // The state is read on the calling thread, before the work below moves to io.
        final CrewStateV2 state = stateStore.getState();
        SubscriberObservableEmitter.create(new ObservableOnSubscribe<MyCrew>() {
            @Override
            public void subscribe(ObservableEmitter<MyCrew> e) {
                CrewAnnounceDao announceDao = new CrewAnnounceDaoImpl();
                // The same role value filters the announcements and is passed as the second
                // argument of findCrew below.
                int userRole = queryUserRole();
                List<CrewAnnounceV2> announces = announceDao.queryAnnounces(state.crewid, userRole);
                // Newest first by board time, using explicit comparisons rather than subtraction.
                // For example, times 200 and 100 compare as -1, so 200 sorts ahead.
                Collections.sort(announces, new Comparator<CrewAnnounceV2>() {
                    @Override
                    public int compare(CrewAnnounceV2 left, CrewAnnounceV2 right) {
                        if (left.getBoardTime() > right.getBoardTime()) {
                            return -1;
                        } else if (left.getBoardTime() < right.getBoardTime()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });


                List<CrewEventV2> serverEvents = new EventRepository().getEventsByCrew(state.crewid);
                List<CrewEventV2> cacheEvents = new EventCache().getEvents(state.crewid);

                // Events from EventCache are tagged with source 1 so the view can tell them apart
                // from the EventRepository ones, which are left untouched.
                int size = cacheEvents.size();
                for (int i = 0; i < size; i++) {
                    cacheEvents.get(i).setEventSource(1);
                }

                List<CrewEventV2> events = new ArrayList<>();
                events.addAll(serverEvents);
                events.addAll(cacheEvents);

                // Sorts by create time, newest first. Collections.sort is stable, so two events
                // with equal times keep the EventRepository-then-EventCache order.
                if (events.size() > 0) {
                    Collections.sort(events, new Comparator<CrewEventV2>() {
                        @Override
                        public int compare(CrewEventV2 left, CrewEventV2 right) {
                            if (left.getCreate_time() > right.getCreate_time()) {
                                return -1;
                            } else if (left.getCreate_time() < right.getCreate_time()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                }

                CrewV2 crew = announceRepo.findCrew(state.crewid, userRole);
                // Only the node id, crew id, name, face URL and member count are copied from the
                // stored crew into the result.
                MyCrew result = new MyCrew(announces, events);
                result.setNodeId(crew.nodeId);
                result.setCrewid(crew.crewid);
                result.setCrewname(crew.crewname);
                result.setFaceurl(crew.faceurl);
                result.setTotalmember(crew.totalmember);
                e.onNext(result);
                e.onComplete();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RxObserver<MyCrew>() {

            @Override
            public void onNext(MyCrew value) {
                view.showMyCrew(value);
            }
        });
    }


    /**
     * 更新俱乐部信息
     */
    @Override
    public void reloadCrew() {
        // Once the crew bean has loaded, the callback rebuilds the detail page from the refreshed
        // stores.
        CrewBeanCallback beanCallback = new CrewBeanCallback() {
            @Override
            public void showCrew(CrewBean crewBean) {
                CrewPresenterImpl.this.loadCrewDetail();
            }
        };
        CrewBeanPresenter beanPresenter = new CrewBeanPresenter(beanCallback, new BaseLoading(AppContextHolder.get()));
        beanPresenter.loadCrewBean(UserManager.getUserInfo().getUid(), false);
    }

    /**
     * Combines the crew and node ids, role and node type from stateStore with the current user's
     * uid into the tier value used for filtering.
     */
    public final int queryUserRole() {
        return TierInfoHelper.getInstance().resolveTier(
                stateStore.getCrewId(),
                stateStore.getNodeId(),
                UserManager.getUserInfo().getUid(),
                stateStore.getState().role,
                stateStore.getState().nodeType
        );
    }

    @Override
    public void searchCrews(String province, String city, int page, int size) {
        pendingApi.discoverCrews(province, city, page, size)
                .doOnNext(new DefaultCallHelper<List<CrewV2>>() {
                    @Override
                    public void accept(List<CrewV2> crews) {
                        announceRepo.saveCrewList(crews);
                        if (page == 0) {
                            eventRepo.saveNearbyList(crews);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<CrewV2>>() {
                    @Override
                    public void onNext(List<CrewV2> crews) {
                        view.appendCrewPage(crews, page, size);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError keeps the base observer's error handling before the view
                        // shows the error.
                        super.onError(e);
                        view.showError(e);
                    }
                });
    }

    @Override
    public void recommendCrews(String province, String city, int page, int size) {
        pendingApi.recommendCrews(province, city, page, size)
                .doOnNext(new DefaultCallHelper<List<CrewV2>>() {
                    @Override
                    public void accept(List<CrewV2> crews) {
                        announceRepo.saveCrewList(crews);
                        eventRepo.saveRecommendList(crews);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<CrewV2>>() {
                    @Override
                    public void onNext(List<CrewV2> crews) {
                        if (view != null) {
                            view.showCrewPage(crews, page, size);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.showError(e);
                        }
                    }
                });
    }
}
