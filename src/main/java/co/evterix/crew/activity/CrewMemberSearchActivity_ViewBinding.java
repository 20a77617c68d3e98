/*
 * Binds views for CrewMemberSearchActivity in the ButterKnife manner. The constructor looks up the
 * activity's list and search field, keeps the back and clear-search views, and attaches click
 * listeners that call onBack and onSearchDelete; unbind undoes all of it.
 */
package co.evterix.crew.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class CrewMemberSearchActivity_ViewBinding implements Unbinder {
  public CrewMemberSearchActivity target;

  public View btnGoBack;

  public View ivSearchDelete;

  @UiThread
  public CrewMemberSearchActivity_ViewBinding(final CrewMemberSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the source view, and the quoted text names the
    // field or method in that error.
    target.rv_crew_search = Utils.findRequiredViewAsType(source, R.id.rv_crew_search, "field 'rv_crew_search'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_go_back, "method 'onBack'");
    btnGoBack = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not run onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_delete, "method 'onSearchDelete'");
    ivSearchDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchDelete(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewMemberSearchActivity target = this.target;
    // A second unbind fails at once, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_crew_search = null;
    target.et_search = null;

    // Listeners are removed before the view references are dropped, so these views stop calling
    // into the activity.
    btnGoBack.setOnClickListener(null);
    btnGoBack = null;
    ivSearchDelete.setOnClickListener(null);
    ivSearchDelete = null;
  }
}
