/*
 * Wires the run button of a RunTaskViewHolder to its onViewClicked method and detaches it again,
 * on top of the base view binding. The constructor finds the button and installs a debounced
 * listener; unbind clears that listener and then lets the parent release its own views.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class RunTaskViewHolder_ViewBinding extends BaseTaskVH_ViewBinding {

    public RunTaskViewHolder host;

    public View runButton;

    @UiThread
    public RunTaskViewHolder_ViewBinding(final RunTaskViewHolder target, View view) {
        super(target, view);
        host = target;

        View button = Utils.findRequiredView(view, R.id.btn_run, "method 'onViewClicked'");
        runButton = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call throws, because host is cleared by the first one.
        if (host == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        host = null;

        runButton.setOnClickListener(null);
        runButton = null;

        super.unbind();
    }
}
