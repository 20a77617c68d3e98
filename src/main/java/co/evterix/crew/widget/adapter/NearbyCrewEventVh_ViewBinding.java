/*
 * Connects a NearbyCrewEventVh to its five row views by id and clears them on unbind.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's class name.
 */
package co.evterix.crew.widget.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.PriradexEmojiTextView;
import co.evterix.crew.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class NearbyCrewEventVh_ViewBinding implements Unbinder {
  public NearbyCrewEventVh target;

  @UiThread
  public NearbyCrewEventVh_ViewBinding(NearbyCrewEventVh target, View source) {
    this.target = target;

    // The layout must hold a PriradexEmojiTextView here; a missing id or another view type makes
    // the lookup throw IllegalStateException naming the field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", PriradexEmojiTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_crew_name = Utils.findRequiredViewAsType(source, R.id.tv_crew_name, "field 'tv_crew_name'", TextView.class);
    target.tv_event_status = Utils.findRequiredViewAsType(source, R.id.tv_event_status, "field 'tv_event_status'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyCrewEventVh target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;
    target.tv_crew_name = null;
    target.tv_event_status = null;
    target.iv_cover = null;
  }
}
