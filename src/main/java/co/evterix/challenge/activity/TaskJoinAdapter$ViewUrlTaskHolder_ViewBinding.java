/*
 * Binds a ViewUrlTaskHolder's title, description, action button and surrounding layout, on top of
 * the base triangle and page fields that the parent binding sets. Unbind nulls these four fields,
 * then delegates to the parent, which nulls the base fields.
 */
package co.evterix.challenge.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.evterix.challenge.R;

public class TaskJoinAdapter$ViewUrlTaskHolder_ViewBinding extends TaskJoinAdapter$BaseNormalTaskHolder_ViewBinding {
  public TaskJoinAdapter.ViewUrlTaskHolder holder;

  @UiThread
  public TaskJoinAdapter$ViewUrlTaskHolder_ViewBinding(TaskJoinAdapter.ViewUrlTaskHolder holder,
      View source) {
    super(holder, source);

    this.holder = holder;

    // This is the same id that NormalTaskHolder binds as its sign-in title; here it serves as the
    // link task's title.
    holder.tv_url_title = Utils.findRequiredViewAsType(source, R.id.tv_challenge_sign_detail_title, "field 'tv_url_title'", TextView.class);
    holder.tv_task_content = Utils.findRequiredViewAsType(source, R.id.textview_challenge_task_url_content, "field 'tv_task_content'", TextView.class);
    holder.tv_task_button = Utils.findRequiredViewAsType(source, R.id.textview_challenge_task_url_button, "field 'tv_task_button'", TextView.class);
    holder.rl_challenge_normal_url = Utils.findRequiredViewAsType(source, R.id.rl_challenge_normal_url, "field 'rl_challenge_normal_url'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Uses this level's holder reference, so a repeated unbind throws here before the parent is
    // reached.
    TaskJoinAdapter.ViewUrlTaskHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.tv_url_title = null;
    target.tv_task_content = null;
    target.tv_task_button = null;
    target.rl_challenge_normal_url = null;

    super.unbind();
  }
}
