package app.analytics;

import android.os.Build;

import java.util.Locale;

/**
 * Fills the macros an ad platform puts into an exposure URL before the URL is requested:
 * {@code __TS__}/{@code __TIMESTAMP__} (milliseconds now), {@code __TS_SEC__} (seconds now),
 * {@code __OS__} (0, Android), {@code __OSVS__} (OS version), {@code __MODEL__} (device model),
 * {@code __LANG__} (language). Macros it does not know are left as they are.
 */
public final class PlaceholderReplacer {

    private PlaceholderReplacer() {
    }

    public static String replacePlaceholders(String url) {
        if (url == null || url.isEmpty() || url.indexOf("__") < 0) {
            return url;
        }
        long now = System.currentTimeMillis();
        return url.replace("__TIMESTAMP__", String.valueOf(now))
                .replace("__TS_SEC__", String.valueOf(now / 1000L))
                .replace("__TS__", String.valueOf(now))
                .replace("__OS__", "0")
                .replace("__OSVS__", encode(Build.VERSION.RELEASE))
                .replace("__MODEL__", encode(Build.MODEL))
                .replace("__LANG__", encode(Locale.getDefault().getLanguage()));
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }
}
