/*
 * Drives a crew settings callback: it loads events, crew detail and auto-join config, and handles
 * quitting and applying to join. Each call subscribes to one API observable and reports to the
 * view on the Android main thread. The three loads end with onLoadCompleted, and their failures
 * show the error message as a toast. Quitting also rewrites local state by pushing a fresh state
 * into the CrewStateStore and deleting the crew's apply records, while the detail load marks a
 * crew as applying when an apply record exists. The view is used without null checks, so it must
 * stay non-null for as long as any request can still answer.
 */
package app.crew.presenter;

import co.evterix.app.exception.MyException;
import co.evterix.crew.bean.crew.CrewDetail;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.event.CrewEventDetailEntity;
import co.evterix.crew.bean.crew.joinSetting.CrewAutoJoinConfig;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.crew.ui.detail.CrewSettingsCallback;
import app.rx.SafeSubscriber;
import crew.api.CrewActionApi;
import crew.api.CrewApi;
import crew.api.CrewEventApi;
import crew.apply.cache.ApplyCache;
import crew.cache.CrewStateStore;

import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

public class CrewMemberPresenter implements  CrewMemberContract {
    //主view
    public CrewSettingsCallback view;
    /**
     * Receives the state pushed after a successful quit.
     */
    public CrewStateStore stateStore;
    public CrewApi crewApi;
    public CrewEventApi eventApi;
    public CrewActionApi actionApi;
    /**
     * Apply records; quitCrew deletes a crew's records through this instance.
     */
    public ApplyCache joinRecord;
    public CrewMemberPresenter(CrewSettingsCallback view) {
        this.view = view;
        this.stateStore = new CrewStateStore();
        this.crewApi = ApiFactory.create(CrewApi.class);
        this.eventApi = ApiFactory.create(CrewEventApi.class);
        this.actionApi = ApiFactory.create(CrewActionApi.class);
        this.joinRecord = new ApplyCache();
    }
    //加载活动列表
    @Override
    public void loadEvents(int crewId, int nodeId) {
        // The event list goes to showEventList, completion to onLoadCompleted, and a failure to a
        // toast with its message.
        eventApi.getEvents(crewId, nodeId, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CrewEventDetailEntity>>() {
                    @Override
                    public void onCompleted() {
                        view.onLoadCompleted();
                    }
                    @Override
                    public void onError(Throwable e) {
                        view.showToast(e.getMessage());
                    }
                    @Override
                    public void onNext(List<CrewEventDetailEntity> crewEventDetailEntities) {
                        view.showEventList(crewEventDetailEntities);
                    }
                });
    }
    @Override
    public void loadCrewDetail(int crewId, int nodeId) {
        crewApi.loadCrewDetail(crewId, nodeId)
                .doOnNext(new Action1<CrewDetail>() {
                    @Override
                    public void call(CrewDetail crewDetail) {
                        // Runs before delivery. A non-null detail is flagged isApplying when an
                        // ApplyCache lookup by its crewid and nodeId finds a record; otherwise the
                        // flag keeps its loaded value.
                        if(crewDetail != null) {
                            if(new ApplyCache().getApply(crewDetail.crewid, crewDetail.nodeId) != null) {
                                crewDetail.isApplying = true;
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CrewDetail>() {
                    @Override
                    public void onCompleted() {
                        view.onLoadCompleted();
                    }
                    @Override
                    public void onError(Throwable e) {
                        view.showToast(e.getMessage());
                    }
                    @Override
                    public void onNext(CrewDetail crewDetail) {
                        view.showCrewDetail(crewDetail);
                    }
                });
    }
    @Override
    public void loadAutoJoinConfig(int crewId, int nodeId) {
        // Only the crew id is sent; nodeId takes no part in this request.
        actionApi.getAutoJoinConfig(crewId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<CrewAutoJoinConfig>() {
                    @Override
                    public void onCompleted() { view.onLoadCompleted(); }
                    @Override
                    public void onError(Throwable e) {
                        view.showToast(e.getMessage());
                    }
                    @Override
                    public void onNext(CrewAutoJoinConfig joinConfig) {
                        view.showAutoJoinConfig(joinConfig);
                    }
                });
    }

    @Override
    public void quitCrew(int crewId) {
        actionApi.quit(crewId)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        CrewStateV2 currentState = CrewStateStore.createEmptyState();
                        currentState.ret = 3;
                        stateStore.pushState(currentState);
                        joinRecord.deleteByCrewId(crewId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {}
                    @Override
                    public void onError(Throwable e) {
                        // A failure always shows its message as a toast; when its status code is
                        // 2, showApplyMember is also called with null.
                        view.showToast(e.getMessage());
                        if(MyException.getException(e).getStatusCode() == 2) {
                            view.showApplyMember(null);
                        }
                    }

                    @Override
                    public void onNext(String response) {
                        view.showToast(response);
                        view.showNetworkError();
                    }
                });
    }

    @Override
    public void applyToJoin(int crewId, int crewType) {
        // Loading is shown before the request and hidden in both onNext and onError.
        view.showLoading();
        crewApi.joinCrew(crewId, crewType, "", "" )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JoinApplyMember>() {
                    @Override
                    public void onCompleted() {}
                    @Override
                    public void onError(Throwable e) {
                        // Status codes 5, 6 and 7 show the empty state instead of a toast, and any
                        // other code shows the error message. Loading is hidden either way.
                        Integer statusCode = MyException.getException(e).getStatusCode();
                        if(MyException.getException(e).getStatusCode() != 5 &&
                                MyException.getException(e).getStatusCode() != 6 &&
                                MyException.getException(e).getStatusCode() != 7) {
                            view.showToast(e.getMessage());
                        }
                        else {
                            view.showEmpty();
                        }
                        view.hideLoading();
                    }
                    @Override
                    public void onNext(JoinApplyMember applyMember) {
                        // Success shows a fixed success toast, hands the new apply member to the
                        // view, and hides the loading.
                        view.showToast("加入成功");
                        view.showApplyMember(applyMember);
                        view.hideLoading();

                    }
                });
    }

}
