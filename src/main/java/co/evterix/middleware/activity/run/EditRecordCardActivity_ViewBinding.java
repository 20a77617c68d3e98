/*
 * Binds the views of an EditRecordCardActivity layout onto the activity's fields and connects the
 * restore and change-background buttons to its handlers through debouncing click listeners. The
 * constructor does all lookups at once from the given root view. unbind reverses it by clearing
 * the fields and detaching both listeners, and calling it a second time throws.
 */
package co.evterix.middleware.activity.run;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.widget.BasicShareView;
import co.evterix.middleware.R;
import co.evterix.topic.widget.DotLayout;

import com.google.android.material.tabs.TabLayout;

public class EditRecordCardActivity_ViewBinding implements Unbinder {
  public EditRecordCardActivity target;

  /**
   * Held so that unbind can detach the restore button's click listener. It is null after unbind.
   */
  public View viewRestore;

  public View viewChangeBackground;

  @UiThread
  public EditRecordCardActivity_ViewBinding(final EditRecordCardActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vp_picture = Utils.findRequiredViewAsType(source, R.id.vp_picture, "field 'vp_picture'", ViewPager.class);
    // The button is fetched once as a plain View, so the same instance gets both the typed field
    // and the click listener. The description text ends up in the exception if the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.btn_restore, "field 'btn_restore' and method 'onRestoreBackground'");
    target.btn_restore = Utils.castView(view, R.id.btn_restore, "field 'btn_restore'", Button.class);
    viewRestore = view;
    // The debouncing listener drops rapid repeat clicks, so onRestoreBackground is not run twice
    // for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRestoreBackground(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_background, "field 'btn_change_background' and method 'onChangeBackground'");
    target.btn_change_background = Utils.castView(view, R.id.btn_change_background, "field 'btn_change_background'", Button.class);
    viewChangeBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangeBackground(clicked);
      }
    });
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", BasicShareView.class);
    target.dotLayout = Utils.findRequiredViewAsType(source, R.id.dotLayout, "field 'dotLayout'", DotLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRecordCardActivity target = this.target;
    // A second unbind reaches here with target already null and fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vp_picture = null;
    target.btn_restore = null;
    target.btn_change_background = null;
    target.shareView = null;
    target.dotLayout = null;

    // Removing the listeners drops the anonymous classes' references to the activity once it is
    // unbound.
    viewRestore.setOnClickListener(null);
    viewRestore = null;
    viewChangeBackground.setOnClickListener(null);
    viewChangeBackground = null;
  }
}
