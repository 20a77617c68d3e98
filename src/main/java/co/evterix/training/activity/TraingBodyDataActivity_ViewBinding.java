/*
 * Connects TraingBodyDataActivity's annotated fields to views found under source and routes the
 * next button's clicks to onNext. The constructor fills each field and fails when a required id is
 * missing or has the wrong type. It keeps the button in nextButtonView so that unbind can detach
 * its listener later.
 */
package co.evterix.training.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.training.R;
import co.evterix.training.widget.TrainingWheel;

public class TraingBodyDataActivity_ViewBinding implements Unbinder {
    public TraingBodyDataActivity target;

    public View nextButtonView;

    @UiThread
    public TraingBodyDataActivity_ViewBinding(final TraingBodyDataActivity target, View source) {
        this.target = target;

        View view;
        target.wheel_heigh = Utils.findRequiredViewAsType(source, R.id.wheel_heigh, "field 'wheel_heigh'", TrainingWheel.class);
        target.wheel_weight = Utils.findRequiredViewAsType(source, R.id.wheel_weight, "field 'wheel_weight'", TrainingWheel.class);
        target.tv_heigh = Utils.findRequiredViewAsType(source, R.id.tv_heigh, "field 'tv_heigh'", TextView.class);
        target.tv_heigh_unit = Utils.findRequiredViewAsType(source, R.id.tv_heigh_unit, "field 'tv_heigh_unit'", TextView.class);
        target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
        target.tv_weight_unit = Utils.findRequiredViewAsType(source, R.id.tv_weight_unit, "field 'tv_weight_unit'", TextView.class);
        // The button is looked up once, then cast for the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNext'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        nextButtonView = view;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so rapid
        // taps do not call onNext more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNext();
            }
        });
    }

    /**
     * Clearing target first makes a second call throw instead of clearing the fields twice. It
     * then nulls every bound field and removes the button's listener, so the button no longer
     * references the activity; subclasses that override this must call it.
     */
    @Override
    @CallSuper
    public void unbind() {
        TraingBodyDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wheel_heigh = null;
        target.wheel_weight = null;
        target.tv_heigh = null;
        target.tv_heigh_unit = null;
        target.tv_weight = null;
        target.tv_weight_unit = null;
        target.btn_next = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
