/*
 * Binds a SearchCrewsAdapter.VH: stores four views in the holder's fields and routes clicks on the
 * R.id.itemView view to the holder's onItemClick. That view is kept in this class's own itemView
 * field so unbind can remove the listener. After that the view no longer calls into the released
 * holder.
 */
package co.evterix.crew.widget.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.crew.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class SearchCrewsAdapter$VH_ViewBinding implements Unbinder {
  public SearchCrewsAdapter.VH target;

  public View itemView;

  @UiThread
  public SearchCrewsAdapter$VH_ViewBinding(final SearchCrewsAdapter.VH target, View source) {
    this.target = target;

    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_memberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tv_memberCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    itemView = view;
    // DebouncingOnClickListener drops clicks that arrive before an earlier click's handling has
    // let go, so quick repeated taps start one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCrewsAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_name = null;
    target.tv_location = null;
    target.tv_memberCount = null;

    // This must run before itemView is nulled on the next line.
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
