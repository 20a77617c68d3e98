/*
 * Wires ForgetPwdEmailConfirmActivity's two clickable views to its onViewClicked handler and can
 * undo that wiring. The constructor looks up each required view in the source, keeps it in a field
 * and attaches a debouncing listener that forwards the click. unbind clears the target, detaches
 * both listeners and drops the views.
 */
package co.evterix.app.account.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class ForgetPwdEmailConfirmActivity_ViewBinding implements Unbinder {
    public ForgetPwdEmailConfirmActivity target;

    public View nextView;
    public View questionMarkView;

    @UiThread
    public ForgetPwdEmailConfirmActivity_ViewBinding(final ForgetPwdEmailConfirmActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from the source, and the description string
        // names the method in that error.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, co.evterix.app.R.id.ll_question_mark, "method 'onViewClicked'");
        questionMarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind throws because the first one already set target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;
        nextView.setOnClickListener(null);
        nextView = null;
        questionMarkView.setOnClickListener(null);
        questionMarkView = null;
    }
}
