/*
 * Counts steps from raw accelerometer samples. onSensorChanged turns each event into the magnitude
 * of the three axes and files it into one of two consecutive 125-sample windows, keeping a running
 * sum, minimum and maximum for each window. When a window fills, its analyze method finds strong
 * and weak peaks, turns them into a step estimate and adds it to pendingSteps. It then resets that
 * window and flushes pendingSteps into the inherited stepCount. A separate sample counter, checked
 * every five seconds of wall-clock time, sets the walking flag that isWalking reports.
 */
package app.obdavel;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 计步器
 * 
 * 原理：
 * 计算三个轴加速度的合成值，分两个窗口检测其中的峰值来统计步数
 * 
 */
public class AccelerometerPedometer extends StepCounterBase
{
    // 每个分析窗口包含 5 * SAMPLE_RATE 个采样点
    private static final float SAMPLE_RATE = 25.0f;
    /**
     * 系统自动检测时间
     */
    public long lastWindowTime = 0;
    /**
     * 运动窗口中采样点计数
     */
    public int sampleCountWindow = 0;

    /**
     * Position within the 250-sample cycle: 1..125 feed the first window and 126..250 feed the
     * second; it returns to 0 when the second window is analysed.
     */
    public int sampleIndex;

    // 计算当前窗口是否是行走模式
    public boolean walking = false;

    /**
     * 加速度合成值列表
     */
    public List<Double> magnitudesFirst = new ArrayList<Double>();
    public List<Double> magnitudesSecond = new ArrayList<Double>();

    /**
     * Per-window peak tallies: the *Peaks fields count every candidate, while the strong and weak
     * counts include only candidates accepted by the spacing rule in the analyze methods.
     */
    public int firstStrongPeaks;
    public int firstWeakPeaks;
    public int firstPeaks;
    public int secondStrongPeaks;
    public int secondWeakPeaks;
    public int secondPeaks;
    /**
     * Steps found by an analysis but not yet added to stepCount; each analyze method flushes it
     * right after adding to it.
     */
    public int pendingSteps;

    /**
     * Running statistics for the first window; analyzeFirstWindow divides the sum into the mean,
     * and the minimum is used by the weak-peak test.
     */
    public double maxMagnitudeFirst;
    public double minMagnitudeFirst;
    public float sumMagnitudeFirst;

    public double maxMagnitudeSecond;
    public double minMagnitudeSecond;
    public float sumMagnitudeSecond;

    /**
     * Null on a device without an accelerometer, since getDefaultSensor returns null in that case.
     */
    public final Sensor accelerometer;

    public AccelerometerPedometer(Context context)
    {
        super(context);
        context.getApplicationContext();
        this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Starting at 0 means the first event gets index 1, so each window receives exactly 125
        // samples.
        sampleIndex = 0;
        resetFirstWindow();
        resetSecondWindow();
    }

