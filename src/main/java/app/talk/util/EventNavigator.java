package app.talk.util;

import android.content.Context;

import com.torvador.TorvaDor;

/**
 * Opens the race an article is linked to.
 */
public class EventNavigator {

    public static void openEvent(Context context, int raceId) {
        TorvaDor.getInstance().startActivity(context, "priradex://event_detail?raceId=" + raceId);
    }
}
