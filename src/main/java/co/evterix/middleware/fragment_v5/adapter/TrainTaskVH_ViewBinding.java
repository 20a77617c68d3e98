/*
 * Hooks the run button of a TrainTaskVH up to its onViewClicked method through a debounced click
 * listener, extending the base view binding. unbind must run once: it drops the listener and the
 * button reference, then hands over to the parent.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class TrainTaskVH_ViewBinding extends BaseTaskVH_ViewBinding {

    public TrainTaskVH host;

    public View runButton;

    @UiThread
    public TrainTaskVH_ViewBinding(final TrainTaskVH target, View source) {
        super(target, source);

        host = target;

        View button = Utils.findRequiredView(source, R.id.btn_run, "method 'onViewClicked'");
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
        // host doubles as the bound flag, so calling unbind twice throws here.
        if (host == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        host = null;

        runButton.setOnClickListener(null);
        runButton = null;

        super.unbind();
    }
}
