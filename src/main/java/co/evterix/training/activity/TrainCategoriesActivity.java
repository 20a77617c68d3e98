/*
 * Training-category screen: on creation it asks the plan presenter for the user's ongoing plan,
 * and the answer picks one of two paths. With a saved plan (onPlanSaved) it queues opening the
 * plan detail and closes itself when that screen returns. With no plan (onPlanCleared) it sets up
 * the intro video behind the list and loads categories into a header-wrapped adapter. A category
 * tap either opens a multi-plan category or fetches plans and jumps straight to week-day selection
 * for the first one. EventBus events open a share screen, which holds queued actions through
 * waitingForResult until request 1003 returns, or finish the screen.
 */
package co.evterix.training.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.SmartRecyclerAdapter;
import co.evterix.training.R;
import co.evterix.training.R2;
import co.evterix.training.adapter.TrainCategoriesAdapter;
import co.evterix.training.bean.CategoryPlan;
import co.evterix.training.bean.TrainCategory;
import co.evterix.training.bean.UserTrainPlan;
import co.evterix.training.helper.TrainHelper;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;

import app.loading.BaseLoading;
import app.loading.PlainSwipeLayoutLoading;
import app.analytics.PageTracker;
import app.util.ScreenUtils;
import app.util.QueryParams;
import app.training.mvp.CategoryPlanView;
import app.training.mvp.CategoryPlanPresenter;
import app.training.mvp.TrainPlanProceedView;
import app.training.mvp.TrainPlanProceedPresenter;
import app.training.listener.TrainCategoryCallback;
import app.training.listener.UserPlanResultCallback;
import training.model.TrainDayState;
import training.model.TrainPlanTerminatedEvent;
import training.cache.UserTrainPlanCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

@RouterActivity("train_categories")
public class TrainCategoriesActivity extends AppCompactBaseActivity implements TrainCategoryCallback, UserPlanResultCallback {
    /**
     * The three views are filled in by ButterKnife.bind in onCreate through
     * TrainCategoriesActivity_ViewBinding, so they are null before that call.
     */
    @BindView(R2.id.sv_train_video_player)
    public SurfaceView sv_train_video_player;
    @BindView(R2.id.swipeLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * categoryAdapter holds the category rows; smartAdapter wraps it so a header can be added when
     * categories arrive, and smartAdapter is the one set on the RecyclerView.
     */
    public TrainCategoriesAdapter categoryAdapter;
    public SmartRecyclerAdapter smartAdapter;

    /**
     * Both presenters are created in onCreate with this activity as their callback target.
     */
    public TrainPlanProceedView planPresenter;
    public CategoryPlanView categoryPresenter;

    /**
     * playbackPosition is the video position in milliseconds, saved when the surface or the
     * activity goes away; videoStarted makes the first surfaceCreated load the video.
     */
    public MediaPlayer mediaPlayer;
    public int playbackPosition = 0;
    public boolean videoStarted = false;
    /**
     * UI阻塞时暂不执行待执行任务
     */
    public boolean blocked;
    /**
     * 等待分享页返回时暂不执行待执行任务
     */
    public boolean waitingForResult;
    /**
     * 待执行任务队列
     */
    public List<Runnable> pendingActions = new ArrayList<>();
    /**
     * 选择的类别名称
     */
    public String categoryName = "";

    /**
     * Order matters: the layout must be set before ButterKnife.bind, and the bound
     * swipeRefreshLayout must exist before it is wrapped in the loading helper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvaDor.inject(this);

        setContentView(R.layout.train_activity_train_priradex_categories);
        setTitle(R.string.select_training_program);
        setToolbarColorRes(R.color.transparent);
        openAndroidLStyle();

        ButterKnife.bind(this);

        PlainSwipeLayoutLoading refreshLayoutLoading = new PlainSwipeLayoutLoading(swipeRefreshLayout);
        categoryPresenter = new CategoryPlanPresenter(this, new BaseLoading(this));
        planPresenter = new TrainPlanProceedPresenter(this, refreshLayoutLoading);

        categoryAdapter = new TrainCategoriesAdapter();
        smartAdapter = new SmartRecyclerAdapter(categoryAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.smartAdapter);

        categoryAdapter.setOnCategoryClickListener(new CategoryClickListener());
        // Loading the user's plan comes first. Its result decides between opening the plan detail
        // (onPlanSaved) and showing the video and category list (onPlanCleared).
        planPresenter.getUserProceedTrainPlan();

        // Registration is skipped when the intent carries eventbus=false (the extra defaults to
        // true), and the isRegistered check avoids a second register, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this) && getIntent().getBooleanExtra("eventbus", true)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Builds a fresh header view on each call; onCategoriesLoaded installs it into smartAdapter.
     */
    public final View createHeaderView() {
        return getLayoutInflater().inflate(R.layout.train_header_categories, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is matched later by its title text in onOptionsItemSelected, so the two strings
        // must stay identical.
        MenuItem searchItem = menu.add("历史").setIcon(R.drawable.train_ic_history);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if (title.equals("历史")) {
            startActivity(new Intent(this, TrainHistoryActivity.class));
            PageTracker.trackEvent(this, "train2_history");
            return true;
        }
        return super.onOptionsItemSelected(title);
    }

    /**
     * Shows the header and category rows, then turns off pull-to-refresh so the swipe gesture no
     * longer does anything on this list.
     */
    @Override
    public void onCategoriesLoaded(List<TrainCategory> categories) {
        smartAdapter.setHeaderView(createHeaderView());
        categoryAdapter.setCategories(categories);
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onLoadStart() {

    }

    /**
     * Pull-to-refresh is disabled, and opening the plan detail is queued rather than run directly,
     * so it waits while a share screen from onTrainEvent is open or the UI is blocked. Request
     * 1002 makes onActivityResult finish this screen when the detail returns.
     */
    @Override
    public void onPlanSaved(final UserTrainPlan userTrainPlan) {
        swipeRefreshLayout.setEnabled(false);

        enqueueAction(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), TrainPlanDetailActivity.class);
                intent.putExtra("plan_id", userTrainPlan.getPlanId());
                intent.putExtra("user_plan_id", userTrainPlan.getUserPlanId());
                intent.putExtra("is_current_plan", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(intent, 1002);
            }
        });
    }

