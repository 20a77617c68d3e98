/*
 * Drives class creation and the class detail screen through BetApi, reporting to a BetInfoCallback
 * and a LoadingView. Creation sends the form fields, then rebuilds a BetClass from those same
 * fields and caches it in BetLocalStore before telling the view the new class id. Detail loading
 * chains up to three requests in one stream: the class detail, then the user's own info for that
 * class, then the diploma, which is fetched only for classes with status 61 that the user fully
 * completed. The last two requests block the stream's thread and route their errors through
 * NoDataFallback, and the three results travel together in a DetailBundle.
 */
package bet.presenter;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.bet.api.BetApi;
import app.bet.cache.BetJoinStore;
import app.bet.cache.BetLocalStore;
import app.loading.LoadingView;
import app.rx.error.NoDataFallback;
import bet.view.BetInfoCallback;

import co.evterix.app.exception.MyException;
import co.evterix.bet.bean.BetClass;
import co.evterix.bet.bean.BetClassDiploma;
import co.evterix.bet.bean.UserClassInfo;
import co.evterix.bet.bean.result.BetClassCreated;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.ArrayList;

public class BetClassPresenter extends BaseRxPresenter implements BetClassContract {

    public BetInfoCallback view;
    public LoadingView loading;
    public BetLocalStore cache;
    public BetJoinStore detailCache;
    public BetApi api;

    public BetClassPresenter(BetInfoCallback view, LoadingView loading) {
        this.view = view;
        this.loading = loading;
        this.api = ApiFactory.create(BetApi.class);
        this.cache = new BetLocalStore();
        this.detailCache = new BetJoinStore();
    }

    @Override
    public void createClass(final String title, final String coverImgUrl, final int startRunTime, final int endRunTime, final String introInfo,
                            final int playRuleType, final int runMeter, final int runNum, final int singleAmount, final int isPrivate, int maxNum) {

        loading.showProgress("");
        // The newVersion argument is fixed to true here rather than taken from the caller.
        api.createClass(title, coverImgUrl, startRunTime, endRunTime, introInfo, playRuleType, runMeter, runNum, singleAmount, isPrivate, true, maxNum)
                .doOnNext(new Action1<BetClassCreated>() {
                    @Override
                    public void call(BetClassCreated betClassCreated) {
                        // The cached copy is built from the submitted fields, not from
                        // BetClassCreated, so no class id from the response is set on it.
                        BetClass betClass = new BetClass();
                        betClass.setTitle(title);
                        betClass.setCoverImgUrl(coverImgUrl);
                        betClass.setStartRunTime(startRunTime);
                        betClass.setEndRunTime(endRunTime);
                        betClass.setIntroInfo(introInfo);
                        betClass.setPlayRuleType(playRuleType);
                        betClass.setRunMeter(runMeter);
                        betClass.setRunNum(runNum);
                        betClass.setSingleAmount(singleAmount);
                        // The int becomes a boolean: 1 is stored as true, and any other value,
                        // such as 0 or 2, as false.
                        betClass.setPrivate(isPrivate == 1);
                        betClass.setMaxNum(maxNum);
                        // The new class is saved and the cached today list cleared before the
                        // result moves to the main thread, so both are done when the view hears of
                        // the new id.
                        cache.saveCreatedBetClass(betClass);
                        cache.clearTodayBetClass();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<BetClassCreated>(loading) {
                    @Override
                    public void onNext(BetClassCreated betClassCreated) {
                        view.onStatusChanged(betClassCreated.getClassId());
                    }
                });
    }

    @Override
    public void loadClassDetail(final int classId, final boolean withDiploma) {
        loading.showProgress("");
        api.getClassDetail(classId)
                .map(new Func1<BetClass, DetailBundle>() {

                    @Override
                    public DetailBundle call(BetClass betClass) {
                        DetailBundle bundle = new DetailBundle();
                        bundle.setBet(betClass);

                        // Blocks inside this map until the user-info request yields its first
                        // item, with errors routed to NoDataFallback rather than ending the stream
                        // directly. It uses the class id from the detail response, while the
                        // settle-time update and diploma request use the classId argument.
                        UserClassInfo userClassInfo = api.getUserClassInfo(betClass.getClassId())
                                .onErrorResumeNext(new NoDataFallback<>())
                                .toBlocking().first();

                        // An info whose class id is 0 or negative is treated like null, so it gets
                        // no sheet default, no settle-time update, and no diploma later.
                        if (userClassInfo != null && userClassInfo.getClassId() <= 0) {
                            userClassInfo = null;
                        }

                        if (userClassInfo != null) {
                            // Later readers of completeSheet get an empty list rather than null.
                            if (userClassInfo.getCompleteSheet() == null) {
                                userClassInfo.setCompleteSheet(new ArrayList<>());
                            }
                            // The settle time from the detail response is stored under the
                            // requested classId only when the user has info for this class.
                            detailCache.updateSettleTime(classId, betClass.getSettleTime());
                        }

                        bundle.setInfo(userClassInfo);
                        return bundle;
                    }
                })
                .doOnNext(new Action1<DetailBundle>() {
                    @Override
                    public void call(DetailBundle detailBundle) {
                        // The diploma is fetched only when all three checks pass: the caller asked
                        // for it, the class status is 61, and the info exists and reports full
                        // completion. Otherwise diploma stays null.
                        if (!withDiploma) {
                            return;
                        }

                        if (detailBundle.bet.getClassStatus() != 61) {
                            return;
                        }

                        if (detailBundle.info == null || !detailBundle.info.isFullComplete()) {
                            return;
                        }

                        // This second blocking request sits in doOnNext, so the bundle reaches the
                        // main thread only after it returns.
                        BetClassDiploma diploma = api.getClassDiploma(classId)
                                .onErrorResumeNext(new NoDataFallback<>())
                                .toBlocking().first();
                        detailBundle.setDiploma(diploma);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<DetailBundle>(loading) {
                    @Override
                    public void onNext(DetailBundle bundle) {
                        view.showClassInfo(bundle.bet, bundle.info, bundle.diploma);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Status code 51011 from a MyException is handled apart:
                        // setShowError(false) is called before super.onError so the base handler
                        // sees it, and the view gets true. Any other error leaves that setting as
                        // it was and passes false.
                        final boolean abandoned = e instanceof MyException && ((MyException) e).getStatusCode() == 51011;
                        if (abandoned) {
                            //设置为不提示错误
                            setShowError(false);
                        }

                        super.onError(e);
                        view.showLoading(abandoned);
                    }
                });
    }

    /**
     * Carries the three results through the stream, where info and diploma may be null. As a
     * non-static inner class, each instance holds a reference to its presenter.
     */
    public class DetailBundle {
        public BetClass bet;
        public UserClassInfo info;
        public BetClassDiploma diploma;

        public void setBet(BetClass bet) {
            this.bet = bet;
        }

        public void setInfo(UserClassInfo info) {
            this.info = info;
        }

        public void setDiploma(BetClassDiploma diploma) {
            this.diploma = diploma;
        }
    }

}
