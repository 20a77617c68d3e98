/*
 * Binds the child views of RecordBaseShareView. ButterKnife.bind(this) in that view's
 * onFinishInflate builds this class with the view as both target and source. The constructor looks
 * up each required id and stores the result in the view's public fields. unbind clears those
 * fields and the target, and a second call throws IllegalStateException.
 */
package co.evterix.app.ui.record.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.avatar.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecordBaseShareView_ViewBinding implements Unbinder {
  public RecordBaseShareView target;

  @UiThread
  public RecordBaseShareView_ViewBinding(RecordBaseShareView target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view has
    // another type.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
    target.mask = Utils.findRequiredView(source, co.evterix.crew.R.id.mask, "field 'mask'");
    target.tv_name = Utils.findRequiredViewAsType(source, co.evterix.map.R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
    target.iv_background = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.iv_background, "field 'iv_background'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordBaseShareView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.mask = null;
    target.tv_name = null;
    target.tv_sub_title = null;
    target.iv_background = null;
  }
}
