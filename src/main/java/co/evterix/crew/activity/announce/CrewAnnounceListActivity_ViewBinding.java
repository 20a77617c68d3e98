/*
 * Connects the list activity's annotated fields to views under the given root and wires the post
 * button to gotoPostAnnounce through a debouncing click listener. Construction runs on the UI
 * thread; unbind nulls every bound field and detaches the click listener, and because it clears
 * target first, a second unbind throws IllegalStateException.
 */
package co.evterix.crew.activity.announce;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class CrewAnnounceListActivity_ViewBinding implements Unbinder {
  private CrewAnnounceListActivity target;

  /**
   * Held separately so unbind can still remove the click listener after the target fields are
   * nulled.
   */
  private View fabAddMsgBoardView;

  @UiThread
  public CrewAnnounceListActivity_ViewBinding(final CrewAnnounceListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of another type, naming the field in
    // the message.
    target.recycler_view_crew_announce_list = Utils.findRequiredViewAsType(source, R.id.recycler_view_crew_announce_list, "field 'recycler_view_crew_announce_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_add_msg_board, "field 'fab_add_msg_board' and method 'gotoPostAnnounce'");
    target.fab_add_msg_board = view;
    fabAddMsgBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoPostAnnounce();
      }
    });
    target.ll_crew_announce_no_data = Utils.findRequiredView(source, R.id.ll_crew_announce_no_data, "field 'll_crew_announce_no_data'");
    target.tv_crew_announce_no_data = Utils.findRequiredViewAsType(source, R.id.tv_crew_announce_no_data, "field 'tv_crew_announce_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewAnnounceListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeated unbind fails fast instead of touching a released activity.
    this.target = null;

    target.recycler_view_crew_announce_list = null;
    target.fab_add_msg_board = null;
    target.ll_crew_announce_no_data = null;
    target.tv_crew_announce_no_data = null;

    fabAddMsgBoardView.setOnClickListener(null);
    fabAddMsgBoardView = null;
  }
}
