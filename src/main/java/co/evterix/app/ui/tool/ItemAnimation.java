/*
 * A RecyclerView item animator that only animates additions. animateAdd places each new item at
 * 10% opacity, 50 pixels left of its place, and queues it in pendingAdditions.
 * runPendingAnimations copies that queue into a batch and at once starts one property animation
 * per holder, keeping each in runningAdditions until it ends. isRunning is true while any of the
 * three lists holds something, and dispatchFinishedWhenDone reports the whole pass finished once
 * they are all empty. endAnimation and endAnimations put views back at full opacity and report
 * their adds finished.
 */
package co.evterix.app.ui.tool;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Fades added items in while sliding them in from the left; moves, changes and removals are not animated.
 */
public class ItemAnimation extends SimpleItemAnimator {


    /**
     * Holders passed to animateAdd that wait for the next runPendingAnimations call.
     */
    public ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();

    /**
     * Copies of pendingAdditions taken by runPendingAnimations. Because the adder runs at once,
     * each batch is emptied and removed before that call returns.
     */
    public ArrayList<ArrayList<RecyclerView.ViewHolder>> additionBatches = new ArrayList<>();

    /**
     * Holders whose add animation has started but has not yet ended.
     */
    public ArrayList<RecyclerView.ViewHolder> runningAdditions = new ArrayList<>();


