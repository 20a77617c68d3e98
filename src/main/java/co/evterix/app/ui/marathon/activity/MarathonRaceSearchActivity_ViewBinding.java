/*
 * Binds the search screen's edit box, hint text and refresh list onto the activity with
 * ButterKnife, and wires the cancel and top-left buttons to onClearTextClick and onBack through
 * debouncing listeners. The constructor must run first; unbind then nulls those fields, removes
 * both listeners, and throws if called again.
 */
package co.evterix.app.ui.marathon.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class MarathonRaceSearchActivity_ViewBinding implements Unbinder {
  public MarathonRaceSearchActivity target;

  /**
   * The two buttons are kept only here because the activity has no fields for them, and unbind
   * needs them to remove their listeners.
   */
  public View searchCancelView;

  public View topLeftView;

  @UiThread
  public MarathonRaceSearchActivity_ViewBinding(final MarathonRaceSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.text_view_hint = Utils.findRequiredViewAsType(source, R.id.text_view_hint, "field 'text_view_hint'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mSwipeRefreshLayout'", SwipeRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_search_cancel, "method 'onClearTextClick'");
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_top_left, "method 'onBack'");
    topLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarathonRaceSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_search = null;
    target.text_view_hint = null;
    target.mSwipeRefreshLayout = null;

    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    topLeftView.setOnClickListener(null);
    topLeftView = null;
  }
}
