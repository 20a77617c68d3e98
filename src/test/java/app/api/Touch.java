package app.api;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * A finger at a view's centre, dispatched to the root of its window as the window hands a touch on. The view must
 * show, have a size, and have its centre inside its window.
 */
public final class Touch {

    private Touch() {
    }

    /** On the main thread: down at the view's centre, then up 50 ms later. */
    public static void tap(View view) {
        float[] at = centre(view);
        tap(view.getRootView(), at[0], at[1]);
    }

    /** On the main thread: down at a point of the window, then up 50 ms later (where a view stood, say). */
    public static void tap(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** From the test's thread: a tap on the main thread, which then runs what the tap started. */
    public static void press(View view) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> tap(view));
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
    }

    /** A press once the view's window is laid out at 1080x1920. */
    public static void pressLaidOut(View view) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            layOut(view.getRootView());
            tap(view);
        });
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
    }

    /** On the main thread: a window laid out at 1080x1920, a dialog's as wide, at its content's height. */
    public static void layOut(View root) {
        boolean dialog = root.getLayoutParams() instanceof WindowManager.LayoutParams
                && ((WindowManager.LayoutParams) root.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /** From the test's thread: down at the view's centre, held for the given time while the clock moves on, then up. */
    public static void press(View view, int heldMillis) {
        float[] at = new float[2];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            System.arraycopy(centre(view), 0, at, 0, 2);
            long now = SystemClock.uptimeMillis();
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        });
        for (int held = 0; held < heldMillis; held += 100) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        }
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            long now = SystemClock.uptimeMillis();
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now - heldMillis, now, MotionEvent.ACTION_UP, at[0], at[1], 0));
        });
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
    }

    /** On the main thread: down at the view's centre, moved by dy in 20 px steps 10 ms apart, then up there. */
    public static void drag(View view, int dy) {
        float[] at = centre(view);
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        int steps = Math.max(1, Math.abs(dy) / 20);
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        for (int i = 1; i <= steps; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, at[0], at[1] + dy * i / steps, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * steps, MotionEvent.ACTION_UP, at[0], at[1] + dy, 0));
    }

    /** The view shows, has a size and lies wholly inside its window. */
    public static boolean inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight();
    }

    /** The view's centre in its window, where the view shows with a size. */
    private static float[] centre(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f, y = xy[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view + " does not show", view.isShown() && view.getGlobalVisibleRect(new Rect()));
        assertTrue(view + " at " + x + "," + y + " lies outside its " + root.getWidth() + "x" + root.getHeight() + " window",
                x > 0 && y > 0 && x < root.getWidth() && y < root.getHeight());
        return new float[]{x, y};
    }
}
