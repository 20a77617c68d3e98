/*
 * Bottom-anchored dialog whose window spans the full width, wraps its height and uses the
 * shareDialogWindowAnim animations. Every setContentView overload adds the view to one
 * RelativeLayout container, which is then installed as the real dialog content at full size.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.evterix.app.base.R;

import app.util.ScreenUtils;

public class FullscreenDialog extends Dialog {

    public RelativeLayout contentLayout;

    public FullscreenDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);

        Window window = getWindow();
        // Zeroing the decor padding keeps the content from being inset inside the window.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // 默认容器
        createContentLayout();

        configureWindow();
    }

    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * Replaces the container on each call, and views already added to the old one are not moved
     * over, so call it before setContentView.
     */
    public final RelativeLayout createContentLayout() {
        contentLayout = new RelativeLayout(getContext());
        return contentLayout;
    }


    public final void configureWindow() {
        Window window = getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.shareDialogWindowAnim);
    }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating with contentLayout as parent but without attaching yields RelativeLayout
        // params from the XML, and the overload below then adds the view exactly once.
        setContentView(getLayoutInflater().inflate(layoutResID, contentLayout, false));
    }

    /**
     * 辅助方法：将dp值转换成px
     */
    public int dpToPx(final float dp) {
        return ScreenUtils.dp2px(dp);
    }

    @Override
    public void setContentView(@NonNull View view) {
        setContentView(view, view.getLayoutParams());
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        contentLayout.addView(view, params != null ? params : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Children accumulate: a second setContentView adds another view beside the first instead
        // of replacing it.
        super.setContentView(contentLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

}
