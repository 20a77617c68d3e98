/*
 * Connects a PictureTagView's left and right tag views to its fields and sends clicks on
 * fl_tag_container to onContainerClick. unbind reverses this and may run only once.
 */
package co.evterix.feed.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import co.evterix.feed.R;

public class PictureTagView_ViewBinding implements Unbinder {
  private PictureTagView target;
  public View viewFlTagContainer;

  @UiThread
  public PictureTagView_ViewBinding(PictureTagView target) {
    // Uses the target itself as the root to search, so the tag layout has to be inflated into it
    // already.
    this(target, target);
  }

  @UiThread
  public PictureTagView_ViewBinding(final PictureTagView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the quoted text
    // names the field in that error.
    target.ll_tag_left = Utils.findRequiredViewAsType(source, R.id.ll_tag_left, "field 'll_tag_left'", LinearLayout.class);
    target.fl_tag_left_dot = Utils.findRequiredViewAsType(source, R.id.fl_tag_left_dot, "field 'fl_tag_left_dot'", FrameLayout.class);
    target.v_circle_left = Utils.findRequiredView(source, R.id.v_circle_left, "field 'v_circle_left'");
    target.iv_icon_left = Utils.findRequiredViewAsType(source, R.id.iv_icon_left, "field 'iv_icon_left'", ImageView.class);
    target.tv_tag_left = Utils.findRequiredViewAsType(source, R.id.tv_tag_left, "field 'tv_tag_left'", TextView.class);
    target.ll_tag_right = Utils.findRequiredViewAsType(source, R.id.ll_tag_right, "field 'll_tag_right'", LinearLayout.class);
    target.fl_tag_right_dot = Utils.findRequiredViewAsType(source, R.id.fl_tag_right_dot, "field 'fl_tag_right_dot'", FrameLayout.class);
    target.v_circle_right = Utils.findRequiredView(source, R.id.v_circle_right, "field 'v_circle_right'");
    target.iv_icon_right = Utils.findRequiredViewAsType(source, R.id.iv_icon_right, "field 'iv_icon_right'", ImageView.class);
    target.tv_tag_right = Utils.findRequiredViewAsType(source, R.id.tv_tag_right, "field 'tv_tag_right'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.fl_tag_container, "method 'onContainerClick'");
    // Kept in a field so that unbind can detach its listener.
    viewFlTagContainer = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap does not run onContainerClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainerClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureTagView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields nulled, any use of them after unbind fails at once with a
    // NullPointerException.
    target.ll_tag_left = null;
    target.fl_tag_left_dot = null;
    target.v_circle_left = null;
    target.iv_icon_left = null;
    target.tv_tag_left = null;
    target.ll_tag_right = null;
    target.fl_tag_right_dot = null;
    target.v_circle_right = null;
    target.iv_icon_right = null;
    target.tv_tag_right = null;

    // Removing the listener ends the anonymous class's hold on the target.
    viewFlTagContainer.setOnClickListener(null);
    viewFlTagContainer = null;
  }
}
