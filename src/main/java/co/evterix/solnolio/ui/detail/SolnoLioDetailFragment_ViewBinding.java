/*
 * Wires SolnoLioDetailFragment to its inflated layout. The constructor finds each view by id under
 * source, casts it to the field's type and stores it on the target; for seven views it also
 * installs a DebouncingOnClickListener that forwards the click to the matching fragment method.
 * The required-view lookups in butterknife's Utils throw when an id is missing or of the wrong
 * type, naming the field or method from the description string. unbind is called once when the
 * views are no longer needed; it nulls every bound field and removes the seven listeners.
 */
package co.evterix.solnolio.ui.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.solnolio.R;
import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.base.widget.VipUserHeadViewV2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Fills SolnoLioDetailFragment's view fields and routes clicks to its handlers; the clicked views are
 * kept so unbind can detach their listeners.
 */
public class SolnoLioDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null marks the binding as already released,
     * which unbind checks before doing anything else.
     */
    public SolnoLioDetailFragment target;

    /**
     * The seven views that received click listeners are kept here only so unbind can remove those
     * listeners; views bound only as fields get no listener and need no entry here.
     */
    public View view_ll_creator;
    public View view_ll_desc;
    public View view_ll_location;
    public View view_ll_runner;
    public View view_tv_start_run;
    public View view_iv_fix;
    public View view_cl_smart_track;

    /**
     * Must run on the main thread after the fragment's layout has been inflated, with source being
     * a view that contains every id looked up below.
     */
    @UiThread
    public SolnoLioDetailFragment_ViewBinding(final SolnoLioDetailFragment target, View source) {
        this.target = target;

        // Scratch slot, reused for each view that gets a click handler, with or without a field.
        View view;
        // Each findRequiredViewAsType call looks the id up under source and casts it to the given
        // class; a missing id or a view of another class throws, so the layout and the field types
        // must change together.
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.fl_domain = Utils.findRequiredViewAsType(source, R.id.fl_domain, "field 'fl_domain'", FrameLayout.class);
        target.fl_cover = Utils.findRequiredViewAsType(source, R.id.fl_cover, "field 'fl_cover'", FrameLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", LoopViewPager.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.flDomainTitle = Utils.findRequiredViewAsType(source, R.id.fl_domain_title, "field 'flDomainTitle'", FrameLayout.class);
        target.rvImgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rvImgs'", RecyclerView.class);
        target.llImgs = Utils.findRequiredViewAsType(source, R.id.ll_imgs, "field 'llImgs'", LinearLayout.class);
        target.rl_domain_advert = Utils.findRequiredViewAsType(source, R.id.rl_domain_advert, "field 'rl_domain_advert'", RelativeLayout.class);
        target.iv_domain_advert = Utils.findRequiredViewAsType(source, R.id.iv_domain_advert, "field 'iv_domain_advert'", SimpleDraweeView.class);
        target.iv_domain_advert_corner = Utils.findRequiredViewAsType(source, R.id.iv_domain_advert_corner, "field 'iv_domain_advert_corner'", ImageView.class);
        target.iv_solnolio_advert_delete = Utils.findRequiredViewAsType(source, R.id.iv_solnolio_advert_delete, "field 'iv_solnolio_advert_delete'", ImageView.class);
        target.cl_mvp = Utils.findRequiredViewAsType(source, R.id.cl_mvp, "field 'cl_mvp'", ConstraintLayout.class);
        // Views that carry a handler are found once with findRequiredView, then cast for the field
        // with castView, so the field and the listener refer to the same view object; the
        // description names both for the error message.
        view = Utils.findRequiredView(source, R.id.cl_smart_track, "field 'cl_smart_track' and method 'onSmartTrack'");
        target.cl_smart_track = Utils.castView(view, R.id.cl_smart_track, "field 'cl_smart_track'", ConstraintLayout.class);
        // Stored before the listener is set, so unbind can reach this view even though the
        // fragment's field is cleared separately.
        view_cl_smart_track = view;
        // DebouncingOnClickListener ignores further debounced clicks until the main thread
        // re-enables them, so a quick double tap calls onSmartTrack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onSmartTrack(p);
            }
        });
        target.iv_track_banner = Utils.findRequiredViewAsType(source, R.id.iv_track_banner, "field 'iv_track_banner'", ImageView.class);
        target.occupier_cover = Utils.findRequiredViewAsType(source, R.id.occupier_cover, "field 'occupier_cover'", ImageView.class);
        target.tv_cover_occupier = Utils.findRequiredViewAsType(source, R.id.tv_cover_occupier, "field 'tv_cover_occupier'", TextView.class);
        target.iv_mvp_avatar = Utils.findRequiredViewAsType(source, R.id.iv_mvp_avatar, "field 'iv_mvp_avatar'", SimpleDraweeView.class);
        target.iv_solnolio_eye = Utils.findRequiredViewAsType(source, R.id.iv_solnolio_eye, "field 'iv_solnolio_eye'", ImageView.class);
        target.rl_domain_tab = Utils.findRequiredViewAsType(source, R.id.rl_domain_tab, "field 'rl_domain_tab'", RelativeLayout.class);
        target.iv_domain_tab_brand = Utils.findRequiredViewAsType(source, R.id.iv_domain_tab_brand, "field 'iv_domain_tab_brand'", SimpleDraweeView.class);
        target.tv_domain_tab_activity = Utils.findRequiredViewAsType(source, R.id.tv_domain_tab_activity, "field 'tv_domain_tab_activity'", TextView.class);
        // Uses findRequiredView without a type because this field holds a plain View.
        target.v_solnolio_map_cover = Utils.findRequiredView(source, R.id.v_solnolio_map_cover, "field 'v_solnolio_map_cover'");
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvLengthBig = Utils.findRequiredViewAsType(source, R.id.tv_length_big, "field 'tvLengthBig'", TextView.class);
        target.tvUnitBig = Utils.findRequiredViewAsType(source, R.id.tv_unit_big, "field 'tvUnitBig'", TextView.class);
        target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
        target.ivHoly = Utils.findRequiredViewAsType(source, R.id.iv_holy, "field 'ivHoly'", ImageView.class);
        target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.ivCreator = Utils.findRequiredViewAsType(source, R.id.iv_creator, "field 'ivCreator'", VipUserHeadViewV2.class);
        target.tvCreator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'tvCreator'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        // Same pattern as cl_smart_track: the view becomes llRunner and its clicks go to
        // onRunnerClick.
        view = Utils.findRequiredView(source, R.id.ll_runner, "field 'llRunner' and method 'onRunnerClick'");
        target.llRunner = Utils.castView(view, R.id.ll_runner, "field 'llRunner'", LinearLayout.class);
        view_ll_runner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onRunnerClick(p);
            }
        });
        target.tvRunnerNum = Utils.findRequiredViewAsType(source, R.id.tv_runner_num, "field 'tvRunnerNum'", TextView.class);
        // Same pattern again: the view becomes tvStartRun and its clicks go to onStartRunClick.
        view = Utils.findRequiredView(source, R.id.tv_start_run, "field 'tvStartRun' and method 'onStartRunClick'");
        target.tvStartRun = Utils.castView(view, R.id.tv_start_run, "field 'tvStartRun'", TextView.class);
        view_tv_start_run = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onStartRunClick(p);
            }
        });
        // llWC through llTicket are bound as fields only; they get no handlers and so have no
        // view_ entries.
        target.llWC = Utils.findRequiredViewAsType(source, R.id.ll_wc, "field 'llWC'", LinearLayout.class);
        target.llDrink = Utils.findRequiredViewAsType(source, R.id.ll_drink, "field 'llDrink'", LinearLayout.class);
        target.llBag = Utils.findRequiredViewAsType(source, R.id.ll_bag, "field 'llBag'", LinearLayout.class);
        target.llPark = Utils.findRequiredViewAsType(source, R.id.ll_park, "field 'llPark'", LinearLayout.class);
        target.llBus = Utils.findRequiredViewAsType(source, R.id.ll_bus, "field 'llBus'", LinearLayout.class);
        target.llMetro = Utils.findRequiredViewAsType(source, R.id.ll_metro, "field 'llMetro'", LinearLayout.class);
        target.llShower = Utils.findRequiredViewAsType(source, R.id.ll_shower, "field 'llShower'", LinearLayout.class);
        target.llLight = Utils.findRequiredViewAsType(source, R.id.ll_light, "field 'llLight'", LinearLayout.class);
        target.llSunLight = Utils.findRequiredViewAsType(source, R.id.ll_sun_light, "field 'llSunLight'", LinearLayout.class);
        target.llFewPeople = Utils.findRequiredViewAsType(source, R.id.ll_few_people, "field 'llFewPeople'", LinearLayout.class);
        target.llLotCar = Utils.findRequiredViewAsType(source, R.id.ll_lot_car, "field 'llLotCar'", LinearLayout.class);
        target.tvRoadType = Utils.findRequiredViewAsType(source, R.id.tv_road_type, "field 'tvRoadType'", TextView.class);
        target.llRoadType = Utils.findRequiredViewAsType(source, R.id.ll_road_type, "field 'llRoadType'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
        target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tvTicket'", TextView.class);
        target.llTicket = Utils.findRequiredViewAsType(source, R.id.ll_ticket, "field 'llTicket'", LinearLayout.class);
        // From here on the views get only a handler and no field, so the view_ fields are the only
        // references kept to them, and the description names only the method.
        view = Utils.findRequiredView(source, R.id.ll_creator, "method 'onCreatorClick'");
        view_ll_creator = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onCreatorClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_desc, "method 'onDescClick'");
        view_ll_desc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onDescClick(p);
            }
        });
        // The method name in the description and the call below must match the fragment's method
        // exactly as it stands; renaming one means renaming the other.
        view = Utils.findRequiredView(source, R.id.ll_location, "method 'onLocatioonClick'");
        view_ll_location = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onLocatioonClick(p);
            }
        });
        // Last handler-only view: clicks on iv_fix go to onFixClick.
        view = Utils.findRequiredView(source, R.id.iv_fix, "method 'onFixClick'");
        view_iv_fix = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onFixClick(p);
            }
        });
    }

    /**
     * CallSuper requires an overriding subclass to call this, so the target's fields and the
     * listeners are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        SolnoLioDetailFragment target = this.target;
        // A second call throws, so the fragment must unbind exactly once and must not read its
        // view fields afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference first; the local copy is used for the clearing
        // below.
        this.target = null;

        // Every field assigned in the constructor is set back to null here; a field added there
        // needs a matching line here, or the fragment keeps the old view after unbind.
        target.coordinatorLayout = null;
        target.appBar = null;
        target.toolbar = null;
        target.fl_domain = null;
        target.fl_cover = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.llTitle = null;
        target.flDomainTitle = null;
        target.rvImgs = null;
        target.llImgs = null;
        target.rl_domain_advert = null;
        target.iv_domain_advert = null;
        target.iv_domain_advert_corner = null;
        target.iv_solnolio_advert_delete = null;
        target.cl_mvp = null;
        target.cl_smart_track = null;
        target.iv_track_banner = null;
        target.occupier_cover = null;
        target.tv_cover_occupier = null;
        target.iv_mvp_avatar = null;
        target.iv_solnolio_eye = null;
        target.rl_domain_tab = null;
        target.iv_domain_tab_brand = null;
        target.tv_domain_tab_activity = null;
        target.v_solnolio_map_cover = null;
        target.ivType = null;
        target.tvType = null;
        target.tvName = null;
        target.tvLengthBig = null;
        target.tvUnitBig = null;
        target.tvLength = null;
        target.ivHoly = null;
        target.ivRecommend = null;
        target.tvLocation = null;
        target.ivCreator = null;
        target.tvCreator = null;
        target.tvCreateTime = null;
        target.llRunner = null;
        target.tvRunnerNum = null;
        target.tvStartRun = null;
        target.llWC = null;
        target.llDrink = null;
        target.llBag = null;
        target.llPark = null;
        target.llBus = null;
        target.llMetro = null;
        target.llShower = null;
        target.llLight = null;
        target.llSunLight = null;
        target.llFewPeople = null;
        target.llLotCar = null;
        target.tvRoadType = null;
        target.llRoadType = null;
        target.tvTime = null;
        target.llTime = null;
        target.tvTicket = null;
        target.llTicket = null;

        // Listeners are removed before the references are dropped, because each listener captures
        // target and the views can outlive this binding.
        view_ll_creator.setOnClickListener(null);
        view_ll_creator = null;
        view_ll_desc.setOnClickListener(null);
        view_ll_desc = null;
        view_ll_location.setOnClickListener(null);
        view_ll_location = null;
        view_ll_runner.setOnClickListener(null);
        view_ll_runner = null;
        view_tv_start_run.setOnClickListener(null);
        view_tv_start_run = null;
        view_iv_fix.setOnClickListener(null);
        view_iv_fix = null;
        view_cl_smart_track.setOnClickListener(null);
        view_cl_smart_track = null;
    }
}
