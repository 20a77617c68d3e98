package app.core.score.util;

/**
 * Race scores are averages of the 1-5 star ratings runners give (route, organisation, culture,
 * style); a rating bar shows them to the nearest half star.
 */
public final class ScoreUtils {

    private ScoreUtils() {
    }

    /** The average score rounded to the nearest half star, e.g. 3.7 gives 3.5 and 3.8 gives 4. */
    public static float toRating(double avgScore) {
        return Math.round(avgScore * 2) / 2f;
    }
}
