/*
 * Shows challenge tasks in a RecyclerView and picks a layout for each item from the task's type
 * and from whether the list holds a single task. getItemViewType maps each task to one of five
 * view types, and onCreateViewHolder inflates and sizes the matching layout. onBindViewHolder
 * recomputes the view type to pick the cast and fill the holder. The holders form a chain:
 * BaseTaskHolder shows the position counter, BaseNormalTaskHolder adds the lock overlay, and
 * TaskHolder and UrlTaskHolder add training or description details. The list is shared by
 * reference, and updateTasks swaps it and redraws every row.
 */
package co.evterix.challenge.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.challenge.R;
import co.evterix.challenge.bean.challenge.ChallengeTaskEntity;

import app.util.ScreenUtils;
import app.util.FontUtil;
import app.util.ResourceUtils;
import app.challenge.ui.ChallengeViewHelper;

import java.util.List;

public class TaskNoJoinAdapter extends RecyclerView.Adapter {

    /**
     * The list is stored as passed in, so changes made to it elsewhere appear only after
     * updateTasks or another notify call.
     */
    public List<ChallengeTaskEntity> tasks;

    public TaskNoJoinAdapter(List<ChallengeTaskEntity> tasks) {
        setTasks(tasks);
    }

    /**
     * Because the method is final, the constructor's call cannot reach a subclass override.
     */
    public final void setTasks(List<ChallengeTaskEntity> tasks) {
        this.tasks = tasks;
    }

