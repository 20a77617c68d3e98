/*
 * Menu handling for fragments built on BaseFragment: onOptionsItemSelected passes the item's
 * title, or an empty string when it has none, to handleMenuTitleClick, which subclasses override
 * to claim an item and return true; otherwise the superclass handles it. The Sensors tracker
 * records the item on both paths.
 */
package co.evterix.app.fragment;

import android.view.MenuItem;

import co.evterix.app.ui.BaseFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;


public class AbstractNewFragment extends BaseFragment {

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        CharSequence title = item.getTitle();
        if (title == null) {
            title = "";
        }
        boolean handled = handleMenuTitleClick(title);
        if (handled) {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        } else {
            boolean result = super.onOptionsItemSelected(item);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return result;
        }
    }

    public boolean handleMenuTitleClick(CharSequence title) {
        return false;
    }
}
