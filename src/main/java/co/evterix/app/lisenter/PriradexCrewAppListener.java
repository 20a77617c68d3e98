/*
 * Opens another installed app by its package name when the view is clicked. If the launch fails,
 * it opens the app market page for that same package instead.
 */
package co.evterix.app.lisenter;

import android.view.View;

import app.util.SystemUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PriradexCrewAppListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String packagename = "com.rallaria.crew";
        //启动到团跑
        boolean result = SystemUtils.launchApp(v.getContext(), packagename);

        // launchApp returns false when the package could not be started, and only then does the
        // market open, so an installed app is never sent to the store.
        if (!result) {
            //没有安装App就到市场下载
            SystemUtils.openMarket(packagename);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
