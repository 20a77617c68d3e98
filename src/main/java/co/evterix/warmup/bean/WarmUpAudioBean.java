package co.evterix.warmup.bean;

/**
 * An audio clip of a step, played on the given track of the video view.
 */
public class WarmUpAudioBean extends WrapupBase {

    public String url;
    public int track;

    public String getUrl() {
        return url;
    }

    public int getTrack() {
        return track;
    }
}
