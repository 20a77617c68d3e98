/*
 * Holds one snapshot of a run's display values, each metric already formatted as a String, such as
 * "00:00:00" for duration or "0'00''" for pace. Four constructors fill it: an ordered String
 * array, a nine-value form that reuses one value for altitude and steps, a full twelve-value form,
 * and a no-argument form that keeps all defaults. Getters and setters then read or replace single
 * values with no parsing or checks, so the caller owns every format, and any field that is never
 * set shows its zero-looking default.
 */
package co.evterix.app.bean;

import java.io.Serializable;

public class RunItem implements Serializable {
    /**
     * 时长
     */
    public String secondString = "00:00:00";
    /**
     * 跑步总距离
     */
    public String distanceString = "0.0";
    /**
     * 实时配速
     */
    public String paceInstantValue = "0'00''";
    /**
     * 平均配速
     */
    public String paceAvgValue = "0'00''";
    /**
     * 所消耗的卡
     */
    public String calorieValue = "0";
    /**
     * 实时速度
     */
    public String speedInstantValue = "0.0";
    /**
     * 平均速度
     */
    public String speedAvgValue = "0.0";
    /**
     * 心率
     */
    public String heartRateValue = "0";
    /**
     * 实时海拔
     */
    public String altitudeInstantValue = "0.0";
    /**
     * 海拔
     */
    public String altitudeTotalValue = "0.0";
    /**
     * 步数
     */
    public String stepCountValue = "0";
    /**
     * 平均步幅
     */
    public String strideAvgString = "0";

    /**
     * @param arg 对以上字段的排列顺序，若改动则需要修改
     */
    public RunItem(String[] arg) {
        // Only an array of exactly 11 entries is copied; any other length returns early and leaves
        // every field at its default. A null array throws on arg.length, and null entries are
        // copied as null.
        if (arg.length != 11) return;
        // Indices 0 to 10 follow the field order from duration to step count; strideAvgString has
        // no slot in the array and stays "0".
        secondString = arg[0];
        distanceString = arg[1];
        paceInstantValue = arg[2];
        paceAvgValue = arg[3];
        calorieValue = arg[4];
        speedInstantValue = arg[5];
        speedAvgValue = arg[6];
        heartRateValue = arg[7];
        altitudeInstantValue = arg[8];
        altitudeTotalValue = arg[9];
        stepCountValue = arg[10];
    }

    /**
     * 初始化，实时海拔、累计海拔和步数取同一个值
     *
     * @param secondString         时长
     * @param distanceString       总距离
     * @param paceInstantValue     实时配速
     * @param paceAvgValue         平均配速
     * @param calorieValue         卡路里
     * @param speedInstantValue    实时速度
     * @param speedAvgValue        平均速度
     * @param heartRateValue       心率
     * @param altitudeInstantValue 实时海拔、累计海拔、步数
     */
    public RunItem(String secondString, String distanceString, String paceInstantValue, String paceAvgValue, String calorieValue,
                   String speedInstantValue, String speedAvgValue, String heartRateValue, String altitudeInstantValue) {
        // Calling this with "120.5" as the last argument shows 120.5 as instant altitude, total
        // altitude and step count, and strideAvgString keeps its "0" default.
        this.secondString = secondString;
        this.distanceString = distanceString;
        this.paceInstantValue = paceInstantValue;
        this.paceAvgValue = paceAvgValue;
        this.calorieValue = calorieValue;
        this.speedInstantValue = speedInstantValue;
        this.speedAvgValue = speedAvgValue;
        this.heartRateValue = heartRateValue;
        this.altitudeInstantValue = altitudeInstantValue;
        this.altitudeTotalValue = altitudeInstantValue;
        this.stepCountValue = altitudeInstantValue;
    }

