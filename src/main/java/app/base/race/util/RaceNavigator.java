package app.base.race.util;

import android.content.Context;

import com.torvador.GActivityCenter;

/**
 * Opens a race's detail screen from race lists, follows, search results and talk cards.
 */
public final class RaceNavigator {

    private RaceNavigator() {
    }

    public static void openRace(Context context, int raceId) {
        GActivityCenter.MarathonRaceDetailActivity().raceId(raceId).start(context);
    }
}
