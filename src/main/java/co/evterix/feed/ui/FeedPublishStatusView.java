/*
 * A status banner that mirrors the first post in PostFeedManager's queue: progress while it
 * uploads, a brief success state, or a failure with close and retry buttons. onPublishStateChanged
 * reacts to publish events. refreshView rebuilds the banner from the queue and the manager's
 * posting flag. loadPreviewImage shows the first post's first edited image or a default drawable.
 * A simulated progress animation is kept in progressAnimator, and when it ends or is cancelled it
 * hands control back to refreshView. Every constructor calls initViews, which inflates the layout,
 * wires the buttons and draws the first state.
 */
package co.evterix.feed.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.evterix.app.bean.feed.FeedEditImage;
import co.evterix.feed.R;
import co.evterix.feed.bean.PostParams;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.util.ImageLoader;
import feed.comment.cache.PublishFeedEvent;
import app.feed.manager.PostFeedManager;

import java.util.List;

/**
 * 发布状态View
 */

public class FeedPublishStatusView extends RelativeLayout {
    public ProgressBar progressBar;
    public TextView failTipText;
    public TextView statusText;
    public SimpleDraweeView imageView;

    public View closeView;
    public View retryView;

    /**
     * Holds the running simulated-progress animation, or null when none runs. It is set in state 1
     * and cleared when the animation ends, when it is cancelled, or when state 2 or 3 arrives.
     */
    public ValueAnimator progressAnimator = null;

    public FeedPublishStatusView(Context context) {
        super(context);
        initViews();
    }

    public FeedPublishStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FeedPublishStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * state: 1 = added, 2 = succeeded, 3 = failed, 4 = removed; 0 is ignored.
     */
    public void onPublishStateChanged(PublishFeedEvent event) {
        // A null event only resyncs the banner with the current queue.
        if (event == null) {
            refreshView();
            return;

        }
        // Only a success or failure stops the animation. Cancelling runs the listener's refresh
        // first, and the switch below then overwrites that result with the final state.
        if (progressAnimator != null) {
            if (event.state == 2
                    || event.state == 3) {
                progressAnimator.cancel();
                progressAnimator = null;
            }
        }
        loadPreviewImage();
        switch (event.state) {
            case 1:
                progressBar.setProgress(0);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.feed_public_progress));
                statusText.setText(R.string.po_progress);
                failTipText.setVisibility(GONE);
                closeView.setVisibility(GONE);
                retryView.setVisibility(GONE);
                FeedPublishStatusView.this.setVisibility(VISIBLE);

