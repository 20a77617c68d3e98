/*
 * Plays a shared-element style transition on an overlay: a snapshot moves and scales between an
 * attach view and a target view. addTransition registers view pairs with bitmap providers that
 * capture a view when invoked. Before each run, prepareItems measures both views relative to this
 * layout, adds each snapshot ImageView as a child and places it at the start point. The exit
 * animation flies attach snapshots onto their targets; the enter animation flies target snapshots
 * back onto the attach views. Both remove the snapshots when they finish and report to the
 * listener. The animating flag stops a new run from starting while one is playing.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorListenerAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Transition
 */

public class TransitionView extends FrameLayout implements View.OnClickListener {
    /**
     * Shared by every item; each successful addTransition replaces it.
     */
    public TransitionListener transitionListener;
    public AnimatorSet enterAnimator;
    public AnimatorSet exitAnimator;
    public List<TransitionItem> items;

    /**
     * Set in onAnimationStart and cleared in onAnimationEnd, not when start is called. animate and
     * onClick read it.
     */
    public boolean animating = false;
    /**
     * When true, each addTransition first drops earlier pairs, so at most one pair is kept.
     */
    public boolean singleTap = false;

    /**
     * Length of both animator sets in milliseconds.
     */
    public int duration = 500;

    public TransitionView(Context context) {
        this(context, null);
    }

