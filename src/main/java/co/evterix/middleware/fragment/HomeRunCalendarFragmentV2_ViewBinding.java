/*
 * Binds the calendar fragment's view pager, date text and two arrow views from its layout, and
 * routes arrow clicks to onArrowLeft and onArrowRight through debouncing listeners. unbind clears
 * these references and listeners and can run only once; a second call throws
 * IllegalStateException.
 */
package co.evterix.middleware.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class HomeRunCalendarFragmentV2_ViewBinding implements Unbinder {
  public HomeRunCalendarFragmentV2 target;

  public View arrowLeftView;
  public View arrowRightView;

  @UiThread
  public HomeRunCalendarFragmentV2_ViewBinding(final HomeRunCalendarFragmentV2 target, View source) {
    this.target = target;

    // The findRequired calls fail when an id is missing from the layout and name the field in the
    // error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_arrow_left, "field 'iv_arrow_left' and method 'onArrowLeft'");
    target.iv_arrow_left = view;
    // The arrow views are also kept here, so unbind can remove their click listeners after the
    // fragment's fields are nulled.
    arrowLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onArrowLeft(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_right, "field 'iv_arrow_right' and method 'onArrowRight'");
    target.iv_arrow_right = view;
    arrowRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onArrowRight(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRunCalendarFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above.
    this.target = null;

    target.mViewPager = null;
    target.tv_date = null;
    target.iv_arrow_left = null;
    target.iv_arrow_right = null;

    arrowLeftView.setOnClickListener(null);
    arrowLeftView = null;
    arrowRightView.setOnClickListener(null);
    arrowRightView = null;
  }
}
