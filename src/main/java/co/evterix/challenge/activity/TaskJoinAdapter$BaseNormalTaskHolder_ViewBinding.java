/*
 * Wires the three optional views of a BaseNormalTaskHolder (the triangle, its layout and the
 * page-count text) to their ids in the item view, and nulls them again on unbind. Subclass
 * bindings call this constructor first and this unbind last, so the holder's base fields are set
 * before their own fields and cleared after them.
 */
package co.evterix.challenge.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.challenge.R;
import co.evterix.challenge.widget.ChallengeTriangleShapeView;

public class TaskJoinAdapter$BaseNormalTaskHolder_ViewBinding implements Unbinder {
  public TaskJoinAdapter.BaseNormalTaskHolder target;

  @UiThread
  public TaskJoinAdapter$BaseNormalTaskHolder_ViewBinding(
      TaskJoinAdapter.BaseNormalTaskHolder target, View source) {
    this.target = target;

    // An optional lookup leaves the field null when the id is absent from the layout, instead of
    // throwing.
    target.triangle_challenge = Utils.findOptionalViewAsType(source, R.id.triangle_challenge, "field 'triangle_challenge'", ChallengeTriangleShapeView.class);
    target.layout_trangle = Utils.findOptionalViewAsType(source, R.id.layout_challenge_detail_task_trangle, "field 'layout_trangle'", FrameLayout.class);
    target.tv_page = Utils.findOptionalViewAsType(source, R.id.textview_challenge_detail_compile_precent, "field 'tv_page'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskJoinAdapter.BaseNormalTaskHolder target = this.target;
    // target is nulled on the first unbind, so a second call fails here rather than clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.triangle_challenge = null;
    target.layout_trangle = null;
    target.tv_page = null;
  }
}
