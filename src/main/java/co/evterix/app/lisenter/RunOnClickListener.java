/*
 * Starts the run screen through the GActivityCenter route builder. A click starts a run with no
 * goal, and the two helper methods set a distance or a seconds goal on the builder before starting
 * from the view's context.
 */
package co.evterix.app.lisenter;

import android.view.View;

import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RunOnClickListener implements View.OnClickListener {

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		GActivityCenter.StartRunActivity().start(v.getContext());
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

    /**
     * 跑固定距离
     * */
	public void startRunByDistance(View v, int distance) {
        // These helpers are not reached from onClick, so only callers that invoke them directly
        // set a goal. Neither helper records a click for analytics.
        GActivityCenter.StartRunActivity().goalDistance(distance).start(v.getContext());
	}

    /**
     * 跑固定时间
     * */
    public void startRunByDuration(View v, int second) {
        // second is passed to the builder unchanged, with no range check in this method.
        GActivityCenter.StartRunActivity().goalSecond(second).start(v.getContext());
    }

}
