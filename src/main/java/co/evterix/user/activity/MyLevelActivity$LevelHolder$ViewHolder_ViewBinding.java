/*
 * Fills the eight view fields of a level timeline row holder from the row's inflated view, and
 * clears them in unbind. The constructor has to run first. unbind can run only once after it,
 * because unbind clears the binder's own target reference.
 */
package co.evterix.user.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.user.R;

public class MyLevelActivity$LevelHolder$ViewHolder_ViewBinding implements Unbinder {
  public MyLevelActivity.LevelHolder.ViewHolder target;

  @UiThread
  public MyLevelActivity$LevelHolder$ViewHolder_ViewBinding(MyLevelActivity.LevelHolder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field when the id is absent. A layout that
    // lacks any of these ids therefore fails holder creation instead of leaving a null field.
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    // viewLine1 is read from the view_line id, not from a view_line1 id, so renaming either side
    // means changing this lookup too.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine1'");
    target.viewDot = Utils.findRequiredView(source, R.id.view_dot, "field 'viewDot'");
    target.viewDotPresent = Utils.findRequiredView(source, R.id.view_dot_present, "field 'viewDotPresent'");
    // The typed lookups also cast, so an id that points to a view of another class fails here as
    // well.
    target.tvLevelTitle = Utils.findRequiredViewAsType(source, R.id.tv_level_title, "field 'tvLevelTitle'", TextView.class);
    target.llLevelMark = Utils.findRequiredViewAsType(source, R.id.ll_level_mark, "field 'llLevelMark'", LinearLayout.class);
    target.tvUpgradeDate = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_date, "field 'tvUpgradeDate'", TextView.class);
    target.ll_level_data = Utils.findRequiredViewAsType(source, R.id.ll_level_data, "field 'll_level_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLevelActivity.LevelHolder.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so the owner must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the holder can no longer be
    // reached through this binder.
    this.target = null;

    target.viewLine2 = null;
    target.viewLine1 = null;
    target.viewDot = null;
    target.viewDotPresent = null;
    target.tvLevelTitle = null;
    target.llLevelMark = null;
    target.tvUpgradeDate = null;
    target.ll_level_data = null;
  }
}
