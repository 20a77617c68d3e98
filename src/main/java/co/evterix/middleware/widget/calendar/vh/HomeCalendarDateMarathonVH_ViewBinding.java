/*
 * Connects HomeCalendarDateMarathonVH to its layout. The constructor finds the required item view
 * and sends its clicks to onItemClick through a DebouncingOnClickListener. unbind removes that
 * listener.
 */
package co.evterix.middleware.widget.calendar.vh;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;
import co.evterix.middleware.widget.calendar.HomeCalendarDateEventsAdapter$VH_ViewBinding;

public class HomeCalendarDateMarathonVH_ViewBinding extends HomeCalendarDateEventsAdapter$VH_ViewBinding {
  public HomeCalendarDateMarathonVH target;

  public View itemClickView;

  @UiThread
  public HomeCalendarDateMarathonVH_ViewBinding(HomeCalendarDateMarathonVH target, View source) {
    super(target, source);

    this.target = target;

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
    HomeCalendarDateMarathonVH target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    itemClickView.setOnClickListener(null);
    itemClickView = null;

    super.unbind();
  }
}
