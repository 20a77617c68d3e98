/*
 * Describes one crew running training target: trainType says whether value is a distance in meters
 * or a duration in seconds, and trainMode says outdoor or indoor. getName turns these into a
 * localized label, with dedicated labels for full and half marathon distances and for a 12-minute
 * timed run. getName and the mode helpers are marked to stay out of fastjson serialization.
 */
package co.evterix.crew.bean;

import co.evterix.crew.R;

import com.alibaba.fastjson.annotation.JSONField;

import app.util.ResourceUtils;

import java.io.Serializable;

public class CrewRunTrain implements Serializable {
    /**
     * Values for trainMode; they share the numbers 1 and 2 with the trainType constants below, so
     * each must be read against its own field.
     */
    public static final int TYPE_OUTDOOR = 1;
    public static final int TYPE_INDOOR = 2;
    public static final int TYPE_NORMAL = 3;

    public static final int TYPE_DISTANCE = 1;
    public static final int TYPE_SECOND = 2;
    /**
     * 1距离   2时间
     */
    public int trainType;
    /**
     * 10000为10km
     * 3600为60分钟
     */
    public int value;
    public int trainMode;//CrewRunTrain.TYPE_OUTDOOR 户外跑 CrewRunTrain.TYPE_INDOOR 室内跑

    @JSONField(serialize = false)
    public String getName() {
        String name = "";
        if (trainType == TYPE_DISTANCE) { // 里程
            if (value==42195){
                name = ResourceUtils.getString(R.string.crew_full_marathon);
            }else if (value==21097){
                name = ResourceUtils.getString(R.string.crew_half_marathon);
            }else {
                // Integer division truncates: 10000 gives 10 plus the kilometer label, and 5500
                // gives 5.
                name = value / 1000 + ResourceUtils.getString(R.string.kilometer);
            }
        } else { // 时间
            // Any trainType other than TYPE_DISTANCE lands here. Example: 5400 gives hour 1 and
            // minute 30; 3600 gives only the hour part; under 60 seconds both parts are skipped
            // and only the training suffix remains.
            int hour = value/3600;
            int minute = value%3600/60;
            if (hour != 0 )name = name + hour + ResourceUtils.getString(R.string.crew_hour);
            if (minute != 0 )name = name + minute + ResourceUtils.getString(R.string.crew_minute);
        }
        name = name + ResourceUtils.getString(R.string.crew_train);
        // 12分钟跑,特殊处理
        if (value == 12 * 60 && trainType == TYPE_SECOND)
            name = ResourceUtils.getString(R.string.crew_kupa_12_min_run);

        return name;
    }

    public int getTrainMode() {
        return trainMode;
    }

    public int getTrainType() {
        return trainType;
    }

    public int getValue() {
        return value;
    }

    @JSONField(serialize = false)
    public boolean isDistanceType(){
        return trainType==TYPE_DISTANCE;
    }
    @JSONField(serialize = false)
    public void setIndoorMode(){
        this.trainMode=TYPE_INDOOR;
    }
    @JSONField(serialize = false)
    public void setOutdoorMode(){
        this.trainMode=TYPE_OUTDOOR;
    }

    public void setTrainMode(int trainMode) {
        this.trainMode = trainMode;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
