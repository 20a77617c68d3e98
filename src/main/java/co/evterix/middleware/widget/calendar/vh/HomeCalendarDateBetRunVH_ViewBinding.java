/*
 * Connects HomeCalendarDateBetRunVH to its layout. The constructor looks up the required progress
 * bar and item view and sends item clicks to onItemClick through a DebouncingOnClickListener,
 * which drops rapid repeat taps. unbind undoes both.
 */
package co.evterix.middleware.widget.calendar.vh;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;
import co.evterix.middleware.widget.calendar.HomeCalendarDateEventsAdapter$VH_ViewBinding;

public class HomeCalendarDateBetRunVH_ViewBinding extends HomeCalendarDateEventsAdapter$VH_ViewBinding {
  public HomeCalendarDateBetRunVH target;

  public View itemClickView;

  @UiThread
  public HomeCalendarDateBetRunVH_ViewBinding(HomeCalendarDateBetRunVH target, View source) {
    super(target, source);

    this.target = target;

    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);

    View view;
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    itemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeCalendarDateBetRunVH target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;

    // Removing the listener stops the view from calling into a holder that is no longer bound.
    itemClickView.setOnClickListener(null);
    itemClickView = null;

    super.unbind();
  }
}
