/*
 * Looks up the eight views of a two-item zone row, namely a container, a cover, a title and a
 * source-name view for each slot, and stores them in CrewZoneVh. unbind nulls every one of them
 * and may run only once. Click handling is set in CrewZoneVh itself, not here.
 */
package co.evterix.crew.widget.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.PriradexEmojiTextView;
import co.evterix.crew.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CrewZoneVh_ViewBinding implements Unbinder {
  public CrewZoneVh target;

  @UiThread
  public CrewZoneVh_ViewBinding(CrewZoneVh target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the given class, so a layout
    // lacking any of these ids fails at construction.
    target.ll_item1 = Utils.findRequiredViewAsType(source, R.id.ll_item1, "field 'll_item1'", LinearLayout.class);
    target.iv_cover1 = Utils.findRequiredViewAsType(source, R.id.iv_cover1, "field 'iv_cover1'", SimpleDraweeView.class);
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", PriradexEmojiTextView.class);
    target.tv_crew_name1 = Utils.findRequiredViewAsType(source, R.id.tv_crew_name1, "field 'tv_crew_name1'", TextView.class);
    target.ll_item2 = Utils.findRequiredViewAsType(source, R.id.ll_item2, "field 'll_item2'", LinearLayout.class);
    target.iv_cover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'iv_cover2'", SimpleDraweeView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", PriradexEmojiTextView.class);
    target.tv_crew_name2 = Utils.findRequiredViewAsType(source, R.id.tv_crew_name2, "field 'tv_crew_name2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewZoneVh target = this.target;
    // Clearing the target before nulling the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to the views, so they are no longer reachable through it after
    // unbinding.
    target.ll_item1 = null;
    target.iv_cover1 = null;
    target.tv_title1 = null;
    target.tv_crew_name1 = null;
    target.ll_item2 = null;
    target.iv_cover2 = null;
    target.tv_title2 = null;
    target.tv_crew_name2 = null;
  }
}
