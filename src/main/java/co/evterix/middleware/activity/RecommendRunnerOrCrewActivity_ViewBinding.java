/*
 * Binds the avatar, the reason input and the title text of the recommend screen to the activity's
 * fields, and nulls them again on unbind.
 */
package co.evterix.middleware.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecommendRunnerOrCrewActivity_ViewBinding implements Unbinder {
    public RecommendRunnerOrCrewActivity target;

    @UiThread
    public RecommendRunnerOrCrewActivity_ViewBinding(RecommendRunnerOrCrewActivity target, View source) {
        this.target = target;

        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
        // The reason field is bound to the view with the edit_recommend_runner id, so the field
        // name and the layout id differ on purpose.
        target.edit_reason = Utils.findRequiredViewAsType(source, R.id.edit_recommend_runner, "field 'edit_reason'", EditText.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendRunnerOrCrewActivity target = this.target;
        // Guards against unbinding twice, since target is cleared before the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_avatar = null;
        target.edit_reason = null;
        target.tv_title = null;
    }
}
