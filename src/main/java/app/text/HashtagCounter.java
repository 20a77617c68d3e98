package app.text;

/**
 * Utility class for counting hashtags.
 */
public class HashtagCounter {

    /**
     * Get the number of hashtags in a text, each hashtag being enclosed by a pair of '#'.
     */
    public static int countHashtags(String text) {
        int pos = 0;
        int count = 0;
        // Counts every '#' and halves the total, so an odd trailing '#' is dropped; for example
        // "#a# #b" gives 3 / 2 = 1. A null text throws.
        while (pos >= 0) {
            pos = text.indexOf("#", pos);
            if (pos >= 0) {
                pos++;
                count++;
            }
        }
        return count / 2;
    }
}
