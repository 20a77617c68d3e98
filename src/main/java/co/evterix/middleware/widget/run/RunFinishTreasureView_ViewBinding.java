/*
 * Assigns the seven views of a RunFinishTreasureView from the source view. It routes debounced
 * clicks on both btn_more_debris and btn_more to the same onViewClicked handler. btn_more_debris
 * is also stored in a target field. btn_more is looked up only to receive its listener. The
 * binding keeps both views so that unbind can detach their listeners after clearing the target
 * fields. unbind throws if it is called a second time.
 */
package co.evterix.middleware.widget.run;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class RunFinishTreasureView_ViewBinding implements Unbinder {
  public RunFinishTreasureView target;

  /**
   * These two views are kept so that unbind can remove their listeners. btnMoreView has no
   * matching field on the target.
   */
  public View btnMoreView;
  public View btnMoreDebrisView;

  @UiThread
  public RunFinishTreasureView_ViewBinding(final RunFinishTreasureView target, View source) {
    this.target = target;

    View view;
    target.tvEggNumber = Utils.findRequiredViewAsType(source, R.id.tv_egg_number, "field 'tvEggNumber'", TextView.class);
    target.layoutEasterEgg = Utils.findRequiredViewAsType(source, R.id.layout_easter_egg, "field 'layoutEasterEgg'", LinearLayout.class);
    target.layoutEasterEggImage = Utils.findRequiredViewAsType(source, R.id.layout_easter_egg_image, "field 'layoutEasterEggImage'", LinearLayout.class);
    target.tvDebrisNumber = Utils.findRequiredViewAsType(source, R.id.tv_debris_number, "field 'tvDebrisNumber'", TextView.class);
    // The description names both the field and the handler. findRequiredView includes it in the
    // exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_more_debris, "field 'btnMoreDebris' and method 'onViewClicked'");
    target.btnMoreDebris = Utils.castView(view, R.id.btn_more_debris, "field 'btnMoreDebris'", TextView.class);
    btnMoreDebrisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutDebris = Utils.findRequiredViewAsType(source, R.id.layout_debris, "field 'layoutDebris'", LinearLayout.class);
    target.layoutDebrisImage = Utils.findRequiredViewAsType(source, R.id.layout_debris_image, "field 'layoutDebrisImage'", LinearLayout.class);
    // btn_more is required for its click alone, so a layout without it fails here.
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onViewClicked'");
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RunFinishTreasureView target = this.target;
    // Repeat calls throw, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEggNumber = null;
    target.layoutEasterEgg = null;
    target.layoutEasterEggImage = null;
    target.tvDebrisNumber = null;
    target.btnMoreDebris = null;
    target.layoutDebris = null;
    target.layoutDebrisImage = null;

    // Listeners are removed from the views held by this binding, since the target's fields are
    // already null at this point.
    btnMoreDebrisView.setOnClickListener(null);
    btnMoreDebrisView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
  }
}
