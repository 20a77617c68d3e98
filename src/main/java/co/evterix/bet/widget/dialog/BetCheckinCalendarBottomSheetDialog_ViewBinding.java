/*
 * Wires the calendar dialog to its layout. The constructor stores the title and list views in the
 * dialog's fields and routes clicks on the close icon to onClose through a debouncing listener;
 * unbind reverses all of it.
 */
package co.evterix.bet.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class BetCheckinCalendarBottomSheetDialog_ViewBinding implements Unbinder {
    public BetCheckinCalendarBottomSheetDialog target;

    public View closeView;

    @UiThread
    public BetCheckinCalendarBottomSheetDialog_ViewBinding(final BetCheckinCalendarBottomSheetDialog target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
        // The close view is kept so that unbind can detach the listener, which holds a reference
        // to the dialog.
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BetCheckinCalendarBottomSheetDialog target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tv_title = null;
        target.mRecyclerView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
