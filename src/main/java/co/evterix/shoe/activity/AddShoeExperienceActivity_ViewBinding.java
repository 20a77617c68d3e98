/*
 * Connects five views of an AddShoeExperienceActivity to its fields and later clears them. The
 * constructor looks up each view by id in the given source view and assigns it to the activity.
 * unbind nulls those fields and drops the activity reference, so each binding can be cleared only
 * once.
 */
package co.evterix.shoe.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

public final class AddShoeExperienceActivity_ViewBinding implements Unbinder {
  public AddShoeExperienceActivity target;

  @UiThread
  public AddShoeExperienceActivity_ViewBinding(AddShoeExperienceActivity target, View source) {
    this.target = target;

    // Each lookup is required and type-checked; the quoted field text only names the field in the
    // error raised when the view is missing or of another type.
    target.ivTopbarBack = Utils.findRequiredViewAsType(source, R.id.iv_topbar_back, "field 'ivTopbarBack'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvTopbarComplete = Utils.findRequiredViewAsType(source, R.id.tv_topbar_complete, "field 'tvTopbarComplete'", TextView.class);
    target.tvShoeExperienceNum = Utils.findRequiredViewAsType(source, R.id.tv_shoe_experience_num, "field 'tvShoeExperienceNum'", TextView.class);
    target.etShoeExperience = Utils.findRequiredViewAsType(source, R.id.et_shoe_experience, "field 'etShoeExperience'", EditText.class);
  }

  @Override
  public void unbind() {
    AddShoeExperienceActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarBack = null;
    target.tvTopbarTitle = null;
    target.tvTopbarComplete = null;
    target.tvShoeExperienceNum = null;
    target.etShoeExperience = null;
  }
}
