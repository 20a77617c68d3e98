/*
 * Connects a UserShoeListFragment to its layout. The constructor looks up six views by id inside
 * the given source view and stores them in the fragment's fields. It also attaches debounced click
 * handlers that forward taps on the time and distance labels to the fragment's onShoeTime and
 * onShoeDistance. unbind undoes this by nulling the fragment fields and detaching both listeners,
 * so it must follow construction and may run only once.
 */
package co.evterix.shoe.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

public class UserShoeListFragment_ViewBinding implements Unbinder {
  public UserShoeListFragment target;

  /**
   * Kept so unbind can remove the click listener from the time label after the fragment's own
   * field has been cleared.
   */
  public View shoeTimeView;

  public View shoeDistanceView;

  @UiThread
  public UserShoeListFragment_ViewBinding(final UserShoeListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing from source, and the quoted text
    // names the field in that failure.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.iv_shoe_record_tip = Utils.findRequiredViewAsType(source, R.id.iv_shoe_record_tip, "field 'iv_shoe_record_tip'", ImageView.class);
    target.ll_desc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'll_desc'", LinearLayout.class);
    // The time label is looked up once as a plain View, then cast for the field and reused for the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_shoe_time, "field 'tv_shoe_time' and method 'onShoeTime'");
    target.tv_shoe_time = Utils.castView(view, R.id.tv_shoe_time, "field 'tv_shoe_time'", TextView.class);
    shoeTimeView = view;
    // Debouncing drops a second tap that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShoeTime(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shoe_distance, "field 'tv_shoe_distance' and method 'onShoeDistance'");
    target.tv_shoe_distance = Utils.castView(view, R.id.tv_shoe_distance, "field 'tv_shoe_distance'", TextView.class);
    shoeDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShoeDistance(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserShoeListFragment target = this.target;
    // A second unbind finds target already null and throws, because target is cleared on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.empty_view = null;
    target.iv_shoe_record_tip = null;
    target.ll_desc = null;
    target.tv_shoe_time = null;
    target.tv_shoe_distance = null;

    // Detaching the listeners stops the views from holding the anonymous handlers, which reference
    // the fragment.
    shoeTimeView.setOnClickListener(null);
    shoeTimeView = null;
    shoeDistanceView.setOnClickListener(null);
    shoeDistanceView = null;
  }
}
