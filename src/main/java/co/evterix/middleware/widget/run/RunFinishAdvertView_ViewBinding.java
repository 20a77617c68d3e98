/*
 * Assigns the RunFinishAdvertView's image and title views from the source view, and attaches a
 * debounced listener to the card item that calls onItemClick. The item view has no target field;
 * this binding keeps it only so that unbind can remove the listener. unbind clears both fields and
 * the listener, and throws if it is called again.
 */
package co.evterix.middleware.widget.run;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class RunFinishAdvertView_ViewBinding implements Unbinder {
    public RunFinishAdvertView target;

    public View itemView;

    @UiThread
    public RunFinishAdvertView_ViewBinding(final RunFinishAdvertView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted description if the id is missing from the
        // source or the view has the wrong type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SimpleDraweeView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
        // The item view is stored only here, so that unbind can reach it later.
        itemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RunFinishAdvertView target = this.target;
        // Throws on the second and later calls, because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tv_title = null;

        itemView.setOnClickListener(null);
        itemView = null;
    }
}
