/*
 * Connects BindActivity's fields and click handlers to its views in ButterKnife style. The
 * constructor looks up each view in source by id, stores it in the target's field, and for the six
 * buttons adds a debounced listener that calls the target's handler. It keeps its own reference to
 * each button so that unbind can detach the listeners. unbind nulls the target's fields and then
 * those listeners, and may be called once only.
 */
package co.evterix.user.activity.bind;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.user.R;

public class BindActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  public BindActivity target;
  /**
   * Held apart from the target's button fields because unbind nulls those first and still needs
   * the views to remove listeners.
   */
  public View btn_syc2qq_healthView;
  public View btn_bind_sinaView;
  public View btn_bind_qqView;
  public View btn_bind_cellView;
  public View btn_bind_weixinView;
  public View btn_bind_emailView;

  /**
   * To be built on the main thread, after the target's layout has been inflated into source.
   */
  @UiThread
  public BindActivity_ViewBinding(final BindActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from source, using the quoted text to name
    // the field in the message.
    target.ll_bind_third_part = Utils.findRequiredViewAsType(source, R.id.ll_bind_third_part, "field 'll_bind_third_part'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_syc2qq_health, "field 'btn_syc2qq_health' and method 'onQQHealth'");
    // castView throws when the found view is not a Button, rather than failing later on use.
    target.btn_syc2qq_health = Utils.castView(view, R.id.btn_syc2qq_health, "field 'btn_syc2qq_health'", Button.class);
    btn_syc2qq_healthView = view;
    // DebouncingOnClickListener drops any click that comes before the previous one's posted reset
    // has run, and this holds across every such listener, so a double tap on one button, or taps
    // on two buttons at once, run a single handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQQHealth();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_sina, "field 'btn_bind_sina' and method 'onWeibo'");
    target.btn_bind_sina = Utils.castView(view, R.id.btn_bind_sina, "field 'btn_bind_sina'", Button.class);
    btn_bind_sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeibo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_qq, "field 'btn_bind_qq' and method 'onQQ'");
    target.btn_bind_qq = Utils.castView(view, R.id.btn_bind_qq, "field 'btn_bind_qq'", Button.class);
    btn_bind_qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_cell, "field 'btn_bind_cell' and method 'onCell'");
    target.btn_bind_cell = Utils.castView(view, R.id.btn_bind_cell, "field 'btn_bind_cell'", Button.class);
    btn_bind_cellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCell();
      }
    });
    // Plain fields with no handler are bound with a single lookup-and-cast call.
    target.tv_bind_cell = Utils.findRequiredViewAsType(source, R.id.tv_bind_cell, "field 'tv_bind_cell'", TextView.class);
    target.tv_bind_email = Utils.findRequiredViewAsType(source, R.id.tv_bind_email, "field 'tv_bind_email'", TextView.class);
    target.tv_bind_qq = Utils.findRequiredViewAsType(source, R.id.tv_bind_qq, "field 'tv_bind_qq'", TextView.class);
    target.tv_bind_sina = Utils.findRequiredViewAsType(source, R.id.tv_bind_sina, "field 'tv_bind_sina'", TextView.class);
    target.tv_bind_weixin = Utils.findRequiredViewAsType(source, R.id.tv_bind_weixin, "field 'tv_bind_weixin'", TextView.class);
    // The handler is called by its exact name, so renaming onWechcat on BindActivity means
    // changing it here as well.
    view = Utils.findRequiredView(source, R.id.btn_bind_weixin, "field 'btn_bind_weixin' and method 'onWechcat'");
    target.btn_bind_weixin = Utils.castView(view, R.id.btn_bind_weixin, "field 'btn_bind_weixin'", Button.class);
    btn_bind_weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWechcat();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_email, "field 'btn_bind_email' and method 'onEmail'");
    target.btn_bind_email = Utils.castView(view, R.id.btn_bind_email, "field 'btn_bind_email'", Button.class);
    btn_bind_emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmail();
      }
    });
    // Typed only as a ViewGroup, so any container layout fits this id.
    target.layout_bind_email = Utils.findRequiredViewAsType(source, R.id.layout_bind_email, "field 'layout_bind_email'", ViewGroup.class);
    // Bound as a plain View with no cast, so any view type may carry this id.
    target.view_bind_cell_dot = Utils.findRequiredView(source, R.id.view_bind_cell_dot, "field 'view_bind_cell_dot'");
    target.view_line_mail = Utils.findRequiredView(source, R.id.view_line_mail, "field 'view_line_mail'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BindActivity target = this.target;
    // A second unbind fails fast instead of clearing nothing in silence.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so a re-entrant unbind also hits the guard above.
    this.target = null;

    target.ll_bind_third_part = null;
    target.btn_syc2qq_health = null;
    target.btn_bind_sina = null;
    target.btn_bind_qq = null;
    target.btn_bind_cell = null;
    target.tv_bind_cell = null;
    target.tv_bind_email = null;
    target.tv_bind_qq = null;
    target.tv_bind_sina = null;
    target.tv_bind_weixin = null;
    target.btn_bind_weixin = null;
    target.btn_bind_email = null;
    target.layout_bind_email = null;
    target.view_bind_cell_dot = null;
    target.view_line_mail = null;

    // The listeners hold the target activity; detaching them stops the views from keeping it
    // reachable after unbind.
    btn_syc2qq_healthView.setOnClickListener(null);
    btn_syc2qq_healthView = null;
    btn_bind_sinaView.setOnClickListener(null);
    btn_bind_sinaView = null;
    btn_bind_qqView.setOnClickListener(null);
    btn_bind_qqView = null;
    btn_bind_cellView.setOnClickListener(null);
    btn_bind_cellView = null;
    btn_bind_weixinView.setOnClickListener(null);
    btn_bind_weixinView = null;
    btn_bind_emailView.setOnClickListener(null);
    btn_bind_emailView = null;
  }
}
