/*
 * Wires CrewAdvertVh's image field and its click handler to the same view, and clears both in
 * unbind.
 */
package co.evterix.crew.widget.adapter;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import co.evterix.crew.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CrewAdvertVh_ViewBinding implements Unbinder {
  private CrewAdvertVh target;
  public View viewIvAdvert;

  @UiThread
  public CrewAdvertVh_ViewBinding(final CrewAdvertVh target, View source) {
    this.target = target;

    // One lookup serves both the field and the click; castView then checks the type and throws on
    // a mismatch.
    View view = Utils.findRequiredView(source, R.id.iv_advert, "field 'iv_advert' and method 'onAdvertClick'");
    target.iv_advert = Utils.castView(view, R.id.iv_advert, "field 'iv_advert'", SimpleDraweeView.class);
    viewIvAdvert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvertClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewAdvertVh target = this.target;
    // A second unbind throws; after the first, the field and the listener are both null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_advert = null;

    viewIvAdvert.setOnClickListener(null);
    viewIvAdvert = null;
  }
}
