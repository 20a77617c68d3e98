/*
 * Binds the views of a crew header holder: the constructor looks up five required views in the
 * source view, stores each in a field of the target, and adds a debounced click on layout_crew
 * that calls the target's onItemView. unbind reverses this.
 */
package co.evterix.middleware.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserCrewHeaderVH_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  public UserCrewHeaderVH target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  public View crewView;

  @UiThread
  public UserCrewHeaderVH_ViewBinding(final UserCrewHeaderVH target, View source) {
    this.target = target;

    target.iv_crew_cover = Utils.findRequiredViewAsType(source, R.id.iv_crew_cover, "field 'iv_crew_cover'", SimpleDraweeView.class);
    target.tv_crew_name = Utils.findRequiredViewAsType(source, R.id.tv_crew_name, "field 'tv_crew_name'", TextView.class);
    target.tv_crew_info = Utils.findRequiredViewAsType(source, R.id.tv_crew_info, "field 'tv_crew_info'", TextView.class);
    target.iv_crew_cert = Utils.findRequiredViewAsType(source, R.id.iv_crew_cert, "field 'iv_crew_cert'", ImageView.class);
    target.tv_crew_tips = Utils.findRequiredViewAsType(source, R.id.tv_crew_tips, "field 'tv_crew_tips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_crew, "method 'onItemView'");
    crewView = view;
    // The debouncing listener forwards the click to the target's onItemView with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCrewHeaderVH target = this.target;
    // A second call to unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_crew_cover = null;
    target.tv_crew_name = null;
    target.tv_crew_info = null;
    target.iv_crew_cert = null;
    target.tv_crew_tips = null;

    crewView.setOnClickListener(null);
    crewView = null;
  }
}