    /**
     * 开始监听数据
     */
    @Override
    public void startListening()
    {
        // Window lengths are counted in samples, so the time a window spans depends on the rate
        // the device actually delivers for SENSOR_DELAY_GAME.
        sensorManager.registerListener(this, accelerometer,
                SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Moves all pending steps into the inherited stepCount and zeroes the buffer; a zero count
     * leaves stepCount untouched.
     */
    public final void flushPendingSteps(boolean strict)
    {
        if (pendingSteps > 0)
        {
            stepCount += pendingSteps;
            pendingSteps = 0;
        }
    }

    /**
     * 步伐解析
     */
    public final void analyzeFirstWindow()
    {
        // Turns the running sum into the window mean; an empty window divides by 1 and keeps its
        // sum of 0.
        sumMagnitudeFirst /= magnitudesFirst.size() > 0 ? magnitudesFirst
                .size() : 1;
        // A start of 200 makes the first candidate always pass the spacing check: a window holds
        // only 125 samples, so i - 200 is negative.
        int lastPeakIndex = 200;
        int escDiff;
        
        // Two samples are skipped at each end because the weak-peak test reads from i-2 to i+2.
        for (int i = 2; i < magnitudesFirst.size() - 2; i++)
        {
            // Strong peak: more than 0.4 above the mean, both neighbours above the mean, higher
            // than the left neighbour and not lower than the right one.
            if (magnitudesFirst.get(i) - sumMagnitudeFirst > 0.4f
                    && magnitudesFirst.get(i - 1) > sumMagnitudeFirst
                    && magnitudesFirst.get(i + 1) > sumMagnitudeFirst
                    && magnitudesFirst.get(i) + 0 > magnitudesFirst.get(i - 1)
                    && magnitudesFirst.get(i) + 0 >= magnitudesFirst
                            .get(i + 1))
            {
                firstPeaks++;
                escDiff = i - lastPeakIndex;
                // Accepts the first candidate, or one 11 to 199 samples after the last accepted
                // peak. For candidates at 20, 28 and 35, only 20 and 35 are kept; 28 still counts
                // in firstPeaks. Strong and weak peaks share lastPeakIndex.
                if (escDiff < 0 || escDiff > 10 && escDiff < 200)
                {
                    firstStrongPeaks++;
                    lastPeakIndex = i;
                }
            }
            else
            {
                // Weak peak, tried only where the strong test fails: more than 0.4 above the
                // window minimum, rising by more than 0.1 over each of the two samples before it,
                // and not rising over the two after it.
                if (magnitudesFirst.get(i) - minMagnitudeFirst > 0.4f
                        && magnitudesFirst.get(i - 2) + 0.1f < magnitudesFirst
                                .get(i - 1)
                        && magnitudesFirst.get(i - 1) + 0.1f < magnitudesFirst
                                .get(i)
                        && magnitudesFirst.get(i) + 0 >= magnitudesFirst
                                .get(i + 1)
                        && magnitudesFirst.get(i + 1) + 0 >= magnitudesFirst
                                .get(i + 2))
                {
                    firstPeaks++;
                    escDiff = i - lastPeakIndex;
                    if (escDiff < 0 || escDiff > 10 && escDiff < 200)
                    {
                        firstWeakPeaks++;
                        lastPeakIndex = i;
                    }
                }
            }
        }
        
        // This local hides the inherited stepCount for the rest of the method; the estimate
        // reaches the field only through pendingSteps.
        int stepCount = 0;
        // Weak peaks are counted as they are unless there are at least twice as many as strong
        // ones; then the estimate is twice the strong count. 3 strong and 5 weak give 8, and 3
        // strong and 7 weak give 6.
        if (firstWeakPeaks < 2f * firstStrongPeaks
                || firstStrongPeaks == 0)
        {
            stepCount = firstStrongPeaks + firstWeakPeaks;
        }
        else
        {
            stepCount = firstStrongPeaks * 2;
        }
        // The window is dropped when candidates are plentiful compared with the estimate: 20
        // candidates against 6 fails 20 < 18 and adds nothing, and an estimate of 0 never passes.
        if (firstPeaks < 3f * stepCount)
        {
            pendingSteps += stepCount;
        }

        resetFirstWindow();

        flushPendingSteps(true);
    }

    /**
     * Same thresholds, spacing rule and step formula as analyzeFirstWindow, applied to the second
     * window's list and counters.
     */
    public final void analyzeSecondWindow()
    {
        sumMagnitudeSecond /= magnitudesSecond.size() == 0 ? 1
                : magnitudesSecond.size();
        int lastPeakIndex = 200;
        int escDiff;
        
        for (int i = 2; i < magnitudesSecond.size() - 2; i++)
        {
            if (magnitudesSecond.get(i) - sumMagnitudeSecond > 0.4f
                    && magnitudesSecond.get(i - 1) > sumMagnitudeSecond
                    && magnitudesSecond.get(i + 1) > sumMagnitudeSecond
                    && magnitudesSecond.get(i) + 0 > magnitudesSecond
                            .get(i - 1)
                    && magnitudesSecond.get(i) + 0 >= magnitudesSecond
                            .get(i + 1))
            {
                secondPeaks++;
                escDiff = i - lastPeakIndex;
                if (escDiff < 0 || escDiff > 10 && escDiff < 200)
                {
                    secondStrongPeaks++;
                    lastPeakIndex = i;
                }
            }
            else
            {
                if (magnitudesSecond.get(i) - minMagnitudeSecond > 0.4f
                        && magnitudesSecond.get(i - 2) + 0.1f < magnitudesSecond
                                .get(i - 1)
                        && magnitudesSecond.get(i - 1) + 0.1f < magnitudesSecond
                                .get(i)
                        && magnitudesSecond.get(i) + 0 >= magnitudesSecond
                                .get(i + 1)
                        && magnitudesSecond.get(i + 1) + 0 >= magnitudesSecond
                                .get(i + 2))
                {
                    secondPeaks++;
                    escDiff = i - lastPeakIndex;
                    if (escDiff < 0 || escDiff > 10 && escDiff < 200)
                    {
                        secondWeakPeaks++;
                        lastPeakIndex = i;
                    }
                }
            }
        }

        int stepCount = 0;
        if (secondWeakPeaks < 2 * secondStrongPeaks
                || secondStrongPeaks == 0)
        {
            stepCount = secondStrongPeaks + secondWeakPeaks;
        }
        else
        {
            stepCount = secondStrongPeaks * 2;
        }
        if (secondPeaks < 3 * stepCount)
        {
            pendingSteps += stepCount;
        }

        resetSecondWindow();

        flushPendingSteps(true);
    }

    public final void resetFirstWindow()
    {
        firstStrongPeaks = 0;
        firstWeakPeaks = 0;
        firstPeaks = 0;
        // The first sample always replaces the -10 maximum because magnitudes are never negative;
        // the 10 minimum is replaced only by smaller values.
        maxMagnitudeFirst = -10.0;
        minMagnitudeFirst = 10.0;
        sumMagnitudeFirst = 0.0f;
        magnitudesFirst.clear();
    }

    public final void resetSecondWindow()
    {
        secondStrongPeaks = 0;
        secondWeakPeaks = 0;
        secondPeaks = 0;
        maxMagnitudeSecond = -10.0;
        minMagnitudeSecond = 10.0;
        sumMagnitudeSecond = 0.0f;
        magnitudesSecond.clear();
    }

    /**
     * 是否正在运动
     */
    @Override
    public int isWalking()
    {
        // Reflects the flag from the last five-second check in onSensorChanged.
        return walking ? 1 : 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // Every axis is divided by the same constant, so the magnitude and the 0.4 and 0.1
        // thresholds are in those scaled units.
        float x = event.values[0] / 9.78049f;
        float y = event.values[1] / 9.78049f;
        float z = event.values[2] / 9.78049f;
        sampleCountWindow++;
        // The first event always passes because lastWindowTime starts at 0, so the flag is first
        // set from a single sample (not walking). abs keeps a backward clock change from stalling
        // the check.
        if (Math.abs(System.currentTimeMillis() - lastWindowTime) >= 5 * 1000)
        {
            lastWindowTime = System.currentTimeMillis();
            // Integer division means at least 35 events per period: 34 / 5 is 6, while 35 / 5 is
            // 7.
            if (sampleCountWindow / 5 > 6)
            {
                walking = true;
            }
            else
            {
                walking = false;
            }
            sampleCountWindow = 0;
        }
        sampleIndex++;
        double magnitude = Math.sqrt((double) (x * x + y * y + z * z));

        // sampleIndex is compared as a float. Indices 1..124 fill the first window, 125 completes
        // and analyses it, 126..249 fill the second, and 250 completes it.
        if (sampleIndex < SAMPLE_RATE * 5)
        {
            sumMagnitudeFirst += magnitude;
            if (minMagnitudeFirst > magnitude)
            {
                minMagnitudeFirst = magnitude;
            }
            if (maxMagnitudeFirst < magnitude)
            {
                maxMagnitudeFirst = magnitude;
            }
            magnitudesFirst.add(magnitude);
        }
        else if (sampleIndex == 5 * SAMPLE_RATE)
        {
            sumMagnitudeFirst += magnitude;
            if (minMagnitudeFirst > magnitude)
            {
                minMagnitudeFirst = magnitude;
            }
            if (maxMagnitudeFirst < magnitude)
            {
                maxMagnitudeFirst = magnitude;
            }
            magnitudesFirst.add(magnitude);

            analyzeFirstWindow();
        }
        else if (sampleIndex < 10 * SAMPLE_RATE)
        {
            sumMagnitudeSecond += magnitude;
            if (minMagnitudeSecond > magnitude)
            {
                minMagnitudeSecond = magnitude;
            }
            if (maxMagnitudeSecond < magnitude)
            {
                maxMagnitudeSecond = magnitude;
            }
            magnitudesSecond.add(magnitude);
        }
        else if (sampleIndex == 10 * SAMPLE_RATE)
        {
            // Resetting here makes the next event index 1, which restarts the first window.
            sampleIndex = 0;
            sumMagnitudeSecond += magnitude;
            if (minMagnitudeSecond > magnitude)
            {
                minMagnitudeSecond = magnitude;
            }
            if (maxMagnitudeSecond < magnitude)
            {
                maxMagnitudeSecond = magnitude;
            }
            magnitudesSecond.add(magnitude);

            analyzeSecondWindow();
        }

    }

}
