/*
 * Binds the month row's view holder to its layout: the constructor looks up the required
 * R.id.recyclerView inside the inflated row and stores it in the holder, and unbind releases it. A
 * second call to unbind throws IllegalStateException, because target is cleared on the first call.
 */
package co.evterix.bet.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class BetCheckinCalendarBottomSheetDialog$BetCheckinCalendarAdapter$VH_ViewBinding implements Unbinder {
    public BetCheckinCalendarBottomSheetDialog.BetCheckinCalendarAdapter.VH target;

    @UiThread
    public BetCheckinCalendarBottomSheetDialog$BetCheckinCalendarAdapter$VH_ViewBinding(BetCheckinCalendarBottomSheetDialog.BetCheckinCalendarAdapter.VH target,
            View source) {
        this.target = target;

        // findRequiredViewAsType throws if the row has no view with this id or the view is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BetCheckinCalendarBottomSheetDialog.BetCheckinCalendarAdapter.VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
