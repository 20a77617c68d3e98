/*
 * Hosts the crew league list screen: it sets the layout and the title, turns the title text white,
 * and on first creation adds a CrewLeagueActivityFragment into R.id.container.
 */
package co.evterix.app.view.event.ui;

import android.graphics.Color;
import android.os.Bundle;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;

import com.torvador.RouterActivity;

@RouterActivity("crew_league")
public class CrewLeagueActivity extends AppCompactBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_league);
        setTitle(R.string.tab_discover_league);
        // The color is parsed from a fixed hex string on each creation, so the title is white
        // whatever the theme gives.
        getTitleView().setTextColor(Color.parseColor("#ffffff"));
        if (savedInstanceState == null) {
            CrewLeagueActivityFragment mainFragment = new CrewLeagueActivityFragment();
            // A new fragment is added only on first creation; after recreation the restored
            // instance is kept.
            getSupportFragmentManager().beginTransaction().add(R.id.container, mainFragment).commit();
        }
    }
}
