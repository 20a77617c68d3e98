/*
 * Connects a day-cell holder to its inflated layout. The constructor looks up five views by id and
 * stores them in the holder's fields, then puts a click listener on the cell root that forwards to
 * the holder's onItemClick. unbind undoes this by nulling those fields and removing the listener.
 * It can run only once.
 */
package co.evterix.middleware.widget.calendar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class HomeCalendarAdapter$VH_ViewBinding implements Unbinder {
  public HomeCalendarAdapter.VH target;

  public View itemView;

  @UiThread
  public HomeCalendarAdapter$VH_ViewBinding(final HomeCalendarAdapter.VH target, View source) {
    this.target = target;

    View view;
    target.tv_day_of_month = Utils.findRequiredViewAsType(source, R.id.tv_day_of_month, "field 'tv_day_of_month'", TextView.class);
    target.iv_marathon = Utils.findRequiredViewAsType(source, R.id.iv_marathon, "field 'iv_marathon'", AppCompatImageView.class);
    target.iv_training_run = Utils.findRequiredViewAsType(source, R.id.iv_training_run, "field 'iv_training_run'", AppCompatImageView.class);
    target.rl_day_of_month = Utils.findRequiredViewAsType(source, R.id.rl_day_of_month, "field 'rl_day_of_month'", RelativeLayout.class);
    target.rl_line_bg = Utils.findRequiredViewAsType(source, R.id.rl_line_bg, "field 'rl_line_bg'", RelativeLayout.class);
    // The root is kept in itemView so that unbind can detach its listener later. findRequiredView
    // throws if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    itemView = view;
    // The debouncing listener drops a burst of rapid repeated taps, so one tap reaches onItemClick
    // only once.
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
    HomeCalendarAdapter.VH target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_day_of_month = null;
    target.iv_marathon = null;
    target.iv_training_run = null;
    target.rl_day_of_month = null;
    target.rl_line_bg = null;

    itemView.setOnClickListener(null);
    itemView = null;
  }
}
