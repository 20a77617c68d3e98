/*
 * Loads the three pieces that a run's share cards need, each into its own live data: the daily
 * sentence and the calorie food card from DailyFoodApi, and the RunRecord read locally. The two
 * requests and the local read are independent, so observers may receive them in any order.
 */
package co.evterix.middleware.viewmodel;

import co.evterix.app.db.RecordDataServiceImpl;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.middleware.bean.share.ConsumeHeatStyle;
import co.evterix.middleware.bean.share.DailyBean;

import app.api.ApiFactory;
import app.remote.api.DailyFoodApi;
import watch.sync.RunRecordDao;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Data of the share cards of a finished run: the record itself, the daily sentence and the food
 * the burnt calories stand for.
 */
public class RunShareViewModel extends RxViewModel {

    public DailyFoodApi dailyFoodApi = ApiFactory.create(DailyFoodApi.class);

    public RxLiveData<DailyBean> dailyLiveData = new RxLiveData<>();
    public RxLiveData<ConsumeHeatStyle> heatStyleLiveData = new RxLiveData<>();
    public RxLiveData<RunRecord> recordLiveData = new RxLiveData<>();

    public void loadDailyBeans() {
        dailyFoodApi.getDaily().subscribe(new RequestSubscriber<DailyBean>() {
            @Override
            public void onNext(DailyBean dailyBean) {
                dailyLiveData.postValue(dailyBean);
            }
        });
    }

    public void loadHeatStyle(int calorie, long postRunId, String region, long time) {
        // All four arguments are sent unchanged; this method does no conversion of calories or
        // time.
        dailyFoodApi.getFoodCard(calorie, postRunId, region, time).subscribe(new RequestSubscriber<ConsumeHeatStyle>() {
            @Override
            public void onNext(ConsumeHeatStyle heatStyle) {
                heatStyleLiveData.postValue(heatStyle);
            }
        });
    }

    /**
     * The record from the database, or from the record cache when the database has none.
     */
    public void loadLocalRecord(int fid) {
        Observable.fromCallable(() -> {
            // Both lookups run on the io scheduler. The cache is tried only when the database has
            // no record for fid, and if both miss, recordLiveData receives null.
            RunRecord record = RunRecordDao.findByFid(fid);
            return record != null ? record : RecordDataServiceImpl.loadRecordFromCache(fid);
        }).subscribeOn(Schedulers.io()).subscribe(new RequestSubscriber<RunRecord>() {
            @Override
            public void onNext(RunRecord record) {
                recordLiveData.postValue(record);
            }
        });
    }
}
