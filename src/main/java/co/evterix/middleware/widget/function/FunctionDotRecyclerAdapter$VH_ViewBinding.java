/*
 * Injects the dot ImageView of a FunctionDotRecyclerAdapter holder from its item view and nulls it
 * on unbind. A second unbind throws because target is already null.
 */
package co.evterix.middleware.widget.function;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class FunctionDotRecyclerAdapter$VH_ViewBinding implements Unbinder {
    public FunctionDotRecyclerAdapter.VH target;



    @UiThread
    public FunctionDotRecyclerAdapter$VH_ViewBinding(FunctionDotRecyclerAdapter.VH target,
                                                     View source) {
        this.target = target;


        // Throws if the item layout has no imageView or it is not an ImageView, so setHighlighted
        // never meets a null field.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FunctionDotRecyclerAdapter.VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}
