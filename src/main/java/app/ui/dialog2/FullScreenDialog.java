/*
 * A dialog whose window spans the full width and either the full height or the usable screen
 * height minus the status bar. Every content view is wrapped in a transparent RelativeLayout
 * container, so gravity and sizing act on that container. The single platform dismiss and cancel
 * slots each forward to a list, which lets many listeners be registered. A status bar color change
 * is stored as a pending action that show() posts to the content view, so the content must be set
 * before show() is called.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import co.evterix.app.base.R;

import app.util.ActivityUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 全屏对话框
 */
public class FullScreenDialog extends Dialog {

    /**
     * 被设置的contentView
     */
    public View contentView;
    /**
     * 用于整体布局的contentView
     */
    public RelativeLayout container;

    /**
     * Only applyStatusBarColor sets this and show() runs it; a later color call replaces an
     * earlier one that has not yet run.
     */
    public Runnable pendingShowAction;

    /**
     * Filled through the add and set listener methods; the forwarders installed in the constructor
     * call these in the order the listeners were added.
     */
    public List<OnDismissListener> dismissListeners = new ArrayList<>();
    public List<OnCancelListener> cancelListeners = new ArrayList<>();
    @ColorInt
    public int backgroundColor = Color.WHITE;

    /**
     * Mirrors the value passed to setCanceledOnTouchOutside so that subclasses can read it through
     * isCancelOnTouchOutside.
     */
    public boolean cancelOnTouchOutside = true;

    /**
     * Uses the default full-screen style, with the height reduced by the status bar.
     */
    public FullScreenDialog(@NonNull Context context) {
        this(context, R.style.Dialog_Fullscreen);
    }

    public FullScreenDialog(@NonNull Context context, boolean isFullScreen) {
        this(context,R.style.Dialog_Fullscreen, isFullScreen);
    }

    public FullScreenDialog(@NonNull Context context, @StyleRes int themeResId) {
        this(context, themeResId, false);
    }

    /**
     * Window attributes are set here, before any content exists, so the size applies from the
     * first show.
     */
    public FullScreenDialog(@NonNull Context context, @StyleRes int themeResId, boolean isFullScreen) {
        super(context, themeResId);

        // The owner is set only when an Activity can be resolved from the context, so
        // getOwnerActivity may return null.
        Activity ownerActivity = ActivityUtils.getActivity(context);
        if (ownerActivity != null) {
            setOwnerActivity(ownerActivity);
        }

        Window window = getWindow();
        // Removing the decor padding lets the window content reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (isFullScreen) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Example: a usable height of 2200 px and a status bar of 80 px give a window 2120 px
            // tall.
            layoutParams.height = ScreenUtils.getUsableScreenHeight(context) - StatusBarUtil.getStatusBarHeight(context);
        }
        window.setAttributes(layoutParams);

        // These two super calls take the only platform slots, since the overridden setters below
        // add to the lists instead.
        super.setOnDismissListener(dialog -> {
            for (OnDismissListener listener : dismissListeners) {
                listener.onDismiss(dialog);
            }
        });

