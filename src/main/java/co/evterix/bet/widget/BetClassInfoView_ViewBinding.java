/*
 * Wires a BetClassInfoView to the views of its inflated layout. The constructor looks up each
 * required view by id in source, casts it and stores it in a field of the target. It also attaches
 * click listeners that forward to the target's onCover, onButtonClick, onUserSponsorLayout and
 * onQuestion methods. The four clickable views are also kept in this object's fields so that
 * unbind can later detach their listeners. unbind clears every target field and listener and may
 * run only once per binding.
 */
package co.evterix.bet.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BetClassInfoView_ViewBinding implements Unbinder {
  /**
   * The view whose fields are filled. It is set in the constructor and cleared to null by unbind,
   * which uses that null to detect a second call.
   */
  public BetClassInfoView target;

  /**
   * Held only so unbind can remove the click listener from the cover image; the same holds for the
   * three View fields below.
   */
  public View viewIvCover;

  public View viewBtnRun;

  public View viewLayoutUserSponsor;

  public View viewTvQuestion;

  /**
   * Must run on the UI thread. source is the root to search, and every lookup here is required, so
   * an id absent from it stops the binding with an exception that names the field or method from
   * the description string.
   */
  @UiThread
  public BetClassInfoView_ViewBinding(final BetClassInfoView target, View source) {
    this.target = target;

    View view;
    // The cover is both a bound field and a click target, so it is found as a plain View first,
    // then cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'iv_cover' and method 'onCover'");
    target.iv_cover = Utils.castView(view, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
    viewIvCover = view;
    // The debouncing listener filters rapid repeat clicks before forwarding. onCover takes no
    // argument, unlike the other three handlers, which get the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCover();
      }
    });
    target.tv_class_title = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tv_class_title'", TextView.class);
    target.tv_class_info = Utils.findRequiredViewAsType(source, R.id.tv_class_info, "field 'tv_class_info'", TextView.class);
    target.tv_class_creator = Utils.findRequiredViewAsType(source, R.id.tv_class_creator, "field 'tv_class_creator'", TextView.class);
    target.tv_class_time = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tv_class_time'", TextView.class);
    target.tv_class_status = Utils.findRequiredViewAsType(source, R.id.tv_class_status, "field 'tv_class_status'", TextView.class);
    target.iv_bet_summary = Utils.findRequiredViewAsType(source, R.id.iv_bet_summary, "field 'iv_bet_summary'", ImageView.class);
    // The two dash views are stored as plain View, so no cast check is made for them.
    target.view_dash = Utils.findRequiredView(source, R.id.view_dash, "field 'view_dash'");
    target.view_dash_sponsor = Utils.findRequiredView(source, R.id.view_dash_sponsor, "field 'view_dash_sponsor'");
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    target.layout_complete_people = Utils.findRequiredViewAsType(source, R.id.layout_complete_people, "field 'layout_complete_people'", LinearLayout.class);
    target.tv_complete_people = Utils.findRequiredViewAsType(source, R.id.tv_complete_people, "field 'tv_complete_people'", TextView.class);
    target.layout_total_amount = Utils.findRequiredViewAsType(source, R.id.layout_total_amount, "field 'layout_total_amount'", LinearLayout.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.layout_complete_rate = Utils.findRequiredViewAsType(source, R.id.layout_complete_rate, "field 'layout_complete_rate'", LinearLayout.class);
    target.tv_complete_rate = Utils.findRequiredViewAsType(source, R.id.tv_complete_rate, "field 'tv_complete_rate'", TextView.class);
    target.layout_gain = Utils.findRequiredViewAsType(source, R.id.layout_gain, "field 'layout_gain'", LinearLayout.class);
    target.tv_gain = Utils.findRequiredViewAsType(source, R.id.tv_gain, "field 'tv_gain'", TextView.class);
    target.tv_reward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tv_reward'", TextView.class);
    target.tv_gain_tips = Utils.findRequiredViewAsType(source, R.id.tv_gain_tips, "field 'tv_gain_tips'", TextView.class);
    // Same find, cast and listen sequence as the cover, with the clicked button passed on to
    // onButtonClick.
    view = Utils.findRequiredView(source, R.id.btn_run, "field 'btn_run' and method 'onButtonClick'");
    target.btn_run = Utils.castView(view, R.id.btn_run, "field 'btn_run'", Button.class);
    viewBtnRun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.tv_advance_graduate_tips = Utils.findRequiredViewAsType(source, R.id.tv_advance_graduate_tips, "field 'tv_advance_graduate_tips'", TextView.class);
    target.tv_class_intro = Utils.findRequiredViewAsType(source, R.id.tv_class_intro, "field 'tv_class_intro'", TextView.class);
    target.layout_class_intro = Utils.findRequiredViewAsType(source, R.id.layout_class_intro, "field 'layout_class_intro'", ViewGroup.class);
    // The check-in detail is a project view type, so the layout must declare that exact class or a
    // subclass at this id for the cast to pass.
    target.checkinDetailView = Utils.findRequiredViewAsType(source, R.id.checkinDetailView, "field 'checkinDetailView'", BetCheckinDetailView.class);
    target.layout_sponsor = Utils.findRequiredViewAsType(source, R.id.layout_sponsor, "field 'layout_sponsor'", RelativeLayout.class);
    target.iv_sponsor = Utils.findRequiredViewAsType(source, R.id.iv_sponsor, "field 'iv_sponsor'", SimpleDraweeView.class);
    target.tv_sponsor = Utils.findRequiredViewAsType(source, R.id.tv_sponsor, "field 'tv_sponsor'", TextView.class);
    target.tv_sponsor_amount = Utils.findRequiredViewAsType(source, R.id.tv_sponsor_amount, "field 'tv_sponsor_amount'", TextView.class);
    // The user sponsor row is bound like the cover and button, so a tap anywhere on the
    // RelativeLayout reaches onUserSponsorLayout.
    view = Utils.findRequiredView(source, R.id.layout_user_sponsor, "field 'layout_user_sponsor' and method 'onUserSponsorLayout'");
    target.layout_user_sponsor = Utils.castView(view, R.id.layout_user_sponsor, "field 'layout_user_sponsor'", RelativeLayout.class);
    viewLayoutUserSponsor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserSponsorLayout(p0);
      }
    });
    target.iv_user_sponsor_0 = Utils.findRequiredViewAsType(source, R.id.iv_user_sponsor_0, "field 'iv_user_sponsor_0'", SimpleDraweeView.class);
    target.iv_user_sponsor_1 = Utils.findRequiredViewAsType(source, R.id.iv_user_sponsor_1, "field 'iv_user_sponsor_1'", SimpleDraweeView.class);
    target.iv_user_sponsor_2 = Utils.findRequiredViewAsType(source, R.id.iv_user_sponsor_2, "field 'iv_user_sponsor_2'", SimpleDraweeView.class);
    target.tv_sponsor_user = Utils.findRequiredViewAsType(source, R.id.tv_sponsor_user, "field 'tv_sponsor_user'", TextView.class);
    target.tv_sponsor_user_tips = Utils.findRequiredViewAsType(source, R.id.tv_sponsor_user_tips, "field 'tv_sponsor_user_tips'", TextView.class);
    target.tv_user_sponsor_amount = Utils.findRequiredViewAsType(source, R.id.tv_user_sponsor_amount, "field 'tv_user_sponsor_amount'", TextView.class);
    // The question text gets only a listener. No target field is set, so viewTvQuestion is the
    // sole reference to it.
    view = Utils.findRequiredView(source, R.id.tv_question, "method 'onQuestion'");
    viewTvQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestion(p0);
      }
    });
  }

  /**
   * Subclasses overriding unbind must call this version, which drops the target reference first so
   * that a repeat call fails fast.
   */
  @Override
  @CallSuper
  public void unbind() {
    BetClassInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the target stop holding the layout's views once bindings are
    // released.
    target.iv_cover = null;
    target.tv_class_title = null;
    target.tv_class_info = null;
    target.tv_class_creator = null;
    target.tv_class_time = null;
    target.tv_class_status = null;
    target.iv_bet_summary = null;
    target.view_dash = null;
    target.view_dash_sponsor = null;
    target.tv_people = null;
    target.layout_complete_people = null;
    target.tv_complete_people = null;
    target.layout_total_amount = null;
    target.tv_total_amount = null;
    target.layout_complete_rate = null;
    target.tv_complete_rate = null;
    target.layout_gain = null;
    target.tv_gain = null;
    target.tv_reward = null;
    target.tv_gain_tips = null;
    target.btn_run = null;
    target.tv_advance_graduate_tips = null;
    target.tv_class_intro = null;
    target.layout_class_intro = null;
    target.checkinDetailView = null;
    target.layout_sponsor = null;
    target.iv_sponsor = null;
    target.tv_sponsor = null;
    target.tv_sponsor_amount = null;
    target.layout_user_sponsor = null;
    target.iv_user_sponsor_0 = null;
    target.iv_user_sponsor_1 = null;
    target.iv_user_sponsor_2 = null;
    target.tv_sponsor_user = null;
    target.tv_sponsor_user_tips = null;
    target.tv_user_sponsor_amount = null;

    // Removing the listeners drops the anonymous classes that capture target, so the detached
    // views no longer reach it.
    viewIvCover.setOnClickListener(null);
    viewIvCover = null;
    viewBtnRun.setOnClickListener(null);
    viewBtnRun = null;
    viewLayoutUserSponsor.setOnClickListener(null);
    viewLayoutUserSponsor = null;
    viewTvQuestion.setOnClickListener(null);
    viewTvQuestion = null;
  }
}
