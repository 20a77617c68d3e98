/*
 * Steps through the frame ids on the main thread by reposting one runnable. index is the shared
 * cursor, so calling start again cancels the pending frame and restarts from the first.
 */
package app.training.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Plays drawables one after the other on an image view, each for the given milliseconds, and
 * tells the listener after the last one.
 */
public class FrameAnimator {

    public ImageView imageView;
    public int[] frameIds;
    public int frameDuration;
    public int index;
    public FinishListener listener;
    public Handler handler = new Handler(Looper.getMainLooper());

    public FrameAnimator(ImageView imageView, int[] frameIds, int frameDuration) {
        this.imageView = imageView;
        this.frameIds = frameIds;
        this.frameDuration = frameDuration;
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(nextFrame);
        index = 0;
        handler.post(nextFrame);
    }

    public final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (index < frameIds.length) {
                imageView.setImageResource(frameIds[index++]);
                // Each frame schedules the next run; with three frames of 100 ms, frames show at
                // 0, 100 and 200 ms, and the listener is told at 300 ms.
                handler.postDelayed(this, frameDuration);
            } else if (listener != null) {
                listener.onFinish();
            }
        }
    };

    public interface FinishListener {
        void onFinish();
    }
}
