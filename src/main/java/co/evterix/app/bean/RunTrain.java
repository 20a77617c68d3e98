/*
 * Describes one training target: trainType decides whether value is a distance in meters or a
 * duration in seconds, and trainMode chooses outdoor, indoor or strength. getName builds display
 * text from string resources, and @JSONField keeps fastjson from writing getName and
 * isDistanceType as properties.
 */
package co.evterix.app.bean;

import co.evterix.app.R;

import com.alibaba.fastjson.annotation.JSONField;

import app.util.StringResources;

import java.io.Serializable;

/**
 * 跑步-训练内容
 */
public class RunTrain implements Serializable {

    /**
     * TYPE_DISTANCE and TYPE_SECOND apply to trainType, while TYPE_OUTDOOR and TYPE_INDOOR reuse
     * the values 1 and 2 for trainMode.
     */
    public static final int TYPE_DISTANCE = 1;
    public static final int TYPE_SECOND = 2;

    /** 户外跑 */
    public static final int TYPE_OUTDOOR = 1;
    /** 室内跑 */
    public static final int TYPE_INDOOR = 2;
    /** 力量训练 */
    public static final int TYPE_NORMAL = 3;

    public int trainType; // 1: 距离 2: 时长

    public int value; // 训练的距离或者时长

    public int trainMode;//1：户外跑 2：室内跑  3：力量训练

    public int getTrainType() {
        return trainType;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getTrainMode() {
        return trainMode;
    }

    public void setTrainMode(int trainMode) {
        this.trainMode = trainMode;
    }


    @JSONField(serialize = false)
    public String getName() {
        StringBuilder nameStr = new StringBuilder();
        // For distances, 42195 and 21097 get marathon names; other meter counts are divided by
        // 1000 with truncation, so 5500 shows 5 and 800 shows 0.
        if (trainType == TYPE_DISTANCE) {
            if (value == 42195) {
                nameStr.append(StringResources.getString(R.string.full_marathon));
            } else if (value == 21097) {
                nameStr.append(StringResources.getString(R.string.half_marathon));
            } else {
                nameStr.append(value / 1000).append(StringResources.getString(R.string.kilometer));
            }
        } else {
            // Any trainType other than TYPE_DISTANCE is treated as seconds: 5400 gives 1 hour 30
            // minutes, leftover seconds are dropped, and a value under 60 adds no number at all.
            int hours = value / 3600;
            int minutes = (value % 3600) / 60;

            if (hours != 0) {
                nameStr.append(hours).append(StringResources.getString(R.string.hour));
            }
            if (minutes != 0) {
                nameStr.append(minutes).append(StringResources.getString(R.string.minute));
            }
        }
        nameStr.append(StringResources.getString(R.string.train));

        // This check runs after the suffix is appended, so 720 seconds throws away the built text
        // and uses only the 12-minute-run name.
        if (value == 720 && trainType == TYPE_SECOND) {
            nameStr = new StringBuilder().append(StringResources.getString(R.string.kupa_12_min_run));
        }

        return nameStr.toString();
    }

    @JSONField(serialize = false)
    public boolean isDistanceType() {
        return trainType == TYPE_DISTANCE;
    }

    @JSONField(serialize = false)
    public void setIndoorMode() {
        trainMode = TYPE_INDOOR;
    }

    @JSONField(serialize = false)
    public void setOutdoorMode() {
        trainMode = TYPE_OUTDOOR;
    }
}
