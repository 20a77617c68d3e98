/*
 * Connects RecordStatisView's bound fields to views found by id in the source view, and Utils
 * fails when a required view is missing or has the wrong type. The two arrow views also get
 * DebouncingOnClickListener wrappers that call onLeftClick and onRightClick. Those views are kept
 * in viewIvLeft and viewIvRight so unbind can detach the listeners. unbind nulls the target
 * reference first, then every bound field, then the listeners.
 */
package co.evterix.app.ui.record.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.widget.MonthChart;

public class RecordStatisView_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  public RecordStatisView target;
  public View viewIvLeft;
  public View viewIvRight;

  @UiThread
  public RecordStatisView_ViewBinding(RecordStatisView target, View source) {
    this.target = target;

    // Looked up as a plain View first, because the same object is cast into the field and also
    // kept so its listener can be removed later.
    View view = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onLeftClick'");
    target.mIvLeft = Utils.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    viewIvLeft = view;
    // Butter Knife's debouncing listener drops clicks on any debounced view until a reset posted
    // to the main thread has run, so a quick double tap calls onLeftClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onRightClick'");
    target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvYDistanceMax = Utils.findRequiredViewAsType(source, R.id.tv_y_distance_max, "field 'tvYDistanceMax'", TextView.class);
    target.tvYDistanceMiddle = Utils.findRequiredViewAsType(source, R.id.tv_y_distance_middle, "field 'tvYDistanceMiddle'", TextView.class);
    target.mMonthchart = Utils.findRequiredViewAsType(source, R.id.view_monthchart, "field 'mMonthchart'", MonthChart.class);
    target.tvRunNum = Utils.findRequiredViewAsType(source, R.id.tv_run_num, "field 'tvRunNum'", TextView.class);
    target.tvRunVolume = Utils.findRequiredViewAsType(source, R.id.tv_run_volume, "field 'tvRunVolume'", TextView.class);
    target.tvRunSpeed = Utils.findRequiredViewAsType(source, R.id.tv_run_speed, "field 'tvRunSpeed'", TextView.class);
    target.tvRunTime = Utils.findRequiredViewAsType(source, R.id.tv_run_time, "field 'tvRunTime'", TextView.class);
    target.tvRunConsume = Utils.findRequiredViewAsType(source, R.id.tv_run_consume, "field 'tvRunConsume'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_tab_week, "field 'tvWeek'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_tab_month, "field 'tvMonth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_tab_year, "field 'tvYear'", TextView.class);
    target.tvYDistanceMin = Utils.findRequiredViewAsType(source, R.id.tv_y_distance_min, "field 'tvYDistanceMin'", TextView.class);
    target.rlOrdinate = Utils.findRequiredViewAsType(source, R.id.rl_ordinate, "field 'rlOrdinate'", RelativeLayout.class);
    target.tvStatisTip = Utils.findRequiredViewAsType(source, R.id.tv_statis_tip, "field 'tvStatisTip'", TextView.class);
    // This id comes from the co.evterix.crew R class, unlike the other bindings, matching the
    // field's annotation.
    target.llContent = Utils.findRequiredViewAsType(source, co.evterix.crew.R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordStatisView target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeft = null;
    target.mIvRight = null;
    target.tvValue = null;
    target.tvYDistanceMax = null;
    target.tvYDistanceMiddle = null;
    target.mMonthchart = null;
    target.tvRunNum = null;
    target.tvRunVolume = null;
    target.tvRunSpeed = null;
    target.tvRunTime = null;
    target.tvRunConsume = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.tvYDistanceMin = null;
    target.rlOrdinate = null;
    target.tvStatisTip = null;
    target.llContent = null;

    // Clearing the listeners stops the arrow views from calling onLeftClick or onRightClick on the
    // former target.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
  }
}
