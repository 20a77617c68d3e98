/*
 * Connects a UserShoeListVh to its inflated row. The constructor resolves all twelve widgets by id
 * into the holder's fields and wires taps on the item view to onItemClick. unbind reverses both,
 * and only once. A missing view, or one of the wrong type, makes construction fail, so the layout
 * and the holder's fields must stay in step.
 */
package co.evterix.shoe.adapter.vh;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserShoeListVh_ViewBinding implements Unbinder {
  public UserShoeListVh target;

  /**
   * Holds the item view so that unbind can remove the listener after the target reference is gone.
   */
  public View clickView;

  @UiThread
  public UserShoeListVh_ViewBinding(final UserShoeListVh target, View source) {
    this.target = target;

    View view;
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.iv_shoe = Utils.findRequiredViewAsType(source, R.id.iv_shoe, "field 'iv_shoe'", SimpleDraweeView.class);
    target.tv_shoe_name = Utils.findRequiredViewAsType(source, R.id.tv_shoe_name, "field 'tv_shoe_name'", TextView.class);
    target.tv_shoe_remark = Utils.findRequiredViewAsType(source, R.id.tv_shoe_remark, "field 'tv_shoe_remark'", TextView.class);
    target.tv_shoe_distance = Utils.findRequiredViewAsType(source, R.id.tv_shoe_distance, "field 'tv_shoe_distance'", TextView.class);
    target.tv_is_used = Utils.findRequiredViewAsType(source, R.id.tv_is_used, "field 'tv_is_used'", TextView.class);
    target.tv_shoe_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_shoe_distance_unit, "field 'tv_shoe_distance_unit'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tv_shoe_suggest = Utils.findRequiredViewAsType(source, R.id.tv_shoe_suggest, "field 'tv_shoe_suggest'", TextView.class);
    target.tv_shoe_retire = Utils.findRequiredViewAsType(source, R.id.tv_shoe_retire, "field 'tv_shoe_retire'", TextView.class);
    target.rl_is_used = Utils.findRequiredViewAsType(source, R.id.rl_is_used, "field 'rl_is_used'", RelativeLayout.class);
    // The description string appears only in the error raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    clickView = view;
    // Debouncing drops a click that arrives while an earlier one is still being dispatched, so
    // rapid taps reach the holder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Reads target from the captured constructor parameter, not from the field. The call would
        // therefore still reach the holder after unbind nulls the field, which is why unbind
        // removes this listener.
        target.onItemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserShoeListVh target = this.target;
    // Target is copied into a local and the field is nulled before anything else, so a repeat call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_content = null;
    target.tv_more = null;
    target.iv_shoe = null;
    target.tv_shoe_name = null;
    target.tv_shoe_remark = null;
    target.tv_shoe_distance = null;
    target.tv_is_used = null;
    target.tv_shoe_distance_unit = null;
    target.pb = null;
    target.tv_shoe_suggest = null;
    target.tv_shoe_retire = null;
    target.rl_is_used = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
