/*
 * Connects a course view holder to its inflated item layout. The constructor looks up seven
 * required child views by resource id and writes them into the holder's fields. Unlike the other
 * holders' bindings, it adds no click listener here, because the adapter sets its own listener at
 * bind time. unbind nulls each field and throws if the binding was already cleared.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class HomeDiscoverCourseAdapter$VH_ViewBinding implements Unbinder {
  public HomeDiscoverCourseAdapter.VH target;

  @UiThread
  public HomeDiscoverCourseAdapter$VH_ViewBinding(HomeDiscoverCourseAdapter.VH target, View source) {
    this.target = target;

    target.iv_advert = Utils.findRequiredViewAsType(source, R.id.iv_advert, "field 'iv_advert'", ImageView.class);
    target.tv_difficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'tv_difficulty'", TextView.class);
    target.tv_places = Utils.findRequiredViewAsType(source, R.id.tv_places, "field 'tv_places'", TextView.class);
    target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.tv_coach = Utils.findRequiredViewAsType(source, R.id.tv_coach, "field 'tv_coach'", TextView.class);
    // item_view is looked up as a plain View with no type check, because the field is declared as
    // View.
    target.item_view = Utils.findRequiredView(source, R.id.item_view, "field 'item_view'");
    target.iv_difficulty = Utils.findRequiredViewAsType(source, R.id.iv_difficulty, "field 'iv_difficulty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDiscoverCourseAdapter.VH target = this.target;
    // Clearing target first makes any later unbind fail with this exception instead of touching
    // the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_advert = null;
    target.tv_difficulty = null;
    target.tv_places = null;
    target.tv_course_name = null;
    target.tv_coach = null;
    target.item_view = null;
    target.iv_difficulty = null;
  }
}
