/*
 * Binds MyCrewActivity's list, swipe-refresh layout and six image views by id in ButterKnife's
 * Unbinder form, and clears them again in unbind. Construction must happen on the UI thread, after
 * the layout has been inflated into source.
 */
package co.evterix.crew.ui.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class MyCrewActivity_ViewBinding implements Unbinder {
  public MyCrewActivity target;

  @UiThread
  public MyCrewActivity_ViewBinding(MyCrewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type. The
    // quoted text names the field in that error.
    target.rv_crew = Utils.findRequiredViewAsType(source, R.id.rv_crew, "field 'rv_crew'", RecyclerView.class);
    target.sr_crew = Utils.findRequiredViewAsType(source, R.id.sr_crew, "field 'sr_crew'", SwipeRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivMoreUnreadDot = Utils.findRequiredViewAsType(source, R.id.iv_more_unread_dot, "field 'ivMoreUnreadDot'", ImageView.class);
    target.ivCrewTopMore = Utils.findRequiredViewAsType(source, R.id.iv_crew_top_more, "field 'ivCrewTopMore'", ImageView.class);
    target.ivCrewTopNotice = Utils.findRequiredViewAsType(source, R.id.iv_crew_top_notice, "field 'ivCrewTopNotice'", ImageView.class);
    target.ivCrewTopMember = Utils.findRequiredViewAsType(source, R.id.iv_crew_top_member, "field 'ivCrewTopMember'", ImageView.class);
    target.ivCrewTopAct = Utils.findRequiredViewAsType(source, R.id.iv_crew_top_act, "field 'ivCrewTopAct'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCrewActivity target = this.target;
    // unbind works only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.rv_crew = null;
    target.sr_crew = null;
    target.ivBack = null;
    target.ivMoreUnreadDot = null;
    target.ivCrewTopMore = null;
    target.ivCrewTopNotice = null;
    target.ivCrewTopMember = null;
    target.ivCrewTopAct = null;
  }
}
