/*
 * Connects an UpgradeActivity to the views inside a given root view, sends five clickable views to
 * the activity's click handlers, and undoes all of it on unbind. The constructor looks up each
 * required view by id and casts it to the field's widget type before storing it on the target.
 * Each clickable view is also kept in a field of this class and gets a debouncing listener that
 * calls the matching handler. unbind may run only once; it nulls the target's view fields and
 * removes every listener so the activity and its views can be released.
 */
package co.evterix.badge.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.badge.R;

public class UpgradeActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets this to null, and a second unbind call
     * detects that and throws.
     */
    public UpgradeActivity target;

    /**
     * Views that carry click listeners, kept here so unbind can remove them. The back button has
     * no field on the target, so this is its only stored reference.
     */
    public View viewUpgradeArrowRight;
    public View viewUpgradeArrowLeft;
    public View viewShareBadgeGuide;
    public View viewShare;
    public View viewUpgradeBack;

    @UiThread
    public UpgradeActivity_ViewBinding(final UpgradeActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the described field, if the id is absent from source
        // or the view has another type, so the layout must contain every one of these ids.
        target.tv_upgrade_detail = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_detail, "field 'tv_upgrade_detail'", TextView.class);
        target.tv_upgrade_title = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_title, "field 'tv_upgrade_title'", TextView.class);
        // Reused for each view that needs both a field and a listener: the view is found once,
        // cast for the target's field, and the uncast view is kept for the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_upgrade_arrow_right, "field 'iv_upgrade_arrow_right' and method 'onRightArrowClick'");
        target.iv_upgrade_arrow_right = Utils.castView(view, R.id.iv_upgrade_arrow_right, "field 'iv_upgrade_arrow_right'", ImageView.class);
        viewUpgradeArrowRight = view;
        // The debouncing listener turns rapid repeated taps into a single handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRightArrowClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_upgrade_arrow_left, "field 'iv_upgrade_arrow_left' and method 'onLeftArrowClick'");
        target.iv_upgrade_arrow_left = Utils.castView(view, R.id.iv_upgrade_arrow_left, "field 'iv_upgrade_arrow_left'", ImageView.class);
        viewUpgradeArrowLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeftArrowClick(v);
            }
        });
        target.btn_badge = Utils.findRequiredViewAsType(source, R.id.btn_badge, "field 'btn_badge'", Button.class);
        // The field name and the layout id differ here: the pager is looked up under
        // viewPager_upgrade.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_upgrade, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.ll_share_badge_guide, "field 'll_share_badge_guide' and method 'onShareBadgeGuideClick'");
        target.ll_share_badge_guide = Utils.castView(view, R.id.ll_share_badge_guide, "field 'll_share_badge_guide'", LinearLayout.class);
        viewShareBadgeGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareBadgeGuideClick(v);
            }
        });
        target.tv_page_index = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'tv_page_index'", TextView.class);
        target.tv_acquire_time = Utils.findRequiredViewAsType(source, R.id.tv_acquire_time, "field 'tv_acquire_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onShareClick'");
        target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", ImageButton.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        target.tv_continuous_run = Utils.findRequiredViewAsType(source, R.id.tv_continuous_run, "field 'tv_continuous_run'", TextView.class);
        target.layout_continuous_run = Utils.findRequiredViewAsType(source, R.id.layout_continuous_run, "field 'layout_continuous_run'", ViewGroup.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        // The back button only needs a listener, so it is not cast and nothing is stored on the
        // target.
        view = Utils.findRequiredView(source, R.id.btn_upgrade_back, "method 'onBackClick'");
        viewUpgradeBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the null check and the field resets below use the same reference
        // after the field is cleared.
        UpgradeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_upgrade_detail = null;
        target.tv_upgrade_title = null;
        target.iv_upgrade_arrow_right = null;
        target.iv_upgrade_arrow_left = null;
        target.btn_badge = null;
        target.viewPager = null;
        target.ll_share_badge_guide = null;
        target.tv_page_index = null;
        target.tv_acquire_time = null;
        target.btn_share = null;
        target.tv_continuous_run = null;
        target.layout_continuous_run = null;
        target.tv_tips = null;

        // Removing the listeners stops the views from holding anonymous listeners that reference
        // the activity.
        viewUpgradeArrowRight.setOnClickListener(null);
        viewUpgradeArrowRight = null;
        viewUpgradeArrowLeft.setOnClickListener(null);
        viewUpgradeArrowLeft = null;
        viewShareBadgeGuide.setOnClickListener(null);
        viewShareBadgeGuide = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewUpgradeBack.setOnClickListener(null);
        viewUpgradeBack = null;
    }
}
