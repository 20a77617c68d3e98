/*
 * Looks up UpdateFunctionIntroActivity's pager, dot image, two text views and button by id and
 * stores each in the activity's fields. Debounced clicks on the button go to onExperience. unbind
 * may run once: it nulls those fields and detaches the click listener, and a repeated call throws
 * IllegalStateException.
 */
package co.evterix.middleware.activity.function;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class UpdateFunctionIntroActivity_ViewBinding implements Unbinder {
  public UpdateFunctionIntroActivity target;

  public View experienceView;

  @UiThread
  public UpdateFunctionIntroActivity_ViewBinding(final UpdateFunctionIntroActivity target,
      View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.iv_dot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'iv_dot'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    // The button is found once and used both as the field and as the click target. The description
    // names both, for the error raised if it is missing.
    view = Utils.findRequiredView(source, R.id.btn_experience, "field 'btn_experience' and method 'onExperience'");
    target.btn_experience = Utils.castView(view, R.id.btn_experience, "field 'btn_experience'", Button.class);
    // Held only so unbind can remove the click listener from this same view.
    experienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onExperience(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateFunctionIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind fails at the check above instead of touching
    // cleared fields.
    this.target = null;

    target.viewPager = null;
    target.iv_dot = null;
    target.tv_title = null;
    target.tv_subtitle = null;
    target.btn_experience = null;

    experienceView.setOnClickListener(null);
    experienceView = null;
  }
}
