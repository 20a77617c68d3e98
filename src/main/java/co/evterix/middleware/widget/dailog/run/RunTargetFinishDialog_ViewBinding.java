/*
 * Connects a RunTargetFinishDialog to its layout. It fills three text views and two view lists,
 * and wires four debounced clicks: confirm, the two option rows and cancel. The two option rows
 * are both click sources and members of layouts. Because they are the same view objects, onCheck
 * can find the tapped row's index by identity. unbind nulls every injected field, removes the four
 * listeners, and throws if it runs a second time.
 */
package co.evterix.middleware.widget.dailog.run;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class RunTargetFinishDialog_ViewBinding implements Unbinder {
    /**
     * Null after the first unbind, which the guard in unbind uses to reject a repeat call.
     */
    public RunTargetFinishDialog target;

    /**
     * Held only so unbind can detach the listeners set below.
     */
    public View viewConfirm;
    public View viewLayoutReal;
    public View viewLayoutTarget;
    public View viewCancel;

    @UiThread
    public RunTargetFinishDialog_ViewBinding(final RunTargetFinishDialog target, View source) {
        this.target = target;


        // Each required lookup throws if the id is missing or the view is not a TextView, so a
        // bound dialog never sees these as null.
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
        target.tv_target = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tv_target'", TextView.class);
        target.tv_real = Utils.findRequiredViewAsType(source, R.id.tv_real, "field 'tv_real'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm(p0);
            }
        });
        // The clicked view itself is passed on, and onCheck matches it against layouts to get 0 or
        // 1.
        view = Utils.findRequiredView(source, R.id.layout_real, "method 'onCheck'");
        viewLayoutReal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheck(p0);
            }
        });
        // Same handler as the real row; the two are told apart only by the view object passed in.
        view = Utils.findRequiredView(source, R.id.layout_target, "method 'onCheck'");
        viewLayoutTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheck(p0);
            }
        });
        // onCancelClick takes no view, so the clicked view is dropped here.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });

        // This order decides what indexOf in onCheck returns: 0 for layout_real, 1 for
        // layout_target, the same as chks (chx_real then chx_target). Reordering either list changes
        // which checkbox lights up and which index the listener receives. Required lookups throw
        // rather than return null, so each list always holds two views.
        target.layouts = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.layout_real, "field 'layouts'"), Utils.findRequiredView(source, R.id.layout_target, "field 'layouts'"));
        target.chks = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.chx_real, "field 'chks'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.chx_target, "field 'chks'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        RunTargetFinishDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw at the guard above.
        this.target = null;

        target.tv_distance = null;
        target.tv_target = null;
        target.tv_real = null;
        // Nulling the lists means a click reaching onCheck after unbind would fail, but the
        // listeners are removed just below.
        target.layouts = null;
        target.chks = null;

        // Detaching each listener releases the anonymous classes' reference to the dialog.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewLayoutReal.setOnClickListener(null);
        viewLayoutReal = null;
        viewLayoutTarget.setOnClickListener(null);
        viewLayoutTarget = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