    public TransitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItems();
    }

    public final void initItems() {
        items = new ArrayList<>();
    }

    /**
     * Pairs are keyed by attachView identity. A repeat attachView returns before the listener is
     * stored, so the first targetView and the earlier listener stay in place. The providers
     * capture lazily, so each invoke snapshots the view as it is at that moment.
     */
    public void addTransition(final View attachView, final View targetView, TransitionListener transitionListener) {

        if (singleTap){
            initItems();
        }

        //不能重复添加
        for (TransitionItem item : items) {
            if (item.attachView == attachView) {
                return;
            }
        }

        this.transitionListener = transitionListener;

        BitmapProvider<Bitmap> attachBitmapProvider = new BitmapProvider<Bitmap>() {
            @Override
            public Bitmap invoke() {
                return captureView(attachView);
            }
        };

        BitmapProvider<Bitmap> targetBitmapProvider = new BitmapProvider<Bitmap>() {
            @Override
            public Bitmap invoke() {
                return captureView(targetView);
            }
        };

        TransitionItem transition = new TransitionItem();
        transition.attachView = attachView;
        transition.targetView = targetView;

        transition.attachBitmapProvider = attachBitmapProvider;
        transition.targetBitmapProvider = targetBitmapProvider;

        items.add(transition);

        ImageView imageView = new ImageView(getContext());
        if (attachBitmapProvider.invoke() != null) {
            imageView.setImageBitmap(attachBitmapProvider.invoke());
        }

        transition.imageView = imageView;
        // The ImageView is not added to this layout here; prepareItems adds it when an animation
        // is prepared.
        transition.imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        int height = transition.imageView.getMeasuredHeight();
        int width = transition.imageView.getMeasuredWidth();

    }


    /**
     * Ignored while a run is playing. Exit waits until the first target is laid out; enter starts
     * at once.
     */
    public void animate(boolean isExit) {
        if (animating) {
            return;
        }

        if (isExit) {
            exitWhenLaidOut();
        } else {
            playEnterAnimation();
        }
    }

    /**
     * 离开
     */
    public final void playExitAnimation() {
        // Shows the attach snapshots at the attach positions, which are the start values used
        // below.
        prepareItems(true);

        List<Animator> itemAnimators = new ArrayList<>();

        this.exitAnimator = new AnimatorSet();

        for (TransitionItem item : items) {

            // The end point centres an attach-sized image over the target, and the default centre
            // pivot then scales it to cover the target. Example: attach 100 wide at x 10, target
            // 300 wide at x 50. The end X is 50 + (300 - 100) / 2 = 150, and scaling by 3 about
            // centre 200 spans 50 to 350. The size difference is halved with integer division.
            Animator translateXAnimator = ObjectAnimator.ofFloat(item.imageView, "X", item.startX, item.targetX + (item.targetWidth - item.attachWidth) / 2);
            Animator translateYAnimator = ObjectAnimator.ofFloat(item.imageView, "Y", item.startY, item.targetY + (item.targetHeight - item.attachHeight) / 2);
            // The cast forces float division, so 300 / 100 gives 3.0 rather than truncating ratios
            // such as 150 / 100.
            Animator scaleXAnimator = ObjectAnimator.ofFloat(item.imageView, "ScaleX", 1f, (float) item.targetWidth / item.attachWidth);
            Animator scaleYAnimator = ObjectAnimator.ofFloat(item.imageView, "ScaleY", 1f, (float) item.targetHeight / item.attachHeight);

            itemAnimators.add(translateXAnimator);
            itemAnimators.add(translateYAnimator);
            itemAnimators.add(scaleXAnimator);
            itemAnimators.add(scaleYAnimator);
        }

        // 动画设置
        exitAnimator.playTogether(itemAnimators);
        exitAnimator.setDuration(duration);

        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;

                if (transitionListener != null) {
                    transitionListener.onTransitionStart(true);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Exit removes the snapshots before calling onComplete, so the listener sees the
                // layout already cleared.
                animating = false;

                for (TransitionItem item : items) {
                    // 删去构建的ImageView
                    if (indexOfChild(item.imageView) != -1) {
                        removeView(item.imageView);
                    }
                }

                if (transitionListener != null) {
                    transitionListener.onComplete(true);
                }

            }
        });
        exitAnimator.start();
    }

    /**
     * Only the first item's target is checked. If it has no measured height yet, exit waits for
     * one global layout pass. The listener removes itself, so exit plays only once.
     */
    public final void exitWhenLaidOut() {

        if (items == null || items.size() == 0 ) {
            return;
        }

        final TransitionItem item = items.get(0);
        if (item.targetView.getMeasuredHeight() == 0) {
            item.targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 移除监听
                    item.targetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    playExitAnimation();
                }
            });
        } else {
            playExitAnimation();
        }
    }

    /**
     * 进入
     */
    public final void playEnterAnimation() {
        // Shows the target snapshots at the target positions, which are the start values used
        // below.
        prepareItems(false);

        List<Animator> itemAnimators = new ArrayList<>();

        this.enterAnimator = new AnimatorSet();

        for (TransitionItem item : items) {

            // Mirror of the exit maths. The target-sized image starts over the target and ends
            // centred on the attach view, scaled by attach size over target size so it covers that
            // view.
            Animator translateXAnimator = ObjectAnimator.ofFloat(item.imageView, "X", item.targetX, item.startX + (item.attachWidth - item.targetWidth) / 2);
            Animator translateYAnimator = ObjectAnimator.ofFloat(item.imageView, "Y", item.targetY, item.startY + (item.attachHeight - item.targetHeight) / 2);
            Animator scaleXAnimator = ObjectAnimator.ofFloat(item.imageView, "ScaleX", 1f, (float) item.attachWidth / item.targetWidth);
            Animator scaleYAnimator = ObjectAnimator.ofFloat(item.imageView, "ScaleY", 1f, (float) item.attachHeight / item.targetHeight);

            itemAnimators.add(translateXAnimator);
            itemAnimators.add(translateYAnimator);
            itemAnimators.add(scaleXAnimator);
            itemAnimators.add(scaleYAnimator);
        }

        // 动画设置
        enterAnimator.playTogether(itemAnimators);
        enterAnimator.setDuration(duration);

        enterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;

                if (transitionListener != null) {
                    transitionListener.onTransitionStart(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;

                // Unlike exit, enter calls onComplete before removing the snapshots.
                if (transitionListener != null) {
                    transitionListener.onComplete(false);
                }

                for (TransitionItem item : items) {
                    // 删去构建的ImageView
                    if (indexOfChild(item.imageView) != -1) {
                        removeView(item.imageView);
                    }
                }
            }
        });



        enterAnimator.start();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Plays exit directly, without the layout wait in exitWhenLaidOut, and does nothing while
        // a run is in progress.
        if (!animating) {
            playExitAnimation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The old cache is destroyed first so the capture reflects current content. Null is returned
     * when no drawing cache is available, and callers then keep the image they already have.
     */
    public final Bitmap captureView(View view) {



        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);

        if (view.getDrawingCache() != null){
            return Bitmap.createBitmap(view.getDrawingCache());
        }
        return null;
    }

    /**
     * 预备好每个item的所有变量数据
     */
    public final void prepareItems(boolean isOut) {

        // Every item's ImageView is added again on each call. The end listeners must therefore
        // have removed it, because addView rejects a child that already has a parent.
        List<TransitionItem> items = this.items;

        for (final TransitionItem item : items) {

            item.prepared = true;

            Bitmap bitmap;
            if (isOut) { // 离开
                bitmap = item.attachBitmapProvider.invoke();
            } else {
                bitmap = item.targetBitmapProvider.invoke();
            }

            if (bitmap != null) {
                item.imageView.setImageBitmap(bitmap);
            }

            // Screen positions are turned into coordinates inside this layout by subtracting this
            // view's own screen position. Example: attach at screen (40, 300) and this layout at
            // (0, 100) give start (40, 200).
            int[] attachLocation = new int[2];
            item.attachView.getLocationOnScreen(attachLocation);

            int[] thisLocation = new int[2];
            this.getLocationOnScreen(thisLocation);

            int[] targetLocation = new int[2];
            item.targetView.getLocationOnScreen(targetLocation);

            item.attachHeight = item.attachView.getHeight();
            item.attachWidth = item.attachView.getWidth();

            item.targetHeight = item.targetView.getHeight();
            item.targetWidth = item.targetView.getWidth();

            item.startX = attachLocation[0] - thisLocation[0];
            item.startY = attachLocation[1] - thisLocation[1];

            item.originX = item.startX;
            item.originY = item.startY;


            String attachLocationStr = "attachLocation>>" +  attachLocation[0]+ "//"+ attachLocation[1];
            String targetLocationStr = "targetLocation>>" +  targetLocation[0]+ "//"+ targetLocation[1];
            String thisLocationStr = "thisLocation>>" +  thisLocation[0]+ "//"+ thisLocation[1];

            String transitionXStr = "transition.x>>" +  item.originX;
            String transitionYStr = "transition.x>>" +  item.originY;

            item.targetX = targetLocation[0] - thisLocation[0];
            item.targetY = targetLocation[1] - thisLocation[1];

           this.addView(item.imageView);

            // Places the image at the start value of the animation that is about to run, so it
            // does not jump on the first frame.
            if (isOut){
                item.imageView.setX(item.startX);
                item.imageView.setY(item.startY);
            }else {
                item.imageView.setX(item.targetX);
                item.imageView.setY(item.targetY);
            }

        }

    }


    /**
     * Defers a bitmap capture until invoke is called.
     */
    public interface BitmapProvider<TResult> {
        TResult invoke();
    }

    /**
     * Per-pair state. Positions are relative to this layout and sizes are in pixels; all of these
     * are refreshed by prepareItems before each run.
     */
    public class TransitionItem {

        public float startX;
        public float startY;

        public int targetHeight;
        public int targetWidth;
        public float originX;
        public float originY;

        public float targetX;
        public float targetY;

        public int attachHeight;
        public int attachWidth;

        public View targetView;
        public View attachView;
        public ImageView imageView;

        public BitmapProvider<Bitmap> attachBitmapProvider;
        public BitmapProvider<Bitmap> targetBitmapProvider;

        public boolean prepared;
    }


    /**
     * Takes effect from the next addTransition call.
     */
    public void setSingleTap(boolean singleTap) {
        this.singleTap = singleTap;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * isExit is true for the exit animation and false for the enter animation.
     */
    public interface TransitionListener {
        void onTransitionStart(boolean isExit);

        void onComplete(boolean isExit);
    }
}
