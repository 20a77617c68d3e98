/*
 * Connects NearbyCrewFragment's view fields and its switch-city click to views in the inflated
 * layout, and undoes this in unbind. The constructor looks up each view by id and fails if a
 * required view is missing or has the wrong type. unbind nulls the fragment's fields and detaches
 * the click listener, and calling it a second time throws.
 */
package co.evterix.crew.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.crew.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class NearbyCrewFragment_ViewBinding implements Unbinder {
  public NearbyCrewFragment target;

  /**
   * The clickable view is kept so unbind can remove its listener.
   */
  public View switchCityView;

  @UiThread
  public NearbyCrewFragment_ViewBinding(final NearbyCrewFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshRecyclerView.class);
    target.tv_city_name = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tv_city_name'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mEmptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_switch_city, "method 'onSwitchCity'");
    switchCityView = view;
    // The debouncing listener ignores a click that comes right after another, so the city picker
    // is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchCity(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyCrewFragment target = this.target;
    // A cleared target means unbind already ran, so a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are what the fragment's callbacks test for when results arrive after the view is
    // gone.
    target.mSwipeRefreshLayout = null;
    target.tv_city_name = null;
    target.mEmptyView = null;

    switchCityView.setOnClickListener(null);
    switchCityView = null;
  }
}
