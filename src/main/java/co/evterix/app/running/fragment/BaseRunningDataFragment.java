/*
 * Abstract base fragment for running-data pages: subclasses must implement setActive and
 * bindRunItem, which callers use to switch a page on or off and to feed it a RunItem. The base
 * overrides onHiddenChanged, onResume, onViewCreated and setUserVisibleHint. Each override calls
 * the framework method first, then forwards the same event to SensorsData's auto-track helper, so
 * subclasses that override these must call super to keep tracking.
 */
package co.evterix.app.running.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import co.evterix.app.bean.RunItem;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseRunningDataFragment extends Fragment {

    public abstract void setActive(boolean active);
    public abstract void bindRunItem(RunItem runItem);

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
