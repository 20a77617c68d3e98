/*
 * Connects RunFinishActivity's bound fields and click handlers to the inflated layout. The
 * constructor looks up each required view by id, assigns it to the target, and attaches debounced
 * click listeners for the finish button, the share pager and the stretch row. unbind undoes all of
 * this and can succeed only once.
 */
package co.evterix.middleware.activity.run;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.widget.BasicShareView;
import co.evterix.middleware.R;
import co.evterix.middleware.widget.run.RunFinishActivityView;
import co.evterix.middleware.widget.run.RunFinishTreasureView;

public class RunFinishActivity_ViewBinding implements Unbinder {
    public RunFinishActivity target;

    /**
     * The three clicked views are kept so that unbind can detach their listeners.
     */
    public View view2131427576;
    public View view2131431832;
    public View view2131430005;

    /**
     * Butter Knife's bind(this) in the activity's onCreate reaches this constructor, so the views
     * exist before the observers use them. Each required lookup fails with an exception that names
     * the field when the id is missing from the layout.
     */
    @UiThread
    public RunFinishActivity_ViewBinding(final RunFinishActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", BasicShareView.class);
        target.layout_advert = Utils.findRequiredViewAsType(source, R.id.layout_advert, "field 'layout_advert'", ViewGroup.class);
        target.layout_advert_wrapper = Utils.findRequiredViewAsType(source, R.id.layout_advert_wrapper, "field 'layout_advert_wrapper'", ViewGroup.class);
        target.layout_share = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layout_share'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btn_finish' and method 'onFinish'");
        target.btn_finish = Utils.castView(view, R.id.btn_finish, "field 'btn_finish'", Button.class);
        view2131427576 = view;
        // Butter Knife's debouncing listener drops repeat clicks that arrive before the next
        // frame, so onFinish does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinish(p0);
            }
        });
        target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.vp_picture, "field 'vp_picture' and method 'onEditCard'");
        target.vp_picture = Utils.castView(view, R.id.vp_picture, "field 'vp_picture'", ViewPager.class);
        view2131431832 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditCard(p0);
            }
        });
        target.vp_picture_stub = Utils.findRequiredView(source, R.id.vp_picture_stub, "field 'vp_picture_stub'");
        target.layout_pb = Utils.findRequiredViewAsType(source, R.id.layout_pb, "field 'layout_pb'", ViewGroup.class);
        target.activityView = Utils.findRequiredViewAsType(source, R.id.activityView, "field 'activityView'", RunFinishActivityView.class);
        target.mRunFinishTreasureView = Utils.findRequiredViewAsType(source, R.id.runFinishTreasureView, "field 'mRunFinishTreasureView'", RunFinishTreasureView.class);
        target.mRunFinishAdView = Utils.findRequiredViewAsType(source, R.id.run_finish_ad_view, "field 'mRunFinishAdView'", RunFinishAdView.class);
        // rl_stretch is looked up twice: once for onStretch and once below as the only element of
        // iv_banners.
        view = Utils.findRequiredView(source, R.id.rl_stretch, "method 'onStretch'");
        view2131430005 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStretch(p0);
            }
        });
        // listFilteringNull wraps the stretch view in a list and leaves out null entries.
        target.iv_banners = Utils.listFilteringNull(
            Utils.findRequiredView(source, R.id.rl_stretch, "field 'iv_banners'")
        );
    }

    /**
     * target is cleared first, so a second call throws instead of clearing twice. The fields are
     * then set to null to release the views, and the click listeners are removed.
     */
    @Override
    @CallSuper
    public void unbind() {
        RunFinishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.shareView = null;
        target.layout_advert = null;
        target.layout_advert_wrapper = null;
        target.layout_share = null;
        target.btn_finish = null;
        target.tv_subtitle = null;
        target.vp_picture = null;
        target.vp_picture_stub = null;
        target.layout_pb = null;
        target.activityView = null;
        target.mRunFinishTreasureView = null;
        target.mRunFinishAdView = null;
        target.iv_banners = null;

        view2131427576.setOnClickListener(null);
        view2131427576 = null;
        view2131431832.setOnClickListener(null);
        view2131431832 = null;
        view2131430005.setOnClickListener(null);
        view2131430005 = null;
    }
}
