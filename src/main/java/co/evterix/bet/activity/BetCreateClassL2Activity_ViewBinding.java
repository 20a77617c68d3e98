/*
 * Binds the class-creation screen's views and handlers to a BetCreateClassL2Activity. The
 * constructor looks up each view by id in the given root, stores it in the activity's fields, and
 * attaches click listeners or a text watcher that call back into the activity. Views that carry a
 * listener are also kept in this object's own fields so that unbind can detach them later. A
 * lookup fails with an exception when an id is absent or a view has the wrong type, and the
 * message names the field or method.
 */
package co.evterix.bet.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zcw.togglebutton.ToggleButton;

public class BetCreateClassL2Activity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is also how a second unbind call is
   * detected.
   */
  public BetCreateClassL2Activity target;

  /**
   * These view references exist only so that unbind can remove the listeners attached here. Each
   * is null after unbind.
   */
  public View layoutPeriodView;

  public View edtSingleAmountView;

  /**
   * The watcher is held so that this exact instance can be removed from the amount field on
   * unbind, because removeTextChangedListener matches by instance.
   */
  public TextWatcher singleAmountWatcher;

  public View ivSingleAmountTipsView;

  public View layoutAvatarView;

  public View layoutStartTimeView;

  public View layoutRunNumView;

  public View layoutWeekDistanceView;

  public View btnConfirmView;

  public View ivCreatePrivateClassTipsView;

  /**
   * Must run on the main thread because it touches views. Each required lookup throws
   * IllegalStateException when its id is not in source, so a layout missing any of these ids fails
   * here rather than later with a null field.
   */
  @UiThread
  public BetCreateClassL2Activity_ViewBinding(BetCreateClassL2Activity target, View source) {
    this.target = target;

    View view;
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
    target.edt_class_name = Utils.findRequiredViewAsType(source, R.id.edt_class_name, "field 'edt_class_name'", EditText.class);
    target.edt_class_content = Utils.findRequiredViewAsType(source, R.id.edt_class_content, "field 'edt_class_content'", EditText.class);
    target.tb_private_class = Utils.findRequiredViewAsType(source, R.id.tb_private_class, "field 'tb_private_class'", ToggleButton.class);
    target.tv_starttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tv_starttime'", TextView.class);
    target.tv_run_num = Utils.findRequiredViewAsType(source, R.id.tv_run_num, "field 'tv_run_num'", TextView.class);
    target.tv_all_amount = Utils.findRequiredViewAsType(source, R.id.tv_all_amount, "field 'tv_all_amount'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    // The view is looked up once and used both for the field, cast to ViewGroup, and for the click
    // handler. The description names both uses, so a lookup error points at each of them.
    view = Utils.findRequiredView(source, R.id.layout_period, "field 'layout_period' and method 'onPeriod'");
    target.layout_period = Utils.castView(view, R.id.layout_period, "field 'layout_period'", ViewGroup.class);
    layoutPeriodView = view;
    // The debouncing listener drops a tap that arrives before the main thread re-enables clicks,
    // so a quick double tap runs onPeriod once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPeriod();
      }
    });
    target.tv_period = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'tv_period'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edt_single_amount, "field 'edt_single_amount' and method 'onSingleAmountAfterTextChanged'");
    target.edt_single_amount = Utils.castView(view, R.id.edt_single_amount, "field 'edt_single_amount'", EditText.class);
    edtSingleAmountView = view;
    // Only onTextChanged forwards to the activity, passing the text, start, replaced length and
    // inserted length; the before and after hooks are empty. For example, typing 3 at the end of
    // 12 calls it with 123, 2, 0, 1.
    singleAmountWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSingleAmountAfterTextChanged(p0, p1, p2, p3);
      }
    };
    ((TextView) view).addTextChangedListener(singleAmountWatcher);
    // This icon is stored as a plain View, so no cast is made, and its handler receives the
    // clicked view itself.
    view = Utils.findRequiredView(source, R.id.iv_single_amount_tips, "field 'iv_single_amount_tips' and method 'onSingleAmountTips'");
    target.iv_single_amount_tips = view;
    ivSingleAmountTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleAmountTips(p0);
      }
    });
    target.edt_number = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edt_number'", EditText.class);
    // From here on, the views get handlers but no activity field, so only this binding holds
    // references to them.
    view = Utils.findRequiredView(source, R.id.layout_avatar, "method 'onAvatarClick'");
    layoutAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_start_time, "method 'onStartTime'");
    layoutStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_run_num, "method 'onRunNum'");
    layoutRunNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRunNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_week_distance, "method 'onWeekDistance'");
    layoutWeekDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekDistance();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_create_private_class_tips, "method 'onPrivateClassTips'");
    ivCreatePrivateClassTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivateClassTips(p0);
      }
    });
  }

  /**
   * The target is read into a local before the field is cleared, so a second call hits the null
   * check and throws. The activity's view fields are then nulled so that it no longer holds the
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    BetCreateClassL2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.edt_class_name = null;
    target.edt_class_content = null;
    target.tb_private_class = null;
    target.tv_starttime = null;
    target.tv_run_num = null;
    target.tv_all_amount = null;
    target.tv_distance = null;
    target.layout_period = null;
    target.tv_period = null;
    target.edt_single_amount = null;
    target.iv_single_amount_tips = null;
    target.edt_number = null;

    // Each kept view loses its listener before the reference is dropped. This stops the views from
    // calling into the activity even if they outlive this binding.
    layoutPeriodView.setOnClickListener(null);
    layoutPeriodView = null;
    ((TextView) edtSingleAmountView).removeTextChangedListener(singleAmountWatcher);
    singleAmountWatcher = null;
    edtSingleAmountView = null;
    ivSingleAmountTipsView.setOnClickListener(null);
    ivSingleAmountTipsView = null;
    layoutAvatarView.setOnClickListener(null);
    layoutAvatarView = null;
    layoutStartTimeView.setOnClickListener(null);
    layoutStartTimeView = null;
    layoutRunNumView.setOnClickListener(null);
    layoutRunNumView = null;
    layoutWeekDistanceView.setOnClickListener(null);
    layoutWeekDistanceView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ivCreatePrivateClassTipsView.setOnClickListener(null);
    ivCreatePrivateClassTipsView = null;
  }
}
