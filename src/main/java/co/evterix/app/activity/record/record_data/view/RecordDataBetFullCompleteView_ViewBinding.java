/*
 * Binds RecordDataBetFullCompleteView for ButterKnife. It finds four views by id, sets them on the
 * view's fields and makes the acknowledge button call onIKnow. unbind clears those fields and the
 * button's listener, and a second unbind throws because the first clears target.
 */
package co.evterix.app.activity.record.record_data.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.activity.record.BetFullCompleteView;

public class RecordDataBetFullCompleteView_ViewBinding implements Unbinder {
  public RecordDataBetFullCompleteView target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  public View iKnowButton;

  @UiThread
  public RecordDataBetFullCompleteView_ViewBinding(final RecordDataBetFullCompleteView target,
      View source) {
    this.target = target;

    View view;
    target.cl_full_complete_bet = Utils.findRequiredViewAsType(source, R.id.cl_full_complete_bet, "field 'cl_full_complete_bet'", ConstraintLayout.class);
    target.iv_bg_full_complete_bet = Utils.findRequiredViewAsType(source, R.id.iv_bg_full_complete_bet, "field 'iv_bg_full_complete_bet'", ImageView.class);
    target.anim_full_complete_bet = Utils.findRequiredViewAsType(source, R.id.anim_full_complete_bet, "field 'anim_full_complete_bet'", BetFullCompleteView.class);
    target.tv_bet_name = Utils.findRequiredViewAsType(source, R.id.tv_bet_name, "field 'tv_bet_name'", TextView.class);
    // The description names the method rather than a field, so a missing id is reported against
    // onIKnow.
    view = Utils.findRequiredView(source, R.id.tv_full_complete_bet_iknow, "method 'onIKnow'");
    iKnowButton = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap runs onIKnow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIKnow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDataBetFullCompleteView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_full_complete_bet = null;
    target.iv_bg_full_complete_bet = null;
    target.anim_full_complete_bet = null;
    target.tv_bet_name = null;

    iKnowButton.setOnClickListener(null);
    iKnowButton = null;
  }
}
