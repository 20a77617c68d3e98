// Stand-in for the photo filter library's GL renderer (com.example.filterlibrary.GLLayer): a plain
// renderer that clears the surface and applies no filter; the chosen filter, flip and rotation are
// only kept as values, and savePic hands back the bitmap drawn to fit the surface size.
package com.example.filterlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLLayer implements GLSurfaceView.Renderer {

    public static final String ORIGINAL_NAME = "Original";
    public static final String AMARO_NAME = "Amaro";
    public static final String RISE_NAME = "Rise";
    public static final String VALENCIA_NAME = "Valencia";
    public static final String XPRO_NAME = "XproII";
    public static final String LOMO_NAME = "Lomo";
    public static final String EARLYBIRD_NAME = "Earlybird";
    public static final String BRANNAN_NAME = "Brannan";
    public static final String INKWELL_NAME = "Inkwell";
    public static final String WALDEN_NAME = "Walden";
    public static final String NASHVILLE_NAME = "Nashville";
    public static final String LORDKELVIN_NAME = "LordKelvin";

    public interface ScreenShotListener {
        void finish(Bitmap bitmap);
    }

    public final Context context;
    public Bitmap bitmap;
    public int shader_selection = 0;
    public float reverseRangle = 1.0f;
    public float rotateRangle = 0f;
    public int surfaceWidth;
    public int surfaceHeight;

    public GLLayer(Context context) {
        this.context = context;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void changeFilter(int filterId) {
        shader_selection = filterId;
    }

    public float getReverseRangle() {
        return reverseRangle;
    }

    public void setReverseRangle(float reverseRangle) {
        this.reverseRangle = reverseRangle;
    }

    public float getRotateRangle() {
        return rotateRangle;
    }

    public void setRotateRangle(float rotateRangle) {
        this.rotateRangle = rotateRangle;
    }

    /**
     * The frame: the bitmap scaled to fit and centred in a surface-sized bitmap, on the main thread.
     */
    public void savePic(final ScreenShotListener listener) {
        int width = surfaceWidth > 0 ? surfaceWidth : bitmap.getWidth();
        int height = surfaceHeight > 0 ? surfaceHeight : bitmap.getHeight();
        final Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        new Canvas(frame).drawBitmap(bitmap, matrix, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finish(frame);
            }
        });
    }

    public void requestDel() {
    }

    public void onDestroy() {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
