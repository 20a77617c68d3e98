/*
 * Base binding for the run share cards: it looks up the header views the card subclasses share,
 * namely avatar, mask, name, subtitle, background and calorie text, and stores them in
 * RunBaseShareView's fields. Subclass bindings call this constructor before their own lookups and
 * finish their unbind with this one.
 */
package co.evterix.middleware.widget.run.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.middleware.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class RunBaseShareView_ViewBinding implements Unbinder {
  public RunBaseShareView target;

  @UiThread
  public RunBaseShareView_ViewBinding(RunBaseShareView target, View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
    // The mask is bound as a plain View with no type check, unlike the typed lookups around it.
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", VipUserNickNameView.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", SimpleDraweeView.class);
    target.tv_kilocalorie = Utils.findRequiredViewAsType(source, R.id.tv_kilocalorie, "field 'tv_kilocalorie'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunBaseShareView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.mask = null;
    target.tv_name = null;
    target.tv_sub_title = null;
    target.iv_background = null;
    target.tv_kilocalorie = null;
  }
}
