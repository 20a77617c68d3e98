/*
 * Binds the five views of a system-message row into the holder's fields by resource id.
 * findRequiredViewAsType fails if any of them is missing or has another type. unbind nulls the
 * fields again.
 */
package co.evterix.middleware.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class SystemMsgAdapter$SystemMsgViewHolder_ViewBinding implements Unbinder {
  public SystemMsgAdapter.SystemMsgViewHolder target;

  @UiThread
  public SystemMsgAdapter$SystemMsgViewHolder_ViewBinding(SystemMsgAdapter.SystemMsgViewHolder target,
      View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgAdapter.SystemMsgViewHolder target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvMessageCount = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvMessage = null;
  }
}
