/*
 * Handles the user's applications to join a crew. loadLocalApply shows the first cached apply.
 * getUserOnGoingApplyCrew fetches the current applies, stores each one, or clears the cache when
 * none come back. applyToCrew sends a request and, on success, calls getUserOnGoingApplyCrew
 * again. Both load paths parse the crew-node JSON string into a CrewNode with Gson before handing
 * the apply to the view.
 */
package crew.apply.presenter;

import android.text.TextUtils;

import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;
import co.evterix.crew.domain.CrewApply;

import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SubscriberObservableEmitter;
import rx.android.schedulers.AndroidSchedulers;
import compat.rx.functions.DefaultCallHelper;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import crew.apply.cache.ApplyCache;
import crew.api.CrewApi;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ApplyPresenter extends BaseRxPresenter implements ApplyView {

    /**
     * Held directly rather than through a base class; the two load callbacks check it for null
     * before use.
     */
    public crew.view.apply.ApplyView view;
    public CrewApi crewApi;

    /**
     * The local store behind loadLocalApply, written by getUserOnGoingApplyCrew.
     */
    public ApplyCache applyDao;

    public ApplyPresenter(crew.view.apply.ApplyView view) {
        this.view = view;
        this.crewApi = ApiFactory.create(CrewApi.class);
        this.applyDao = new ApplyCache();
    }

    @Override
    public void loadLocalApply() {
        SubscriberObservableEmitter.create(new ObservableOnSubscribe<CrewApply>() {
            @Override
            public void subscribe(ObservableEmitter<CrewApply> emitter) throws Exception {
                List<CrewApply> crewApply = applyDao.getApplies();
                if (crewApply.size() > 0) {
                    // Only the first cached apply is used; any others are ignored.
                    CrewApply crewApply1 = crewApply.get(0);

                    // 解析跑团分组信息
                    if (!TextUtils.isEmpty(crewApply1.getCrewNodeStr())) {
                        Gson gson = new Gson();
                        crewApply1.setCrewNode(gson.fromJson(crewApply1.getCrewNodeStr(), CrewApply.CrewNode.class));
                    }

                    emitter.onNext(crewApply1);
                    emitter.onComplete();
                } else {
                    // With nothing cached, null is emitted, so showCrewApply still runs and
                    // receives null.
                    emitter.onNext(null);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CrewApply>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors from reading the cache are dropped, and the view is not told.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CrewApply apply) {
                        if (view != null) {
                            view.showCrewApply(apply);
                        }
                    }
                });
    }

    /**
     * 获取用户当前申请加入跑团
     */
    @Override
    public void getUserOnGoingApplyCrew() {
        crewApi.getUserOnGoingApplyCrew().doOnNext(new DefaultCallHelper<List<CrewApply>>() {
            @Override
            public void accept(List<CrewApply> applies) throws Exception {
                // The cache is updated in doOnNext, before the main-thread observer runs.
                // Non-empty results are saved one by one without clearing the cache first.
                if (applies != null && applies.size() > 0) {
                    for (CrewApply apply : applies) {
                        applyDao.saveApply(apply);
                    }
                } else {
                    applyDao.clearAll();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CrewApply>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch is only logged; the view and the cache stay as they were.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<CrewApply> applies) {
                        if (view != null) {
                            // Shows the first apply. With an empty or null list the view is sent
                            // null, matching the cleared cache.
                            CrewApply apply = (applies != null && applies.size() > 0) ? applies.get(0) : null;
                            // These applies come from the network, so the node string is parsed
                            // here. This happens after doOnNext has already saved the objects.
                            if (apply != null && !TextUtils.isEmpty(apply.getCrewNodeStr())) {
                                Gson gson = new Gson();
                                CrewApply.CrewNode crewNode = gson.fromJson(apply.getCrewNodeStr(), CrewApply.CrewNode.class);
                                apply.setCrewNode(crewNode);
                            }
                            view.showCrewApply(apply);
                        }
                    }
                });
    }

    /**
     * 申请加入跑团/申请加入跑团分组
     *
     * @param crewId 跑团id
     * @param nodeId 跑团分组id
     */
    @Override
    public void applyToCrew(int crewId, int nodeId, String msg) {
        // Loading is hidden on both success and error.
        view.showLoading();
        crewApi.applyToCrew(crewId, nodeId, "", msg).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JoinApplyMember>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(e.getMessage());
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(JoinApplyMember joinApplyMember) {
                        // Refreshing the ongoing applies updates the cache and the shown apply to
                        // include this new request.
                        getUserOnGoingApplyCrew();
                        view.showApplyMember(joinApplyMember);
                        view.hideLoading();
                    }
                });
    }
}
