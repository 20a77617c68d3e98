/*
 * Looks up the ten views of the event edit form by id in the given root and stores them in
 * CrewEventEditActivity fields, then nulls them all again on unbind. Each lookup is required, so a
 * missing view makes the constructor throw.
 */
package co.evterix.crew.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class CrewEventEditActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. Null marks the binding as already released.
     */
    public CrewEventEditActivity target;

    @UiThread
    public CrewEventEditActivity_ViewBinding(CrewEventEditActivity target, View source) {
        this.target = target;

        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        target.tv_deadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tv_deadline'", TextView.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.tv_goal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'tv_goal'", TextView.class);
        // The title and place fields are bound to ids named dt_title and dt_place, which do not
        // match the field names.
        target.edt_title = Utils.findRequiredViewAsType(source, R.id.dt_title, "field 'edt_title'", EditText.class);
        target.edt_place = Utils.findRequiredViewAsType(source, R.id.dt_place, "field 'edt_place'", EditText.class);
        target.edt_event_desc = Utils.findRequiredViewAsType(source, R.id.edt_event_desc, "field 'edt_event_desc'", EditText.class);
        // tv_people_max is looked up as an EditText, matching its declared field type.
        target.tv_people_max = Utils.findRequiredViewAsType(source, R.id.tv_people_max, "field 'tv_people_max'", EditText.class);
        // A plain View lookup with no type check, since the field is declared as View.
        target.layout_preview = Utils.findRequiredView(source, R.id.layout_preview, "field 'layout_preview'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CrewEventEditActivity target = this.target;
        // Calling unbind a second time throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_start_time = null;
        target.tv_end_time = null;
        target.tv_deadline = null;
        target.tv_city = null;
        target.tv_goal = null;
        target.edt_title = null;
        target.edt_place = null;
        target.edt_event_desc = null;
        target.tv_people_max = null;
        target.layout_preview = null;
    }
}
