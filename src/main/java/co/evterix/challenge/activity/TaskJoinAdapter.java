/*
 * Feeds a RecyclerView with a challenge's task list, choosing a row kind for each task from its
 * task type: locked, normal or sign-in progress, link task, result, or other. Every row inflates
 * the same frame layout and then expands only the ViewStub for its kind. The inner holders read
 * the adapter's shared state while binding: taskCount, radius, signed, event, challengeId and the
 * task list. When a row attaches, normal-task progress is animated and the row is stretched to the
 * tallest height measured so far.
 */
package co.evterix.challenge.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.LatLngSuper;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.challenge.R;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;
import co.evterix.challenge.bean.challenge.ChallengeTaskEntity;
import co.evterix.challenge.widget.ChallengeCircleProgressView;
import co.evterix.challenge.widget.ChallengeFinishDialog;
import co.evterix.challenge.widget.ChallengeTriangleShapeView;

import app.challenge.ui.ChallengeViewHelper;
import app.provider.ProviderManager;
import app.util.ChineseNumberUtils;
import app.util.QueryParams;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import com.google.gson.Gson;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.nineoldandroids.animation.ValueAnimator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 挑战赛 已参加 适配器  任务列表
 */

public class TaskJoinAdapter extends RecyclerView.Adapter {

    /**
     * Holds only the row built by the latest onCreateViewHolder call; matchMaxHeight also sets
     * that row's height.
     */
    public FrameLayout inflatedView;

    /**
     * Row kinds returned by getItemViewType: task types 1 to 4 map to TYPE_NORMAL, 5 to TYPE_URL,
     * 0 to TYPE_LOCK, any negative value to TYPE_RESULT, and other positive values to TYPE_OTHER.
     */
    public static final int TYPE_LOCK = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_RESULT = 2;
    public static final int TYPE_URL = 3;
    public static final int TYPE_OTHER = 99;

    /**
     * Width fixed to the screen width and height wrapping content; applied to each newly inflated
     * row.
     */
    public FrameLayout.LayoutParams itemLayoutParams;

    /**
     * Empty until setTasks, which replaces this reference with the caller's list.
     */
    public List<ChallengeTaskEntity> tasks = new ArrayList<>();

    /**
     * Counts only tasks whose type is -1 or above, so negative result entries are left out; pages
     * are shown as position + 1 of this count.
     */
    public int taskCount;//任务参与数量
    public boolean animate = true;//进度动画
    public int challengeId;//挑战赛id
    public ChallengeEventEntity event;//挑战赛
    /**
     * Radius handed to both progress rings of normal rows.
     */
    public float radius;
    public OnUrlTaskClickListener actionListener;
    /**
     * Set by setSigned; when true, the sign-up button of sign-in rows is bound greyed out and
     * disabled.
     */
    public boolean signed;
    /**
     * Tallest measured row height so far; it only grows and is never reset, not even by setTasks.
     */
    public int maxItemHeight;

