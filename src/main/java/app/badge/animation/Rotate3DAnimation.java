/*
 * Animation that rotates a view about the Y axis. On each frame it linearly interpolates the
 * angle, pushes the Camera along z by a depth that grows or shrinks with time, and wraps the
 * camera matrix in translations so the turn happens around (centerX, centerY). The Camera is
 * created in initialize, which the Animation framework calls before any frame is applied.
 */
package app.badge.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Y-axis 3D rotation animation used by {@link FlipAnimator}.
 */
public class Rotate3DAnimation extends Animation {

    public final float fromDegrees;
    public final float toDegrees;
    public final float centerX;
    public final float centerY;
    public Camera camera;
    public final float depth;
    public final boolean clockwise;

    public Rotate3DAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean clockwise) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depthZ;
        this.clockwise = clockwise;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // For example, from 90 to 0 at interpolatedTime 0.25 gives 67.5 degrees.
        float degrees = this.fromDegrees + ((this.toDegrees - this.fromDegrees) * interpolatedTime);
        float pivotX = this.centerX;
        float pivotY = this.centerY;
        Camera camera = this.camera;
        Matrix matrix = transformation.getMatrix();
        // save/restore keeps the translate and rotate from building up on the shared camera across
        // frames.
        camera.save();
        if (this.clockwise) {
            // With clockwise set, z runs from 0 to depth; otherwise it runs from depth down to 0.
            camera.translate(0.0f, 0.0f, this.depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, this.depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the camera matrix and back afterwards centres the
        // rotation; without this it would pivot on the top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
