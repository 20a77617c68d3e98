/*
 * Binds ImagesActivityV2's indicator text and pager into its fields, with no listeners, and unbind
 * clears them.
 */
package co.evterix.app.activity.tools.media;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.base.R;

public class ImagesActivityV2_ViewBinding implements Unbinder {
  public ImagesActivityV2 target;

  @UiThread
  public ImagesActivityV2_ViewBinding(ImagesActivityV2 target, View source) {
    this.target = target;

    // Required lookups throw if the view is missing or of another type.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.vp_images = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'vp_images'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagesActivityV2 target = this.target;
    // A second unbind throws, as target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.vp_images = null;
  }
}
