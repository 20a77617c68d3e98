/*
 * Connects ShoeSearchActivity to its layout for ButterKnife. The constructor looks up each
 * required view by id, casts it and stores it in the matching activity field. It also routes
 * clicks on the delete icon and the add-shoe view to deleteShoe and addShoe. unbind reverses this
 * by nulling those fields and detaching both click listeners, and it may be called only once per
 * binding.
 */
package co.evterix.shoe.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.widget.PriradexTabLayout;
import co.evterix.app.widget.SearchViewV2;
import co.evterix.shoe.R;
import app.shoe.screen.TagView;
import co.evterix.shoe.widget.MultiStateView;

public class ShoeSearchActivity_ViewBinding implements Unbinder {
  public ShoeSearchActivity target;

  /**
   * Kept only so unbind can remove the delete icon's click listener.
   */
  public View deleteView;

  /**
   * Kept only so unbind can remove the add-shoe view's click listener; that view has no activity
   * field.
   */
  public View addShoeView;

  @UiThread
  public ShoeSearchActivity_ViewBinding(final ShoeSearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error thrown when a required view is missing or has
    // the wrong type, so a layout change surfaces at bind time.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchViewV2.class);
    target.tv_shoe_hot_searches = Utils.findRequiredViewAsType(source, R.id.tv_shoe_hot_searches, "field 'tv_shoe_hot_searches'", TextView.class);
    target.keyWordTagView = Utils.findRequiredViewAsType(source, R.id.shoesearch_keyword_tagview, "field 'keyWordTagView'", TagView.class);
    target.historyTagView = Utils.findRequiredViewAsType(source, R.id.shoesearch_keyword_tagview_history, "field 'historyTagView'", TagView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.shoesearch_multiStateView, "field 'multiStateView'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.iv_shoe_delete, "field 'iv_shoe_delete' and method 'deleteShoe'");
    target.iv_shoe_delete = Utils.castView(view, R.id.iv_shoe_delete, "field 'iv_shoe_delete'", ImageView.class);
    deleteView = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a double
    // tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteShoe(v);
      }
    });
    target.tv_history_search = Utils.findRequiredViewAsType(source, R.id.tv_history_search, "field 'tv_history_search'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tv_shoe_brand_express = Utils.findRequiredViewAsType(source, R.id.tv_shoe_brand_express, "field 'tv_shoe_brand_express'", TextView.class);
    target.cv_shoe_brand_express = Utils.findRequiredViewAsType(source, R.id.cv_shoe_brand_express, "field 'cv_shoe_brand_express'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", PriradexTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_add_shoe, "method 'addShoe'");
    addShoeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addShoe(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeSearchActivity target = this.target;
    // A second unbind finds target already null and throws, which catches double cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.tv_shoe_hot_searches = null;
    target.keyWordTagView = null;
    target.historyTagView = null;
    target.multiStateView = null;
    target.iv_shoe_delete = null;
    target.tv_history_search = null;
    target.recyclerView = null;
    target.tv_shoe_brand_express = null;
    target.cv_shoe_brand_express = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Listeners are cleared after the fields are nulled. The views still hold a reference through
    // them, and removing them releases it.
    deleteView.setOnClickListener(null);
    deleteView = null;
    addShoeView.setOnClickListener(null);
    addShoeView = null;
  }
}
