/*
 * Text view that sizes its compound drawables to one height before passing them to the base class,
 * so icons beside the text match the text height. Each constructor sets drawableSize to 14dp, then
 * initDrawableSize replaces it with the current text size in pixels. setDrawableSize changes the
 * height only for drawables set after the call, because existing bounds are not recomputed.
 * setCompoundDrawables sends each drawable through setDrawableBounds when drawableSize is
 * positive, and clearCompoundDrawables calls the base method directly to skip that step.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.util.ScreenUtils;

/**
 * 简化加icon的textview的使用
 */
public class IconTextView extends AppCompatTextView {
    public int drawableSize;

    public IconTextView(Context context) {
        super(context);
        this.drawableSize = ScreenUtils.dp2px(14.0F);
        initDrawableSize();
    }

    public IconTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.drawableSize = ScreenUtils.dp2px(14.0F);
        initDrawableSize();
    }

    public IconTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.drawableSize = ScreenUtils.dp2px(14.0F);
        initDrawableSize();
    }

    public final void initDrawableSize() {
        // getTextSize is in pixels, so 18px text gives 18px icons; this runs after the 14dp
        // assignment and overwrites it.
        drawableSize = (int) getTextSize();
    }

    public void setDrawableSize(int drawableSize) {
        this.drawableSize = drawableSize;
    }

    /**
     * @param drawable 设置图片在文字右侧
     */
    public void setRightDrawable(Drawable drawable) {
        setCompoundDrawables(null, null, drawable, null);
    }

    public void clearCompoundDrawables() {
        super.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // A size of zero or less leaves each drawable's existing bounds untouched.
        if (drawableSize > 0) {
            setDrawableBounds(left, drawableSize);
            setDrawableBounds(top, drawableSize);
            setDrawableBounds(right, drawableSize);
            setDrawableBounds(bottom, drawableSize);
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    public final void setDrawableBounds(Drawable drawable, int maxHeight){
        if (drawable != null) {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Square drawables get maxHeight on both sides; others keep their aspect ratio at
            // height maxHeight, e.g. intrinsic 48x32 with maxHeight 16 gives ratio 0.5 and bounds
            // 24x16.
            if (w == h){
                drawable.setBounds(0, 0, maxHeight, maxHeight);
            } else {
                float scaleRatio = (float) maxHeight / h;
                int scaledW = (int) (w * scaleRatio);
                drawable.setBounds(0, 0, scaledW, maxHeight);
            }
        }
    }
}
