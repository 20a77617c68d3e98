package co.evterix.app.view.event.ui;

import android.os.Bundle;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;

import com.torvador.RouterActivity;

/**
 * Reached through the "nearby_crew_event" route; hosts the fragment that lists the crew events of
 * the user's city, and shows that city in the title once the fragment has found it.
 */
@RouterActivity("nearby_crew_event")
public class NearbyCrewEventActivity extends AppCompactBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_league);
        setTitle(R.string.crew_events_nearby);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new RunningCrewEventFragment()).commit();
        }
    }

    public void showCityName(String city) {
        setTitle(getString(R.string.crew_event_in_city, city));
    }
}
