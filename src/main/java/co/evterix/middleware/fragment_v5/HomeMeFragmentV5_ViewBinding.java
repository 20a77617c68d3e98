/*
 * Connects HomeMeFragmentV5 to its inflated layout. The constructor looks up each view by id in
 * source, stores it in the fragment's field, and puts a debounced click listener on each tappable
 * view that forwards to a fragment method. The tappable views are also kept in this object's own
 * fields, because unbind needs them to remove the listeners after the fragment's fields are
 * cleared. The calls come in a fixed order: construct once while the layout exists, then unbind
 * once; a second unbind throws.
 */
package co.evterix.middleware.fragment_v5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.widget.ObservableNestedScrollView;
import co.evterix.base.widget.PriradexSwipeLayout;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.middleware.widget.HomeMeAdView;
import co.evterix.middleware.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Implements Unbinder; its single unbind call undoes what the constructor did.
 */
public class HomeMeFragmentV5_ViewBinding implements Unbinder {

  /**
   * The fragment whose fields this fills. It is set to null by unbind, which is how a second
   * unbind is detected.
   */
  public HomeMeFragmentV5 target;

  /**
   * Each view field keeps one clicked view so unbind can remove its listener. For the views that
   * have no matching fragment field, these fields are the only reference kept.
   */
  public View viewTvUserVipCenter;

  public View viewTvUserVipGet;

  public View viewLayoutRunMember;

  public View viewLayoutRunMemberNotGet;

  public View viewLayoutCrew;

  public View viewLayoutCalendar;

  public View viewLayoutEvent;

  public View viewLayoutActivities;

  public View viewLayoutApplyCard;

  public View viewLayoutSmallBrandMember;

  public View viewLayoutBadge;

  public View viewLayoutRunRecord;

  public View viewIvMessage;

  public View viewLayoutWallet;

  public View viewLayoutOrder;

  public View viewLayoutService;

  public View viewLayoutDevice;

  public View viewLayoutShoe;

  public View viewLayoutDraft;

  public View viewIvSetting;

  public View viewLayoutFollow;

  public View viewLayoutFans;

  public View viewLayoutFeed;

  public View viewLayoutUserInfo;

  public View viewLayoutJpoints;

  public View viewTvMeVipCenter;

  public View viewTvGoBindPhone;

  public View viewIvCloseBindPhoneTips;

  public View viewIvVipAdSmall;

  public View viewRlVipAdSmall;

  public View viewIvVipAdBig;

  public View viewIvUserVipAdClose;

