/*
 * Generated binding that links the tip TextView and wires the quick and feedback buttons to the
 * activity's methods through debounced click listeners. unbind() takes all of this apart and may
 * run only once.
 */
package co.evterix.app.record.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class InviteAutoRun2Activity_ViewBinding implements Unbinder {
    public InviteAutoRun2Activity target;

    public View quickButton;
    public View feedbackButton;

    @UiThread
    public InviteAutoRun2Activity_ViewBinding(final InviteAutoRun2Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout does not contain the id. The description string is
        // used in that error message.
        target.text_view_tip = Utils.findRequiredViewAsType(source, R.id.text_view_tip, "field 'text_view_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_quick, "method 'quick'");
        quickButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.quick();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_feedback, "method 'feedback'");
        feedbackButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedback();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteAutoRun2Activity target = this.target;
        // Clearing target first makes a second unbind() throw here, instead of nulling the
        // listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text_view_tip = null;

        quickButton.setOnClickListener(null);
        quickButton = null;
        feedbackButton.setOnClickListener(null);
        feedbackButton = null;
    }
}
