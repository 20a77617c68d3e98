/*
 * Fills EventArticleVh's recyclerview field from the inflated row, throwing if the view is absent,
 * and unbind clears it. The grid setup in the holder's constructor relies on this lookup having
 * run first, through ButterKnife.bind.
 */
package co.evterix.app.view.adapter.vh;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class EventArticleVh_ViewBinding implements Unbinder {
    public EventArticleVh target;

    @UiThread
    public EventArticleVh_ViewBinding(EventArticleVh target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EventArticleVh target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail at the check above rather than clear
        // the fields twice.
        this.target = null;

        target.recyclerview = null;
    }
}
