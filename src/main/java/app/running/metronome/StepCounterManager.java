/*
 * Runs a system pedometer, three accelerometer pedometers, and compass and direction sensors for a
 * run; the constructor starts them all and resetCounters stops them. checkAutoPause feeds the
 * largest per-call step delta to RecordManager.judgeAutoPause and tells the StepPauseListener to
 * pause or resume. saveStatistics adds per-segment counts into the run info totals.
 * pickBestStepSource ranks those totals by count and steps per minute to choose the source that
 * getStepSourceType reads. getHeading combines the compass azimuth with pedometer state.
 */
package app.running.metronome;

import android.content.Context;
import android.os.Build;

import app.core.base.running.sensor.DirectionSensor;
import app.obdavel.AccelerometerPedometer;
import app.obdavel.CompassSensor;
import app.obdavel.StepCounterBase;
import app.obdavel.SystemPedometer;
import app.util.Logger;

import co.evterix.app.handler.NotifyParams;
import co.evterix.app.jni.RecordManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class StepCounterManager extends RecordSessionBase {
  private static final int STEP_SOURCE_TYPE_SYS = 0;
  private static final int STEP_SOURCE_TYPE_PRIRADEX = 1;
  private static final int STEP_SOURCE_TYPE_ELMETRA = 2;

  public SystemPedometer systemPedometer;
  public StepCounterBase elmetraPedometer;

  public StepCounterBase priradexPedometer;
  public StepCounterBase secondaryPedometer;

  public CompassSensor compassSensor;
  public DirectionSensor directionSensor;

  public float strideLength;

  public int lastSystemCount = 0;
  public int lastPriradexCount = 0;
  public int lastElmetraCount = 0;
  /**
   * Field initializers run after the super constructor, so recordManager is already set here; the
   * first re-pick of the source falls due more than 300 run seconds after construction.
   */
  public long lastCheckTime = getRecordManager().getSecond();
  public StepPauseListener pauseListener;
  public int lastAutoPauseMeter = 0;

  public StepCounterManager(Context context, RecordManager recordManager,
                            StepPauseListener stepPauseListener) {
    super(context, recordManager);


    systemPedometer = new SystemPedometer(context);
    elmetraPedometer = new AccelerometerPedometer(context);
    priradexPedometer = new AccelerometerPedometer(context);

    secondaryPedometer = new AccelerometerPedometer(context);


    compassSensor = new CompassSensor(context);

    directionSensor = new DirectionSensor(context);

    directionSensor.setListener(new DirectionSensor.DirectionListener() {
      @Override
      public void onDirectionChanged(float direction, float strideLength) {
        // Only the stride length from direction updates is kept; the direction value is dropped.
        StepCounterManager.this.strideLength = strideLength;
      }
    });

    pauseListener = stepPauseListener;

    systemPedometer.startListening();
    elmetraPedometer.startListening();
    priradexPedometer.startListening();
    secondaryPedometer.startListening();

    compassSensor.startTracking();
    directionSensor.start();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      if (NotifyParams.getInstance().getFinalParams2().openPedometerOptimize == 1) {
        Logger.log("打开计步器优化");
      }
    }
  }

  @Override
  public void onPause() {
    // The meter count at pause is the baseline checkAutoPause uses to require more than 10 m of
    // travel before another auto-pause.
    lastAutoPauseMeter = getRecordManager().getMeter();
  }

  public void checkAutoPause() {
    if (!getRecordInfo().isAutoPause()) {
      return;
    }

    // Reading the delta advances the baselines, so each check sees only the steps since the
    // previous read.
    int steps = countStepDelta();

    int autoPause = getRecordManager().judgeAutoPause(steps);
    int distanceAfterPause = getRecordManager().getMeter() - lastAutoPauseMeter;
    // Example: paused at 1200 m, a -1 verdict at 1205 m is ignored and one at 1215 m auto-pauses.
    // Before any pause the baseline is 0, so the first auto-pause needs over 10 m of total
    // distance.
    if (autoPause == -1 && distanceAfterPause > 10) {
      if (pauseListener != null) {
        pauseListener.onAutoPause();
      }
      Logger.log("自动暂停跑步");
    } else if (autoPause == 1) {
      // 自动恢复
      if (pauseListener != null) {
        pauseListener.onAutoResume();
      }
      Logger.log("自动恢复跑步");
      lastAutoPauseMeter = 0;
    }
  }

  /**
   * Step delta since the previous call is the largest of the three sources. The secondary
   * pedometer stands in for the priradex count. Calling it consumes the delta, since baselines
   * advance.
   */
  public int countStepDelta() {
    int sysCount = systemPedometer.getStepTotal();
    int priradexCount = secondaryPedometer.getStepTotal();
    int elmetraCount = elmetraPedometer.getStepTotal();

    // Example: system 100 to 112, secondary 50 to 65 and elmetra 200 to 210 give deltas 12, 15 and
    // 10, so the result is 15 steps.
    int sysDelta = sysCount - lastSystemCount;
    int priradexDelta = priradexCount - lastPriradexCount;
    int elmetraDelta = elmetraCount - lastElmetraCount;

    // 采三家之长
    int steps = sysDelta;
    steps = Math.max(steps, priradexDelta);
    steps = Math.max(steps, elmetraDelta);

    lastSystemCount = sysCount;
    lastPriradexCount = priradexCount;
    lastElmetraCount = elmetraCount;

    return steps;
  }

  public void recordSystemCount() {
    if (systemPedometer == null) {
      return;
    }
    // The start count is captured only once, while it is still 0; the last count is overwritten on
    // every call.
    if (getRecordInfo().getStartSystemPedometerCount() == 0) {
      getRecordInfo().setStartSystemPedometerCount(SystemPedometer.getCurrentMode());
    }
    getRecordInfo().setLastSystemPedometerCount(SystemPedometer.getCurrentMode());
  }

  public final int pickBestStepSource() {
    int sysCount = getRecordInfo().getStatisticsPedometerSystemCount();
    int priradexCount = getRecordInfo().getStatisticsPedometerPriradexCount();
    int elmetraCount = getRecordInfo().getStatisticsPedometerElmetraCount();

    List<StepSourceCount> sorts = new ArrayList<>();
    sorts.add(new StepSourceCount(STEP_SOURCE_TYPE_SYS, sysCount));
    sorts.add(new StepSourceCount(STEP_SOURCE_TYPE_PRIRADEX, priradexCount));
    sorts.add(new StepSourceCount(STEP_SOURCE_TYPE_ELMETRA, elmetraCount));

    // Sorts by step count, highest first; the sort is stable, so equal counts keep the order
    // system, priradex, elmetra.
    Collections.sort(sorts, (one, two) -> two.stepCount - one.stepCount);


    int lastSeconds = getRecordManager().getSecond();
    int meter = getRecordManager().getMeter();
    for (StepSourceCount sort : sorts) {
      // Sources with no steps, or a run of zero seconds, keep a speed of 0 per minute.
      if (sort.stepCount > 0 && lastSeconds > 0) {
        sort.sourceRank = meter * 100 / sort.stepCount;
        sort.speedPerMinute = (int) (sort.stepCount / (((double) lastSeconds) / 60d));
      }
    }

    StepSourceCount bestSource = sorts.get(0);
    StepSourceCount secondSource = sorts.get(1);
    StepSourceCount thirdSource = sorts.get(2);

    // Example: 600 s with totals 3000 and 1800 gives 300 and 180 steps a minute. 300 is not under
    // 250 and 180 is not above 180, so the top source wins. A second total of 2000, or 200 a
    // minute, would pick the second source instead.
    if (bestSource.speedPerMinute < 250) {
      return bestSource.sourceId;
    } else if (secondSource.speedPerMinute > 180) {
      return secondSource.sourceId;
    }

    return bestSource.sourceId;
  }

  /**
   * Debug auto-run returns a random 15–19 steps. Otherwise the saved source is used and re-picked
   * and saved once more than 300 run seconds have passed since the last check. Any type above 1
   * reads the elmetra pedometer.
   */
  public int getStepSourceType() {
    if (getRecordManager().getInfo().isDebugAutoRun()) {
      return new Random().nextInt(5) + 15;
    }

    // 首先获取之前保存的数据
    int stepSourceType = getRecordInfo().getLastUseStepCounter();
    // A source picked here is not saved; only the periodic check below saves it.
    if (stepSourceType == -1) {
      // 没有保存过的话，就用最好的数据
      stepSourceType = pickBestStepSource();
    }

    // 每隔5分钟判断一次
    long currTime = getRecordManager().getSecond();
    long checkRange = 60 * 5;
    // The gap must exceed 300 run seconds, so with a last check at second 0 the next re-pick
    // happens at second 301.
    if ((currTime - lastCheckTime) > checkRange) {
      stepSourceType = pickBestStepSource();
      getRecordInfo().setLastUseStepCounter(stepSourceType);

      lastCheckTime = currTime;
    }


    return stepSourceType == STEP_SOURCE_TYPE_SYS ? systemPedometer.getSteps()
            : (stepSourceType == STEP_SOURCE_TYPE_PRIRADEX ? priradexPedometer.getSteps() : elmetraPedometer.getSteps());
  }

  public float getStrideLength() {
    return strideLength;
  }

  /**
   * The heading is randomized when the priradex pedometer status is 0 or the step count returned
   * exceeds 1.
   */
  public int getHeading() {
    // abs maps a negative azimuth to a positive one, so -90 becomes 90.
    int heading = Math.abs(compassSensor.getAzimuthDegrees());
    // getStepSourceType is reached only when this test fails, and it can re-pick and save the
    // source, so getHeading has that side effect too.
    if (priradexPedometer.isWalking() == 0) {
      heading = new Random().nextInt(360);
    } else if (getStepSourceType() > 1) {
      heading = new Random().nextInt(360);
    }
    return heading;
  }

  public int getSystemStepCount() {
    return SystemPedometer.getCurrentMode();
  }


  public void saveStatistics() {
    // Adds the current counts of three pedometers to the run statistics and then resets them, so
    // the next save adds only steps counted since; the secondary pedometer is not reset here.
    getRecordInfo().addStatisticsPedometerPriradexCount(priradexPedometer.getSteps());
    getRecordInfo().addStatisticsPedometerElmetraCount(elmetraPedometer.getSteps());
    getRecordInfo().addStatisticsPedometerSystemCount(systemPedometer.getSteps());


    systemPedometer.resetSteps();
    elmetraPedometer.resetSteps();
    priradexPedometer.resetSteps();

    recordSystemCount();
  }

  public void resetCounters() {
    // Baselines return to 0 and every sensor stops; the constructor is the only place here that
    // starts them.
    lastSystemCount = 0;
    lastPriradexCount = 0;
    lastElmetraCount = 0;


    systemPedometer.stopListening();
    elmetraPedometer.stopListening();
    priradexPedometer.stopListening();
    secondaryPedometer.stopListening();

    compassSensor.stopTracking();
    directionSensor.stop();
  }

  public interface StepPauseListener {
    void onAutoPause();

    void onAutoResume();
  }


  public static class StepSourceCount {
    public int sourceId = 0;
    public int stepCount = 0;
    public int speedPerMinute = 0;
    public int sourceRank;

    public StepSourceCount(int sourceId, int stepCount) {
      this.sourceId = sourceId;
      this.stepCount = stepCount;
    }
  }
}
