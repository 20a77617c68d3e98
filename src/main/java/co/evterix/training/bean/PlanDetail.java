/*
 * Describes one day's item in a training plan (run, rest or strength) with its duration, distance,
 * text and optional video. Gson builds it from JSON, and TrainPlan copies it. The copy constructor
 * copies each field but shares the TrainVideo reference, so edits to that video object show
 * through both copies.
 */
package co.evterix.training.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlanDetail implements Serializable {

    //计划类型
    public static final int RUN = 1;//跑步
    /**
     * WeekPagerAdapter compares detail types against the literal 2, so this value must stay 2.
     */
    public static final int REST = 2;//休息
    public static final int STRENGTH = 3;//力量

    /**
     * Gson maps the JSON key plandetailId to this field instead of looking for planDetailId.
     */
    @SerializedName("plandetailId")
    public int planDetailId;
    public int seconds;

    @SerializedName("detailDayorder")

    public int detailDayOrder;

    /**
     * Empty-string defaults keep getters and toString free of null when the JSON omits these keys,
     * provided Gson runs the no-argument constructor.
     */
    public String detailDesc = "";

    public String detailName = "";

    public int detailType;

    public int meter;

    public TrainVideo trainVideo;

    public int getDetailDayOrder() {
        return detailDayOrder;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public String getDetailName() {
        return detailName;
    }

    public int getDetailType() {
        return detailType;
    }

    public int getMeter() {
        return meter;
    }

    public int getPlanDetailId() {
        return planDetailId;
    }

    public int getSeconds() {
        return seconds;
    }

    public TrainVideo getTrainVideo() {
        return trainVideo;
    }

    public void setDetailDayOrder(int detailDayOrder) {
        this.detailDayOrder = detailDayOrder;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public void setMeter(int meter) {
        this.meter = meter;
    }

    public void setPlanDetailId(int planDetailId) {
        this.planDetailId = planDetailId;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setTrainVideo(TrainVideo trainVideo) {
        this.trainVideo = trainVideo;
    }

    /**
     * toString leaves trainVideo out.
     */
    @Override
    public String toString() {
        return "{" +
                "planDetailId=" + planDetailId +
                ", seconds=" + seconds +
                ", detailDayOrder=" + detailDayOrder +
                ", detailDesc='" + detailDesc + '\'' +
                ", detailName='" + detailName + '\'' +
                ", detailType=" + detailType +
                ", meter=" + meter +
                '}';
    }

    public PlanDetail(PlanDetail info) {
        this.setDetailName(info.getDetailName());
        this.setDetailDesc(info.getDetailDesc());
        this.setDetailType(info.getDetailType());
        this.setDetailDayOrder(info.getDetailDayOrder());
        this.setMeter(info.getMeter());
        this.setPlanDetailId(info.getPlanDetailId());
        this.setSeconds(info.getSeconds());
        this.setTrainVideo(info.getTrainVideo());
    }

    /**
     * Needed once the copy constructor exists; Gson uses it, so the field defaults also apply to
     * deserialized objects.
     */
    public PlanDetail() {
    }

    /**
     * Static and Serializable, so a serialized PlanDetail can carry its video along.
     */
    public static class TrainVideo implements Serializable {
        public String videoLink = "";

        public String videoPreviewImg = "";
        public int videoId = 0;

        public String videoMd5 = "";
        public long videoSize = 0;

        public int getVideoId() {
            return videoId;
        }

        public String getVideoLink() {
            return videoLink;
        }

        public String getVideoMd5() {
            return videoMd5;
        }

        public String getVideoPreviewImg() {
            return videoPreviewImg;
        }

        public long getVideoSize() {
            return videoSize;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public void setVideoLink(String videoLink) {
            this.videoLink = videoLink;
        }

        public void setVideoMd5(String videoMd5) {
            this.videoMd5 = videoMd5;
        }

        public void setVideoPreviewImg(String videoPreviewImg) {
            this.videoPreviewImg = videoPreviewImg;
        }

        public void setVideoSize(long videoSize) {
            this.videoSize = videoSize;
        }

    }

}
