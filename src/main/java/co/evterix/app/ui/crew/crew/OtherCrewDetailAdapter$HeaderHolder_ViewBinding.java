/*
 * Fills the eleven header view fields of an OtherCrewDetailAdapter.HeaderHolder from its item
 * view, and is reached through ButterKnife.bind in the holder's constructor. Each lookup by id
 * expects the view to exist with the stated type, and the quoted field name is used in the failure
 * message. unbind nulls the same eleven fields. It clears target first, so a second unbind throws
 * IllegalStateException instead of running again.
 */
package co.evterix.app.ui.crew.crew;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class OtherCrewDetailAdapter$HeaderHolder_ViewBinding implements Unbinder {
  public OtherCrewDetailAdapter.HeaderHolder target;

  /**
   * When reached from HeaderHolder, source is its itemView, the inflated header layout.
   */
  @UiThread
  public OtherCrewDetailAdapter$HeaderHolder_ViewBinding(OtherCrewDetailAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    target.ivCrewLogo = Utils.findRequiredViewAsType(source, R.id.iv_crew_logo, "field 'ivCrewLogo'", SimpleDraweeView.class);
    target.tvCrewName = Utils.findRequiredViewAsType(source, R.id.tv_crew_name, "field 'tvCrewName'", TextView.class);
    target.rl_cover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rl_cover'", RelativeLayout.class);
    target.iv_crew_certificate_content = Utils.findRequiredViewAsType(source, R.id.iv_crew_certificate_content, "field 'iv_crew_certificate_content'", TextView.class);
    target.tvCrewAddress = Utils.findRequiredViewAsType(source, R.id.tv_crew_address, "field 'tvCrewAddress'", TextView.class);
    target.tvCrewId = Utils.findRequiredViewAsType(source, R.id.tv_crew_id, "field 'tvCrewId'", TextView.class);
    target.tvCrewIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_crew_introduction, "field 'tvCrewIntroduction'", TextView.class);
    target.tv_crew_age = Utils.findRequiredViewAsType(source, R.id.tv_crew_age, "field 'tv_crew_age'", TextView.class);
    target.tv_crew_total = Utils.findRequiredViewAsType(source, R.id.tv_crew_total, "field 'tv_crew_total'", TextView.class);
    target.tv_crew_pace = Utils.findRequiredViewAsType(source, R.id.tv_crew_pace, "field 'tv_crew_pace'", TextView.class);
    target.tv_audit = Utils.findRequiredViewAsType(source, R.id.tv_audit, "field 'tv_audit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherCrewDetailAdapter.HeaderHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a repeated unbind is caught by the check above.
    this.target = null;

    target.ivCrewLogo = null;
    target.tvCrewName = null;
    target.rl_cover = null;
    target.iv_crew_certificate_content = null;
    target.tvCrewAddress = null;
    target.tvCrewId = null;
    target.tvCrewIntroduction = null;
    target.tv_crew_age = null;
    target.tv_crew_total = null;
    target.tv_crew_pace = null;
    target.tv_audit = null;
  }
}
