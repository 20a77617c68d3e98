/*
 * Connects RecordBestView to its inflated layout. The constructor finds each required view by id,
 * checks its type and stores it in the matching target field; unbind sets all those fields back to
 * null. No click listeners are attached here, because row taps go through the adapters. unbind may
 * run only once, and a second call throws IllegalStateException.
 */
package co.evterix.middleware.widget.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class RecordBestView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind clears it and treats the null as the sign to reject a repeat
   * call.
   */
  public RecordBestView target;

  @UiThread
  public RecordBestView_ViewBinding(RecordBestView target, View source) {
    this.target = target;

    // Each lookup fails at bind time, with a message naming the field, if the id is missing or the
    // view has another type, instead of leaving the field null.
    target.rvBest = Utils.findRequiredViewAsType(source, R.id.rv_best, "field 'rvBest'", RecyclerView.class);
    target.rvFastest = Utils.findRequiredViewAsType(source, R.id.rv_fastest, "field 'rvFastest'", RecyclerView.class);
    target.tvHalfMarathonNum = Utils.findRequiredViewAsType(source, R.id.tv_half_marathon_num, "field 'tvHalfMarathonNum'", TextView.class);
    target.llHalfMarathon = Utils.findRequiredViewAsType(source, R.id.ll_half_marathon, "field 'llHalfMarathon'", LinearLayout.class);
    target.tvFullMarathonNum = Utils.findRequiredViewAsType(source, R.id.tv_full_marathon_num, "field 'tvFullMarathonNum'", TextView.class);
    target.llFullMarathon = Utils.findRequiredViewAsType(source, R.id.ll_full_marathon, "field 'llFullMarathon'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llBest = Utils.findRequiredViewAsType(source, R.id.ll_best, "field 'llBest'", LinearLayout.class);
    target.llFastest = Utils.findRequiredViewAsType(source, R.id.ll_fastest, "field 'llFastest'", LinearLayout.class);
    target.llMarathon = Utils.findRequiredViewAsType(source, R.id.ll_marathon, "field 'llMarathon'", LinearLayout.class);
    target.tv_has_run = Utils.findRequiredViewAsType(source, R.id.tv_has_run, "field 'tv_has_run'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordBestView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before its fields are reset.
    this.target = null;

    // After this the target's view fields are null, so calls on it that touch them, such as
    // setRecordData or getShareBitmap, can no longer work.
    target.rvBest = null;
    target.rvFastest = null;
    target.tvHalfMarathonNum = null;
    target.llHalfMarathon = null;
    target.tvFullMarathonNum = null;
    target.llFullMarathon = null;
    target.llContent = null;
    target.llBest = null;
    target.llFastest = null;
    target.llMarathon = null;
    target.tv_has_run = null;
  }
}
