/*
 * Gathers the home tab's data, and each loader posts to its own live data: the courses applied
 * for, this week's kilometres from the local RunRecord table, a mixed item list, the finding
 * modules kept by FindingModuleConfigStore, and the weather. The item list zips bet tasks with
 * online marathons and appends the current training. The last fetched tasks and marathons are kept
 * in fields, so a rebuild without check, or a failed fetch, reuses them. The week query, the item
 * build and the module read run on the io scheduler, and every result reaches the views through
 * postValue.
 */
package co.evterix.middleware.viewmodel;

import co.evterix.app.bean.LocationBean;
import co.evterix.app.bean.bet.BetTask;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.domain.RunRecord_Table;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.viewmodel.RxViewModel;
import co.evterix.middleware.bean.home.FindingModule;
import co.evterix.middleware.bean.jiran.ApplyCourse;
import co.evterix.training.bean.TrainData;
import co.evterix.weather.bean.Weather;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import app.api.ApiFactory;
import app.marathon.cache.MarathonCache;
import app.bet.api.BetApi;
import app.network.api.race.MarathonApi;
import app.prefs.FindingModuleConfigStore;
import app.remote.api.CourseApi;
import app.weather.cache.WeatherCache;
import app.weather.repo.WeatherRepository;
import training.cache.UserTrainPlanCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The home tab: this week's distance per day, the day's tasks (bet tasks, online marathons, the
 * training of the day), the finding modules, the weather and the courses the user applied for.
 */
public class HomeMainViewModel extends RxViewModel {

    public BetApi betApi = ApiFactory.create(BetApi.class);
    public MarathonApi marathonApi = ApiFactory.create(MarathonApi.class);
    public CourseApi courseApi = ApiFactory.create(CourseApi.class);
    /**
     * Created once per view model; loadCachedWeather and loadWeatherByLocation share it.
     */
    public WeatherCache weatherCache = new WeatherCache();

    public RxLiveData<List<ApplyCourse>> applyCoursesLiveData = new RxLiveData<>();
    public RxLiveData<float[]> weeklyMeterLiveData = new RxLiveData<>();
    public RxLiveData<List<Object>> homeItemsLiveData = new RxLiveData<>();
    public RxLiveData<List<FindingModule>> findingModulesLiveData = new RxLiveData<>();
    public RxLiveData<Weather> weatherLiveData = new RxLiveData<>();

    /** The last fetched tasks, shown again when the items are rebuilt without fetching. */
    public List<BetTask> betTasks = new ArrayList<>();
    public List<OLMarathonV2> olMarathons = new ArrayList<>();

    /**
     * Seconds of today's 00:00.
     */
    public int getTodayStartTime() {
        // Milliseconds of local midnight are divided by 1000 and narrowed to int.
        return (int) (todayStart().getTimeInMillis() / 1000);
    }

    public static Calendar todayStart() {
        // Local midnight of today in the default time zone; each call returns a new Calendar, so
        // callers may change it freely.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public void loadApplyCourses() {
        courseApi.getGotoCourses().subscribe(new RequestSubscriber<List<ApplyCourse>>() {
            @Override
            public void onNext(List<ApplyCourse> courses) {
                applyCoursesLiveData.postValue(courses);
            }
        });
    }

    /**
     * Kilometres run on each day of this week, Monday first, from the records on this phone.
     */
    public void loadWeeklyMeters() {
        Observable.fromCallable(() -> {
            Calendar monday = todayStart();
            // Monday as first day makes the week counted from here start on Monday, so index 0 of
            // the result is Monday.
            monday.setFirstDayOfWeek(Calendar.MONDAY);
            monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            long from = monday.getTimeInMillis() / 1000;
            // The window is seven 86,400-second days from Monday 00:00, in seconds, the unit that
            // lasttime is compared in.
            long to = from + 7 * 24 * 3600;
            List<RunRecord> records = SQLite.select().from(RunRecord.class)
                    .where(RunRecord_Table.lasttime.greaterThan(from))
                    .and(RunRecord_Table.lasttime.lessThan(to))
                    .and(RunRecord_Table.is_fraud.is(0))
                    .queryList();
            float[] kiloMeters = new float[7];
            for (RunRecord record : records) {
                // Whole days since Monday's start pick the slot: a record 90,000 s after from
                // gives 90000 / 86400 = 1, which is Tuesday.
                int day = (int) ((record.getLasttime() - from) / (24 * 3600));
                // meter is in metres, so a run of 5,500 adds 5.5 to that day.
                kiloMeters[day] += record.getMeter() / 1000f;
            }
            return kiloMeters;
        }).subscribeOn(Schedulers.io()).subscribe(new RequestSubscriber<float[]>() {
            @Override
            public void onNext(float[] kiloMeters) {
                weeklyMeterLiveData.postValue(kiloMeters);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure null is posted, so the observer still gets a value and can tell it
                // apart from a week of zeros.
                weeklyMeterLiveData.postValue(null);
            }
        });
    }