    /**
     * Sets all twelve values directly; this is the only constructor that fills strideAvgString.
     */
    public RunItem(String secondString, String distanceString, String paceInstantValue, String paceAvgValue, String calorieValue,
                   String speedInstantValue, String speedAvgValue, String heartRateValue, String altitudeInstantValue, String altitudeTotalValue, String stepCountValue, String strideAvgString) {
        this.secondString = secondString;
        this.distanceString = distanceString;
        this.paceInstantValue = paceInstantValue;
        this.paceAvgValue = paceAvgValue;
        this.calorieValue = calorieValue;
        this.speedInstantValue = speedInstantValue;
        this.speedAvgValue = speedAvgValue;
        this.heartRateValue = heartRateValue;
        this.altitudeInstantValue = altitudeInstantValue;
        this.altitudeTotalValue = altitudeTotalValue;
        this.stepCountValue = stepCountValue;
        this.strideAvgString = strideAvgString;
    }

    /**
     * Every field keeps its zero-looking default, for example distance "0.0", pace "0'00''" and
     * steps "0".
     */
    public RunItem() {
    }

    public String getAltitudeInstantValue() {
        return altitudeInstantValue;
    }

    public String getAltitudeTotalValue() {
        return altitudeTotalValue;
    }

    public String getCalorieValue() {
        return calorieValue;
    }

    public String getDistanceString() {
        return distanceString;
    }
    public String getHeartRateValue() {
        return heartRateValue;
    }

    public String getPaceAvgValue() {
        return paceAvgValue;
    }

    public String getPaceInstantValue() {
        return paceInstantValue;
    }

    public String getSecondString() {
        return secondString;
    }

    public String getSpeedAvgValue() {
        return speedAvgValue;
    }

    public String getSpeedInstantValue() {
        return speedInstantValue;
    }

    public String getStepCountValue() {
        return stepCountValue;
    }

    public String getStrideAvgString() {
        return strideAvgString;
    }

    /**
     * Changing the instant altitude leaves altitudeTotalValue and stepCountValue as they are; they
     * are tied together only in the nine-value constructor.
     */
    public void setAltitudeInstantValue(String altitudeInstantValue) {
        this.altitudeInstantValue = altitudeInstantValue;
    }

    public void setAltitudeTotalValue(String altitudeTotalValue) {
        this.altitudeTotalValue = altitudeTotalValue;
    }

    public void setCalorieValue(String calorieValue) {
        this.calorieValue = calorieValue;
    }

    public void setDistanceString(String distanceString) {
        this.distanceString = distanceString;
    }

    public void setHeartRateValue(String heartRateValue) {
        this.heartRateValue = heartRateValue;
    }

    public void setPaceAvgValue(String paceAvgValue) {
        this.paceAvgValue = paceAvgValue;
    }

    public void setPaceInstantValue(String paceInstantValue) {
        this.paceInstantValue = paceInstantValue;
    }

    public void setSecondString(String secondString) {
        this.secondString = secondString;
    }

    public void setSpeedAvgValue(String speedAvgValue) {
        this.speedAvgValue = speedAvgValue;
    }

    public void setSpeedInstantValue(String speedInstantValue) {
        this.speedInstantValue = speedInstantValue;
    }

    public void setStepCountValue(String stepCountValue) {
        this.stepCountValue = stepCountValue;
    }

    public void setStrideAvgString(String strideAvgString) {
        this.strideAvgString = strideAvgString;
    }

    @Override
    public String toString() {
        // Lists distanceString before secondString, unlike the field and array order, and quotes
        // each value, so this text cannot be split back into the array the first constructor
        // expects.
        return "RunItem{" +
                "distanceString='" + distanceString + '\'' +
                ", secondString='" + secondString + '\'' +
                ", paceInstantValue='" + paceInstantValue + '\'' +
                ", paceAvgValue='" + paceAvgValue + '\'' +
                ", calorieValue='" + calorieValue + '\'' +
                ", speedInstantValue='" + speedInstantValue + '\'' +
                ", speedAvgValue='" + speedAvgValue + '\'' +
                ", heartRateValue='" + heartRateValue + '\'' +
                ", altitudeInstantValue='" + altitudeInstantValue + '\'' +
                ", altitudeTotalValue='" + altitudeTotalValue + '\'' +
                ", stepCountValue='" + stepCountValue + '\'' +
                ", strideAvgString='" + strideAvgString + '\'' +
                '}';
    }
}
