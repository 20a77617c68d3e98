/*
 * Contract for a location source that is initialized, started, stopped and given results.
 */
package app.location;

import android.content.Context;
import android.location.Location;

public interface LocationTracker {

    void init(Context context);

    void onLocationResult(int state, int source, Location loc);

    void start();

    void stop();
}
