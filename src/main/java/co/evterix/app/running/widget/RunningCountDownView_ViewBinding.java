/*
 * Binds RunningCountDownView's countdown and skip text views from its layout and routes clicks on
 * the skip view to onSkip. unbind clears both fields and the click listener.
 */
package co.evterix.app.running.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RunningCountDownView_ViewBinding implements Unbinder {
    public RunningCountDownView target;

    public View skipView;

    @UiThread
    public RunningCountDownView_ViewBinding(RunningCountDownView target, View source) {
        this.target = target;

        target.tvCountDown = Utils.findRequiredViewAsType(source,R.id.tv_running_countdown,"field 'tvCountDown'", TextView.class);
        View view = Utils.findRequiredView(source,R.id.tv_running_skip,"field 'tv_running_skip' and method 'onSkip'");
        target.tv_running_skip = Utils.castView(view, R.id.tv_running_skip, "field 'tv_running_skip'", TextView.class);
        // The skip view is kept so unbind can remove its click listener. The same view object
        // serves as both the field and the click source.
        skipView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled on the main thread, which limits repeated onSkip calls from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSkip(clicked);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        RunningCountDownView target = this.target;
        // A second unbind throws, because target is cleared first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvCountDown = null;
        target.tv_running_skip = null;

        skipView.setOnClickListener(null);
        skipView = null;
    }
}
