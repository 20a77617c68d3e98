/*
 * A serializable holder for the optional extras attached to a run record: weather, watch and
 * heart-rate device, shoe, altitude totals, mood, diary, and lists of related beans. Only
 * WeatherBean, WatchBean, HeartRateMonitorBean and ShoeBean declare fields. The other nested beans
 * are empty, so an instance of one of them carries no data of its own.
 */
package co.evterix.app.domain;

import java.io.Serializable;
import java.util.List;

public class RunRecordExtras implements Serializable {

    public PointBean point;
    public WeatherBean weather;
    public WatchBean watch;
    public HeartRateMonitorBean heartRateMonitor;
    public ShoeBean shoe;
    public List<PbBean> pb;
    public CrewBean crew;
    public List<BadgeBean> badge;
    public List<BetBean> bet;
    /**
     * Boxed Integer, so a missing cadence stays null and can be told apart from a real 0.
     */
    public Integer avgStepFrequency;
    public MarathonSceneBean marathonScene;
    public List<ChallengeBean> challenge;
    public String mood;
    public List<OnlineMarathonBean> onlineMarathon;
    public String diary;
    public FeedBean feed;
    public LiveBean live;
    public TrainBean train;
    public List<PlaygroundBean> playground;


    /**
     * The four altitude values are boxed Floats, so null means the value was never filled in,
     * which is different from 0.
     */
    public Float minAltitude;//最低海拔
    public Float maxAltitude;//最高海拔
    public Float totalAscent;//累计爬升
    public Float totalDescent;//累计下降

    /**
     * Declares no fields, like the other empty beans below; it only marks that the extra exists.
     */
    public static class PointBean implements Serializable {

    }

    /**
     * The weather, temp and wind strings default to "" and pm25 defaults to 0, so an unset bean
     * reads as blank. The city and province fields have no initializer and stay null.
     */
    public static class WeatherBean implements Serializable {
        /** 天气状况 */
        public String weather = "";
        /** 温度 */
        public String temp = "";
        /** 风向 */
        public String wind = "";
        /** PM2.5 */
        public int pm25 = 0;
        /** 城市 */
        public String city;

        public String province;
    }

    public static class WatchBean implements Serializable {
        /** 品牌 */
        public String brand;
        /** 型号 */
        public String deviceName;
    }

    public static class HeartRateMonitorBean implements Serializable {
        public String brand;
        public String deviceName;
    }

    /**
     * Holds both the brand and shoe ids and their display names, plus the user's own shoe id and a
     * cover image.
     */
    public static class ShoeBean implements Serializable {
        public int brand_id;
        public int shoe_id;
        public String brand_name;
        public String shoe_name;
        public int user_shoe_id;
        public String cover_img;
    }

    public static class PbBean implements Serializable {

    }

    public static class CrewBean implements Serializable {

    }

    public static class BadgeBean implements Serializable {

    }

    public static class BetBean implements Serializable {

    }


    public static class MarathonSceneBean implements Serializable {

    }

    public static class ChallengeBean implements Serializable {

    }

    public static class OnlineMarathonBean implements Serializable {

    }

    public static class FeedBean implements Serializable {

    }

    public static class LiveBean implements Serializable {

    }

    public static class TrainBean implements Serializable {

    }

    public static class PlaygroundBean implements Serializable {

    }
}
