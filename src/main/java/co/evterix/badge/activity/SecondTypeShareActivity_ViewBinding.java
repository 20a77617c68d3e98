/*
 * Binds views from an inflated layout into a SecondTypeShareActivity's fields and routes two UI
 * events to its methods. The constructor looks up each view by id and assigns it to the target. A
 * change to the checkbox calls onCheckUser and then the analytics click tracker. A debounced click
 * on the surrounding layout calls onChkUserClick. The binding keeps the target and both
 * listened-to views so that unbind can null the fields and detach both listeners, and only one
 * unbind succeeds per construction.
 */
package co.evterix.badge.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.badge.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SecondTypeShareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null to detect that bindings were
   * already cleared.
   */
  public SecondTypeShareActivity target;

  /**
   * Kept so unbind can remove the checked-change listener from the same view it was set on.
   */
  public View chkIdView;

  public View layoutChkIdView;

  @UiThread
  public SecondTypeShareActivity_ViewBinding(final SecondTypeShareActivity target, View source) {
    this.target = target;

    View view;
    target.tv_second_type_title = Utils.findRequiredViewAsType(source, R.id.tv_second_type_title, "field 'tv_second_type_title'", TextView.class);
    target.iv_second_type = Utils.findRequiredViewAsType(source, R.id.iv_second_type, "field 'iv_second_type'", SimpleDraweeView.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", SimpleDraweeView.class);
    target.ll_second_type = Utils.findRequiredViewAsType(source, R.id.ll_second_type, "field 'll_second_type'", ViewGroup.class);
    target.scroll_second_type = Utils.findRequiredViewAsType(source, R.id.scroll_second_type, "field 'scroll_second_type'", ScrollView.class);
    target.ll_second_type_wraper = Utils.findRequiredViewAsType(source, R.id.ll_second_type_wraper, "field 'll_second_type_wraper'", ViewGroup.class);
    target.layout_user = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'layout_user'", ViewGroup.class);
    target.iv_avatar_bg = Utils.findRequiredViewAsType(source, R.id.iv_avatar_bg, "field 'iv_avatar_bg'", SimpleDraweeView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_uid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tv_uid'", TextView.class);
    target.ll_badge_styles = Utils.findRequiredViewAsType(source, R.id.ll_badge_styles, "field 'll_badge_styles'", LinearLayout.class);
    // One lookup serves both the chk_id field and the listener, which is why the error description
    // names both.
    view = Utils.findRequiredView(source, R.id.chk_id, "field 'chk_id' and method 'onCheckUser'");
    target.chk_id = Utils.castView(view, R.id.chk_id, "field 'chk_id'", CheckBox.class);
    chkIdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The activity handler runs before tracking, so an exception in onCheckUser also skips the
        // analytics event.
        target.onCheckUser(isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chk_id, "method 'onChkUserClick'");
    layoutChkIdView = view;
    // Rapid repeat clicks are suppressed, so onChkUserClick does not fire twice for one
    // double-tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChkUserClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondTypeShareActivity target = this.target;
    // A second unbind fails loudly instead of touching fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_second_type_title = null;
    target.iv_second_type = null;
    target.iv_header = null;
    target.ll_second_type = null;
    target.scroll_second_type = null;
    target.ll_second_type_wraper = null;
    target.layout_user = null;
    target.iv_avatar_bg = null;
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_uid = null;
    target.ll_badge_styles = null;
    target.chk_id = null;

    ((CompoundButton) chkIdView).setOnCheckedChangeListener(null);
    chkIdView = null;
    layoutChkIdView.setOnClickListener(null);
    layoutChkIdView = null;
  }
}