  /**
   * Must run on the main thread. Each lookup searches source by id and throws
   * IllegalStateException, quoting the field or method text, when the view is absent or of the
   * wrong type. Lookups run in order, so a failure leaves the earlier fragment fields already set.
   */
  @UiThread
  public HomeMeFragmentV5_ViewBinding(final HomeMeFragmentV5 target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: the view is found once, cast into the fragment
    // field if there is one, saved in its own field here, and then given a listener.
    View view;
    // findRequiredViewAsType finds and casts in one step. The quoted text is used only in the
    // error message.
    target.ivUserBg = Utils.findRequiredViewAsType(source, R.id.iv_user_bg, "field 'ivUserBg'", ImageView.class);
    target.layout_me_topbar = Utils.findRequiredViewAsType(source, R.id.layout_me_topbar, "field 'layout_me_topbar'", ViewGroup.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", VipUserHeadViewV2.class);
    // tv_message_count is kept as a plain View, so any view type with this id fits.
    target.tv_message_count = Utils.findRequiredView(source, R.id.tv_message_count, "field 'tv_message_count'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.view_weekly_report_notice = Utils.findRequiredView(source, R.id.view_weekly_report_notice, "field 'view_weekly_report_notice'");
    // The id tv_me_vip_center goes to the field tv_member_center, so look it up by id, not by
    // field name, when changing the layout. Its handler is onMemberCenter, not the onVipCenter
    // used by the member views further down.
    view = Utils.findRequiredView(source, R.id.tv_me_vip_center, "field 'tv_member_center' and method 'onMemberCenter'");
    target.tv_member_center = Utils.castView(view, R.id.tv_me_vip_center, "field 'tv_member_center'", LinearLayout.class);
    viewTvMeVipCenter = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberCenter(p0);
      }
    });
    target.view_badge_notice = Utils.findRequiredView(source, R.id.view_badge_notice, "field 'view_badge_notice'");
    target.tv_record_title = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'tv_record_title'", TextView.class);
    // The layout must declare a HomeMeAdView at ad_view, or this cast throws while binding.
    target.ad_view = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'ad_view'", HomeMeAdView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.iv_shoe = Utils.findRequiredViewAsType(source, R.id.iv_shoe, "field 'iv_shoe'", SimpleDraweeView.class);
    target.pb_shoe = Utils.findRequiredViewAsType(source, R.id.pb_shoe, "field 'pb_shoe'", ProgressBar.class);
    target.tv_shoe_tip = Utils.findRequiredViewAsType(source, R.id.tv_shoe_tip, "field 'tv_shoe_tip'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.tv_crew_count = Utils.findRequiredViewAsType(source, R.id.tv_crew_count, "field 'tv_crew_count'", TextView.class);
    target.tv_jpoints = Utils.findRequiredViewAsType(source, R.id.tv_jpoints, "field 'tv_jpoints'", TextView.class);
    target.tv_feed = Utils.findRequiredViewAsType(source, R.id.tv_feed, "field 'tv_feed'", TextView.class);
    target.tv_badge_count = Utils.findRequiredViewAsType(source, R.id.tv_badge_count, "field 'tv_badge_count'", TextView.class);
    target.layout_bind_phone_tips = Utils.findRequiredViewAsType(source, R.id.layout_bind_phone_tips, "field 'layout_bind_phone_tips'", LinearLayout.class);
    // castView checks that the view found is a LinearLayout; any other view type at layout_wallet
    // throws here.
    view = Utils.findRequiredView(source, R.id.layout_wallet, "field 'layout_wallet' and method 'onWallet'");
    target.layout_wallet = Utils.castView(view, R.id.layout_wallet, "field 'layout_wallet'", LinearLayout.class);
    viewLayoutWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWallet(p0);
      }
    });
    // layout_device_tip and service_count_view are bound as plain Views with no listener. Taps are
    // taken on layout_device and layout_service.
    target.layout_device_tip = Utils.findRequiredView(source, R.id.layout_device_tip, "field 'layout_device_tip'");
    target.service_count_view = Utils.findRequiredView(source, R.id.service_count_view, "field 'service_count_view'");
    view = Utils.findRequiredView(source, R.id.layout_service, "field 'layout_service' and method 'onService'");
    target.layout_service = Utils.castView(view, R.id.layout_service, "field 'layout_service'", LinearLayout.class);
    viewLayoutService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onService(p0);
      }
    });
    target.fl_message = Utils.findRequiredViewAsType(source, R.id.fl_message, "field 'fl_message'", FrameLayout.class);
    target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", ObservableNestedScrollView.class);
    target.ivUserArrow = Utils.findRequiredViewAsType(source, R.id.ivUserArrow, "field 'ivUserArrow'", ImageView.class);
    target.layoutRootView = Utils.findRequiredViewAsType(source, R.id.layoutRootView, "field 'layoutRootView'", LinearLayout.class);
    // Four views route to onVipCenter: layout_run_member, layout_run_member_not_get, tvUserVipGet
    // and tvUserVipCenter. Each passes itself as the argument.
    view = Utils.findRequiredView(source, R.id.layout_run_member, "field 'layoutRunMember' and method 'onVipCenter'");
    target.layoutRunMember = Utils.castView(view, R.id.layout_run_member, "field 'layoutRunMember'", RelativeLayout.class);
    viewLayoutRunMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipCenter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_run_member_not_get, "field 'layoutRunMemberNotGet' and method 'onVipCenter'");
    // Bound as a ConstraintLayout, unlike the RelativeLayout of layout_run_member, so each layout
    // must keep its own class.
    target.layoutRunMemberNotGet = Utils.castView(view, R.id.layout_run_member_not_get, "field 'layoutRunMemberNotGet'", ConstraintLayout.class);
    viewLayoutRunMemberNotGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipCenter(p0);
      }
    });
    target.ivVipLogo = Utils.findRequiredViewAsType(source, R.id.ivVipLogo, "field 'ivVipLogo'", ImageView.class);
    // onVipPrivilegeJump takes no argument, so the clicked view is dropped. The same holds for
    // onVipAdvertDialog, onDevice, onDraft and onJpoints.
    view = Utils.findRequiredView(source, R.id.ivVipAdBig, "field 'ivVipAdBig' and method 'onVipPrivilegeJump'");
    target.ivVipAdBig = Utils.castView(view, R.id.ivVipAdBig, "field 'ivVipAdBig'", ImageView.class);
    viewIvVipAdBig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipPrivilegeJump();
      }
    });
    // Both ivVipAdSmall and rl_vip_ad_small call onVipAdvertDialog, so a tap on either runs the
    // same handler.
    view = Utils.findRequiredView(source, R.id.ivVipAdSmall, "field 'ivVipAdSmall' and method 'onVipAdvertDialog'");
    target.ivVipAdSmall = Utils.castView(view, R.id.ivVipAdSmall, "field 'ivVipAdSmall'", ImageView.class);
    viewIvVipAdSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipAdvertDialog();
      }
    });
    // The close icon's handler, onVipPrivilegeClose, receives the view, unlike the two ad handlers
    // beside it.
    view = Utils.findRequiredView(source, R.id.ivUserVipAdClose, "field 'ivUserVipAdClose' and method 'onVipPrivilegeClose'");
    target.ivUserVipAdClose = Utils.castView(view, R.id.ivUserVipAdClose, "field 'ivUserVipAdClose'", ImageView.class);
    viewIvUserVipAdClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipPrivilegeClose(p0);
      }
    });
    // layoutRunMemberAd is bound with no listener of its own.
    target.layoutRunMemberAd = Utils.findRequiredViewAsType(source, R.id.layout_run_member_ad, "field 'layoutRunMemberAd'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_vip_ad_small, "field 'rlVipAdSmall' and method 'onVipAdvertDialog'");
    target.rlVipAdSmall = Utils.castView(view, R.id.rl_vip_ad_small, "field 'rlVipAdSmall'", RelativeLayout.class);
    viewRlVipAdSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipAdvertDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserVipGet, "field 'tvUserVipGet' and method 'onVipCenter'");
    target.tvUserVipGet = Utils.castView(view, R.id.tvUserVipGet, "field 'tvUserVipGet'", TextView.class);
    viewTvUserVipGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipCenter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserVipCenter, "field 'tvUserVipCenter' and method 'onVipCenter'");
    target.tvUserVipCenter = Utils.castView(view, R.id.tvUserVipCenter, "field 'tvUserVipCenter'", TextView.class);
    viewTvUserVipCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipCenter(p0);
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", PriradexSwipeLayout.class);
    // From here on the views are bound only for their click. The fragment gets no field for them,
    // and the field here is the only reference kept.
    view = Utils.findRequiredView(source, R.id.layout_crew, "method 'onCrew'");
    viewLayoutCrew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCrew(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_calendar, "method 'onCalendar'");
    viewLayoutCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalendar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_event, "method 'onEvent'");
    viewLayoutEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_activities, "method 'onActivities'");
    viewLayoutActivities = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivities(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_apply_card, "method 'onApplyCard'");
    viewLayoutApplyCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyCard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_small_brand_member, "method 'onBrandMember'");
    viewLayoutSmallBrandMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrandMember(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_badge, "method 'onBadge'");
    viewLayoutBadge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBadge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_run_record, "method 'onRunRecord'");
    viewLayoutRunRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRunRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onMessage'");
    viewIvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_order, "method 'onOrder'");
    viewLayoutOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device, "method 'onDevice'");
    viewLayoutDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_shoe, "method 'onShoe'");
    viewLayoutShoe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShoe(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_draft, "method 'onDraft'");
    viewLayoutDraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDraft();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onSetting'");
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_follow, "method 'onFollow'");
    viewLayoutFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollow(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fans, "method 'onFans'");
    viewLayoutFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFans(p0);
      }
    });
    // The call and the quoted text both use the lowercase onfeed, matching the fragment's method
    // name as it stands.
    view = Utils.findRequiredView(source, R.id.layout_feed, "method 'onfeed'");
    viewLayoutFeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onfeed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_info, "method 'onUserInfo'");
    viewLayoutUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_jpoints, "method 'onJpoints'");
    viewLayoutJpoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJpoints();
      }
    });
    // layout_bind_phone_tips, bound above, has no listener. Its two actions come only from
    // tv_go_bind_phone and iv_close_bind_phone_tips.
    view = Utils.findRequiredView(source, R.id.tv_go_bind_phone, "method 'onBindPhone'");
    viewTvGoBindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindPhone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_bind_phone_tips, "method 'onCloseBindPhoneTips'");
    viewIvCloseBindPhoneTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBindPhoneTips(p0);
      }
    });
    // The three badge views go into one array in the order badge0, badge1, badge2.
    // arrayFilteringNull drops null entries, but each lookup here throws rather than returning
    // null, so the array always holds three items.
    target.iv_badges = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_badge0, "field 'iv_badges'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_badge1, "field 'iv_badges'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_badge2, "field 'iv_badges'", SimpleDraweeView.class));
  }

  /**
   * Undoes the constructor so the fragment no longer points at the old views and those views no
   * longer point at the fragment. Any override must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeMeFragmentV5 target = this.target;
    // target is cleared before anything else, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field the constructor set is cleared, including the badge array.
    target.ivUserBg = null;
    target.layout_me_topbar = null;
    target.tv_title = null;
    target.iv_avatar = null;
    target.tv_message_count = null;
    target.tv_name = null;
    target.tv_id = null;
    target.iv_level = null;
    target.view_weekly_report_notice = null;
    target.tv_member_center = null;
    target.view_badge_notice = null;
    target.tv_record_title = null;
    target.ad_view = null;
    target.tv_distance = null;
    target.iv_shoe = null;
    target.pb_shoe = null;
    target.tv_shoe_tip = null;
    target.tv_follow = null;
    target.tv_fans = null;
    target.tv_crew_count = null;
    target.tv_jpoints = null;
    target.tv_feed = null;
    target.tv_badge_count = null;
    target.layout_bind_phone_tips = null;
    target.layout_wallet = null;
    target.layout_device_tip = null;
    target.service_count_view = null;
    target.layout_service = null;
    target.fl_message = null;
    target.nested_scroll_view = null;
    target.ivUserArrow = null;
    target.layoutRootView = null;
    target.layoutRunMember = null;
    target.layoutRunMemberNotGet = null;
    target.ivVipLogo = null;
    target.ivVipAdBig = null;
    target.ivVipAdSmall = null;
    target.ivUserVipAdClose = null;
    target.layoutRunMemberAd = null;
    target.rlVipAdSmall = null;
    target.tvUserVipGet = null;
    target.tvUserVipCenter = null;
    target.swipeLayout = null;
    target.iv_badges = null;

    // Clearing each listener drops the anonymous listener, which holds target, from a view that
    // may outlive the fragment; the field is then cleared. This list must cover every view field,
    // or that view keeps its listener.
    viewTvUserVipCenter.setOnClickListener(null);
    viewTvUserVipCenter = null;
    viewTvUserVipGet.setOnClickListener(null);
    viewTvUserVipGet = null;
    viewLayoutRunMember.setOnClickListener(null);
    viewLayoutRunMember = null;
    viewLayoutRunMemberNotGet.setOnClickListener(null);
    viewLayoutRunMemberNotGet = null;
    viewLayoutCrew.setOnClickListener(null);
    viewLayoutCrew = null;
    viewLayoutCalendar.setOnClickListener(null);
    viewLayoutCalendar = null;
    viewLayoutEvent.setOnClickListener(null);
    viewLayoutEvent = null;
    viewLayoutActivities.setOnClickListener(null);
    viewLayoutActivities = null;
    viewLayoutApplyCard.setOnClickListener(null);
    viewLayoutApplyCard = null;
    viewLayoutSmallBrandMember.setOnClickListener(null);
    viewLayoutSmallBrandMember = null;
    viewLayoutBadge.setOnClickListener(null);
    viewLayoutBadge = null;
    viewLayoutRunRecord.setOnClickListener(null);
    viewLayoutRunRecord = null;
    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;
    viewLayoutWallet.setOnClickListener(null);
    viewLayoutWallet = null;
    viewLayoutOrder.setOnClickListener(null);
    viewLayoutOrder = null;
    viewLayoutService.setOnClickListener(null);
    viewLayoutService = null;
    viewLayoutDevice.setOnClickListener(null);
    viewLayoutDevice = null;
    viewLayoutShoe.setOnClickListener(null);
    viewLayoutShoe = null;
    viewLayoutDraft.setOnClickListener(null);
    viewLayoutDraft = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewLayoutFollow.setOnClickListener(null);
    viewLayoutFollow = null;
    viewLayoutFans.setOnClickListener(null);
    viewLayoutFans = null;
    viewLayoutFeed.setOnClickListener(null);
    viewLayoutFeed = null;
    viewLayoutUserInfo.setOnClickListener(null);
    viewLayoutUserInfo = null;
    viewLayoutJpoints.setOnClickListener(null);
    viewLayoutJpoints = null;
    viewTvMeVipCenter.setOnClickListener(null);
    viewTvMeVipCenter = null;
    viewTvGoBindPhone.setOnClickListener(null);
    viewTvGoBindPhone = null;
    viewIvCloseBindPhoneTips.setOnClickListener(null);
    viewIvCloseBindPhoneTips = null;
    viewIvVipAdSmall.setOnClickListener(null);
    viewIvVipAdSmall = null;
    viewRlVipAdSmall.setOnClickListener(null);
    viewRlVipAdSmall = null;
    viewIvVipAdBig.setOnClickListener(null);
    viewIvVipAdBig = null;
    viewIvUserVipAdClose.setOnClickListener(null);
    viewIvUserVipAdClose = null;
  }
}
