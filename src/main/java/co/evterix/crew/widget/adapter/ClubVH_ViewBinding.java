/*
 * Performs the view lookups and click wiring that ClubVH's ButterKnife.bind call asks for, and
 * undoes them in unbind.
 */
package co.evterix.crew.widget.adapter;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import co.evterix.crew.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ClubVH_ViewBinding implements Unbinder {
  private ClubVH target;
  public View viewItemview;

  @UiThread
  public ClubVH_ViewBinding(final ClubVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so a
    // layout change shows up at bind time.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    viewItemview = view;
    // DebouncingOnClickListener ignores further clicks until it resets, so a quick double tap
    // opens the club page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubVH target = this.target;
    // unbind may run only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_name = null;
    target.tv_location = null;

    viewItemview.setOnClickListener(null);
    viewItemview = null;
  }
}
