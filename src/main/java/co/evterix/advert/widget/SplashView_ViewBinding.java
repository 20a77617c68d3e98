/*
 * Connects SplashView's bound fields to the views in the inflated layout, and removes those links
 * again. The constructor looks up each id in source, failing with an exception that names the
 * field when a required view is missing or has the wrong type. It also gives the skip layout and
 * the bottom logo debounced click listeners that call onSkip. unbind nulls every field and
 * detaches both listeners, and it may run only once.
 */
package co.evterix.advert.widget;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.advert.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class SplashView_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null afterwards marks the binding as released.
     */
    public SplashView target;

    /**
     * Kept so that unbind can remove the click listeners installed here.
     */
    public View layoutAdSkipView;
    public View layoutBottomLogoView;

    @UiThread
    public SplashView_ViewBinding(SplashView target, View source) {
        this.target = target;

        View view;
        target.img_ad_splash = Utils.findRequiredViewAsType(source, R.id.img_ad_splash, "field 'img_ad_splash'", SimpleDraweeView.class);
        // Requires the view and installs the onSkip handler. DebouncingOnClickListener ignores
        // further clicks until its debounce resets, so rapid taps are not forwarded repeatedly.
        view = Utils.findRequiredView(source, R.id.layout_ad_skip, "field 'layout_ad_skip' and method 'onSkip'");
        target.layout_ad_skip = view;
        layoutAdSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSkip(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_bottom_logo, "field 'layout_bottom_logo' and method 'onSkip'");
        // castView checks that the view is a RelativeLayout, which the field's type requires.
        target.layout_bottom_logo = Utils.castView(view, R.id.layout_bottom_logo, "field 'layout_bottom_logo'", RelativeLayout.class);
        layoutBottomLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSkip(clickedView);
            }
        });
        // The remaining fields only need a lookup and type check, and get no listeners.
        target.clickView = Utils.findRequiredView(source, R.id.clickView, "field 'clickView'");
        target.layout_birthday_advert = Utils.findRequiredViewAsType(source, R.id.layout_birthday_advert, "field 'layout_birthday_advert'", RelativeLayout.class);
        target.iv_splash_logo = Utils.findRequiredViewAsType(source, R.id.iv_splash_logo, "field 'iv_splash_logo'", ImageView.class);
        target.tv_birthday_date = Utils.findRequiredViewAsType(source, R.id.tv_birthday_date, "field 'tv_birthday_date'", TextView.class);
        target.tv_birthday_week = Utils.findRequiredViewAsType(source, R.id.tv_birthday_week, "field 'tv_birthday_week'", TextView.class);
        target.tv_birthday_title = Utils.findRequiredViewAsType(source, R.id.tv_birthday_title, "field 'tv_birthday_title'", TextView.class);
        target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
        target.tv_priradex_tip = Utils.findRequiredViewAsType(source, R.id.tv_priradex_tip, "field 'tv_priradex_tip'", TextView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
        target.tv_skip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tv_skip'", TextView.class);
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
        target.iv_ad_tag = Utils.findRequiredViewAsType(source, R.id.iv_ad_tag, "field 'iv_ad_tag'", ImageView.class);
        target.videoViewStub = Utils.findRequiredViewAsType(source, R.id.videoViewStub, "field 'videoViewStub'", ViewStub.class);
        target.iv_market_logo = Utils.findRequiredViewAsType(source, R.id.iv_market_logo, "field 'iv_market_logo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashView target = this.target;
        // A second call throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_ad_splash = null;
        target.layout_ad_skip = null;
        target.layout_bottom_logo = null;
        target.clickView = null;
        target.layout_birthday_advert = null;
        target.iv_splash_logo = null;
        target.tv_birthday_date = null;
        target.tv_birthday_week = null;
        target.tv_birthday_title = null;
        target.tv_nick = null;
        target.tv_priradex_tip = null;
        target.iv_avatar = null;
        target.tv_skip = null;
        target.mSplashContainer = null;
        target.iv_ad_tag = null;
        target.videoViewStub = null;
        target.iv_market_logo = null;

        // The listeners are detached so these views stop calling into the released target.
        layoutAdSkipView.setOnClickListener(null);
        layoutAdSkipView = null;
        layoutBottomLogoView.setOnClickListener(null);
        layoutBottomLogoView = null;
    }
}
