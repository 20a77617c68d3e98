/*
 * Connects HomeKMView's fields to views found in the inflated layout and wires the avatar click;
 * unbind undoes both. The constructor fills the five fields from the given root and attaches a
 * debouncing listener that calls onAvatarView. unbind nulls those fields and detaches that
 * listener.
 */
package co.evterix.middleware.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.avatar.widget.AvatarView;
import co.evterix.middleware.R;
import co.evterix.middleware.widget.ticker.NumberTextView;

public class HomeKMView_ViewBinding implements Unbinder {

    public HomeKMView target;

    public View avatarClickView;


    @UiThread
    public HomeKMView_ViewBinding(HomeKMView target, View view) {
        this.target = target;
        // findRequiredViewAsType fails if the view is missing or has another type, and the quoted
        // text names the field in that failure.
        target.tv_km = Utils.findRequiredViewAsType(view, R.id.tv_km,
                "field 'tv_km'", TextView.class);
        target.tv_km_anim = Utils.findRequiredViewAsType(view, R.id.tv_km_anim,
                "field 'tv_km_anim'", NumberTextView.class);
        target.tv_km_tips = Utils.findRequiredViewAsType(view, R.id.tv_km_tips,
                "field 'tv_km_tips'", TextView.class);
        target.tv_level = Utils.findRequiredViewAsType(view, R.id.tv_level,
                "field 'tv_level'", TextView.class);

        View avatarView = Utils.findRequiredView(view, R.id.avatar_view,
                "field 'avatar_view' and method 'onAvatarView'");
        target.avatar_view = Utils.castView(avatarView, R.id.avatar_view,
                "field 'avatar_view'", AvatarView.class);
        // Kept so that unbind can remove the listener from the same view.
        avatarClickView = avatarView;
        avatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAvatarView(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeKMView target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_km = null;
        target.tv_km_anim = null;
        target.tv_km_tips = null;
        target.tv_level = null;
        target.avatar_view = null;

        avatarClickView.setOnClickListener(null);
        avatarClickView = null;
    }
}
