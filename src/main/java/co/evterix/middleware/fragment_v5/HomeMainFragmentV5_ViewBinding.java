/*
 * Binds the home main fragment's layout to that fragment: the constructor resolves each required
 * view by id, stores it in a typed fragment field and, for tappable areas, attaches a debouncing
 * click listener that calls a no-argument handler on the fragment. Every view given a listener is
 * also kept in a field of this binding, so unbind() can detach the listener even for areas the
 * fragment holds no field for, such as the treasure close button, meter block, week block and
 * track card. unbind() throws if called twice, nulls all fragment view fields this binding set,
 * then removes each listener and clears the held views. The constructor must complete before
 * unbind() is called.
 */
package co.evterix.middleware.fragment_v5;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.widget.wheel.widget.NestedScrollView;
import co.evterix.avatar.widget.AvatarView;
import co.evterix.base.widget.PriradexSwipeLayout;
import co.evterix.middleware.R;
import co.evterix.middleware.widget.MainPageWeekChart;

import com.priradex.banner.PriraDexBanner;

import pl.droidsonroids.gif.GifImageView;

public class HomeMainFragmentV5_ViewBinding implements Unbinder {

  /**
   * Target fragment; non-null only between construction and the first unbind(), and checked there
   * as the already-cleared guard.
   */
  public HomeMainFragmentV5 fragment;

  /**
   * Each of these View fields exists so unbind() can reach the view and remove its click listener;
   * they are set in the constructor alongside the listener.
   */
  public View taskView;

  public View btnAvatarClickView;

  public View birthdayAdvertView;

  public View shoeStoreView;

  public View trainView;

  public View domainView;

  public View btnTreasureCloseView;

  public View meterDataView;

  public View weekDataView;

  public View trackView;

