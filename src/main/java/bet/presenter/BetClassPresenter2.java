/*
 * Presenter behind BetView that turns each screen request into one BetApi call. It shows progress
 * on the loader, switches the result to the Android main thread, and hands it to the matching view
 * callback through an RxObserver built with that loader. Some responses are written to BetPrefs
 * before the thread switch: the joined-class history, the current mission, and a cleared mission
 * after graduating. The static loaded flag is shared by every instance and is set when a mission
 * response arrives.
 */
package bet.presenter;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.rx.error.NoDataFallback;
import app.model.holder.BetUserHolder;
import app.loading.LoadingView;

import app.bet.api.BetApi;
import app.bet.cache.BetJoinStore;
import app.bet.cache.BetPrefs;
import bet.view.BetView;

import co.evterix.app.bean.PublicUserBetClass;
import co.evterix.bet.bean.BetClassDiploma;
import co.evterix.bet.bean.BetJoin;
import co.evterix.bet.bean.BetMyMission;
import co.evterix.bet.bean.BetSponsor;
import co.evterix.bet.bean.BetUserRole;
import co.evterix.bet.bean.BetUserStat;
import co.evterix.bet.bean.UserPartinBetClass;
import co.evterix.bet.bean.result.BetClassJoined;
import co.evterix.bet.bean.result.BetPayOrder;

import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BetClassPresenter2 extends BaseRxPresenter implements BetDetailContract{
    public LoadingView loader;
    public BetApi api;
    public BetView view;
    public BetPrefs store;
    /**
     * Static, so every presenter instance sees one value; both setLoaded and showEmpty write it.
     */
    public static boolean loaded = false;
    public BetJoinStore joinCache;

    /**
     * The api, prefs and join store are created here. The request methods dereference view and
     * loader, so both must be non-null.
     */
    public BetClassPresenter2(BetView view,LoadingView loader) {
        this.view=view;
        this.loader=loader;
        api = ApiFactory.create(BetApi.class);
        store = new BetPrefs();
        joinCache = new BetJoinStore();
    }

    public boolean getLoaded() {
        return loaded;
    }

    @Override
    public void showDetail(int classId) {
        loader.showProgress("");
        api
                .getPartinList(classId)
                .doOnNext(batches -> store.saveHistoryBetClasses(batches))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<UserPartinBetClass>>(loader) {
                    @Override
                    public void onNext(List<UserPartinBetClass> userPartinBetClasses) {
                        view.showJoinedClasses(userPartinBetClasses);
                    }
                });
    }

    @Override
    public void showPayResult(int classId, int payType, int payChannel, String payPwd) {
        loader.showProgressText("", false);
        api
                .payClass(classId, payType, payChannel, payPwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<BetClassJoined>(loader) {
                    @Override
                    public void onNext(BetClassJoined betClassJoined) {
                        view.onClassJoined(classId,betClassJoined);
                    }
                });
    }

    @Override
    public void showSponsorPay(int classId, int type, int channel, String pwd) {
        loader.showProgressText("", false);
        api
                .paySponsor(classId, type, channel, pwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<BetPayOrder>(loader) {
                    @Override
                    public void onNext(BetPayOrder betPayOrder) {
                        view.onOrderPaid(classId,betPayOrder);
                    }
                });
    }

    @Override
    public void refreshList() {
        loader.showProgress("");
        api
                .getCreateClassRole()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<BetUserRole>(loader) {
                    @Override
                    public void onNext(BetUserRole betUserRole) {
                        view.showUserRole(betUserRole);
                    }
                });
    }

    @Override
    public void showGraduated(int classId) {
        loader.showProgress("");
        api
                .graduate(classId)
                .doOnNext(s -> store.setMission(null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>(loader) {
                    @Override
                    public void onNext(String s) {
                        loader.showToast(s);
                        view.onQuit(classId);
                        BetUserHolder holder=new BetUserHolder(new PublicUserBetClass(classId,0,0,0,""));
                        EventBus.getDefault().post(holder);
                    }
                });
    }

    @Override
    public void refresh() {
        BetJoin join = joinCache.getPendingDiplomaJoin();
        if (join == null) {
            return;
        }
        api
                .getClassDiploma(join.getClassId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<BetClassDiploma>() {
                    @Override
                    public void onNext(BetClassDiploma betClassDiploma) {
                        view.showDiploma(betClassDiploma);
                    }
                });
    }

    @Override
    public void showStatus(int status) {
        loader.showProgress("");
        api.getSponsorList(status).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxObserver<List<BetSponsor>>(loader) {
            @Override
            public void onNext(List<BetSponsor> betSponsors) {
                view.showSponsors(betSponsors);
            }
        });
    }

    /**
     * Writes the static flag through this, so the value changes for all instances.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void hideLoading() {
        loader.showProgress("");
        api.getUserStat()
                .onErrorResumeNext(new NoDataFallback<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<BetUserStat>(loader) {
                    @Override
                    public void onNext(BetUserStat betUserStat) {
                        if (betUserStat != null) {
                            view.showUserStat(betUserStat);
                        }
                    }
                });
    }

    @Override
    public void showEmpty() {
        loader.showProgress("");
        api.getMyMission()
                .onErrorResumeNext(new NoDataFallback<>())
                .doOnNext(mission -> {
                    store.setMission(mission);
                    loaded = true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<BetMyMission>(loader) {
                    // Records whether any item arrived, so onCompleted can show the no-mission
                    // state for a stream that ends empty.
                    public boolean completed = false;
                    @Override
                    public void onNext(BetMyMission betMyMission) {
                        if (betMyMission != null && betMyMission.getClassId() > 0) {
                            view.showMission(betMyMission);
                        } else {
                            view.showNoMission();
                        }
                        completed = true;
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (!completed) {
                            view.showNoMission();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.onError();
                    }
                });
    }
}
