/*
 * Binds a RunFinishActivityView to its inflated layout by finding the cover image and flag views
 * in the source view and assigning them to the target's fields. It also routes debounced clicks on
 * the cover to the target's onCover handler. unbind undoes this by clearing both fields and the
 * cover listener, and it can run only once.
 */
package co.evterix.middleware.widget.run;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public final class RunFinishActivityView_ViewBinding implements Unbinder {
    public RunFinishActivityView target;

    public View coverView;

    @UiThread
    public RunFinishActivityView_ViewBinding(final RunFinishActivityView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_cover, "field 'iv_cover' and method 'onCover'");
        target.iv_cover = Utils.castView(view, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        // The cover view is kept here so that unbind can still detach its listener after the
        // target's iv_cover field has been set to null.
        coverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCover(p0);
            }
        });
        target.tv_flag = Utils.findRequiredView(source, R.id.tv_flag, "field 'tv_flag'");
    }

    @Override
    public void unbind() {
        RunFinishActivityView target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_cover = null;
        target.tv_flag = null;

        coverView.setOnClickListener(null);
        coverView = null;
    }
}