    public TaskJoinAdapter(Context context, int challengeId) {
        this.challengeId = challengeId;
        // Integer arithmetic truncates at each step: a width of 1080 gives 1080 * 294 = 317520, /
        // 690 = 460, / 2 = 230.
        radius = ScreenUtils.getScreenWidth(context) * 294 / 690 / 2;
        itemLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChallengeTaskEntity task = tasks.get(position);
        int type = task.getTaskType();
        if (type > 0) {
            if (type == 5) {
                return TYPE_URL;
            } else if ((type == 1) || (type == 2) || (type == 3) || (type == 4)) {
                return TYPE_NORMAL;
            } else {
                return TYPE_OTHER;
            }
        } else if (type == 0) {
            return TYPE_LOCK;
        } else {
            return TYPE_RESULT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the kind from the task; since onCreateViewHolder received the value from this
        // same method, each cast below matches the holder built for it.
        int itemType = getItemViewType(position);
        ChallengeTaskEntity task = tasks.get(position);
        if (itemType == TYPE_RESULT) {
            ((ResultViewHolder) holder).bindResult(task);
        } else if (itemType == TYPE_LOCK) {
            ((LockViewHolder) holder).bindLock(position);
        } else if (itemType == TYPE_NORMAL) {
            ((NormalTaskHolder) holder).bindNormalTask(task, position);
        } else if (itemType == TYPE_URL) {
            ((ViewUrlTaskHolder) holder).bindUrlTask(task, position);
        } else if (itemType == TYPE_OTHER) {
            ((BaseNormalTaskHolder) holder).bindCommon(task, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row starts from the same frame layout; only the stub for the requested kind is
        // inflated, so the other stubs stay empty.
        inflatedView = (FrameLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_challenge_detail_join_task, parent, false);
        inflatedView.setLayoutParams(itemLayoutParams);

        if (viewType == TYPE_RESULT) {
            ViewStub viewStub = (ViewStub) (inflatedView.findViewById(R.id.viewstub_challenge_join_result));
            viewStub.inflate();
            return new ResultViewHolder(inflatedView);
        } else if (viewType == TYPE_LOCK) {
            ViewStub viewStub = (ViewStub) (inflatedView.findViewById(R.id.viewstub_challenge_join_lock));
            viewStub.inflate();
            return new LockViewHolder(inflatedView);
        } else if (viewType == TYPE_NORMAL) {
            ViewStub viewStub = (ViewStub) (inflatedView.findViewById(R.id.viewstub_challenge_normal));
            viewStub.inflate();
            return new NormalTaskHolder(inflatedView);
        } else if (viewType == TYPE_URL) {
            ViewStub viewStub = (ViewStub) (inflatedView.findViewById(R.id.viewstub_challenge_normal_url));
            viewStub.inflate();
            return new ViewUrlTaskHolder(inflatedView);
        } else {
            ViewStub viewStub = (ViewStub) (inflatedView.findViewById(R.id.viewstub_challenge_other));
            viewStub.inflate();
            return new OtherTaskHolder(inflatedView);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Runs on every attach, e.g. when a normal row scrolls back into view, using the current
        // animate flag.
        if (holder instanceof NormalTaskHolder) {
            ((NormalTaskHolder) holder).playProgressAnimation(animate);
        }
        // Every attached row of any kind is measured and stretched, so a taller earlier row can
        // make later rows taller but never shorter.
        matchMaxHeight(holder);
    }

    /**
     * The list must not be null, since countTasks iterates over it; all rows are redrawn
     * afterwards.
     */
    public void setTasks(List<ChallengeTaskEntity> tasks) {
        this.tasks = tasks;
        taskCount = countTasks();
        notifyDataSetChanged();
    }

    /**
     * Does not refresh any rows; the flag takes effect the next time a sign-in row binds.
     */
    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    /**
     * Counts tasks whose type is 0 or above and writes the result into taskCount as it goes; e.g.
     * types [1, 5, 0, -3] give 3.
     */
    public final int countTasks() {
        taskCount = 0;
        for (ChallengeTaskEntity task : tasks) {
            if (task.getTaskType() > -1) {
                taskCount++;
            }
        }
        return taskCount;
    }

    /**
     * Read when rows attach, not here, so the flag affects only rows attached afterwards.
     */
    public void setAnimate(boolean animate) {
        this.animate = animate;
    }


    /**
     * Row for task types with no dedicated layout; it binds through the base views only, via
     * bindCommon.
     */
    public class OtherTaskHolder extends BaseNormalTaskHolder {

        public OtherTaskHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Progress row for task types 1 to 4. Type 4 uses the sign-in panel with a sign-up button, and
     * the others use the plain panel. Whichever panel is visible decides which ring and text the
     * animator drives.
     */
    public class NormalTaskHolder extends BaseNormalTaskHolder implements ValueAnimator.AnimatorUpdateListener {
        @BindView(R.id.layout_no_sign)
        public LinearLayout layout_no_sign;
        @BindView(R.id.layout_sign)
        public LinearLayout layout_sign;


        @BindView(R.id.progress_challenge_task)
        public ChallengeCircleProgressView progressView;
        @BindView(R.id.tv_challenge_detail_pace)
        public TextView tv_pace;
        @BindView(R.id.tv_challenge_detail_distance)
        public TextView tv_distance;
        @BindView(R.id.tv_challenge_detail_time)
        public TextView tv_time;
        @BindView(R.id.tv_challenge_detail_place)
        public TextView tv_place;
        @BindView(R.id.tv_challenge_detail_precent)
        public TextView tv_precent;
        @BindView(R.id.tv_challenge_detail_task_left)
        public TextView tv_task_left;
        @BindView(R.id.tv_challenge_detail_task)
        public TextView tv_task;

        @BindView(R.id.tv_challenge_sign_detail_precent)
        public TextView tv_sign_precent;
        @BindView(R.id.tv_challenge_sign_detail_task)
        public TextView tv_sign_task;
        @BindView(R.id.tv_challenge_sign_detail_task_left)
        public TextView tv_sign_task_left;
        @BindView(R.id.tv_challenge_sign_detail_title)
        public TextView tv_title;
        @BindView(R.id.tv_challenge_sign_detail_sign_up)
        public TextView tv_sign_up;
        @BindView(R.id.progress_challenge_sign_task)
        public ChallengeCircleProgressView progressView_sign;

        /**
         * A single animator per holder, reused for every animation this holder plays.
         */
        public ValueAnimator progressAnimator;
        /**
         * Set on each bind and read by onSignUp.
         */
        public ChallengeTaskEntity currentTask;
        /**
         * Last value the animator wrote; playProgressAnimation skips animating when the task's
         * progress on display equals it.
         */
        public int lastProgress;

        public NormalTaskHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            progressAnimator = new ValueAnimator();
        }

        /**
         * Null and empty rule texts both show as a dash placeholder.
         */
        public final String emptyToDash(String spec) {
            return TextUtils.isEmpty(spec) ? "——" : spec;
        }

        public void bindNormalTask(ChallengeTaskEntity task, int page) {
            // bindCommon runs first so task, the triangle colour and the page count are set before
            // the panel texts.
            bindCommon(task, page);

            currentTask = task;

            // Concatenates target and unit, e.g. 10 and km give "10km".
            String total = task.getTaskTargetShow() + task.getTaskUnit();
            // The remaining amount is target minus current value, computed with BigDecimal, e.g.
            // target 10 and value 4 give 6, which formatDecimal prints as "6".
            String result = tv_distance.getContext().getString(R.string.challenge_detail_task_left, formatDecimal(new BigDecimal(task.getTaskTargetShow()).subtract(new BigDecimal(task.getTaskValueShow()))), task.getTaskUnit());
            // left holds the title with the total target and is shown in tv_task, while result
            // holds the remaining amount and is shown in tv_task_left.
            String left = tv_distance.getContext().getString(R.string.challenge_detail_task, task.getTaskTitle(), total);

            tv_pace.setText(emptyToDash(task.getTaskRuleSpeed()));
            tv_distance.setText(emptyToDash(task.getTaskRuleMeter()));
            tv_time.setText(emptyToDash(task.getTaskRuleTimes()));
            tv_place.setText(emptyToDash(task.getTaskRuleInOutdoor()));

            // As in bindCommon, an empty progress colour falls back to a transparent one.
            int color = Color.parseColor("#" + (TextUtils.isEmpty(task.getProgressColor()) ? "00FFFFFF" : task.getProgressColor()));

            //签到
            if (task.getTaskType() != 4) {
                // Every normal type other than 4 shows the plain panel and hides the sign-in
                // panel.
                layout_no_sign.setVisibility(View.VISIBLE);
                layout_sign.setVisibility(View.GONE);

                progressView.setRadius(radius);
                progressView.setColor(color);
                // Only the end values 0 and 100 are written here; progress in between is left to
                // playProgressAnimation when the row attaches.
                if (task.getTaskProgress() == 0 || task.getTaskProgress() == 100) {
                    progressView.setProgress(task.getTaskProgress());
                    tv_precent.setText("" + task.getTaskProgress());
                }

                tv_task.setText(left);
                tv_task_left.setText(result);

            } else {//签到
                layout_no_sign.setVisibility(View.GONE);
                layout_sign.setVisibility(View.VISIBLE);

                progressView_sign.setRadius(radius);
                progressView_sign.setColor(color);
                if (task.getTaskProgress() == 0 || task.getTaskProgress() == 100) {
                    progressView_sign.setProgress(task.getTaskProgress());
                    tv_sign_precent.setText("" + task.getTaskProgress());
                }

                tv_sign_task.setText(left);
                tv_sign_task_left.setText(result);
                tv_title.setText(task.getSignPlace());
                // Changes the existing background drawable in place; the cast requires the sign-up
                // background to be a GradientDrawable.
                GradientDrawable drawable = (GradientDrawable) (tv_sign_up.getBackground());

                // The button is active only when the user has not signed and the task is
                // incomplete, e.g. signed false with progress 40 enables it in the progress
                // colour, while progress 100 greys it out.
                if (!signed && task.getTaskProgress() != 100) {
                    tv_sign_up.setEnabled(true);
                    tv_sign_up.setTextColor(color);
                    drawable.setStroke(2, color);
                } else {
                    // Disabled here; the other branch enables it again when the holder is reused.
                    tv_sign_up.setEnabled(false);
                    tv_sign_up.setTextColor(Color.rgb(0x99, 0x99, 0x99));
                    drawable.setStroke(2, Color.rgb(0x99, 0x99, 0x99));
                }
                tv_sign_up.setBackgroundDrawable(drawable);
            }

        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The cast holds because the animator's values were set with setIntValues.
            int value = (int) animation.getAnimatedValue();
            // The visible panel tells which ring this holder is showing.
            if (layout_no_sign.getVisibility() == View.VISIBLE) {
                progressView.setProgress(value);
                tv_precent.setText("" + value);
            } else {
                progressView_sign.setProgress(value);
                tv_sign_precent.setText("" + value);
            }
            lastProgress = value;

        }

        @OnClick(R.id.tv_challenge_sign_detail_sign_up)
        public void onSignUp(View view) {
            // Only sign-in tasks react; other types ignore the click.
            if (currentTask.getTaskType() == 4) {
                // Opening the sign-in run is refused, with a toast, while a recording is already
                // running.
                if (ProviderManager.recordProvider().isRunning()) {
                    Toast.makeText(tv_page.getContext(), tv_distance.getContext().getString(R.string.challenge_detail_run_tip), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reads the sign-in point and settings from the bound task and packs them as query
                // parameters, with the point serialized by Gson, for the challenge run route.
                LatLngSuper request = new LatLngSuper(task.getSignPointLat(), task.getSignPointLng());
                QueryParams queryParams = new QueryParams();
                queryParams.put("task_id", task.getTaskId());
                queryParams.put("radius", task.getSignPointRadius());
                queryParams.put("signTimeout", task.getSignTimeout());
                queryParams.put("challengeId", task.getChallengeId());
                queryParams.put("signplace", task.getSignPlace());
                queryParams.put("latlng", new Gson().toJson(request));
                TorvaDor.getInstance().startActivity(view.getContext(), "priradex://challenge_run?" + queryParams.toQueryString());
            }
        }

        public void playProgressAnimation(boolean onDisplay) {
            // Returns if no task has been bound to this holder yet.
            if (task == null) {
                return;
            }
            int progress = task.getTaskProgress();
            // Sets the ring directly, without animating, at 0 or 100, or when the value already
            // matches what was shown on display. E.g. lastProgress 60 with progress 60 on display
            // just redraws 60, while progress 60 with lastProgress 0 animates from 0 to 60 over
            // 500 ms.
            if (progress == 0 || progress == 100 || (progress == lastProgress && onDisplay)) {
                if (layout_no_sign.getVisibility() == View.VISIBLE) {
                    progressView.setProgress(progress);
                    tv_precent.setText("" + progress);
                } else {
                    progressView_sign.setProgress(progress);
                    tv_sign_precent.setText("" + progress);
                }
                return;
            }
            progressAnimator.setIntValues(0, task.getTaskProgress());
            progressAnimator.addUpdateListener(this);
            progressAnimator.setDuration(500);
            // When the row comes on display, the animation waits 500 ms before starting; otherwise
            // it starts at once.
            if (onDisplay) {
                progressAnimator.setStartDelay(500);
            } else {
                progressAnimator.setStartDelay(0);
            }

            progressAnimator.start();
        }

        // Whole numbers are shown without decimals
        public final String formatDecimal(BigDecimal decimal) {
            // Tests the first decimal digit through float: 6 gives 60 % 10 = 0 and prints "6", 6.5
            // gives 65 % 10 = 5, and 6.04 gives a nonzero 0.4; both of those go to the
            // three-decimal formatter.
            if (decimal.floatValue() * 10.0F % 10.0F == 0.0F) {
                return decimal.intValue() + "";
            } else {
                return ChineseNumberUtils.toThreeDecimals(decimal.doubleValue());
            }
        }
    }


    /**
     * Base for normal, link and other task rows. Its three views are marked optional, but
     * bindCommon uses all three, so any layout that reaches bindCommon must contain them.
     */
    public class BaseNormalTaskHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.layout_challenge_detail_task_trangle)
        public FrameLayout layout_trangle;
        @Nullable
        @BindView(R.id.triangle_challenge)
        public ChallengeTriangleShapeView triangle_challenge;
        @Nullable
        @BindView(R.id.textview_challenge_detail_compile_precent)
        public TextView tv_page;
        public ChallengeTaskEntity task;

        public BaseNormalTaskHolder(View itemView) {
            // Binds no views itself; each subclass calls ButterKnife.bind, whose binding also
            // fills these base fields.
            super(itemView);
        }

        public void bindCommon(ChallengeTaskEntity task, int page) {
            // Keeps the task for later clicks and animations.
            this.task = task;
            String bgColor = task.getProgressColor();
            bgColor = TextUtils.isEmpty(bgColor) ? "00FFFFFF" : bgColor;

            // Color.parseColor throws on anything that is not a valid hex colour, so the progress
            // colour must be 6 or 8 hex digits without a leading '#'.
            triangle_challenge.setColor(Color.parseColor("#" + bgColor));
            // Shows the position as page + 1 of taskCount, e.g. position 0 of 5 tasks gives 1 of
            // 5.
            ChallengeViewHelper.showCompileProgress(tv_page, page + 1, taskCount);
            if (task.getTaskProgress() == 100) {
                layout_trangle.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the triangle's space, so rows line up whether or not the task is
                // complete.
                layout_trangle.setVisibility(View.INVISIBLE);
            }
        }

    }

    public final void matchMaxHeight(RecyclerView.ViewHolder holder) {
        // UNSPECIFIED on both axes measures the natural content size, ignoring the parent's width.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        holder.itemView.measure(w, h);
        int height = holder.itemView.getMeasuredHeight();
        // E.g. rows measuring 400, 520 and then 480 raise the maximum to 520. The first row keeps
        // its height of 400 until it is attached again.
        if (height > maxItemHeight) {
            maxItemHeight = height;
        }
        if (maxItemHeight > 0) {

            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // The params can be null before the row is added to a parent.
            if (layoutParams != null)
                layoutParams.height = maxItemHeight;
            if (inflatedView != null) {
                // Also stretches the most recently inflated row, which may differ from the
                // attached one.
                inflatedView.getLayoutParams().height = maxItemHeight;
            }
        }
    }

    public void setEvent(ChallengeEventEntity event) {
        this.event = event;
    }

    public class LockViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_challenge_detail_task_info)
        public TextView tv_info;
        @BindView(R.id.tv_challenge_detail_process)
        public TextView tv_page;

        public LockViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindLock(int page) {
            // The lock text receives the raw position while the page count gets position + 1, e.g.
            // position 2 gives page 3 of taskCount.
            tv_info.setText(tv_info.getContext().getString(R.string.challenge_detail_task_lock, page));
            ChallengeViewHelper.showCompileProgress(tv_page, page + 1, taskCount);
        }
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_challenge_detail_task_result)
        public ImageView iv_result;
        @BindView(R.id.tv_challenge_detail_task_info)
        public TextView tv_info;
        @BindView(R.id.tv_challenge_detail_task_content)
        public TextView tv_content;
        @BindView(R.id.tv_challenge_detail_task_award)
        public TextView tv_award;
        @BindView(R.id.tv_challenge_detail_result)
        public TextView tv_result;
        @BindView(R.id.tv_challenge_detail_share_honor)
        public TextView tv_honor;
        @BindView(R.id.view_task_btn_divider)
        public View view_divider;
        @BindView(R.id.view_task_btn_line)
        public View view_task_btn_line;

        public ResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Types -5, -2, -3 and -4 each pick their own icon and strings, and -2 also hides the
         * share button. For any other type the icon keeps its previous image and all three texts
         * are set to empty.
         */
        public void bindResult(ChallengeTaskEntity task) {
            Context context = iv_result.getContext();
            String info = "";
            String content = "";
            String result = "";
            // Reset to visible on each bind, so a reused holder that last showed type -2 shows the
            // share button again.
            tv_honor.setVisibility(View.VISIBLE);
            switch (task.getTaskType()) {
                case -5: {
                    iv_result.setImageResource(R.drawable.icon_challenge_successful);
                    info = context.getString(R.string.challenge_complate);
                    content = context.getString(R.string.challenge_if_award);
                    result = context.getString(R.string.challenge_success);
                    break;
                }
                case -2: {
                    iv_result.setImageResource(R.drawable.icon_challenge_fail);
                    info = context.getString(R.string.challenge_fail);
                    content = context.getString(R.string.challenge_no_award);
                    result = context.getString(R.string.challenge_no_success);
                    tv_honor.setVisibility(View.GONE);
                    break;
                }
                case -3: {
                    iv_result.setImageResource(R.drawable.icon_challenge_gift);
                    info = context.getString(R.string.challenge_get_award);
                    // A null award price is passed to the format as an empty string.
                    content = context.getString(R.string.challenge_award, task.getAwardPrice() != null ? task.getAwardPrice() : "");
                    result = context.getString(R.string.challenge_success);
                    break;
                }
                case -4: {
                    iv_result.setImageResource(R.drawable.icon_challenge_no_gift);
                    info = context.getString(R.string.challenge_no_get_award);
                    content = context.getString(R.string.challenge_no_award);
                    result = context.getString(R.string.challenge_success);
                    break;
                }
            }

            if (task.isHasAwardUsers()) {
                tv_award.setVisibility(View.VISIBLE);
            } else {
                tv_award.setVisibility(View.GONE);
            }

            // The divider shows only when both buttons are visible, and the line when at least one
            // is. E.g. type -2 with award users shows the line but no divider.
            if (tv_award.getVisibility() == View.VISIBLE && tv_honor.getVisibility() == View.VISIBLE) {
                view_divider.setVisibility(View.VISIBLE);
            }else{
                view_divider.setVisibility(View.GONE);
            }

            if (tv_award.getVisibility() == View.VISIBLE || tv_honor.getVisibility() == View.VISIBLE) {
                view_task_btn_line.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE keeps the line's space when neither button shows.
                view_task_btn_line.setVisibility(View.INVISIBLE);
            }

            tv_info.setText(info);
            tv_content.setText(content);
            tv_result.setText(result);

        }

        @OnClick(R.id.tv_challenge_detail_task_award)
        public void onAward(View v) {
            new AnalyticsManager.Builder().buildTrack("挑战列表-详情-查看获奖名单");
            Intent intent = new Intent(v.getContext(), ChallengeAwardActivity.class);
            // Opens the award list for this adapter's challenge id.
            intent.putExtra("challenge_id", challengeId);
            v.getContext().startActivity(intent);
        }

        @OnClick(R.id.tv_challenge_detail_share_honor)
        public void onShareHonor(View view) {
            new AnalyticsManager.Builder().buildTrack("挑战列表-详情-分享荣耀");
            showShareDialog(view);
        }

        public final void showShareDialog(View v) {
            String[] shareStrs = ResourceUtils.getStringArray(R.array.challenge_share_contents);
            // Share texts come from a string array resource, and the dialog receives the adapter's
            // current event.
            new ChallengeFinishDialog(v.getContext(), shareStrs,event).show();
        }
    }

    /**
     * Link task row, whose button opens the task's web page in an in-app web view.
     */
    public class ViewUrlTaskHolder extends BaseNormalTaskHolder implements View.OnClickListener {
        @BindView(R.id.tv_challenge_sign_detail_title)
        public TextView tv_url_title;
        @BindView(R.id.textview_challenge_task_url_content)
        public TextView tv_task_content;
        @BindView(R.id.textview_challenge_task_url_button)
        public TextView tv_task_button;
        @BindView(R.id.rl_challenge_normal_url)
        public RelativeLayout rl_challenge_normal_url;

        public ViewUrlTaskHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The minimum height is 80% of the screen width, e.g. 1080 gives 864 pixels.
            rl_challenge_normal_url.setMinimumHeight((int) (ScreenUtils.getScreenWidth(itemView.getContext()) * 0.8));
        }

        public void bindUrlTask(ChallengeTaskEntity task, int position) {
            bindCommon(task, position);
            tv_url_title.setText(task.getTaskTitle());
            tv_task_content.setText(task.getTaskDesc());

            int status = 0;//1 上个任务完成，开始             2 完成任务          0 未开始

            // Bit 1 is set when this is the first row or the previous task is at 100 or more, and
            // bit 2 when this task itself is done. E.g. previous at 100 and this at 30 gives 1,
            // previous at 50 and this at 100 gives 2, and both done gives 3.
            if (position <= 0 || tasks.get(position - 1).getTaskProgress() >= 100) {
                status = status | 1;
            }

            if (task.getTaskProgress() >= 100) {
                status = status | 2;
            }

            // Under activity status 1, a status without bit 1 (0 or 2) shows not started and drops
            // the click handler, 1 invites completion, and 3 shows finished while staying
            // clickable.
            if (event.getActivityStatus() == 1) {
                if ((status & 1) == 0) {//不是第一个，并且上个任务没做
                    tv_task_button.setText(R.string.url_task_not_start);
                    tv_task_button.setTextColor(tv_task_button.getContext().getResources().getColor(R.color.challenge_gray_color_2));
                    tv_task_button.setOnClickListener(null);
                    tv_task_button.setClickable(false);

                } else if( status==1 ){ //未完成
                    tv_task_button.setText(R.string.go_to_finish_url_task);
                    tv_task_button.setTextColor(tv_task_button.getContext().getResources().getColor(R.color.btn_blue_normal));
                    // Setting a non-null listener also makes the view clickable again, undoing an
                    // earlier setClickable(false) on a reused holder.
                    tv_task_button.setOnClickListener(ViewUrlTaskHolder.this);

                }else   if (status >= 2) {
                    tv_task_button.setText(R.string.url_task_finished);
                    tv_task_button.setTextColor(tv_task_button.getContext().getResources().getColor(R.color.challenge_gray_color_2));
                    tv_task_button.setOnClickListener(ViewUrlTaskHolder.this);
                }


            } else if (event.getActivityStatus() == 0) {
                // Activity status 0 always shows not started, whatever the task's progress.
                tv_task_button.setText(R.string.url_task_not_start);
                tv_task_button.setTextColor(tv_task_button.getContext().getResources().getColor(R.color.challenge_gray_color_2));
                tv_task_button.setClickable(false);
                tv_task_button.setOnClickListener(null);
            } else if (event.getActivityStatus() == 2) {
                // Activity status 2 greys the button and labels it by bit 2 alone, but still keeps
                // it clickable. Any other activity status leaves the button as it was last bound.
                tv_task_button.setTextColor(tv_task_button.getContext().getResources().getColor(R.color.challenge_gray_color_2));
                if (status >= 2) {
                    tv_task_button.setText(R.string.url_task_finished);

                } else {
                    tv_task_button.setText(R.string.url_task_not_finish);
                }
                tv_task_button.setOnClickListener(ViewUrlTaskHolder.this);
            }


        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Only the button's id opens the page; the tracking call below runs for any click.
            if (v.getId() == R.id.textview_challenge_task_url_button) {
                if(actionListener!=null)
                actionListener.onUrlTaskClick();
                // Appends the challenge and task ids as cid and tid, e.g. ids 12 and 34 add
                // ?cid=12&tid=34 to the task's page address.
                String url = task.getTaskH5Url() + "?cid=" + task.getChallengeId() + "&tid=" + task.getTaskId();
                GActivityCenter.WebViewActivity().url(url).showMore(false).start(v.getContext());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    /**
     * Callback fired just before a link task page is opened.
     */
    public interface OnUrlTaskClickListener{
        void onUrlTaskClick();
    }

    /**
     * Null is allowed; onClick checks for it before calling.
     */
    public void setActionListener(OnUrlTaskClickListener listener) {
        actionListener = listener;
    }

}
