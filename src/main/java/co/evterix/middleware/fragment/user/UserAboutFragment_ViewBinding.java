package co.evterix.middleware.fragment.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.widget.StrokeTextView;
import co.evterix.avatar.widget.AvatarView;
import co.evterix.middleware.R;
import co.evterix.middleware.widget.record.RecordBestView;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserAboutFragment_ViewBinding implements Unbinder {
  public UserAboutFragment target;

  public View badgesClickView;

  @UiThread
  public UserAboutFragment_ViewBinding(final UserAboutFragment target, View source) {
    this.target = target;

    View view;
    target.ll_get_badges = Utils.findRequiredViewAsType(source, R.id.ll_get_badges, "field 'll_get_badges'", ViewGroup.class);
    target.tv_user_nobadge = Utils.findRequiredViewAsType(source, R.id.tv_user_nobadge, "field 'tv_user_nobadge'", TextView.class);
    target.btn_best = Utils.findRequiredViewAsType(source, R.id.btn_best, "field 'btn_best'", TextView.class);
    target.avatar_view = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatar_view'", AvatarView.class);
    target.tv_badge_total = Utils.findRequiredViewAsType(source, R.id.tv_badge_total, "field 'tv_badge_total'", TextView.class);
    target.recordBest = Utils.findRequiredViewAsType(source, R.id.record_year_best, "field 'recordBest'", RecordBestView.class);
    view = Utils.findRequiredView(source, R.id.rl_userinfo_badges, "method 'onBadgesClick'");
    badgesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBadgesClick(clicked);
      }
    });
    target.ivBadges = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_first_badge, "field 'ivBadges'", SimpleDraweeView.class), Utils.findRequiredViewAsType(source, R.id.iv_second_badge, "field 'ivBadges'", SimpleDraweeView.class), Utils.findRequiredViewAsType(source, R.id.iv_third_badge, "field 'ivBadges'", SimpleDraweeView.class));
    target.tvBadgeNumbers = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_first_badge_number, "field 'tvBadgeNumbers'", StrokeTextView.class), Utils.findRequiredViewAsType(source, R.id.tv_second_badge_number, "field 'tvBadgeNumbers'", StrokeTextView.class), Utils.findRequiredViewAsType(source, R.id.tv_third_badge_number, "field 'tvBadgeNumbers'", StrokeTextView.class));
    target.rlBadges = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.rl_blur_first_badge, "field 'rlBadges'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.rl_blur_second_badge, "field 'rlBadges'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.rl_blur_third_badge, "field 'rlBadges'", ViewGroup.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_get_badges = null;
    target.tv_user_nobadge = null;
    target.btn_best = null;
    target.avatar_view = null;
    target.tv_badge_total = null;
    target.recordBest = null;
    target.ivBadges = null;
    target.tvBadgeNumbers = null;
    target.rlBadges = null;

    badgesClickView.setOnClickListener(null);
    badgesClickView = null;
  }
}
