package co.evterix.warmup.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One movement of a warm-up: its duration in seconds, the second the countdown starts counting,
 * and the videos, audios and subtitles timed within it.
 */
public class WarmUpStep {

    public String stepTitle;
    public String stepSubTitle;
    public String stepPosition;
    public double duration;
    public double countingBeginTime;
    public List<WarmUpVideoBean> videos = new ArrayList<>();
    public List<WarmUpAudioBean> audios = new ArrayList<>();
    public List<WarmUpSubtitleBean> subtitles = new ArrayList<>();

    public String getStepTitle() {
        return stepTitle;
    }

    public String getStepSubTitle() {
        return stepSubTitle;
    }

    public String getStepPosition() {
        return stepPosition;
    }

    public double getDuration() {
        return duration;
    }

    public double getCountingBeginTime() {
        return countingBeginTime;
    }

    public List<WarmUpVideoBean> getVideos() {
        return videos;
    }

    public List<WarmUpAudioBean> getAudios() {
        return audios;
    }

    public List<WarmUpSubtitleBean> getSubtitles() {
        return subtitles;
    }

    /**
     * A subtitle shown from its start time: segments of text, each with its colour and size factor.
     */
    public static class WarmUpSubtitleBean extends WrapupBase {

        public List<ContentBean> content = new ArrayList<>();

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            public String text;
            public String color;
            public double sizeTimes;

            public String getText() {
                return text;
            }

            public String getColor() {
                return color;
            }

            public double getSizeTimes() {
                return sizeTimes;
            }
        }
    }
}
