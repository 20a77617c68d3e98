/*
 * A FrameLayout base for tag views that exposes translation setters and a private scale step, both
 * applied through the ViewHelper compatibility calls. Rotation and scale switches are accepted but
 * have empty bodies.
 */
package co.evterix.feed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nineoldandroids.view.ViewHelper;

public class BaseTagView extends FrameLayout {

    public boolean isScaling;

    public BaseTagView(Context context) {
        super(context);
    }

    public BaseTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty body: the flag passed in is not stored or used.
     */
    public void setCanRotate(boolean canRotate) {}

    public void setCanScale(boolean canScale) {}

    /**
     * 仅设置view的ScaleX与ScaleY，缩放比例限制在0.2到3之间
     *
     * @param scale
     */
    private void setScale(float scale) {
        float currentScale = ViewHelper.getScaleX(BaseTagView.this);
        // Clamping to 3 only applies when growing (scale > 0) and clamping to 0.2 only when
        // shrinking. This keeps the view from jumping to a limit while moving away from it.
        if (currentScale + 2 * currentScale * scale / getMeasuredWidth() > 3f && scale > 0) {
            currentScale = 3f;
        } else if (currentScale + 2 * currentScale * scale / getMeasuredWidth() < 0.2 && scale < 0) {
            currentScale = 0.2f;
        } else {
            currentScale = ViewHelper.getScaleX(BaseTagView.this) + 2 * ViewHelper.getScaleX(BaseTagView.this) * scale / getMeasuredWidth();
        }
        // X and Y are set to the same value, so the aspect ratio is kept.
        ViewHelper.setScaleX(BaseTagView.this, currentScale);
        ViewHelper.setScaleY(BaseTagView.this, currentScale);
        isScaling = !isScaling;
    }


    public void setTranslation(float x, float y) {
        ViewHelper.setTranslationX(this, x);
        ViewHelper.setTranslationY(this, y);
    }

}