    /**
     * Returning false means no animation runs and nothing is queued, so removals, moves and
     * changes happen at once and are reported finished here.
     */
    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        dispatchRemoveFinished(holder);
        return false;
    }

    /**
     * A listener whose callbacks do nothing, so the anonymous subclass in animateAddImpl overrides
     * only the callbacks it needs.
     */
    public static class AddAnimatorListener implements ViewPropertyAnimatorListener {

        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {

        }

        @Override
        public void onAnimationCancel(View view) {

        }
    }


    /**
     * Animates the holder from the start values set in animateAdd to full opacity and zero offset
     * over getAddDuration(). It tracks the holder in runningAdditions until the end callback runs.
     */
    public final void animateAddImpl(final RecyclerView.ViewHolder holder) {
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        runningAdditions.add(holder);
        animation.alpha(1).translationX(0).setDuration(getAddDuration())
                .setListener(new AddAnimatorListener() {
                    @Override
                    public void onAnimationCancel(View view) {
                        // On cancel, the view is snapped to its final state so the item is not
                        // left faded or shifted.
                        ViewCompat.setAlpha(view, 1);
                        ViewCompat.setTranslationX(view, 0);
                    }

                    @Override
                    public void onAnimationStart(View view) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // ViewCompat.animate hands back the view's shared animator, so the
                        // listener is cleared to keep later animations on that view from calling
                        // back for this holder.
                        animation.setListener(null);
                        dispatchAddFinished(holder);
                        runningAdditions.remove(holder);
                        // Removing the holder first lets this report the whole pass finished when
                        // it was the last animation running.
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    /**
     * Calls dispatchAnimationsFinished only when none of the three lists hold a holder.
     */
    public final void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Creates the interpolator once, taking a new ValueAnimator's default. Then endAnimation
     * clears any leftover animation or queued state for a holder that is being added again.
     */
    public final void resetAnimation(RecyclerView.ViewHolder holder) {
        if (interpolator == null) {
            interpolator = new ValueAnimator().getInterpolator();
        }
        holder.itemView.animate().setInterpolator(interpolator);
        endAnimation(holder);
    }

    @Override
    public void runPendingAnimations() {
        boolean additionsPending = !pendingAdditions.isEmpty();
        if (!additionsPending) {
            return;
        }
        if (!pendingAdditions.isEmpty()) {
            // A copy is taken so that clearing pendingAdditions does not empty the batch the adder
            // walks.
            final ArrayList<RecyclerView.ViewHolder> additions = new ArrayList<>();
            additions.addAll(pendingAdditions);
            additionBatches.add(additions);
            pendingAdditions.clear();
            Runnable adder = new Runnable() {
                @Override
                public void run() {
                    for (RecyclerView.ViewHolder holder : additions) {
                        animateAddImpl(holder);
                    }
                    additions.clear();
                    additionBatches.remove(additions);
                }
            };
            // Runs at once on the calling thread; additions are not delayed behind removals or
            // moves.
            adder.run();
        }
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        resetAnimation(holder);
        // Start state for the add animation: 10% opacity and 50 pixels to the left. animateAddImpl
        // animates these to 1 and 0.
        ViewCompat.setAlpha(holder.itemView, 0.1f);
        ViewCompat.setTranslationX(holder.itemView, -50);
        pendingAdditions.add(holder);
        // Returning true tells RecyclerView that work is queued, so it will call
        // runPendingAnimations.
        return true;
    }


    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // Moves jump to their new position at once and are reported finished here.
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // The old holder is reported with oldItem true. The new holder is reported only when it is
        // a separate object, so one holder is never reported twice.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }


    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;

        // Cancels any property animation on the view; for a running add, this triggers the cancel
        // callback that restores the view.
        ViewCompat.animate(view).cancel();

        // A holder still in the queue never started animating, so it is set to its final values
        // and its add is reported finished here.
        if (pendingAdditions.remove(holder)) {
            ViewCompat.setAlpha(view, 1f);
            ViewCompat.setTranslationX(view, 0);

            dispatchAddFinished(holder);
        }


        // Walks backwards so that removing an emptied batch at index i does not shift batches not
        // yet visited.
        for (int i = additionBatches.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> additions = additionBatches.get(i);
            if (additions.remove(holder)) {
                ViewCompat.setAlpha(view, 1f);

                dispatchAddFinished(holder);

                if (additions.isEmpty()) {
                    additionBatches.remove(i);
                }
            }
        }


        // Called even when the holder was in no list, so the pass can still be reported finished.
        runningAdditions.remove(holder);
        dispatchFinishedWhenDone();
    }


    @Override
    public void endAnimations() {

        // Walks backwards so that removing by index does not skip the next holder.
        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingAdditions.get(i);
            View view = holder.itemView;

            ViewCompat.setAlpha(view, 1f);
            ViewCompat.setTranslationX(view, 0);

            dispatchAddFinished(holder);
            pendingAdditions.remove(i);
        }

        // Nothing is left in batches or running animations, so there is nothing more to cancel or
        // report.
        if (!isRunning()) {
            return;
        }


        for (int i = additionBatches.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> additions = additionBatches.get(i);
            for (int j = additions.size() - 1; j >= 0; j--) {
                RecyclerView.ViewHolder holder = additions.get(j);
                View view = holder.itemView;

                ViewCompat.setAlpha(view, 1f);
                ViewCompat.setTranslationX(view, 0);

                dispatchAddFinished(holder);
                additions.remove(j);
                if (additions.isEmpty()) {
                    additionBatches.remove(additions);
                }
            }

        }


        // Only cancels; the cancel callback of each add animation puts its view back to full
        // opacity and zero offset.
        cancelAll(runningAdditions);

        dispatchAnimationsFinished();
    }


    /**
     * Walks from the end of the list; it cancels animations but does not remove holders from the
     * list.
     */
    public void cancelAll(List<RecyclerView.ViewHolder> viewHolders) {
        for (int i = viewHolders.size() - 1; i >= 0; i--) {
            ViewCompat.animate(viewHolders.get(i).itemView).cancel();
        }
    }


    @Override
    public boolean isRunning() {
        // A holder in any of the three lists counts as a running animation; isRunning is false
        // only when all are empty.
        return (!pendingAdditions.isEmpty()
                || !runningAdditions.isEmpty()
                || !additionBatches.isEmpty());
    }


    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        // With a payload, the same holder is kept and rebound in place instead of being swapped
        // for a new one. Since changes are not animated here, nothing is lost.
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }

    /**
     * Created lazily in resetAnimation and applied to each added view's animator before its
     * animation is reset.
     */
    public TimeInterpolator interpolator;
}
