/*
 * Wires ShoeBrandListActivity's views and clicks. The constructor looks up each required view in
 * source, stores it in the activity's fields and attaches debounced listeners that call onCamara,
 * customShoe and searchShoe. The three clickable views are also held here, so unbind can detach
 * their listeners after clearing the activity's fields. unbind works once; a second call throws.
 */
package co.evterix.shoe.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

public class ShoeBrandListActivity_ViewBinding implements Unbinder {
  public ShoeBrandListActivity target;

  /**
   * Held separately from the activity's fields because unbind nulls those first and still needs
   * these views to remove their listeners.
   */
  public View viewIvCamara;

  public View viewRlSearchShoe;

  public View viewBtnAddShoeCustom;

  @UiThread
  public ShoeBrandListActivity_ViewBinding(final ShoeBrandListActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is absent from source. A layout that drops any of
    // these ids therefore fails at bind time rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_camara, "field 'iv_camara' and method 'onCamara'");
    target.iv_camara = Utils.castView(view, R.id.iv_camara, "field 'iv_camara'", ImageView.class);
    viewIvCamara = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCamara(p0);
      }
    });
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_shoe_custom, "field 'btn_add_shoe_custom' and method 'customShoe'");
    target.btn_add_shoe_custom = view;
    viewBtnAddShoeCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customShoe(p0);
      }
    });
    // The activity has no field for rl_search_shoe; only its click is bound, so this reference is
    // the only handle used to detach it.
    view = Utils.findRequiredView(source, R.id.rl_search_shoe, "method 'searchShoe'");
    viewRlSearchShoe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchShoe(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeBrandListActivity target = this.target;
    // The first call sets target to null, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.iv_camara = null;
    target.edt_search = null;
    target.btn_add_shoe_custom = null;

    viewIvCamara.setOnClickListener(null);
    viewIvCamara = null;
    viewBtnAddShoeCustom.setOnClickListener(null);
    viewBtnAddShoeCustom = null;
    viewRlSearchShoe.setOnClickListener(null);
    viewRlSearchShoe = null;
  }
}