    public void emitBetTasks(Emitter<List<BetTask>> emitter) {
        // Blocks the calling thread until the first list arrives; loadHomeItems runs this on the
        // io scheduler through subscribeOn.
        emitter.onNext(betApi.getUnsettledTasks().toBlocking().first());
        emitter.onCompleted();
    }

    public void emitOlMarathons(Emitter<List<OLMarathonV2>> emitter) {
        List<OLMarathonV2> marathons = marathonApi.listOnlineMls().toBlocking().first();
        new MarathonCache().replaceAll(marathons); // as the other loaders of the list: the pre-run screen's race-day tip reads it
        emitter.onNext(marathons);
        emitter.onCompleted();
    }

    /**
     * With check the bet tasks and the online marathons are fetched again, otherwise the last
     * fetched ones are used; the training of the day is always read from the plan cache.
     */
    public void loadHomeItems(boolean check) {
        // With check false no request is made; an error while fetching yields the list from the
        // previous build instead of failing the zip.
        Observable<List<BetTask>> bets = check
                ? Observable.create(this::emitBetTasks, Emitter.BackpressureMode.LATEST)
                        .onErrorReturn(e -> betTasks)
                : Observable.just(betTasks);
        Observable<List<OLMarathonV2>> marathons = check
                ? Observable.create(this::emitOlMarathons, Emitter.BackpressureMode.LATEST)
                        .onErrorReturn(e -> olMarathons)
                : Observable.just(olMarathons);
        // zip waits for both lists and emits once. A null list becomes empty so addAll does not
        // throw, and the fields keep the result for the next call. Items are ordered bets, then
        // marathons, then the training of the day when the plan cache has one.
        Observable.zip(bets, marathons, (betList, marathonList) -> {
            betTasks = betList == null ? new ArrayList<>() : betList;
            olMarathons = marathonList == null ? new ArrayList<>() : marathonList;
            List<Object> items = new ArrayList<>();
            items.addAll(betTasks);
            items.addAll(olMarathons);
            TrainData trainData = new UserTrainPlanCache().getCurrentTrainData();
            if (trainData != null) {
                items.add(trainData);
            }
            return items;
        }).subscribeOn(Schedulers.io()).subscribe(new RequestSubscriber<List<Object>>() {
            @Override
            public void onNext(List<Object> items) {
                homeItemsLiveData.postValue(items);
            }
        });
    }

    public void loadFindingModules() {
        // Reads the config that HomeDiscoverViewModel stores after a fetch and posts only its
        // first module list.
        Observable.fromCallable(() -> new FindingModuleConfigStore().load().getFirstList())
                .subscribeOn(Schedulers.io())
                .subscribe(new RequestSubscriber<List<FindingModule>>() {
                    @Override
                    public void onNext(List<FindingModule> modules) {
                        findingModulesLiveData.postValue(modules);
                    }
                });
    }

    public void loadCachedWeather() {
        // Runs on the calling thread and posts whatever the cache holds.
        weatherLiveData.postValue(weatherCache.loadWeather());
    }

    /**
     * Weather is only served for places in China; elsewhere the cached one stays.
     */
    public void loadWeatherByLocation(LocationBean location) {
        if (location == null || !location.isInChina()) {
            return;
        }
        new WeatherRepository().getWeather(location.getAddressFirst(), location.getAddressSecond(),
                location.getLatitude(), location.getLongitude())
                .subscribeOn(Schedulers.io())
                .subscribe(new RequestSubscriber<Weather>() {
                    @Override
                    public void onNext(Weather weather) {
                        // The weather is cached before it is posted, so a later loadCachedWeather
                        // can return it.
                        weatherCache.saveWeather(weather, location.getProvince(), location.getCity());
                        weatherLiveData.postValue(weather);
                    }
                });
    }
}
