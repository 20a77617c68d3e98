/*
 * Uploads live race checkpoint data during an outdoor run and re-syncs registration data when the
 * server rejects it. uploadLive checks the run mode and the stored race session, then reads the
 * last location, the step samples and the per-kilometre nodes from the running controller. It
 * converts these into integer coordinates, a step total and a JSON legs string, then calls upload.
 * The upload result is observed on the main thread: success saves the race id for the item, and
 * status 51018 triggers reportPerson to fetch and store fresh registration data. The session field
 * is assigned only inside uploadLive, so upload's callbacks and reportPerson depend on uploadLive
 * having run first.
 */
package app.live.upload;

import android.text.TextUtils;
import android.widget.Toast;

import co.evterix.app.exception.MyException;
import co.evterix.middleware.bean.LegsData;
import co.evterix.middleware.bean.PersonInfo;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiFactory;
import app.core.RunnerApplication;
import app.core.UserManager;
import app.prefs.MatchLivePrefs;
import app.remote.api.LiveRaceApi;
import app.running.service.RunDataFacade;
import app.running.service.RunningManager;
import app.sport.data.RunSession;
import app.util.KeyValueStore;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

/**
 * 参赛插针服务，负责上传及同步报名信息
 */
public class MatchLiveUploader {

    public static MatchLiveUploader instance;

    /**
     * Lazily creates the single shared uploader on first use, using double-checked locking on the
     * class.
     */
    public static MatchLiveUploader getInstance() {
        if (MatchLiveUploader.instance == null) {
            synchronized (MatchLiveUploader.class) {
                if (MatchLiveUploader.instance == null) {
                    MatchLiveUploader.instance = new MatchLiveUploader();
                }
            }
        }
        return MatchLiveUploader.instance;
    }

    /**
     * Replaced with a fresh MatchLivePrefs on every uploadLive call, and read later by the
     * asynchronous callbacks.
     */
    public MatchLivePrefs session;

    public LiveRaceApi api;

    public MatchLiveUploader() {
        api = ApiFactory.create(LiveRaceApi.class);
    }

