/*
 * Binds the announce editor's views into the activity's fields and routes four clickable views to
 * its handlers through debounced listeners. The holder keeps those four views so unbind can remove
 * their listeners after nulling the activity's fields.
 */
package co.evterix.crew.activity.announce;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import co.evterix.crew.R;
import co.evterix.crew.widget.RichEditorView;

public class CrewAnnouncePostActivity_ViewBinding implements Unbinder {
  private CrewAnnouncePostActivity target;
  public View viewIvBack;
  public View viewIvInputInsertPicture;
  public View viewTvAnnouncePost;
  public View viewLayoutSelectRange;

  @UiThread
  public CrewAnnouncePostActivity_ViewBinding(CrewAnnouncePostActivity target) {
    // The single-argument form searches the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrewAnnouncePostActivity_ViewBinding(final CrewAnnouncePostActivity target, View source) {
    this.target = target;

    // Field bindings come first; each throws if its id is missing or has the wrong type.
    target.rich_editor_view = Utils.findRequiredViewAsType(source, R.id.rich_editor_view, "field 'rich_editor_view'", RichEditorView.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", NestedScrollView.class);
    target.tv_input_count = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tv_input_count'", TextView.class);
    target.tv_select_range = Utils.findRequiredViewAsType(source, R.id.tv_select_range, "field 'tv_select_range'", TextView.class);
    // view_arrow is kept as a plain View, so no type check applies.
    target.view_arrow = Utils.findRequiredView(source, R.id.view_arrow, "field 'view_arrow'");
    // The four clickable views have no activity field; they are reachable only through the
    // holder's fields.
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onBackClick and onPostClick receive the tapped view; onInsertImage and onSelectRange
        // take none.
        target.onBackClick(p0);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.iv_input_insert_picture, "method 'onInsertImage'");
    viewIvInputInsertPicture = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsertImage();
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.tv_announce_post, "method 'onPostClick'");
    viewTvAnnouncePost = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick(p0);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.layout_select_range, "method 'onSelectRange'");
    viewLayoutSelectRange = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectRange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewAnnouncePostActivity target = this.target;
    // A repeated unbind throws rather than running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rich_editor_view = null;
    target.sv_content = null;
    target.tv_input_count = null;
    target.tv_select_range = null;
    target.view_arrow = null;

    // Listeners are detached before the holder drops each view, so no view keeps the activity
    // reachable through them.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvInputInsertPicture.setOnClickListener(null);
    viewIvInputInsertPicture = null;
    viewTvAnnouncePost.setOnClickListener(null);
    viewTvAnnouncePost = null;
    viewLayoutSelectRange.setOnClickListener(null);
    viewLayoutSelectRange = null;
  }
}
