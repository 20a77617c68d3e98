/*
 * Connects a HomeActivityV5 to its inflated layout. The constructor looks up each view by id under
 * source, stores it in the activity's fields and attaches click listeners that call the activity's
 * tab and guide handlers. The clicked views are also kept in this object's own fields so unbind
 * can detach their listeners later. unbind works once, after which the activity's bound fields and
 * this object's references are all null.
 */
package co.evterix.app.home_v4.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.advert.widget.SplashWidget;
import co.evterix.app.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * HomeActivity初始化View和点击事件绑定
 *
 */
public class HomeActivityV5_ViewBinding implements Unbinder
{
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    public HomeActivityV5 target;
    /**
     * Kept only so unbind can remove this view's click listener; the other five view fields serve
     * the same purpose.
     */
    public View tabRunView;
    public View tabDiscoverView;
    public View tabMeView;
    public View tabHomeView;
    public View tabCommunityView;
    public View closeGuideView;

    @UiThread
    public HomeActivityV5_ViewBinding(final HomeActivityV5 target, View source)
    {

        this.target = target;

        // findRequiredView and findRequiredViewAsType throw when the id is absent under source,
        // quoting the description in the message, so a layout missing any of these ids fails here
        // instead of leaving a null field.
        target.layout_tab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layout_tab'", ViewGroup.class);
        target.notice_red_me = Utils.findRequiredView(source, R.id.notice_red_me, "field 'notice_red_me'");
        target.notice_red_community = Utils.findRequiredView(source, R.id.notice_red_community, "field 'notice_red_community'");
        target.iv_gif_tab_run = Utils.findRequiredViewAsType(source, R.id.iv_gif_tab_run, "field 'iv_gif_tab_run'", GifImageView.class);
        target.iv_tab_run = Utils.findRequiredViewAsType(source, R.id.iv_tab_run, "field 'iv_tab_run'", ImageView.class);
        target.tv_tab_run = Utils.findRequiredViewAsType(source, R.id.tv_tab_run, "field 'tv_tab_run'", TextView.class);
        target.mSplashWidget = Utils.findRequiredViewAsType(source, R.id.splash_widget, "field 'mSplashWidget'", SplashWidget.class);
        target.llStartRunGuide = Utils.findRequiredViewAsType(source, R.id.ll_start_run_guide, "field 'llStartRunGuide'", LinearLayout.class);
        View view;
        // The run tab gets only a click handler and is not part of the mTabViews, mTabImages or
        // mTabText lists below.
        view = Utils.findRequiredView(source, R.id.rl_tab_run, "method 'onTabRun'");
        tabRunView = view;
        // DebouncingOnClickListener shares one enabled flag across instances and re-enables it in
        // a task posted to the main thread, so a second tap on any of these views before that task
        // runs is dropped.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onTabRun(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_tab_discover, "method 'onTabDiscover'");
        tabDiscoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onTabDiscover(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_tab_me, "method 'onTabMe'");
        tabMeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onTabMe(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_tab_home, "method 'onTabMain'");
        tabHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onTabMain(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_tab_community, "method 'onTabCommunity'");
        tabCommunityView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onTabCommunity(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close_guide, "method 'onbtnCloseGuide'");
        closeGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // onbtnCloseGuide takes no arguments, so the clicked view is not passed on.
                target.onbtnCloseGuide();
            }
        });
        // Each list holds its views in the fixed order home, community, discover, me, so indexes 0
        // to 3 line up across all three lists and with the icon order of loadTabIcons; the
        // required lookups never return null, so no entry is filtered out.
        target.mTabViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.layout_tab_home, "field 'mTabViews'"), Utils.findRequiredView(source, R.id.layout_tab_community, "field 'mTabViews'"), Utils.findRequiredView(source, R.id.layout_tab_discover, "field 'mTabViews'"), Utils.findRequiredView(source, R.id.layout_tab_me, "field 'mTabViews'"));
        target.mTabImages = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_tab_home, "field 'mTabImages'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_tab_community, "field 'mTabImages'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_tab_discover, "field 'mTabImages'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_tab_me, "field 'mTabImages'", ImageView.class));
        target.mTabText = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'mTabText'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_tab_community, "field 'mTabText'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_tab_discover, "field 'mTabText'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_tab_me, "field 'mTabText'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind()
    {
        HomeActivityV5 target = this.target;
        if (target == null)
        {
            // A second unbind reaches this throw because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first; the local copy taken above still gives the rest of the method the
        // activity.
        this.target = null;
        target.layout_tab = null;
        target.notice_red_me = null;
        target.notice_red_community = null;
        target.iv_gif_tab_run = null;
        target.iv_tab_run = null;
        target.tv_tab_run = null;
        target.mSplashWidget = null;
        target.llStartRunGuide = null;
        target.mTabViews = null;
        target.mTabImages = null;
        target.mTabText = null;

        // Detaching the anonymous listeners, each of which holds the activity, stops these views
        // from keeping it reachable after unbind.
        tabRunView.setOnClickListener(null);
        tabRunView = null;
        tabDiscoverView.setOnClickListener(null);
        tabDiscoverView = null;
        tabMeView.setOnClickListener(null);
        tabMeView = null;
        tabHomeView.setOnClickListener(null);
        tabHomeView = null;
        tabCommunityView.setOnClickListener(null);
        tabCommunityView = null;
        closeGuideView.setOnClickListener(null);
        closeGuideView = null;
    }
}
