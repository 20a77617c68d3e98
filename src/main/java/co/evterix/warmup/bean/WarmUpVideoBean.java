package co.evterix.warmup.bean;

/**
 * A video clip of a step, with the image shown for the step before it plays.
 */
public class WarmUpVideoBean extends WrapupBase {

    public String url;
    public String placeholderImg;

    public String getUrl() {
        return url;
    }

    public String getPlaceholderImg() {
        return placeholderImg;
    }
}
