/*
 * Connects RaceVh's fields to views in the item layout, attaches the row click listener, and
 * undoes both in unbind. The constructor is annotated to run on the UI thread, and it fills every
 * field before the holder's bindData can use them. After unbind the holder's view fields are null,
 * and a second unbind throws.
 */
package co.evterix.app.ui.marathon.adapter.vh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class RaceVh_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as released.
   */
  public RaceVh target;

  /**
   * Kept so unbind can detach the click listener.
   */
  public View itemClickView;

  @UiThread
  public RaceVh_ViewBinding(final RaceVh target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the field name is
    // included in the message.
    target.iv_event_cover = Utils.findRequiredViewAsType(source, R.id.iv_event_cover, "field 'iv_event_cover'", SimpleDraweeView.class);
    target.tv_event_title = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'tv_event_title'", TextView.class);
    target.tv_event_date = Utils.findRequiredViewAsType(source, R.id.tv_event_date, "field 'tv_event_date'", TextView.class);
    target.tv_event_score = Utils.findRequiredViewAsType(source, R.id.tv_event_score, "field 'tv_event_score'", TextView.class);
    target.tv_race_date_date_tips = Utils.findRequiredViewAsType(source, R.id.tv_race_date_date_tips, "field 'tv_race_date_date_tips'", TextView.class);
    target.tv_to_score = Utils.findRequiredViewAsType(source, R.id.tv_to_score, "field 'tv_to_score'", TextView.class);
    target.rc_event_score = Utils.findRequiredViewAsType(source, R.id.rc_event_score, "field 'rc_event_score'", RatingBar.class);
    target.ll_event_score = Utils.findRequiredViewAsType(source, R.id.ll_event_score, "field 'll_event_score'", LinearLayout.class);
    // The tv_place view fills the tv_address field.
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tv_address'", TextView.class);
    target.rl_score = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rl_score'", RelativeLayout.class);
    itemClickView = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    // The debouncing listener drops clicks that arrive too close together, then forwards to
    // onItemClick.
    itemClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RaceVh target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and the listener stops the holder and this binding from keeping the views
    // alive.
    target.iv_event_cover = null;
    target.tv_event_title = null;
    target.tv_event_date = null;
    target.tv_event_score = null;
    target.tv_race_date_date_tips = null;
    target.tv_to_score = null;
    target.rc_event_score = null;
    target.ll_event_score = null;
    target.tv_address = null;
    target.rl_score = null;

    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