    /**
     * Reached when the user has no ongoing plan, and also from onPlanSaveFailed; the video surface
     * is set up at most once, and the category list is requested.
     */
    @Override
    public void onPlanCleared() {
        initVideoPlayer();
        categoryPresenter.loadCategories();
    }

    /**
     * Only the first plan is used, and an empty list does nothing; category taps send a request
     * here only for categories with planNum of 1 or less. The route carries the plan id, its week
     * days and the categoryName saved at tap time.
     */
    @Override
    public void onPlansLoaded(List<CategoryPlan> plans) {
        if (plans.size() >= 1) {
            CategoryPlan firstPlan = plans.get(0);
            QueryParams queryParams = new QueryParams();
            queryParams.put("planId", firstPlan.getPlanId());
            queryParams.put("planWeekDays", firstPlan.getPlanWeekDays());
            queryParams.put("categoryName", categoryName);
            // Request 1001: a RESULT_OK from week-day selection is passed up and closes this
            // screen in onActivityResult.
            TorvaDor.getInstance().startActivityForResult(
                    this,
                    "priradex://train_select_week_day?" + queryParams.toQueryString(),
                    1001
            );
        }
    }

    @Override
    public void onPlanSaveFailed(Throwable throwable, UserTrainPlan mUserTrainPlan) {
        // 保存失败时，若带回了用户的计划则打开该计划
        if (mUserTrainPlan == null) {
            onPlanCleared();
        } else {
            onPlanSaved(mUserTrainPlan);
        }
    }

    /**
     * 加入待执行任务队列
     */
    public void enqueueAction(Runnable runnable) {
        pendingActions.add(runnable);
        runPendingActions();
    }

    /**
     * Runs queued actions in the order they were added, removing each after its run returns. While
     * waitingForResult or blocked is set nothing runs, and the queue is drained again when request
     * 1003 comes back.
     */
    public void runPendingActions() {
        if (waitingForResult || blocked) {
            return;
        }
        while (pendingActions.size() > 0) {
            pendingActions.get(0).run();
            pendingActions.remove(0);
        }
    }

    /**
     * Request codes: 1003 is the share screen, 1002 the plan detail, 1001 week-day selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003) {
            // 从分享页返回，继续可能存在的待执行任务
            waitingForResult = false;
            runPendingActions();
        } else if (requestCode == 1002) {
            // 从计划详情页返回
            finish();
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            // Passes success back to whoever opened this screen before closing it.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The null check means repeated calls, such as after a failed save, create the player and add
     * the surface callback only once. The video itself is loaded from VideoSurfaceCallback once
     * the surface exists.
     */
    public void initVideoPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();

