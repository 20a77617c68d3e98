/*
 * Looks up the seven text views of a TaskHolder: name, target value, unit, pace, distance, time
 * and place. The parent bindings have already set up the lock and progress views, and unbind
 * clears these seven before delegating upward. Unlike the parents' optional lookups, each lookup
 * here is required, so an inflated layout that lacks any of these IDs fails as soon as the holder
 * is created.
 */
package co.evterix.challenge.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.evterix.challenge.R;

public class TaskNoJoinAdapter$TaskHolder_ViewBinding extends TaskNoJoinAdapter$BaseNormalTaskHolder_ViewBinding {
  public TaskNoJoinAdapter.TaskHolder target;

  @UiThread
  public TaskNoJoinAdapter$TaskHolder_ViewBinding(TaskNoJoinAdapter.TaskHolder target, View source) {
    // The superclass constructor runs first, so the progress label and lock views are already
    // assigned when a required lookup below can throw.
    super(target, source);

    this.target = target;

    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_task_holder_task_name, "field 'tvTaskName'", TextView.class);
    target.tvTaskTrainContent = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_task_holder_train_content, "field 'tvTaskTrainContent'", TextView.class);
    target.tvTaskUnit = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_task_holder_task_train_unit, "field 'tvTaskUnit'", TextView.class);
    target.tvTaskPace = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_task_holder_task_pace, "field 'tvTaskPace'", TextView.class);
    target.tvTaskDistance = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_task_holder_task_distance, "field 'tvTaskDistance'", TextView.class);
    target.tvTaskTime = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_task_holder_task_time, "field 'tvTaskTime'", TextView.class);
    target.tvTaskPlace = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_task_holder_task_place, "field 'tvTaskPlace'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskNoJoinAdapter.TaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskName = null;
    target.tvTaskTrainContent = null;
    target.tvTaskUnit = null;
    target.tvTaskPace = null;
    target.tvTaskDistance = null;
    target.tvTaskTime = null;
    target.tvTaskPlace = null;

    // super.unbind then clears the lock views and finally the progress label, which reverses the
    // order the constructor used.
    super.unbind();
  }
}