    /**
     * Unlike setTasks, this also tells the RecyclerView that every item may have changed, so
     * visible rows are rebound and their view types recomputed.
     */
    public void updateTasks(List<ChallengeTaskEntity> tasks) {
        setTasks(tasks);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView requests no positions and
        // getItemViewType is not reached.
        return tasks != null ? tasks.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: three tasks with types 2, 5 and 0 give view types 1, 3 and 5, while a lone task
        // of type 5 gives 4.
        int taskType = tasks.get(position).getTaskType();
        // A single task gets the wide variants 2 or 4, which onCreateViewHolder sizes to the
        // screen width; two or more tasks get the 235dp square variants 1 or 3.
        if (getItemCount() == 1) {
            if (taskType == 1 || taskType == 2 || taskType == 3 || taskType == 4) {
                return 2;
            } else if (taskType == 5) {
                return 4;
            }
        } else {
            if (taskType == 1 || taskType == 2 || taskType == 3 || taskType == 4) {
                return 1;
            } else if (taskType == 5) {
                return 3;
            }
        }
        // Any other task type, 0 included, falls through to view type 5, the plain holder that
        // shows only the counter.
        return 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = null;
        if (viewType == 1) {
            convertView = inflater.inflate(R.layout.challenge_detail_activty_task_item1, parent, false);
            // Replacing the inflated params fixes each card in a multi-task list to a 235dp
            // square.
            convertView.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.dp2px(235.0F), ScreenUtils.dp2px(235.0F)));
            return new TaskHolder(convertView);
        } else if (viewType == 2) {
            convertView = inflater.inflate(R.layout.challenge_detail_activty_task_big_item, parent, false);
            // The width is the screen width minus the task margin on both sides, and the height
            // follows the content.
            convertView.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.getScreenWidth(context) - ResourceUtils.getDimen(R.dimen.challenge_detail_task_margin) * 2, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new TaskHolder(convertView);
        } else if (viewType == 3) {
            convertView = inflater.inflate(R.layout.challenge_detail_activty_url_task_item, parent, false);
            convertView.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.dp2px(235.0F), ScreenUtils.dp2px(235.0F)));
            return new UrlTaskHolder(convertView);
        } else if (viewType == 4) {
            convertView = inflater.inflate(R.layout.challenge_detail_activty_url_task_item, parent, false);
            // The lone URL card keeps the 235dp height but spans the screen width minus both
            // margins.
            convertView.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.getScreenWidth(context) - ResourceUtils.getDimen(R.dimen.challenge_detail_task_margin) * 2, ScreenUtils.dp2px(235.0F)));
            return new UrlTaskHolder(convertView);
        } else {
            // View type 5 keeps the params produced by inflating against the parent.
            convertView = inflater.inflate(R.layout.challenge_detail_activty_other_task_item, parent, false);
            return new OtherTaskHolder(convertView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChallengeTaskEntity task = tasks.get(position);
        int itemViewType = getItemViewType(position);
        // Only the square multi-task layouts get the lock check; the wide single-task layouts pass
        // false, so bind leaves their lock view as it was.
        boolean needLock = itemViewType == 1 || itemViewType == 3;
        // Each branch casts to the class that onCreateViewHolder builds for the same view type;
        // the two methods must stay in step or the cast fails.
        if (itemViewType == 2) {
            ((TaskHolder) holder).bind(task, position, getItemCount(), needLock);
        } else if (itemViewType == 1) {
            ((TaskHolder) holder).bind(task, position, getItemCount(), needLock);
        } else if (itemViewType == 4) {
            ((UrlTaskHolder) holder).bind(task, position, getItemCount(), needLock);
        } else if (itemViewType == 3) {
            ((UrlTaskHolder) holder).bind(task, position, getItemCount(), needLock);
        } else {
            ((BaseTaskHolder) holder).bindProgress(position, getItemCount());
        }
    }

    /**
     * Holder for view type 5; onBindViewHolder only calls bindProgress on it.
     */
    public class OtherTaskHolder extends BaseTaskHolder {

        public OtherTaskHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class BaseTaskHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.textview_challenge_detail_compile_precent)
        public TextView tvCompilePrecent;/*序号*/

        public BaseTaskHolder(View itemView) {
            // Nothing is bound here; each concrete subclass calls ButterKnife.bind after super.
            super(itemView);
        }

        public void bindProgress(int position, int itemCount) {
            // The position is zero-based, so one is added: the first of four items is shown as 1
            // of 4.
            ChallengeViewHelper.showCompileProgress(tvCompilePrecent, position + 1, itemCount);
        }
    }

    public class BaseNormalTaskHolder extends BaseTaskHolder {

        /**
         * All three lock views are looked up as optional by their binding, so they may be null.
         */
        @Nullable
        @BindView(R.id.tv_challenge_detail_task_info)
        public TextView tvTaskLockInfo;

        @Nullable
        @BindView(R.id.tv_challenge_detail_task_process)
        public TextView tvLockPage;

        @Nullable
        @BindView(R.id.layout_challenge_detail_task_lock)
        public RelativeLayout layoutLock;

        public BaseNormalTaskHolder(View itemView) {
            super(itemView);
        }

        /**
         * The counter is always shown first. When needLock is set, a task of type 0 shows the
         * overlay with its own counter and a message built from the zero-based position, and any
         * other type hides it.
         */
        public void bind(ChallengeTaskEntity task, int position, int itemCount, boolean needLock) {
            super.bindProgress(position, itemCount);
            // When needLock is false, the overlay keeps whatever visibility the layout or an
            // earlier bind gave it.
            if (needLock) {
                int taskType = task.getTaskType();
                if (taskType == 0) {
                    ChallengeViewHelper.showCompileProgress(tvLockPage, position + 1, itemCount);
                    tvTaskLockInfo.setText(ResourceUtils.getString(R.string.challenge_detail_task_lock, position));
                    layoutLock.setVisibility(View.VISIBLE);
                } else {
                    layoutLock.setVisibility(View.GONE);
                }
            }
        }
    }

    public class TaskHolder extends BaseNormalTaskHolder {
        @BindView(R.id.tv_challenge_detail_task_holder_task_name)
        public TextView tvTaskName;
        @BindView(R.id.tv_challenge_detail_task_holder_train_content)
        public TextView tvTaskTrainContent;/* 任务数值*/
        @BindView(R.id.tv_challenge_detail_task_holder_task_train_unit)
        public TextView tvTaskUnit;/* 单位*/
        @BindView(R.id.tv_challenge_detail_task_holder_task_pace)
        public TextView tvTaskPace;/* 配速*/
        @BindView(R.id.tv_challenge_detail_task_holder_task_distance)
        public TextView tvTaskDistance;/* 距离*/
        @BindView(R.id.tv_challenge_detail_task_holder_task_time)
        public TextView tvTaskTime;/* 时间*/
        @BindView(R.id.tv_challenge_detail_task_holder_task_place)
        public TextView tvTaskPlace;/* 户外*/

        /**
         * Loaded once per holder in the constructor and reused on every bind for the target value
         * and the unit.
         */
        public Typeface typeface;

        public TaskHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            typeface = FontUtil.createTypeface("fonts/bebasneue_bold.ttf");
        }

        /**
         * @param position 从0开始
         */
        @Override
        public void bind(ChallengeTaskEntity task, int position, int itemCount, boolean needLock) {
            // The counter and lock steps run before the task's own fields are filled.
            super.bind(task, position, itemCount, needLock);
            String taskTargetShow = task.getTaskTargetShow();

            // The progress colour arrives without a leading hash; a missing one keeps the text's
            // colour, a malformed value makes parseColor throw IllegalArgumentException.
            if (!TextUtils.isEmpty(task.getProgressColor())) {
                tvTaskTrainContent.setTextColor(Color.parseColor("#" + task.getProgressColor()));
            }
            tvTaskTrainContent.setTypeface(typeface);
            tvTaskName.setText(task.getTaskTitle());
            int taskType = task.getTaskType();
            // Type 4 shows the sign place instead of a number: the unit is hidden and the text
            // drops to 35dp with 10dp top and bottom padding.
            if (taskType == 4) {
                tvTaskUnit.setVisibility(View.GONE);
                tvTaskTrainContent.setText(task.getSignPlace());
                tvTaskTrainContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
                tvTaskTrainContent.setPadding(0, ScreenUtils.dp2px(10.0F), 0, ScreenUtils.dp2px(10.0F));
            } else if (taskType == 1 || taskType == 2 || taskType == 3) {
                if (!TextUtils.isEmpty(task.getTaskUnit())) {
                    tvTaskUnit.setText(task.getTaskUnit());
                    tvTaskUnit.setTypeface(typeface);
                }
                tvTaskUnit.setVisibility(View.VISIBLE);
                tvTaskTrainContent.setText(taskTargetShow);
                tvTaskTrainContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 70);
            }
            /*任务规则展示*/
            tvTaskDistance.setText(formatOrDash(task.getTaskRuleMeter()));
            // Each rule line uses formatOrDash, so an absent rule shows the dash rather than an
            // empty field.
            tvTaskTime.setText(formatOrDash(task.getTaskRuleTimes()));
            tvTaskPace.setText(formatOrDash(task.getTaskRuleSpeed()));
            tvTaskPlace.setText(formatOrDash(task.getTaskRuleInOutdoor()));
        }

        /**
         * Returns the value unchanged when it has text; null and empty values both become the dash
         * placeholder.
         */
        public final String formatOrDash(String value) {
            return TextUtils.isEmpty(value) ? "——" : value;
        }
    }

    /**
     * Holder for view types 3 and 4; it adds the task's title and description to the counter and
     * lock handling of its parent.
     */
    public class UrlTaskHolder extends BaseNormalTaskHolder {
        @BindView(R.id.textview_challenge_detail_url_task_title)
        public TextView tvUrlTaskTitle;
        @BindView(R.id.textview_challenge_detail_url_task_content)
        public TextView tvUrlTaskContent;

        public UrlTaskHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(ChallengeTaskEntity task, int position, int itemCount, boolean needLock) {
            // The parent's counter and lock steps run before the title and description are set.
            super.bind(task, position, itemCount, needLock);
            tvUrlTaskTitle.setText(task.getTaskTitle());
            tvUrlTaskContent.setText(task.getTaskDesc());
        }
    }

}
