/*
 * Injects the title and intro text views into a FunctionIntroTitlePagerAdapter holder from its
 * item view. unbind nulls both and throws on a second call.
 */
package co.evterix.middleware.widget.function;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class FunctionIntroTitlePagerAdapter$VH_ViewBinding implements Unbinder {
    public FunctionIntroTitlePagerAdapter.VH target;



    @UiThread
    public FunctionIntroTitlePagerAdapter$VH_ViewBinding(FunctionIntroTitlePagerAdapter.VH target,
                                                         View source) {
        this.target = target;


        // Both lookups throw if the view is missing or is not a TextView, so bindPage never meets
        // a null field.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FunctionIntroTitlePagerAdapter.VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the guard above reject a repeat unbind.
        this.target = null;

        target.tv_title = null;
        target.tv_intro = null;
    }
}
