/*
 * Tracks location-based eggs during an egg-mode run. Position updates trigger throttled nearby-egg
 * fetches through EggViewModel, and the LiveData result arrives in eggObserver on the main thread.
 * Eggs within 250 m are recorded as locked entries in the run info's JSON unlock list, and each
 * flips to unlocked once its run condition is met. unlockEggs rebuilds the two exposed lists from
 * that JSON and posts a RunEggChanageEvent on the EventBus. snapshot holds the position and time
 * of the last fetched result and drives the refresh throttle.
 */
package app.running.metronome;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.util.GeoUtils;
import app.provider.ProviderManager;
import app.core.json.GsonCodec;

import co.evterix.app.eventbus.RunEggChanageEvent;
import co.evterix.app.jni.RecordManager;
import co.evterix.record.bean.LockRunEgg;
import co.evterix.record.bean.RunEgg;
import co.evterix.record.viewmodel.EggViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EggTracker extends RecordSessionBase {

    public List<RunEgg> visibleEggs = new ArrayList<>();
    /**
     * Holds the persisted records whose unlock flag is set.
     */
    public List<LockRunEgg> lockedEggs = new ArrayList<>();
    public EggViewModel eggViewModel;
    /**
     * Set once the run's target egg id appears among unlocked records; no code here sets it back
     * to false.
     */
    public boolean targetUnlocked;
    public List<RunEgg> nearbyEggs;
    /**
     * Latitude at index 0, longitude at index 1; it must be set before a refresh runs or
     * checkUnlockEggs measures distances.
     */
    public float[] lastPosition;


    public EggTracker(Context context, RecordManager recordManager) {
        super(context, recordManager);

        // LiveData.observeForever must be called on the main thread, so the view model and
        // observers are created there, and eggViewModel stays null until this runs. mainHandler
        // and the observer fields already exist here because instance initializers run right after
        // super.
        postToMain(() -> {
            eggViewModel = new EggViewModel();
            eggViewModel.getRunEggs().observeForever(eggObserver);
            eggViewModel.getNearbyError().observeForever(errorObserver);
        });

    }

    public List<RunEgg> getVisibleEggs() {
        return visibleEggs;
    }

    public List<LockRunEgg> getLockedEggs() {
        return lockedEggs;
    }

    public boolean isTargetUnlocked() {
        return targetUnlocked;
    }

    public Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * 更新位置信息
     * 如果解锁数据发生了变化，返回true
     */
    public boolean updateLocationAndUnlock(float[] lastPosition) {

        // Outside egg mode nothing is stored or fetched, and the result is false.
        if (!getRecordManager().getInfo().isEggMode()) {
            return false;
        }
        this.lastPosition = lastPosition;
        requestEggRefresh();

        // Unlocking uses the nearbyEggs from the last completed fetch, not any fetch just
        // requested.
        return checkUnlockEggs(); // 是否有彩蛋被解锁
    }

    public final void postToMain(Runnable runnable) {
        this.mainHandler.post(runnable);
    }

    public void updateLocation(float[] lastPosition) {
        if (!getRecordManager().getInfo().isEggMode()) {
            return;
        }
        this.lastPosition = lastPosition;
        requestEggRefresh();
    }

    /**
     * 列表中是否有这个id的彩蛋？
     */
    public final boolean containsEgg(List<LockRunEgg> list, int eggId) {
        for (LockRunEgg lockRunEgg : list) {
            if (eggId == lockRunEgg.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解锁附近彩蛋
     */
    public final boolean checkUnlockEggs() {
        if (nearbyEggs == null || nearbyEggs.size() == 0) {
            return false;
        }

        List<LockRunEgg> lockRunEggs = new ArrayList<>();
        String strLockRunEggs = this.getRecordManager().getInfo().getUnlockEgg();
        if (!TextUtils.isEmpty(strLockRunEggs)) {
            lockRunEggs = eggConverter.parseList(strLockRunEggs, LockRunEgg.class);
        }

        for (RunEgg runEgg : nearbyEggs) {
            double eggLatitude = runEgg.getLatitude();
            double eggLongitude = runEgg.getLongitude();
            float meter = GeoUtils.getDistance(eggLatitude, eggLongitude, lastPosition[0], lastPosition[1]);
            // Example: an egg 200 m away with condition 2 and value 1000 is recorded as locked,
            // with the runner's position and the current Unix second. When a later call sees 1000
            // run meters, the second loop flips it to unlocked. An id already in the list is not
            // added again.
            if (meter <= 250 && !containsEgg(lockRunEggs, runEgg.getId())) {
                LockRunEgg lockRunEgg = new LockRunEgg(runEgg.getId(), lastPosition[0], lastPosition[1],
                        false, runEgg.getHappenCondition(), runEgg.getConditionValue(), System.currentTimeMillis() / 1000,
                        runEgg.getLatitude(), runEgg.getLongitude());

                lockRunEggs.add(lockRunEgg);
            }

        }


        int unlocks = 0;
        for (LockRunEgg lockRunEgg : lockRunEggs) {
            if (!lockRunEgg.isUnlock() && canUnlock(lockRunEgg)) {
                unlocks++;
                lockRunEgg.setUnlock(true);
            }
        }

        // The list is written back on every pass, so newly recorded locked eggs persist even when
        // nothing unlocked this time.
        getRecordManager().getInfo().setUnlockEgg(eggConverter.toJson(lockRunEggs));
        if (unlocks > 0) {
            unlockEggs(this.nearbyEggs);
        }
        return unlocks > 0;
    }


    public final boolean canUnlock(LockRunEgg lockRunEgg) {
        int condition = lockRunEgg.getHappenCondition(); //彩蛋触发条件： 0:无条件 1:时间(秒) 2:里程(米) 3:卡路里 4:步数(步)
        switch (condition) {
            case 0:
                return true;

            case 1:
                //时间(秒)
                return getRecordManager().getSecond() >= lockRunEgg.getConditionValue();

            case 2:
                //里程(米)
                return getRecordManager().getMeter() >= lockRunEgg.getConditionValue();

            case 3:
                //卡路里
                float cal = getRecordManager().getMeter() * ProviderManager.userProvider().getMyInfo().getWeight() / 1000f;
                // Example: 5000 m and weight 60 give 300, and times 1.036 that is 310.8, truncated
                // to 310; unlike the other cases, this comparison is strictly greater.
                int calInt = (int) (cal * 1.036D);
                return calInt > lockRunEgg.getConditionValue();
            case 4:
                // 步数(步)
                return getRecordManager().getTotalSteps() >= lockRunEgg.getConditionValue();
        }
        return false;
    }


    /**
     * With no snapshot yet, every call fetches. After a result, a call within 20 s returns;
     * otherwise it fetches only if the runner is at least 2500 m from the snapshot position or the
     * snapshot is 30 minutes old. Example: 5 minutes and 1 km later, the call is skipped.
     */
    public final void requestEggRefresh() {
        if (snapshot != null) {
            long timeGap = System.currentTimeMillis() - snapshot.timestamp;
            if (timeGap < 20 * 1000) {
                return;
            }
            if (GeoUtils.getDistance(
                    snapshot.position[0], snapshot.position[1],
                    lastPosition[0], lastPosition[1]
            ) >= 2500 || System.currentTimeMillis() - snapshot.timestamp >= 30 * 60 * 1000) {

            } else {
                return;
            }
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                // lastPosition is read when the runnable runs on the main thread, not when it was
                // posted.
                eggViewModel.getNearbyTreasure(lastPosition[0], lastPosition[1]);
            }
        });
    }


    /**
     * 附近的彩蛋
     */
    public Observer<List<RunEgg>> eggObserver = new Observer<List<RunEgg>>() {
        @Override
        public void onChanged(List<RunEgg> runEggs) {
            // The snapshot takes the position current when the result arrives, and that position
            // becomes the reference point for the 2500 m test.
            nearbyEggs = runEggs;
            snapshot = new EggSnapshot(lastPosition, System.currentTimeMillis());
            unlockEggs(runEggs);
        }

    };

    /**
     * 更新本地数据
     */
    public final synchronized void unlockEggs(List<RunEgg> runEggs) {

        // An empty or null list returns before any event is posted, so both exposed lists keep
        // their previous contents.
        if (runEggs == null || runEggs.size() <= 0) {
            return;
        }

        List<RunEgg> canUnlockRunEggs = new ArrayList<>();
        List<LockRunEgg> unlockRunEggs = new ArrayList<>();

        String strUnlockRunEggs = getRecordManager().getInfo().getUnlockEgg();
        if (!TextUtils.isEmpty(strUnlockRunEggs)) {
            List<LockRunEgg> lockRunEggs = eggConverter.parseList(strUnlockRunEggs, LockRunEgg.class);
            for (LockRunEgg lockRunEgg : lockRunEggs) {
                if (lockRunEgg.isUnlock()) {
                    markTargetUnlocked(lockRunEgg.getId());
                    unlockRunEggs.add(lockRunEgg);
                }
            }
        }

        for (RunEgg runEgg : runEggs) {
            // The target egg is left out of the visible list whether or not it is unlocked, and
            // unlocked eggs are left out because they appear in lockedEggs.
            if (getRecordManager().getInfo().getTargetEggId() != runEgg.getId() && !containsEgg(unlockRunEggs, runEgg.getId())) {
                canUnlockRunEggs.add(runEgg);
            }
        }

        this.lockedEggs = unlockRunEggs;
        this.visibleEggs = canUnlockRunEggs;

        RunEggChanageEvent runEggChanageEvent = new RunEggChanageEvent(visibleEggs, lockedEggs, targetUnlocked);
        EventBus.getDefault().post(runEggChanageEvent);
    }


    public final void markTargetUnlocked(int eggId) {
        if (eggId == getRecordManager().getInfo().getTargetEggId()) {
            targetUnlocked = true;
        }
    }

    public EggSnapshot snapshot;

    public Observer<Throwable> errorObserver = throwable -> {
        String message = "获取彩蛋错误：" + throwable;
    };


    public GsonCodec eggConverter = new GsonCodec();


    public static class EggSnapshot {

        public float[] position;
        public long timestamp;

        public EggSnapshot(float[] position, long timestamp) {
            this.position = position;
            this.timestamp = timestamp;
        }

    }
}
