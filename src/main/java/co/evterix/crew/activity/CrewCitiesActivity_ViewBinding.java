/*
 * Connects the city picker's letter index bar and city list to the activity's fields by layout id;
 * each view has to exist with the expected type or the lookup throws. unbind releases both
 * references once.
 */
package co.evterix.crew.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.QuickQueryLayout;
import co.evterix.crew.R;

public class CrewCitiesActivity_ViewBinding implements Unbinder {
    public CrewCitiesActivity target;

    @UiThread
    public CrewCitiesActivity_ViewBinding(CrewCitiesActivity target, View source) {
        this.target = target;

        target.mQuickQueryLayout = Utils.findRequiredViewAsType(source, R.id.quickQueryLayout, "field 'mQuickQueryLayout'", QuickQueryLayout.class);
        target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_domain_city, "field 'rvCity'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CrewCitiesActivity target = this.target;
        // A repeated unbind ends with this exception, since target is already null after the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQuickQueryLayout = null;
        target.rvCity = null;
    }
}
