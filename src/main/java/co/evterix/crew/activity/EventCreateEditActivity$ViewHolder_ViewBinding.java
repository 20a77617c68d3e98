/*
 * Finds the four more-info views of an EventCreateEditActivity.ViewHolder inside a source view and
 * assigns them to its fields; unbind clears those fields and the stored target so the views can be
 * let go.
 */
package co.evterix.crew.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class EventCreateEditActivity$ViewHolder_ViewBinding implements Unbinder {
  public EventCreateEditActivity.ViewHolder target;

  @UiThread
  public EventCreateEditActivity$ViewHolder_ViewBinding(EventCreateEditActivity.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from source
    // or the view has another type.
    target.et_gather_place = Utils.findRequiredViewAsType(source, R.id.et_gather_place, "field 'et_gather_place'", EditText.class);
    target.layout_gather_time = Utils.findRequiredViewAsType(source, R.id.layout_gather_time, "field 'layout_gather_time'", RelativeLayout.class);
    target.tv_gather_time = Utils.findRequiredViewAsType(source, R.id.tv_gather_time, "field 'tv_gather_time'", TextView.class);
    target.et_contact_wechat = Utils.findRequiredViewAsType(source, R.id.et_contact_wechat, "field 'et_contact_wechat'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventCreateEditActivity.ViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_gather_place = null;
    target.layout_gather_time = null;
    target.tv_gather_time = null;
    target.et_contact_wechat = null;
  }
}