        super.setOnCancelListener(dialog -> {
            for (OnCancelListener listener : cancelListeners) {
                listener.onCancel(dialog);
            }
        });
    }

    public Resources getResources2() {
        return getContext().getResources();
    }

    public String getString2(@StringRes int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    public int dpToPx(float dp) {
        return ScreenUtils.dp2px(dp);
    }

    /**
     * container exists only after one of the setContentView methods has run.
     */
    public void setGravity(int gravity) {
        container.setGravity(gravity);
    }

    /**
     * Setting dim to zero keeps the area behind the dialog from being darkened on top of the
     * chosen color.
     */
    public void setBackgroundColor(@ColorInt int colorInt) {
        getWindow().setDimAmount(0);
        getWindow().setBackgroundDrawable(new ColorDrawable(colorInt));
        applyStatusBarColor(colorInt);
    }

    /**
     * The resource is resolved to a color int so the status bar gets the same color as the window
     * background.
     */
    public void setBackgroundColorRes(@ColorRes int colorRes) {
        getWindow().setDimAmount(0);
        getWindow().setBackgroundDrawableResource(colorRes);
        applyStatusBarColor(ResourceUtils.getColor(colorRes));
    }

    /**
     * 设置状态栏颜色，背景有变化时，status bar的颜色也会跟着改变
     * 注：必须在{@link #show()}后才会改变status bar的颜色
     */
    public void applyStatusBarColor(@ColorInt int colorInt) {
        // Below Lollipop nothing is scheduled and the status bar keeps its color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pendingShowAction = () -> {
                FragmentActivity activity = ActivityUtils.getFragmentActivity(getContext());
                if (activity != null) {
                    Lifecycle lifecycle = activity.getLifecycle();
                    // 监听owner的resume状态
                    DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
                        @Override
                        public void onResume(@NonNull LifecycleOwner owner) {
                            if (!isShowing()) {    // 此dialog已经dismiss
                                return;
                            }

                            StatusBarUtil.changeStatusBarColor(activity, colorInt, false);
                        }
                    };
                    lifecycle.addObserver(lifecycleObserver);

                    // 关闭dialog，恢复status bar颜色
                    StatusBarRestoreTask task = new StatusBarRestoreTask(this, activity, lifecycleObserver);
                    // The same task is registered as both a dismiss and a cancel listener.
                    addOnDismissListener(task);
                    addOnCancelListener(task);
                }
            };
        }
    }

    /**
     * 设置contentView后调用，供子类重写
     */
    public void onContentViewSet(View view) {
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        cancelOnTouchOutside = cancel;
    }

    public boolean isCancelOnTouchOutside() {
        return cancelOnTouchOutside;
    }

    /**
     * The caller's view always fills a new transparent container, and the container becomes the
     * real window content.
     */
    @Override
    public void setContentView(@NonNull View view) {
        contentView = view;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout contentViewContainer = new RelativeLayout(getContext());
        contentViewContainer.addView(view, layoutParams);
        contentViewContainer.setBackgroundColor(0x00);
        container = contentViewContainer;
        super.setContentView(contentViewContainer);
        // The hook runs after the container is installed, so overrides can use both contentView
        // and container.
        onContentViewSet(contentView);
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        contentView = view;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout contentViewContainer = new RelativeLayout(getContext());
        contentViewContainer.addView(view, layoutParams);
        contentViewContainer.setBackgroundColor(0x00);
        container = contentViewContainer;
        // The given params size the container; the wrapped view itself always matches its parent.
        super.setContentView(contentViewContainer, params);
        onContentViewSet(contentView);
    }

    /**
     * 绕过{@link #setContentView(View, ViewGroup.LayoutParams)}直接设置视图
     */
    public void attachContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        // Neither contentView nor container is updated here, so a caller must set them first if it
        // needs them.
        super.setContentView(view, params);
        onContentViewSet(contentView);
    }

    public void setContentView(@LayoutRes int layoutResID) {
        // The decor view is passed only so that the root layout params from the XML are resolved;
        // false keeps the inflated view unattached until setContentView wraps it.
        setContentView(getLayoutInflater().inflate(layoutResID, (ViewGroup) getWindow().getDecorView(), false));
    }

    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        // This adds instead of replacing, so passing null leaves the listeners added before in
        // place.
        addOnCancelListener(listener);
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        addOnDismissListener(listener);
    }

    @Override
    public void show() {
        // The pending action is posted after super.show() so that it runs from the content view's
        // queue once the window is showing; contentView must be set when an action is pending.
        super.show();
        if (pendingShowAction != null) {
            contentView.post(pendingShowAction);
        }
    }

    public void applyTypeface(Typeface typeface) {
        // Every TextView found in the content tree gets the typeface, including subclasses such as
        // Button.
        for (TextView view : findTextViews(contentView)) {
            view.setTypeface(typeface);
        }
    }

    public List<TextView> findTextViews(View view) {
        // The recursion goes depth-first and keeps child order; a non-ViewGroup, non-TextView leaf
        // adds nothing.
        if (view instanceof ViewGroup) {
            List<TextView> tvs = new ArrayList<>();

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = ((ViewGroup) view).getChildAt(i);
                tvs.addAll(findTextViews(v));
            }
            return tvs;
        } else if (view instanceof TextView) {
            // When called directly on a single TextView, the result is a fixed-size list.
            return Arrays.asList((TextView) view);
        } else {
            return new ArrayList<>();
        }
    }

    public View getContentView() {
        return contentView;
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public void addOnDismissListener(@Nullable OnDismissListener listener) {
        if (listener != null) {
            dismissListeners.add(listener);
        }
    }

    public void addOnCancelListener(@Nullable OnCancelListener listener) {
        if (listener != null) {
            cancelListeners.add(listener);
        }
    }
}
