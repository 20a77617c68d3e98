/*
 * Base for stickers, holding a transform matrix and flip flags. It derives rotation, the mapped
 * center, corner points and hit tests from them. Subclasses give the size, drawable and drawing.
 * Fixed scratch arrays are reused across calls, so getMatrixValues returns an array that the next
 * rotation or matrix read overwrites.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class Sticker {
    /**
     * Scratch buffers shared by the methods below. Their contents last only until the next call
     * that uses them.
     */
    public final float[] matrixValues = new float[9];
    public final float[] cornerPoints = new float[8];
    public final float[] touchPoint = new float[2];
    public final float[] dstPoints = new float[8];
    public final float[] srcPoints = new float[8];
    public final RectF boundsRect = new RectF();

    public final Matrix matrix = new Matrix();
    public boolean flipX;
    public boolean flipY;

    @NonNull
    public Sticker setFlipX(boolean flipX) {
        this.flipX = flipX;
        return this;
    }

    @NonNull
    public Sticker setFlipY(boolean flipY) {
        this.flipY = flipY;
        return this;
    }

    @NonNull
    public Matrix getMatrix() {
        return matrix;
    }

    public Sticker setMatrix(@Nullable Matrix matrix) {
        // Copies the values rather than keeping the reference. Android's Matrix.set(null) resets
        // to identity.
        this.matrix.set(matrix);
        return this;
    }

    public float[] getMatrixValues() {
        matrix.getValues(matrixValues);
        return matrixValues;
    }

    public boolean isFlipX() {
        return flipX;
    }

    public boolean isFlipY() {
        return flipY;
    }

    public abstract void draw(@NonNull Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    @NonNull
    public abstract Drawable getDrawable();

    public void release() {
        // no-op
    }

    public float getRotation() {
        return getRotation(matrix);
    }

    public float getRotation(@NonNull Matrix matrix) {
        // For a rotation by θ with scale s, MSCALE_X is s·cosθ and MSKEW_X is -s·sinθ, so this
        // returns θ. A 90° rotation gives scaleX 0 and skewX -1, and -atan2(-1, 0) is 90°.
        return (float) Math.toDegrees(-Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X), getMatrixValue(matrix, Matrix.MSCALE_X)));
    }

    public float getMatrixValue(@NonNull Matrix matrix, @IntRange(from = 0, to = 9) int valueIndex) {
        matrix.getValues(matrixValues);
        // Fills the shared matrixValues buffer from the given matrix, so this also overwrites what
        // getMatrixValues returned.
        return matrixValues[valueIndex];
    }

    public void mapPoints(@NonNull float[] dst, @NonNull float[] src) {
        matrix.mapPoints(dst, src);
    }

    public void computeCenter(@NonNull PointF dst) {
        // In local, unmapped coordinates: a 100×50 sticker gives (50, 25).
        dst.set(getWidth() * 1f / 2, getHeight() * 1f / 2);
    }

    public void mapCenter(@NonNull PointF dst, @NonNull float[] point, @NonNull float[] tmp) {
        computeCenter(dst);
        tmp[0] = dst.x;
        tmp[1] = dst.y;
        // point and tmp are caller scratch arrays of at least two floats. dst ends up holding the
        // center after the sticker's matrix.
        mapPoints(point, tmp);
        dst.set(point[0], point[1]);
    }

    public void fillCornerPoints(@NonNull float[] dst) {
        // Pairs come in top-left, top-right, bottom-left, bottom-right order. Flipping swaps x
        // and/or y, so with flipX and width 100 the first pair becomes (100, 0).
        if (!this.flipX) {
            if (!this.flipY) {
                dst[0] = 0;
                dst[1] = 0;
                dst[2] = getWidth();
                dst[3] = 0;
                dst[4] = 0;
                dst[5] = getHeight();
                dst[6] = getWidth();
                dst[7] = getHeight();
            } else {
                dst[0] = 0;
                dst[1] = getHeight();
                dst[2] = getWidth();
                dst[3] = getHeight();
                dst[4] = 0;
                dst[5] = 0;
                dst[6] = getWidth();
                dst[7] = 0;
            }
        } else if (!this.flipY) {
            dst[0] = getWidth();
            dst[1] = 0;
            dst[2] = 0;
            dst[3] = 0;
            dst[4] = getWidth();
            dst[5] = getHeight();
            dst[6] = 0;
            dst[7] = getHeight();
        } else {
            dst[0] = getWidth();
            dst[1] = getHeight();
            dst[2] = 0;
            dst[3] = getHeight();
            dst[4] = getWidth();
            dst[5] = 0;
            dst[6] = 0;
            dst[7] = 0;
        }
    }

    public boolean containsPoint(@NonNull float[] touchPoint) {
        // The corners are mapped through the sticker matrix. Then the corners and the touch point
        // are rotated by minus the sticker's rotation, which makes the sticker axis-aligned so a
        // plain rectangle test works. The touch point must use the same coordinates as the matrix
        // output.
        Matrix matrix = new Matrix();
        matrix.setRotate(-getRotation());

        fillCornerPoints(dstPoints);
        mapPoints(srcPoints, dstPoints);
        matrix.mapPoints(cornerPoints, srcPoints);
        // The argument is copied into the touchPoint field through the rotation, so the caller's
        // array is not changed.
        matrix.mapPoints(this.touchPoint, touchPoint);

        StickerBounds.computeBounds(boundsRect, cornerPoints);

        return boundsRect.contains(this.touchPoint[0], this.touchPoint[1]);
    }
}