                //进度条动画
                progressAnimator = ValueAnimator.ofInt(0, 90).setDuration(1900);
                progressAnimator.addUpdateListener(animation -> {
                    int percentage = (Integer) animation.getAnimatedValue();
                    progressBar.setProgress(percentage);
                });
                progressAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // If no result has arrived by the end, refreshView shows either a
                        // still-posting bar at 90 or the failure layout, depending on isPosting.
                        refreshAfterAnimation(FeedPublishStatusView.this);
                        progressAnimator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        refreshAfterAnimation(FeedPublishStatusView.this);
                        progressAnimator = null;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                progressAnimator.start();
                break;
            case 2:
                progressBar.setProgress(100);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.feed_public_progress));
                statusText.setText(R.string.po_success);
                failTipText.setVisibility(GONE);
                // After 2000 ms the banner is redrawn from the queue, so it disappears only if
                // getPosts is empty by then.
                progressBar.postDelayed(() -> {
                    refreshView();
                }, 2000);

                closeView.setVisibility(GONE);
                retryView.setVisibility(GONE);
                FeedPublishStatusView.this.setVisibility(VISIBLE);
                break;
            case 3:
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.feed_public_progress_full));
                progressBar.setProgress(100);
                statusText.setText(R.string.feed_release_fail);
                // An empty message leaves failTipText with whatever visibility it already had.
                if (!TextUtils.isEmpty(event.getMessage())) {
                    failTipText.setText(event.getMessage());
                    failTipText.setVisibility(VISIBLE);
                }


                closeView.setVisibility(VISIBLE);
                retryView.setVisibility(VISIBLE);

                FeedPublishStatusView.this.setVisibility(VISIBLE);
                break;
            case 4:
                // The head of the queue is dropped before the redraw, so the banner moves to the
                // next post or hides when the queue is empty.
                PostFeedManager.getInstance().removeFirstPost();
                refreshView();
                break;
        }
    }

    /**
     * Static helper that the anonymous animator listener uses to reach refreshView.
     */
    public static void refreshAfterAnimation(FeedPublishStatusView view) {
        view.refreshView();
    }

    public final void refreshView() {
        List<PostParams> posts = PostFeedManager.getInstance().getPosts();
        // For example, with one queued post and isPosting false, the failure layout with close and
        // retry appears. With zero posts the whole view is GONE.
        if (posts.size() > 0) {
            FeedPublishStatusView.this.setVisibility(VISIBLE);
            if (PostFeedManager.getInstance().isPosting()) {
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.feed_public_progress));
                progressBar.setProgress(90);
                statusText.setText(R.string.po_progress);
                failTipText.setVisibility(GONE);

                closeView.setVisibility(GONE);
                retryView.setVisibility(GONE);
            } else {
                // The failure state uses the full progress drawable at 100 instead of the normal
                // one.
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.feed_public_progress_full));
                progressBar.setProgress(100);
                statusText.setText(R.string.feed_release_fail);
                // The failure tip comes from the first post, the same one whose preview is shown.
                if (!TextUtils.isEmpty(posts.get(0).getFailMessage())) {
                    failTipText.setText(posts.get(0).getFailMessage());
                    failTipText.setVisibility(VISIBLE);
                }

                closeView.setVisibility(VISIBLE);
                retryView.setVisibility(VISIBLE);
            }
        } else {
            FeedPublishStatusView.this.setVisibility(GONE);
        }

        loadPreviewImage();
    }

    public final void loadPreviewImage() {
        List<PostParams> posts = PostFeedManager.getInstance().getPosts();
        // With an empty queue the image view keeps its previous picture.
        if (posts.size() <= 0) {
            return;
        }
        PostParams params = posts.get(0);
        if (params.getImageList() != null && params.getImageList().size() > 0) {
            // The first image's edited path is loaded as a local file URI.
            FeedEditImage feedEditImage = params.getImageList().get(0);
            String imageURL = feedEditImage.getEditedPath();

            // ImageLoader.init runs before each display call in both branches.
            ImageLoader.init();
            ImageLoader.displayImage(("file://" + imageURL), imageView);
        } else {
            ImageLoader.init();
            ImageLoader.displayImage(("res://drawable-xhdpi/" + R.drawable.feed_icon_uploading_default), imageView);
        }
    }

    public final void initViews() {
        // The layout is inflated with no parent and then added as this view's child, so
        // findViewById below searches inside it.
        View view = RelativeLayout.inflate(getContext(), R.layout.feed_public_status, null);
        this.addView(view);
        closeView = this.findViewById(R.id.close_view);
        progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
        retryView = this.findViewById(R.id.retry_view);
        statusText = (TextView) this.findViewById(R.id.status_text_view);
        failTipText = (TextView) this.findViewById(R.id.status_text_fail_tip);
        imageView = (SimpleDraweeView) this.findViewById(R.id.image_view);

        closeView.setOnClickListener(v -> {
            // The post is saved as a draft before it is removed from the queue. The banner is then
            // redrawn, and a toast confirms the draft.
            PostFeedManager.getInstance().saveAsDraft();
            PostFeedManager.getInstance().removeFirstPost();
            refreshView();
            Toast.makeText(getContext(), R.string.save_to_draft, Toast.LENGTH_SHORT).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        retryView.setOnClickListener(v -> {
            // Retry only restarts posting. The banner changes later, when a publish event reaches
            // onPublishStateChanged.
            PostFeedManager.getInstance().startPosting();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The maximum of 100 matches the 0 to 100 values used throughout. The initial 50 is
        // replaced at once by refreshView.
        progressBar.setMax(100);
        progressBar.setProgress(50);
        refreshView();
    }
}
