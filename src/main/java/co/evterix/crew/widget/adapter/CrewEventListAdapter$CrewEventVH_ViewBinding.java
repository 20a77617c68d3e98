/*
 * Connects a CrewEventVH to its inflated row. The constructor looks up six views by id and stores
 * them in the holder's fields. It also makes taps on the view with id itemView call the holder's
 * onItemClick through a debouncing listener. unbind reverses this by nulling those fields and
 * detaching the listener, and it works only once per binding.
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

public class CrewEventListAdapter$CrewEventVH_ViewBinding implements Unbinder {
  public CrewEventListAdapter.CrewEventVH target;

  /**
   * Kept so unbind can remove the click listener that the constructor set.
   */
  public View itemClickView;

  @UiThread
  public CrewEventListAdapter$CrewEventVH_ViewBinding(final CrewEventListAdapter.CrewEventVH target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, with the field name in
    // the message, so a layout mismatch fails here at bind time.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_event_status = Utils.findRequiredViewAsType(source, R.id.tv_event_status, "field 'tv_event_status'", TextView.class);
    target.tv_sponsor = Utils.findRequiredViewAsType(source, R.id.tv_sponsor, "field 'tv_sponsor'", TextView.class);
    target.view_event_status = Utils.findRequiredView(source, R.id.view_event_status, "field 'view_event_status'");
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    itemClickView = view;
    // The debouncing listener drops clicks that follow too soon after one it already handled, so a
    // quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewEventListAdapter.CrewEventVH target = this.target;
    // Clearing target first makes a second unbind throw instead of quietly repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_event_status = null;
    target.tv_sponsor = null;
    target.view_event_status = null;

    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
