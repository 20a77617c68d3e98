package co.evterix.middleware.fragment.msg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.middleware.R;

/**
 * Binds the message row views to the holder; every view is required, so a missing id fails at bind
 * time.
 */
public class MsgListFragment$MsgViewHolder_ViewBinding implements Unbinder {
  public MsgListFragment.MsgViewHolder target;

  @UiThread
  public MsgListFragment$MsgViewHolder_ViewBinding(MsgListFragment.MsgViewHolder target,
      View source) {
    this.target = target;

    target.ivAdvert = Utils.findRequiredViewAsType(source, R.id.iv_advert, "field 'ivAdvert'", VipUserHeadViewV2.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    target.tv_subtitle2 = Utils.findRequiredViewAsType(source, R.id.tv_subtitle2, "field 'tv_subtitle2'", TextView.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListFragment.MsgViewHolder target = this.target;
    // A second unbind fails on purpose and does not pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so later calls fail on the check above.
    this.target = null;

    // Fields are nulled so the holder keeps no views after unbinding.
    target.ivAdvert = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_subtitle = null;
    target.tv_subtitle2 = null;
    target.layout_title = null;
  }
}
