/*
 * ButterKnife binding for LineTopVH. It assigns the second-type icon, the second-type name and the
 * share icon, and sends header clicks to onLineTopClick through a debouncing listener that drops
 * rapid repeats. unbind clears the fields, detaches the click listener and throws on a second
 * call.
 */
package co.evterix.badge.ui.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.badge.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class LineTopVH_ViewBinding implements Unbinder {
  public LineTopVH target;

  public View lineTopView;

  @UiThread
  public LineTopVH_ViewBinding(final LineTopVH target, View source) {
    this.target = target;

    target.iv_second_type = Utils.findRequiredViewAsType(source, R.id.iv_second_type, "field 'iv_second_type'", SimpleDraweeView.class);
    target.tv_second_type = Utils.findRequiredViewAsType(source, R.id.tv_second_type, "field 'tv_second_type'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_badge_line_top, "method 'onLineTopClick'");
    // Kept so unbind can remove the click listener from the same view.
    lineTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLineTopClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LineTopVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_second_type = null;
    target.tv_second_type = null;
    target.iv_share = null;

    // Removing the listener drops its reference to the holder.
    lineTopView.setOnClickListener(null);
    lineTopView = null;
  }
}