    /**
     * A dataUid of 1 skips the duplicate check and is never recorded, so it can be uploaded any
     * number of times. Any other id is uploaded at most once per stored set of uploaded ids.
     */
    public void uploadLive(int dataUid) {
        session = new MatchLivePrefs();
        // Nothing is uploaded unless the running controller reports this outdoor mode.
        if (!RunDataFacade.getInstance().isOutDoorMode2()) {
            return;
        }

        if (!session.hasMatchLiveInfo()) {
            return;
        }

        if (dataUid != 1) {
            if (session.getUploadedDatas().contains(dataUid)) {
                return;
            }
        }

        // The id is recorded before the request is sent, so a failed upload is not retried for the
        // same id.
        if (dataUid != 1) {
            session.addUploadData(dataUid);
        }
        
        UserManager.getUserInfo().getUid();
        if (KeyValueStore.getShared().contains("match_live_uid")) {
            KeyValueStore.getShared().getInt("match_live_uid", 0);
        }

        // Checked after the id was recorded, so an id that reaches this point is marked as
        // uploaded even when no upload follows.
        if (!session.isMatchLive()) {
            return;
        }

        RunningManager egg = RunDataFacade.getInstance().getEggController();
        AMapLocation location = egg.getLastLocation();

        // Without a last known location, both coordinates go out as 0.
        int longitude = 0;
        int latitude = 0;
        if (location != null) {
            longitude = toCoordinate(location.getLongitude());
            latitude = toCoordinate(location.getLatitude());
        }


        RunSession records = egg.getRecordManager();
        // Each row of samples is narrowed from double to float. Only column 0 of each row is
        // summed below.
        List<float[]> floatList = toFloatSteps(records.getSteps());

        int steps = 0;
        // The compound += truncates to int on each addition, so rows {120.7} and {95.6} give 120
        // and then 215.
        for (float[] steps_float : floatList) {
            steps += steps_float[0];
        }

        List<LegsData> legsDataList = toLegsData(records.getKmNodes());

        // With no kilometre nodes the server receives an empty JSON array.
        String legs = "[]";
        if (legsDataList.size() > 0) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<LegsData>>() {
            }.getType();
            // The serialised LegsData uses the keys b, c, d and e. The replacements below rename
            // them to the names the upload expects.
            legs = gson.toJson(legsDataList, type);
            legs = legs.replace("\"b\":", "\"latitude\":");             // 纬度
            legs = legs.replace("\"c\":", "\"longitude\":");            // 经度
            legs = legs.replace("\"d\":", "\"meters\":");               // 当前公里路段
            legs = legs.replace("\"e\":", "\"seconds\":");              // 当前路段用时
        }
        // The argument order here differs from the order in upload's signature: legs comes before
        // longitude.
        upload(session.getBib(), latitude, legs, longitude, session.getRaceItemId(), records.getMeter(), records.getSecond(), steps, records.getRealStartTime());
    }

    public final List<float[]> toFloatSteps(double[][] aLong) {
        List<float[]> floatList = new ArrayList<>();
        for (int i = 0; i < aLong.length; i++) {
            double[] longs = aLong[i];
            float[] floats = new float[longs.length];
            for (int j = 0; j < longs.length; j++) {
                floats[j] = (float) longs[j];
            }
            floatList.add(floats);
        }
        return floatList;
    }

    /**
     * Each node row is read as [meter, cumulativeSecond, latitude, longitude]. The seconds become
     * a split against the previous node's cumulative time. For example, rows at 1000 m/300 s and
     * 2000 m/610 s give 300 and 310.
     */
    public final List<LegsData> toLegsData(int[][] kmNodes) {
        List<LegsData> list = new ArrayList<>();
        int prevSecond = 0;
        for (int i = 0; i < kmNodes.length; i++) {
            int[] nodes = kmNodes[i];
            int meter = nodes[0];
            int second = nodes[1];
            // The half-marathon (21097 m) and full-marathon (42195 m) markers keep the cumulative
            // time instead of a split.
            if (meter == 21097 || meter == 42195) {
                //半马 or 全马
            } else {
                second = second - prevSecond;

            }
            // This is updated from the raw cumulative value on every row, marathon markers
            // included, so the next split is measured from that marker.
            prevSecond = nodes[1];
            LegsData legsData = new LegsData();
            legsData.setLatitude(nodes[2]);
            legsData.setLongitude(nodes[3]);
            legsData.setMeters(meter);
            legsData.setSeconds(second);
            list.add(legsData);
        }
        return list;
    }

    public final void upload(String bib, int latitude, String legs, int longtitude, int raceItemId
            , int distance, int seconds, int steps, int startTime) {
        // The API call orders its arguments differently from this method: longitude comes third
        // and legs fifth.
        Observable<JSONObject> observable = api.upload(bib, latitude, longtitude, raceItemId, legs, distance, seconds,
                steps, startTime);
        // The request runs on the io scheduler, and its result is handled on the main thread so
        // that toasts can be shown.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(RunnerApplication.getAppContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

                        //插针上传失败时，同步报名信息
                        MyException myException = MyException.getException(e);
                        // MyException extracts the server status code from the failure.
                        int error = myException.getStatusCode();

                        // Status 51018 is the case the following toast describes: the local
                        // registration does not match the server. The stored race id and name are
                        // used to fetch the current registration.
                        if (error == 51018) {
                            reportPerson(session.getRaceId(), session.getRaceName());
                            Toast.makeText(RunnerApplication.getAppContext(), "报名信息与后台信息不一致，已自动同步后台信息", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(JSONObject s) {
                        // On success, the race id is saved for the current item through the
                        // session.
                        session.saveRaceIdForItem();
                    }
                });
    }

    /**
     * 拉取报名信息并保存
     */
    public void reportPerson(int raceId, String races_name) {

        // Fetches this user's registration for the race id. The result is stored only when it is
        // complete: a non-empty bib, a non-zero race item id and a non-empty item name. Anything
        // else leaves the session unchanged.
        Observable<PersonInfo> observable = api.runner(raceId, UserManager.getUserInfo().getUid());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PersonInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(PersonInfo info) {
                        if (info != null && !TextUtils.isEmpty(info.getBib()) && info.getRaceItemId() != 0
                                && !TextUtils.isEmpty(info.getRaceItemName())) {
                            session.saveRaceInfo(raceId, races_name, info.getBib(), info.getRaceItemId(),
                                    info.getRaceItemName(), info.getRaceItemMerters());
                            session.saveRaceIdForItem();
                        }
                    }
                });

    }

    /**
     * An input of exactly 0 returns 0 at once. Otherwise the degrees are scaled by 10^6 and
     * rounded to six decimals by the number format.
     */
    public final int toCoordinate(double aDoule) {
        if (aDoule == 0) {
            return 0;
        }

        // Locale.US makes the decimal separator a dot, which the later replace relies on.
        NumberFormat userNumberFormat = NumberFormat.getNumberInstance(Locale.US);
        // 固定保留 6 位小数，去掉小数点和前导 0 后转为整数
        final int COORDINATE_SRC_DATA_DIGIT = 6;
        userNumberFormat.setGroupingUsed(false);
        // Raising the minimum also raises the maximum fraction digits to 6, so the format always
        // has exactly six decimals.
        userNumberFormat.setMinimumFractionDigits(COORDINATE_SRC_DATA_DIGIT);
        // For example, 116.397128 becomes "116397128", and 0.5 becomes "0.500000", then "0500000",
        // then "500000". A minus sign is kept, so -73.5 gives -73500000.
        String ret = userNumberFormat.format(aDoule).replace(".", "").replaceFirst("^0*", "");
        return new BigInteger(ret).intValue();
    }


}
