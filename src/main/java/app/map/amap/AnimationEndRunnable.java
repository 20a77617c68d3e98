/*
 * Calls the finish listener of a route camera animation, reached through the owning bounds-fit
 * step and its parent, when one was given.
 */
package app.map.amap;

public class AnimationEndRunnable implements Runnable {
    public final BoundsFitRunnable owner;

    public AnimationEndRunnable(BoundsFitRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MapPresenterBase.AnimationFinishListener listener = owner.parent.listener;
        if(listener != null) {
            listener.onFinish();
        }
    }
}
