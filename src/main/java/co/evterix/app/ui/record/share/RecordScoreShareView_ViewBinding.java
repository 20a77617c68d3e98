/*
 * Binds the child views of RecordScoreShareView. ButterKnife.bind(this) in that view's constructor
 * runs after its layout has been inflated into it, and builds this class with the view as both
 * target and source. The constructor then finds each required child by id and writes it into the
 * matching public field. unbind releases the binding by nulling the target reference and every
 * bound field.
 */
package co.evterix.app.ui.record.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.avatar.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecordScoreShareView_ViewBinding implements Unbinder {
  public RecordScoreShareView target;

  @UiThread
  public RecordScoreShareView_ViewBinding(RecordScoreShareView target, View source) {
    // The target is kept only so unbind can reach the view later.
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view has
    // another type, so a layout lacking any one of these ids cannot be bound.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
    // mask needs no cast because the share view only calls View background setters on it.
    target.mask = Utils.findRequiredView(source, co.evterix.crew.R.id.mask, "field 'mask'");
    target.tv_name = Utils.findRequiredViewAsType(source, co.evterix.map.R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_share_title = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.tv_share_title, "field 'tv_share_title'", TextView.class);
    target.iv_background = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.iv_background, "field 'iv_background'", SimpleDraweeView.class);
    target.tvScoreMeter = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.tv_score_meter, "field 'tvScoreMeter'", TextView.class);
    target.tvScoreTime = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.tv_score_time, "field 'tvScoreTime'", TextView.class);
    target.tvScoreHour = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.tv_score_hour, "field 'tvScoreHour'", TextView.class);
    target.tvKilocalorie = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.tv_kilocalorie, "field 'tvKilocalorie'", TextView.class);
    target.tvScoreKm = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.tv_score_km, "field 'tvScoreKm'", TextView.class);
    target.tvScoreSpeed = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.tv_score_speed, "field 'tvScoreSpeed'", TextView.class);
    target.tvScoreWeek = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.tv_score_week, "field 'tvScoreWeek'", TextView.class);
    target.tvTenNum = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.tv_ten_num, "field 'tvTenNum'", TextView.class);
    target.tvHalfNum = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.tv_half_num, "field 'tvHalfNum'", TextView.class);
    target.tvFullNum = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.tv_full_num, "field 'tvFullNum'", TextView.class);
    target.tvTenName = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.tv_ten_name, "field 'tvTenName'", TextView.class);
    target.tvHalfName = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.tv_half_name, "field 'tvHalfName'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    // Typed as ImageView because the constructor sets either the QR bitmap or a fallback drawable
    // on it.
    target.ivShareToDownloadApp = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.iv_share_to_download_app, "field 'ivShareToDownloadApp'", ImageView.class);
    // Typed as LinearLayout to match the field whose visibility the count renderers toggle.
    target.ll_count = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.ll_count, "field 'll_count'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordScoreShareView target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are released; recordInfo, userRunCount, the user data and the share type
    // store stay on the view.
    target.iv_avatar = null;
    target.mask = null;
    target.tv_name = null;
    target.tv_share_title = null;
    target.iv_background = null;
    target.tvScoreMeter = null;
    target.tvScoreTime = null;
    target.tvScoreHour = null;
    target.tvKilocalorie = null;
    target.tvScoreKm = null;
    target.tvScoreSpeed = null;
    target.tvScoreWeek = null;
    target.tvTenNum = null;
    target.tvHalfNum = null;
    target.tvFullNum = null;
    target.tvTenName = null;
    target.tvHalfName = null;
    target.tvFullName = null;
    target.ivShareToDownloadApp = null;
    target.ll_count = null;
  }
}
