/*
 * Connects a MyCrewVH holder to the views of its inflated layout and later disconnects them. The
 * constructor looks up five views by id and stores them in the holder's public fields, and unbind
 * clears the same fields. ButterKnife.bind finds this class by the holder's class name, so the
 * name must keep that pattern.
 */
package co.evterix.crew.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.crew.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyCrewVH_ViewBinding implements Unbinder {
  public MyCrewVH target;

  @UiThread
  public MyCrewVH_ViewBinding(MyCrewVH target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException quoting the field name if source lacks the id or
    // the view has another type, so a layout change fails here at bind time.
    target.my_crew_view = Utils.findRequiredViewAsType(source, R.id.my_crew_view, "field 'my_crew_view'", RelativeLayout.class);
    target.crew_item_icon_image_view = Utils.findRequiredViewAsType(source, R.id.crew_item_icon_image_view, "field 'crew_item_icon_image_view'", SimpleDraweeView.class);
    target.iv_crew_msgnew = Utils.findRequiredViewAsType(source, R.id.iv_crew_msgnew, "field 'iv_crew_msgnew'", ImageView.class);
    target.crew_item_name_text_view = Utils.findRequiredViewAsType(source, R.id.crew_item_name_text_view, "field 'crew_item_name_text_view'", TextView.class);
    target.tv_crew_status = Utils.findRequiredViewAsType(source, R.id.tv_crew_status, "field 'tv_crew_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCrewVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_crew_view = null;
    target.crew_item_icon_image_view = null;
    target.iv_crew_msgnew = null;
    target.crew_item_name_text_view = null;
    target.tv_crew_status = null;
  }
}
