/*
 * Looks up the title, metadata and tag views of an event row by id and stores them in the holder's
 * fields. unbind clears those fields.
 */
package co.evterix.middleware.widget.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class HomeCalendarDateEventsAdapter$VH_ViewBinding implements Unbinder {
  public HomeCalendarDateEventsAdapter.VH target;

  @UiThread
  public HomeCalendarDateEventsAdapter$VH_ViewBinding(HomeCalendarDateEventsAdapter.VH target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_metadata = Utils.findRequiredViewAsType(source, R.id.tv_metadata, "field 'tv_metadata'", TextView.class);
    target.iv_tag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'iv_tag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCalendarDateEventsAdapter.VH target = this.target;
    // The first unbind nulled target, so a repeated call stops here rather than clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_metadata = null;
    target.iv_tag = null;
  }
}
