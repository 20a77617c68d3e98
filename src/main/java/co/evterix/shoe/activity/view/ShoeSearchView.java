/*
 * A search bar that fades in once the page's app bar has scrolled its top bar away, and fades out
 * otherwise. bindAppBar registers an offset listener that calls show or hide. Each of these acts
 * only when shown actually changes, then restarts the shared alphaAnimator, whose start callback
 * sets the whole view's visibility from shown. The back, camera and search clicks are wired by the
 * ButterKnife binding.
 */
package co.evterix.shoe.activity.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.base.R;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.shoe.R2;
import co.evterix.shoe.activity.ShoeSearchActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.torvador.TorvaDor;

import app.util.ScreenUtils;

public class ShoeSearchView extends FrameLayout {

    @BindView(R2.id.view_top_search)
    public FrameLayout itemView;

    @BindView(R2.id.iv_top_camara)
    public ImageView iv_camara;

    public Context context;

    /**
     * False at construction, so the first hide() is ignored and the first show() starts a fade.
     */
    public boolean shown;
    public ObjectAnimator alphaAnimator;

    public ShoeSearchView(Context context) {
        this(context, null);
    }

    public ShoeSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoeSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, co.evterix.shoe.R.layout.view_shoe_search, this);
        ButterKnife.bind(this);
        this.context = context;
        // Created with placeholder values; animateAlpha supplies the real range before each start.
        // It animates itemView's alpha, not this view's.
        alphaAnimator = ObjectAnimator.ofFloat(itemView, "alpha", 0f, 0f);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility is switched as soon as an animation starts, so on hide the view is
                // GONE from the start of the fade-out.
                setVisibility(shown ? VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * The cast needs context to be an Activity; any other Context throws ClassCastException.
     */
    @OnClick(R2.id.iv_top_back)
    public void onBack(View v) {
        ((Activity) context).finish();
    }

    @OnClick(R2.id.iv_top_camara)
    public void onCamara(View v) {
        // Starts the scan route through TorvaDor, then records the click with AnalyticsManager.
        TorvaDor.getInstance().startActivity(context, "priradex://scan_shoe");
        AnalyticsManager.appClick("鞋库-AI识鞋");
    }

    @OnClick(R2.id.rl_top_search_shoe)
    public void onSearch(View v) {
        context.startActivity(new Intent(context, ShoeSearchActivity.class));
    }

    // 顶栏被滚出屏幕后显示搜索栏，否则隐藏
    public void bindAppBar(AppBarLayout appBarLayout, boolean hasCamera, boolean disable) {
        iv_camara.setVisibility(hasCamera ? View.VISIBLE : View.GONE);
        // The threshold in pixels is the top bar height plus the status bar height. With a 144 px
        // bar and a 72 px status bar it is 216.
        int minHeight = getResources().getDimensionPixelSize(R.dimen.topbar_height) + ScreenUtils.getSystemStatusBarHeight();
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (bar, verticalOffset) -> {
            // verticalOffset is 0 while the app bar is fully expanded and grows more negative as
            // it collapses. With minHeight 216, an offset of -216 shows the bar and -215 hides it.
            // disable true keeps the bar hidden, and each call to bindAppBar adds another
            // listener.
            if (verticalOffset <= -minHeight && !disable) {
                show();
            } else {
                hide();
            }
        });
    }

    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        animateAlpha(0f, 1f);
    }

    public void hide() {
        if (!shown) {
            return;
        }
        shown = false;
        animateAlpha(1f, 0f);
    }

    public final void animateAlpha(float... values) {
        // Cancelling first lets the new fade replace one still running. The new fade starts from
        // the given value rather than the current alpha, and lasts 500 ms.
        alphaAnimator.cancel();
        alphaAnimator.setFloatValues(values);
        alphaAnimator.setDuration(500).start();
    }
}
