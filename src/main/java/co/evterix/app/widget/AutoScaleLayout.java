/*
 * Stretches one child so its drawn bounds match this layout's size, and its touch area scales with
 * it. After each layout pass the global layout listener calls applyScale. applyScale picks the
 * view given to addScaledView, or else the first child, scales it by the size ratios and shifts it
 * so its centre sits on the layout's centre.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 做法都是把子布局放大或者缩小
 * 点击区域也会跟着缩放
 * 至少设置一个子布局
 * 1 先addView添加子布局 然后在布局的addOnGlobalLayoutListener回调中设置子布局缩放和位移 在onGlobalLayout()中
 * 2 以子布局原始宽高 缩放到布局宽高
 * 3 再调用子布局setTranslationY(+-N) 做位移
 */
public class AutoScaleLayout extends FrameLayout {
    /**
     * The size at the last successful scaling; an unchanged size skips the work, which also keeps
     * the requestLayout below from looping.
     */
    public int lastWidth = 0;
    public int lastHeight = 0;
    //要缩放的View
    public View target = null;

    public AutoScaleLayout(Context context) {
        this(context, null);
    }

    public AutoScaleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScaleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scaleToFit(AutoScaleLayout.this);
            }
        });
    }

    //添加一个要缩放的View
    public void addScaledView(View view, int origW, int origH) {
        LayoutParams params = new LayoutParams(origW, origH);
        target = view;
        addView(target, params);
    }

    /**
     * 重新安排视图大小
     */
    public final void applyScale() {
        int viewW = this.getWidth();
        int viewH = this.getHeight();

        if (viewW <= 0 || (viewW == lastWidth && viewH == lastHeight)) {
            return;
        }

        View targetView = null;
        if (null != target) {
            targetView = target;
        } else if (getChildAt(0) != null) {
            targetView = getChildAt(0);
        } else {
            // 结束
            return;
        }

        // 计算并设置缩放
        int targetW = targetView.getWidth();
        int targetH = targetView.getHeight();
        // An unmeasured target leaves lastWidth untouched, so the next layout pass tries again.
        if (targetW <= 0 || targetH <= 0) {
            return;
        }
        // Scaling pivots on the view's centre by default, so moving by half the size gap lines up
        // the centres: a 720x400 target in a 1080x600 layout gets scale 1.5 and shifts of 180 and
        // 100.
        float scaleX = 1.0f * viewW / targetW;
        float scaleY = 1.0f * viewH / targetH;

        targetView.setScaleX(scaleX);
        targetView.setScaleY(scaleY);

        // 平移使缩放后的子布局与本布局对齐
        targetView.setTranslationX(-1 * (targetW - viewW) / 2.0f);
        targetView.setTranslationY(-1 * (targetH - viewH) / 2.0f);
        targetView.requestLayout();

        //保存数据
        lastWidth = viewW;
        lastHeight = viewH;
    }

    public static void scaleToFit(AutoScaleLayout layout) {
        layout.applyScale();
    }
}
