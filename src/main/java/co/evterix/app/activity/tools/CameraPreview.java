/*
 * Shows a camera's preview on a supplied SurfaceView and focuses where the user taps. The
 * constructor registers this object as the surface holder's callback, so the preview can start
 * from either setCamera or surfaceCreated, and startPreview returns without effect until both a
 * camera and a valid surface exist. surfaceChanged restarts the preview and surfaceDestroyed stops
 * it. Every path works on the shared camera field, which is never opened or released here.
 */
package co.evterix.app.activity.tools;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机预览：把相机画面显示在给定的 SurfaceView 上，点击处对焦。
 */
public class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {
    public SurfaceView surfaceView;
    public SurfaceHolder holder;
    public Camera camera;

    public CameraPreview(Context context, SurfaceView surfaceView) {
        super(context);
        this.surfaceView = surfaceView;
        holder = surfaceView.getHolder();
        // This registration is what lets a camera that was set before the surface existed still
        // start its preview later, through surfaceCreated.
        holder.addCallback(this);
    }

    /**
     * 换相机（null 为释放）：停止旧的预览，新相机在 surface 就绪后开始预览。
     */
    public void setCamera(Camera camera) {
        // Only a different old camera is stopped; passing the same camera again skips the stop and
        // just re-attaches the display. Passing null stops the old one and starts nothing.
        if (this.camera != null && this.camera != camera) {
            this.camera.stopPreview();
        }
        this.camera = camera;
        if (camera != null) {
            startPreview();
            requestLayout();
        }
    }

    /**
     * 尺寸变化（如切换比例）后重新布局
     */
    public void resetSizes() {
        requestLayout();
    }

    public void startPreview() {
        // This guard is what makes calling setCamera early harmless: it returns quietly and
        // surfaceCreated retries.
        if (camera == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 以点击位置为中心的对焦区域（相机坐标 -1000..1000）对焦
     */
    public void startTouchFocus(MotionEvent event) {
        if (camera == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            // getX is a float, so this is a float division. Example: a tap at x=540 on a 1080-wide
            // view gives 0.5*2000-1000 = 0, and y=0 on a 1920-high view gives -1000, so the
            // clamped 200-unit square is (-100,-1000,100,-900).
            int x = (int) (event.getX() / getWidth() * 2000 - 1000);
            int y = (int) (event.getY() / getHeight() * 2000 - 1000);
            Rect rect = new Rect(Math.max(x - 100, -1000), Math.max(y - 100, -1000), Math.min(x + 100, 1000), Math.min(y + 100, 1000));
            List<Camera.Area> areas = new ArrayList<>();
            areas.add(new Camera.Area(rect, 1000));
            parameters.setFocusAreas(areas);
            camera.setParameters(parameters);
        }
        // Focus runs even when focus areas are unsupported, using the camera's own default area.
        camera.autoFocus(null);
    }

    /**
     * The body is empty, so this group positions no children of its own.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is stopped before restarting so that it picks up the surface's new size or
        // format.
        if (camera != null) {
            camera.stopPreview();
        }
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
