/*
 * Shows a screen titled with best_priradex_calendar that hosts a HomeRunCalendarFragmentV2 added
 * into its container view.
 */
package co.evterix.middleware.activity;

import android.os.Bundle;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.middleware.R;
import co.evterix.middleware.fragment.HomeRunCalendarFragmentV2;

import com.torvador.RouterActivity;

@RouterActivity("priradex_calendar")
public class PriradexCalendarActivity extends AppCompactBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mid_priradex_calender);
        setTitle(R.string.best_priradex_calendar);
        // R.id.container comes from activity_mid_priradex_calender, so setContentView must run
        // before this transaction.
        getSupportFragmentManager().beginTransaction().add(R.id.container, HomeRunCalendarFragmentV2.newInstance()).commit();
    }
}
