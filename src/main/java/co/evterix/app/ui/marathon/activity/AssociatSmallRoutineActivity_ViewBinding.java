/*
 * Connects AssociatSmallRoutineActivity's views to its fields by id and routes taps on five views
 * to onViewClicked. The constructor must run after setContentView, because ButterKnife's
 * findRequired* calls throw when an id is missing from the layout. The view of every clickable id
 * is kept in a field so that unbind can remove its listener. unbind clears the activity's fields
 * and those listeners and may run only once.
 */
package co.evterix.app.ui.marathon.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class AssociatSmallRoutineActivity_ViewBinding implements Unbinder {
  public AssociatSmallRoutineActivity target;

  /**
   * These references exist only so unbind can detach the listeners. iv_close, layout_dialog and
   * rl_associat_page have no activity field, so this class is the only place that holds their
   * views.
   */
  public View btnCommitView;

  public View btnPasserView;

  public View layoutDialogView;

  public View rlAssociatPageView;

  public View ivCloseView;

  @UiThread
  public AssociatSmallRoutineActivity_ViewBinding(final AssociatSmallRoutineActivity target,
      View source) {
    this.target = target;

    View view;
    target.iv_race_avatar = Utils.findRequiredViewAsType(source, R.id.iv_race_avatar, "field 'iv_race_avatar'", SimpleDraweeView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    // One lookup serves both the field and the listener. The description string appears only in
    // the exception thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onViewClicked'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    btnCommitView = view;
    // ButterKnife's DebouncingOnClickListener ignores further taps on any debounced view until its
    // reset is posted on the main thread, so a double tap on commit sends a single checkBinding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_passer, "field 'btn_passer' and method 'onViewClicked'");
    target.btn_passer = Utils.castView(view, R.id.btn_passer, "field 'btn_passer'", Button.class);
    btnPasserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_associat_account = Utils.findRequiredViewAsType(source, R.id.tv_associat_account, "field 'tv_associat_account'", TextView.class);
    target.tv_associat_tip = Utils.findRequiredViewAsType(source, R.id.tv_associat_tip, "field 'tv_associat_tip'", TextView.class);
    target.ll_associat_account = Utils.findRequiredViewAsType(source, R.id.ll_associat_account, "field 'll_associat_account'", LinearLayout.class);
    // This id gets only a listener and no activity field, because onViewClicked just branches on
    // the view id.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dialog, "method 'onViewClicked'");
    layoutDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_associat_page, "method 'onViewClicked'");
    rlAssociatPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssociatSmallRoutineActivity target = this.target;
    // A second unbind throws instead of failing on null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call is caught at the check above.
    this.target = null;

    target.iv_race_avatar = null;
    target.tv_nick = null;
    target.btn_commit = null;
    target.btn_passer = null;
    target.tv_associat_account = null;
    target.tv_associat_tip = null;
    target.ll_associat_account = null;

    // Each anonymous listener captures the activity, so removing them keeps the views from holding
    // it after unbind.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    btnPasserView.setOnClickListener(null);
    btnPasserView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    layoutDialogView.setOnClickListener(null);
    layoutDialogView = null;
    rlAssociatPageView.setOnClickListener(null);
    rlAssociatPageView = null;
  }
}
