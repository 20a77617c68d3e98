/*
 * Connects HomeCalendarDateRunRecordVH to its layout. The constructor looks up the required
 * divider, content layout and item view, and sends item clicks to onItemClick through a
 * DebouncingOnClickListener. unbind clears the fields and the listener.
 */
package co.evterix.middleware.widget.calendar.vh;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;
import co.evterix.middleware.widget.calendar.HomeCalendarDateEventsAdapter$VH_ViewBinding;

public class HomeCalendarDateRunRecordVH_ViewBinding extends HomeCalendarDateEventsAdapter$VH_ViewBinding {
  public HomeCalendarDateRunRecordVH target;

  public View itemClickView;

  @UiThread
  public HomeCalendarDateRunRecordVH_ViewBinding(HomeCalendarDateRunRecordVH target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required, so the layout must contain line, rl_content and itemView.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);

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
    HomeCalendarDateRunRecordVH target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.rl_content = null;

    itemClickView.setOnClickListener(null);
    itemClickView = null;

    super.unbind();
  }
}
