package runner.modules.app.text.format;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers for the rich text of crew announcements.
 */
public class StringFormatter {

    public static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    /**
     * The src of every img tag in the html, in the order they stand.
     */
    public static List<String> parseImagePaths(String html) {
        List<String> paths = new ArrayList<>();
        if (html == null) {
            return paths;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            paths.add(matcher.group(1));
        }
        return paths;
    }
}