            sv_train_video_player.setVisibility(View.VISIBLE);
            int currentVersion = Build.VERSION.SDK_INT;
            // Fixes the surface buffer to the full screen width and height.
            sv_train_video_player.getHolder().setFixedSize(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
            sv_train_video_player.getHolder().setKeepScreenOn(true);
            sv_train_video_player.getHolder().addCallback(new VideoSurfaceCallback());
        }
    }

    /**
     * Saves the position before release; nulling mediaPlayer makes any later surface callback
     * return early.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playbackPosition = mediaPlayer.getCurrentPosition();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Opens the share screen with figures from the plan summary, marks
     * the popup for this day index as shown, clears the passed-plan cache, and holds queued
     * actions until the share screen returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrainEvent(TrainDayState trainState) {
        TrainDayState.PlanSummary summary = trainState.getSummary();

        Intent intent = new Intent(TrainCategoriesActivity.this, TrainSuccessShareActivity.class);
        intent.putExtra("trainName", summary.getTitle());
        intent.putExtra("distance", summary.getDays());
        intent.putExtra("trainDay", summary.getWeeks());
        intent.putExtra("finishPercent", summary.getCount());
        intent.putExtra("finishRank", summary.getTotal());
        intent.putExtra("status", summary.getPercent());
        intent.putExtra("type", summary.getStatus());
        startActivityForResult(intent, 1003);

        UserTrainPlanCache userTrainPlanCache = new UserTrainPlanCache();
        userTrainPlanCache.markPopupShown(trainState.getIndex());
        userTrainPlanCache.clearPassPlan();
        // Set after the share screen starts; anything enqueued meanwhile, such as opening the plan
        // detail, waits until onActivityResult clears it for request 1003.
        waitingForResult = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTerminalEvent(TrainPlanTerminatedEvent eventData) {
        // Any TrainPlanTerminatedEvent closes this screen.
        finish();
    }

    /**
     * Routes a tapped category. Id -1 opens a fixed router link; more than one plan opens through
     * TrainHelper.openCategory; otherwise its plans are fetched and onPlansLoaded goes to week-day
     * selection. Every tap is tracked in both analytics calls.
     */
    public class CategoryClickListener implements TrainCategoriesAdapter.OnCategoryClickListener {

        @Override
        public void onCategoryClick(TrainCategory category) {
            if (category.getCategoryId() == -1) {
                TorvaDor.getInstance().startActivity(TrainCategoriesActivity.this, "https://link.example/6t10io9");
            } else {
                if (category.getPlanNum() > 1) {
                    TrainHelper.openCategory(category, TrainCategoriesActivity.this);
                } else {
                    categoryPresenter.getPlansByCategoryId(category.getCategoryId());
                    // Stored for onPlansLoaded, which adds it to the week-day route.
                    categoryName = category.getCategoryName();
                }
            }
            PageTracker.trackEvent(getContext(), "train2_select", "train2_select_type", category.getCategoryName());
            new AnalyticsManager.Builder()
                    .property("训练名称", category.getCategoryName())
                    .buildTrack("训练主页-点击列表具体训练科目");
        }
    }

    /**
     * Starts playback when prepared and seeks only for a positive startPosition; for example,
     * 12000 resumes twelve seconds in.
     */
    public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
        public int startPosition;

        public VideoPreparedListener(int startPosition) {
            this.startPosition = startPosition;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mediaPlayer.start();
            if (startPosition > 0) {
                mediaPlayer.seekTo(startPosition);
            }
        }
    }

    /**
     * Starts the player again on completion, so the intro video repeats.
     */
    public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mediaPlayer.start();
        }
    }

    public final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

        }
    }

    public final class VideoSurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        /**
         * Does nothing once the player has been released. The first creation loads the video from
         * playbackPosition; later creations reload only when surfaceDestroyed saved a position,
         * which is then reset to 0.
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer == null)
                return;

            if (!videoStarted) {
                loadVideo(playbackPosition);
                videoStarted = true;
            }
            if (playbackPosition > 0) {
                loadVideo(playbackPosition);
                playbackPosition = 0;
            }
        }

        /**
         * Stops playback when the surface goes away and keeps the position for the next
         * surfaceCreated.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer == null)
                return;

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                playbackPosition = mediaPlayer.getCurrentPosition();
            }
        }

        /**
         * Resets the player, attaches it to the surface, sets the raw intro resource as the data
         * source and prepares it synchronously, then registers the listeners. Any exception is
         * caught and ignored, leaving the player without video.
         */
        public final void loadVideo(int startPosition) {
            try {
                AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.train_intro);
                mediaPlayer.reset();
                mediaPlayer.setDisplay(sv_train_video_player.getHolder());
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mediaPlayer.prepare();

                mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener());
                mediaPlayer.setOnPreparedListener(new VideoPreparedListener(startPosition));
                mediaPlayer.setOnCompletionListener(new VideoCompletionListener());
            } catch (Exception e) {

            }
        }
    }
}
