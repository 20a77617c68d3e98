package app.analytics;

/**
 * The address a share card's QR code points to: the app's download page, tagged with the card it
 * came from.
 */
public class ShareUrlBuilder {

    public static final String DOWNLOAD_PAGE = "https://www.app.example/download";

    public static String buildShareUrl(String source) {
        return DOWNLOAD_PAGE + "?source=" + source;
    }
}
