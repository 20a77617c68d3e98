/*
 * Connects a CityHolder to the views of its inflated row through ButterKnife. The constructor
 * looks up the name text and the divider line and stores them in the holder's fields. It also
 * routes debounced taps on the row to the holder's onItemClick. unbind reverses this once, nulling
 * the fields and detaching the click listener, and a second call throws.
 */
package co.evterix.solnolio.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.solnolio.R;

public class SolnoLioCitiesAdapter$CityHolder_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public SolnoLioCitiesAdapter.CityHolder target;

    /**
     * Kept so unbind can remove the click listener installed on it.
     */
    public View itemClickView;

    @UiThread
    public SolnoLioCitiesAdapter$CityHolder_ViewBinding(
        final SolnoLioCitiesAdapter.CityHolder target,
        View source) {
        this.target = target;

        target.tvName = Utils
            .findRequiredViewAsType(source, R.id.tv_domain_city_name, "field 'tvName'",
                TextView.class);
        target.view_line =
            Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        View view;
        // The required lookup fails when the layout has no view with this id, and the description
        // string names the target method in that error.
        view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
        itemClickView = view;
        itemClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SolnoLioCitiesAdapter.CityHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvName = null;
        target.view_line = null;

        itemClickView.setOnClickListener(null);
        itemClickView = null;
    }
}
