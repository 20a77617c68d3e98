/*
 * Draws bitmap images clipped to a regular hexagon whose corners lie on a circle with a radius of
 * half the view width, and draws GIFs and other drawables unchanged. Each onDraw recomputes the
 * six corners from the current width, copies the bitmap, scales it to a width-by-width square and
 * masks it with the hexagon path before drawing it at the top-left.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * 跑团正六边形图片
 */
public class CrewRankImageView extends ImageView {
    public Context context = null;
    public float centerX, topY;
    public Paint paint;
    /**
     * Corner coordinates, filled clockwise from the top point by setHexagonPoints and read in that
     * order by buildHexagonPath.
     */
    public float[] xPoints = new float[6];
    public float[] yPoints = new float[6];

    public CrewRankImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    /**
     * 设置图片为正六边形
     *
     * @param mBitmap 图片资源
     * @param mWidth  图片宽
     */
    public Bitmap toHexagonBitmap(Context context, Bitmap mBitmap,
                                  int mWidth, int mBorderWidth) {
        Bitmap mScaleBitmap = Bitmap.createScaledBitmap(mBitmap, mWidth,
                mWidth, false);

        Bitmap bitmap = Bitmap.createBitmap(mScaleBitmap.getWidth(),
                mScaleBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Rect rect = new Rect(0, 0, mScaleBitmap.getWidth(),
                mScaleBitmap.getHeight());

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xffffffff);

        // 绘制正六边形
        Path path = buildHexagonPath();
        // The paint is shared and still holds SRC_IN from the previous draw, so the mode is
        // cleared before the hexagon is filled.
        paint.setXfermode(null);
        canvas.drawPath(path, paint);

        // 绘制图片
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mScaleBitmap, rect, rect, paint);

        return bitmap;
    }

    /**
     * 绘制图片形状，gif 不做处理
     */
    @Override
    public void onDraw(Canvas canvas) {
        updateGeometry();

        Drawable mDrawable = getDrawable();
        if (mDrawable == null) {
            return;
        }

        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (mDrawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) mDrawable;
            super.onDraw(canvas);
        } else if (!(mDrawable instanceof BitmapDrawable)) {
            super.onDraw(canvas);
        } else {
            // 若非BitmapDrawable 强转时抛ClassCastException异常
            Bitmap mBitmap = ((BitmapDrawable) mDrawable).getBitmap();
            if (mBitmap == null || mBitmap.isRecycled()) {
                return;
            }

            Bitmap copy = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
            int mWidth = getWidth();

            // The masked bitmap is a square sized from the width alone, whatever the view height.
            canvas.drawBitmap(toHexagonBitmap(context, copy, mWidth, 1), 0, 0,
                    null);
        }

    }

    /**
     * 构件六边形路径Path
     */
    public final Path buildHexagonPath() {
        Path hexagonPathPath = new Path();
        hexagonPathPath.moveTo(xPoints[0], yPoints[0]);
        for (int i = 1; i < xPoints.length; i++) {
            hexagonPathPath.lineTo(xPoints[i], yPoints[i]);
        }
        hexagonPathPath.lineTo(xPoints[0], yPoints[0]);
        hexagonPathPath.close();

        return hexagonPathPath;
    }

    /**
     * 六边形路径点
     */
    public final void setHexagonPoints(float centerX, float topY) {

        // centerX serves as the circumradius and topY as the left inset, and 0.866 approximates
        // cos 30°. For a 200 px width: radius 100, inset 13.4, giving points (100,0), (186.6,50),
        // (186.6,150), (100,200), (13.4,150), (13.4,50).
        xPoints[0] = centerX * 0.866f + topY;
        yPoints[0] = 0;

        xPoints[1] = centerX * 0.866f * 2 + topY;
        yPoints[1] = centerX / 2.0f;

        xPoints[2] = centerX * 0.866f * 2 + topY;
        yPoints[2] = 1.5f * centerX;

        xPoints[3] = centerX * 0.866f + topY;
        yPoints[3] = centerX * 2.0f;

        xPoints[4] = topY;
        yPoints[4] = 1.5f * centerX;

        xPoints[5] = topY;
        yPoints[5] = centerX / 2.0f;
    }

    /**
     * 更新六边形布局
     */
    public final void updateGeometry() {
        // The half width is computed in integer arithmetic, so an odd width loses half a pixel;
        // topY is the inset that centres the hexagon, which is 1.732 radii wide.
        centerX = getWidth() / 2;
        topY = getWidth() / 2 - 0.866f * centerX;
        setHexagonPoints(centerX, topY);
    }
}
