/*
 * Fetches bet-run data from BetApi and NewUserApi and exposes each result through its own
 * RxLiveData field, so views observe fields instead of waiting on calls. Each load method sends
 * one request, may cache the raw or filtered response in BetLocalStore inside doOnNext, usually
 * switches to the main thread, and then posts the value. Most of them also post failures to the
 * field's error LiveData. The constructor builds the API clients, the store and the event bus,
 * then calls initLiveDataFields before any load method can run.
 */
package co.evterix.bet.viewmodel;

import co.evterix.app.bean.bet.BetActivityTask;
import co.evterix.app.bean.bet.BetCoupon;
import co.evterix.app.bean.bet.BetTask;
import co.evterix.app.bean.bet.PublicBetRun;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.bet.bean.BetClass;
import co.evterix.bet.bean.BetUserRole;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import app.api.ApiFactory;
import app.bet.api.BetApi;
import app.bet.api.NewUserApi;
import app.bet.cache.BetLocalStore;
import app.model.holder.stub.BetRunLoadedEvent;
import bet.task.BetTaskSelector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BetRunViewModel extends RxViewModel {

    /**
     * The clients come from ApiFactory, one per interface, and the view model keeps each one for
     * its whole lifetime.
     */
    public BetApi betApi;
    public NewUserApi flagApi;
    public BetLocalStore betCache;
    public EventBus eventBus;

    /**
     * Each LiveData below is written by exactly one load method, and failures, where that method
     * handles them, go to its getErrorLiveData().
     */
    public RxLiveData<List<PublicBetRun>> publicRuns;
    public RxLiveData<List<BetClass>> betClasses;
    public RxLiveData<BetTask> betTasks;
    public RxLiveData<List<BetActivityTask>> activityTasks;
    public RxLiveData<List<BetActivityTask>> secondaryActivityTasks;
    public RxLiveData<BetCoupon> currentCoupon;
    public RxLiveData<BetCoupon.AbTestGroupInfo> abTestGroup;
    /**
     * Filled by loadCurrentCoupon from getActivityStatus, while currentCoupon above is filled by
     * loadLatestCoupon from getCoupon.
     */
    public RxLiveData<BetCoupon> latestCoupon;
    public RxLiveData<Boolean> flag;
    public RxLiveData<BetUserRole> userRole;

    public BetRunViewModel() {
        betApi = ApiFactory.create(BetApi.class);
        flagApi = ApiFactory.create(NewUserApi.class);
        betCache = new BetLocalStore();
        eventBus = EventBus.getDefault();

        initLiveDataFields();
    }

    //约跑
    public void fetchPublicRuns(int page, int num) {
        // The caching step sits in doOnNext before observeOn, so it runs on the request's emitting
        // thread. The list is saved and the loaded flag is set before publicRuns is posted.
        betApi.getPartinListByTime(page, num)
                .doOnNext(publicBetRuns -> {
                    betCache.saveBetRunList(publicBetRuns);
                    betCache.setHasLoadedHomeBetRun(true);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<PublicBetRun>>() {
                    @Override
                    public void onNext(List<PublicBetRun> publicBetRuns) {
                        publicRuns.postValue(publicBetRuns);
                        // BetRunLoadedEvent is posted only after the value, so subscribers to it can
                        // read publicRuns and the saved list.
                        eventBus.post(new BetRunLoadedEvent());
                    }
                });
    }

    public void loadAbTestGroup() {
        betApi.getAbTestGroup()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<BetCoupon.AbTestGroupInfo>() {
                    @Override
                    public void onNext(BetCoupon.AbTestGroupInfo abTestGroupInfo) {
                        abTestGroup.postValue(abTestGroupInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        abTestGroup.getErrorLiveData().postValue(e);
                    }
                });
    }

    //约跑活动
    public void loadActivityTasks() {
        // This is the same endpoint as loadSecondaryActivityTasks, but it is called with argument
        // 1 and posts to activityTasks.
        betApi.getActivityClassList(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<BetActivityTask>>() {
                    @Override
                    public void onNext(List<BetActivityTask> data) {
                        activityTasks.postValue(data);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activityTasks.getErrorLiveData().postValue(e);
                    }
                });
    }

    public void loadCurrentCoupon() {
        // The getActivityStatus result goes into latestCoupon, and its errors go to latestCoupon's
        // error LiveData.
        betApi.getActivityStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<BetCoupon>() {
                    @Override
                    public void onNext(BetCoupon betLottery) {
                        latestCoupon.postValue(betLottery);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        latestCoupon.getErrorLiveData().postValue(e);
                    }
                });
    }

    public void loadLatestCoupon() {
        betApi.getCoupon()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<BetCoupon>() {

                    @Override
                    public void onNext(BetCoupon data) {
                        currentCoupon.postValue(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        currentCoupon.getErrorLiveData().postValue(e);
                    }
                });
    }

    public void loadBetTasks() {
        // The full unsettled list is cached, but only the single task that
        // BetTaskSelector.pickActiveTask chooses is posted to betTasks.
        betApi.getUnsettledTasks()
                .doOnNext(betCache::saveBetTaskList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<BetTask>>() {
                    @Override
                    public void onNext(List<BetTask> data) {
                        betTasks.postValue(BetTaskSelector.pickActiveTask(data));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        betTasks.getErrorLiveData().postValue(e);
                    }
                });
    }

    //约跑活动
    public void loadSecondaryActivityTasks() {

        // This is the same endpoint as loadActivityTasks, called with argument 6, and its results
        // are kept apart in secondaryActivityTasks.
        betApi.getActivityClassList(6)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<List<BetActivityTask>>() {
                    @Override
                    public void onNext(List<BetActivityTask> data) {
                        secondaryActivityTasks.postValue(data);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        secondaryActivityTasks.getErrorLiveData().postValue(e);
                    }
                });
    }

    public void loadBetClasses() {
        // Unlike the other loads, this chain has no observeOn, so filtering, caching and onNext
        // all run on whichever thread the request emits on. The cache receives the filtered list,
        // not the raw response.
        betApi.getClassListByType(2, 1)
                .map(new BetClassFilter())
                .doOnNext(list -> {
                    betCache.saveBetClasses(list);
                })
                .subscribe(new RequestSubscriber<List<BetClass>>() {
                    @Override
                    public void onNext(List<BetClass> betClasses) {
                        // BetRunViewModel.this is needed because the onNext parameter shadows the
                        // betClasses field. In onError the bare name refers to the field.
                        BetRunViewModel.this.betClasses.postValue(betClasses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        betClasses.getErrorLiveData().postValue(e);
                    }
                });
    }

    public void loadUserRole() {
        tokenManager.setTokenNotInUse("");
        // Only success is handled, so an error leaves userRole untouched and gets
        // RequestSubscriber's default handling.
        betApi.getCreateClassRole()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<BetUserRole>() {
                    @Override
                    public void onNext(BetUserRole betUserRole) {
                        userRole.postValue(betUserRole);
                    }
                });
    }

    public void loadFlag() {
        flagApi.isNewUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        flag.postValue(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        flag.getErrorLiveData().postValue(e);
                    }
                });
    }

    /**
     * The filter works on a copy, so the list it receives is never modified. The input must be
     * non-null because the ArrayList copy constructor reads it.
     */
    public class BetClassFilter implements Func1<List<BetClass>, List<BetClass>> {

        @Override
        public List<BetClass> call(List<BetClass> betList) {
            List<BetClass> result = new ArrayList<>(betList);
            Iterator<BetClass> it = result.iterator();
            while (it.hasNext()) {
                BetClass bc = it.next();
                // A class is dropped if its play-rule type is above 1 or its status is 61. For
                // example, of play-rule types 0, 1 and 2 with other statuses, the first two are
                // kept. Iterator.remove is used because removing through the list inside the loop
                // would throw ConcurrentModificationException.
                if (bc.getPlayRuleType() > 1 || bc.getClassStatus() == 61) {
                    it.remove();
                }
            }
            return result;
        }
    }
}
