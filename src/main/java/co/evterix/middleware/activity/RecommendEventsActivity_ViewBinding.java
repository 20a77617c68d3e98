/*
 * Binds the activity's RecyclerView field to the view with the recyclerView id and clears it again
 * on unbind. The lookup throws if the view is missing from the given root.
 */
package co.evterix.middleware.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class RecommendEventsActivity_ViewBinding implements Unbinder {
    public RecommendEventsActivity target;
    
    @UiThread
    public RecommendEventsActivity_ViewBinding(RecommendEventsActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendEventsActivity target = this.target;
        // A second call throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