  /**
   * Runs on the UI thread and throws IllegalStateException for any id missing from the source view
   * or any view of the wrong class, so every id referenced here must exist in the inflated layout.
   */
  @UiThread
  public HomeMainFragmentV5_ViewBinding(final HomeMainFragmentV5 fragment, View source) {
    this.fragment = fragment;
    View view;
    // The scroll container is the project's own NestedScrollView class, so a layout using the
    // androidx class of the same name would fail the type check here.
    fragment.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    fragment.ll_main_contain = Utils.findRequiredViewAsType(source, R.id.ll_main_contain, "field 'll_main_contain'", LinearLayout.class);
    fragment.iv_main_weather = Utils.findRequiredViewAsType(source, R.id.iv_main_weather, "field 'iv_main_weather'", ImageView.class);
    fragment.tv_main_weather = Utils.findRequiredViewAsType(source, R.id.tv_main_weather, "field 'tv_main_weather'", TextView.class);
    // Views that are both a field and a click target are found once as a plain View, then cast
    // separately: the untyped reference goes to the listener field while castView supplies the
    // typed fragment field and throws with the description if the class does not match.
    view = Utils.findRequiredView(source, R.id.iv_main_task, "field 'iv_main_task' and method 'onTaskClick'");
    fragment.iv_main_task = Utils.castView(view, R.id.iv_main_task, "field 'iv_main_task'", GifImageView.class);
    taskView = view;
    // The listener ignores the clicked view and calls onTaskClick with no argument; because it
    // captures the fragment, the view keeps the fragment reachable until unbind() clears the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onTaskClick();
      }
    });
    fragment.tv_main_distance = Utils.findRequiredViewAsType(source, R.id.tv_main_distance, "field 'tv_main_distance'", TextView.class);
    fragment.tv_main_distance_about = Utils.findRequiredViewAsType(source, R.id.tv_main_distance_about, "field 'tv_main_distance_about'", TextView.class);
    view = Utils.findRequiredView(source, R.id.avatar_view, "field 'avatar_view' and method 'onAvatarClick'");
    fragment.avatar_view = Utils.castView(view, R.id.avatar_view, "field 'avatar_view'", AvatarView.class);
    btnAvatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onAvatarClick();
      }
    });
    // The monthly chart field is bound to the project's MainPageWeekChart class, so the layout
    // view under this id must be of that class.
    fragment.month_chart = Utils.findRequiredViewAsType(source, R.id.month_chart, "field 'month_chart'", MainPageWeekChart.class);
    fragment.tv_main_week_empty = Utils.findRequiredViewAsType(source, R.id.tv_main_week_empty, "field 'tv_main_week_empty'", TextView.class);
    fragment.tv_main_recommend = Utils.findRequiredViewAsType(source, R.id.tv_main_recommend, "field 'tv_main_recommend'", TextView.class);
    fragment.rv_main_activities = Utils.findRequiredViewAsType(source, R.id.rv_main_activities, "field 'rv_main_activities'", RecyclerView.class);
    fragment.rl_main_advert = Utils.findRequiredViewAsType(source, R.id.rl_main_advert, "field 'rl_main_advert'", ConstraintLayout.class);
    fragment.ll_main_marthon = Utils.findRequiredViewAsType(source, R.id.ll_main_marthon, "field 'll_main_marthon'", LinearLayout.class);
    fragment.ll_marathon_task_title = Utils.findRequiredViewAsType(source, R.id.ll_marathon_task_title, "field 'll_marathon_task_title'", LinearLayout.class);
    fragment.tv_marathon_progress = Utils.findRequiredViewAsType(source, R.id.tv_marathon_progress, "field 'tv_marathon_progress'", TextView.class);
    fragment.marathon_recycler_view = Utils.findRequiredViewAsType(source, R.id.marathon_recycler_view, "field 'marathon_recycler_view'", RecyclerView.class);
    // The banner container and the banner further down are bound to separate ids and fields, so
    // both must be present in the layout.
    fragment.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
    // The birthday banner is cast to LinearLayout, so replacing it in the layout with another
    // container type makes construction throw.
    view = Utils.findRequiredView(source, R.id.banner_birthday_advert, "field 'banner_birthday_advert' and method 'onBannerBirthdayAdvert'");
    fragment.banner_birthday_advert = Utils.castView(view, R.id.banner_birthday_advert, "field 'banner_birthday_advert'", LinearLayout.class);
    birthdayAdvertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onBannerBirthdayAdvert();
      }
    });
    fragment.tv_birthday_title = Utils.findRequiredViewAsType(source, R.id.tv_birthday_title, "field 'tv_birthday_title'", TextView.class);
    fragment.tv_birthday_date = Utils.findRequiredViewAsType(source, R.id.tv_birthday_date, "field 'tv_birthday_date'", TextView.class);
    fragment.bgShoeStore = Utils.findRequiredViewAsType(source, R.id.bg_shoe_store, "field 'bgShoeStore'", ImageView.class);
    fragment.tvShoeStore = Utils.findRequiredViewAsType(source, R.id.tv_shoe_store, "field 'tvShoeStore'", TextView.class);
    fragment.tvShoeStoreDesc = Utils.findRequiredViewAsType(source, R.id.tv_shoe_store_desc, "field 'tvShoeStoreDesc'", TextView.class);
    // Each of the three feature cards, shoe store, train and domain, binds a background image, a
    // title and a description as fields, then binds the CardView itself as both a field and a
    // click target.
    view = Utils.findRequiredView(source, R.id.layout_shoe_store, "field 'layoutShoeStore' and method 'onShoeStoreClick'");
    fragment.layoutShoeStore = Utils.castView(view, R.id.layout_shoe_store, "field 'layoutShoeStore'", CardView.class);
    shoeStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onShoeStoreClick();
      }
    });
    fragment.bgTrain = Utils.findRequiredViewAsType(source, R.id.bg_train, "field 'bgTrain'", ImageView.class);
    fragment.tvTrain = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'tvTrain'", TextView.class);
    fragment.tvTrainDesc = Utils.findRequiredViewAsType(source, R.id.tv_train_desc, "field 'tvTrainDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_train, "field 'layoutTrain' and method 'onTrainClick'");
    fragment.layoutTrain = Utils.castView(view, R.id.layout_train, "field 'layoutTrain'", CardView.class);
    trainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onTrainClick();
      }
    });
    fragment.bgDomain = Utils.findRequiredViewAsType(source, R.id.bg_domain, "field 'bgDomain'", ImageView.class);
    fragment.tvDomain = Utils.findRequiredViewAsType(source, R.id.tv_domain, "field 'tvDomain'", TextView.class);
    fragment.tvDomainDesc = Utils.findRequiredViewAsType(source, R.id.tv_domain_desc, "field 'tvDomainDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_domain, "field 'layoutDomain' and method 'onDomainClick'");
    fragment.layoutDomain = Utils.castView(view, R.id.layout_domain, "field 'layoutDomain'", CardView.class);
    domainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onDomainClick();
      }
    });
    // The track card's image and texts are bound as fields, but the card itself is bound only for
    // its click handler further down, without a fragment field.
    fragment.bgTrack = Utils.findRequiredViewAsType(source, R.id.bg_track, "field 'bgTrack'", ImageView.class);
    fragment.tvTrack = Utils.findRequiredViewAsType(source, R.id.tv_track, "field 'tvTrack'", TextView.class);
    fragment.tvTrackDesc = Utils.findRequiredViewAsType(source, R.id.tv_track_desc, "field 'tvTrackDesc'", TextView.class);
    fragment.layout_treasure = Utils.findRequiredViewAsType(source, R.id.layout_treasure, "field 'layout_treasure'", FrameLayout.class);
    fragment.iv_treasure = Utils.findRequiredViewAsType(source, R.id.iv_treasure, "field 'iv_treasure'", ImageView.class);
    fragment.iv_course_tip = Utils.findRequiredViewAsType(source, R.id.iv_course_tip, "field 'iv_course_tip'", ImageView.class);
    // Swipe refresh uses the project's own swipe layout class rather than the androidx one, so the
    // type check requires that exact class.
    fragment.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", PriradexSwipeLayout.class);
    fragment.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", PriraDexBanner.class);
    // Bound only as a click target; the fragment has no field for this button, so this binding's
    // field is the only reference unbind() can use to detach it.
    view = Utils.findRequiredView(source, R.id.btn_treasure_close, "method 'onTreasureClose'");
    btnTreasureCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onTreasureClose();
      }
    });
    // The meter and week blocks are click targets only; their contents are reached through the
    // fragment fields bound above, such as the distance texts and chart.
    view = Utils.findRequiredView(source, R.id.ll_main_meter, "method 'onMeterDataClick'");
    meterDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onMeterDataClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_week, "method 'onWeekDataClick'");
    weekDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onWeekDataClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_track, "method 'onTrackClick'");
    trackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onTrackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMainFragmentV5 target = this.fragment;
    // Reading fragment into a local and nulling it first means a repeat call stops here with a
    // clear message instead of a NullPointerException on the listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Every fragment field assigned in the constructor is nulled here, so a field added to the
    // constructor needs a matching line in this list or the fragment keeps that view alive.
    target.scroll_view = null;
    target.ll_main_contain = null;
    target.iv_main_weather = null;
    target.tv_main_weather = null;
    target.iv_main_task = null;
    target.tv_main_distance = null;
    target.tv_main_distance_about = null;
    target.avatar_view = null;
    target.month_chart = null;
    target.tv_main_week_empty = null;
    target.tv_main_recommend = null;
    target.rv_main_activities = null;
    target.rl_main_advert = null;
    target.ll_main_marthon = null;
    target.ll_marathon_task_title = null;
    target.tv_marathon_progress = null;
    target.marathon_recycler_view = null;
    target.mBannerContainer = null;
    target.banner_birthday_advert = null;
    target.tv_birthday_title = null;
    target.tv_birthday_date = null;
    target.bgShoeStore = null;
    target.tvShoeStore = null;
    target.tvShoeStoreDesc = null;
    target.layoutShoeStore = null;
    target.bgTrain = null;
    target.tvTrain = null;
    target.tvTrainDesc = null;
    target.layoutTrain = null;
    target.bgDomain = null;
    target.tvDomain = null;
    target.tvDomainDesc = null;
    target.layoutDomain = null;
    target.bgTrack = null;
    target.tvTrack = null;
    target.tvTrackDesc = null;
    target.layout_treasure = null;
    target.iv_treasure = null;
    target.iv_course_tip = null;
    target.swipeLayout = null;
    target.homeBanner = null;

    // Removing each listener drops the captured fragment reference held by the view; the binding's
    // own view fields are nulled only after their listener is removed.
    taskView.setOnClickListener(null);
    taskView = null;
    btnAvatarClickView.setOnClickListener(null);
    btnAvatarClickView = null;
    birthdayAdvertView.setOnClickListener(null);
    birthdayAdvertView = null;
    shoeStoreView.setOnClickListener(null);
    shoeStoreView = null;
    trainView.setOnClickListener(null);
    trainView = null;
    domainView.setOnClickListener(null);
    domainView = null;
    btnTreasureCloseView.setOnClickListener(null);
    btnTreasureCloseView = null;
    meterDataView.setOnClickListener(null);
    meterDataView = null;
    weekDataView.setOnClickListener(null);
    weekDataView = null;
    trackView.setOnClickListener(null);
    trackView = null;
  }
}
