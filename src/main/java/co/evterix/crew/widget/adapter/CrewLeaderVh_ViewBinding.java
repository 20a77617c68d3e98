/*
 * Connects a CrewLeaderVh to its row. The constructor looks up the twelve views of the three
 * leader slots and stores them in the holder's fields. Each slot has a container, an avatar, a
 * name line and a crew name. unbind nulls those fields again. No click listeners are set here;
 * CrewLeaderVh attaches its own in bindGroup.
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

public class CrewLeaderVh_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which unbind uses to reject a second call.
   */
  public CrewLeaderVh target;

  @UiThread
  public CrewLeaderVh_ViewBinding(CrewLeaderVh target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, naming
    // the field in the message. The layout must therefore hold all twelve ids with these view
    // types.
    target.ll_item1 = Utils.findRequiredViewAsType(source, R.id.ll_item1, "field 'll_item1'", LinearLayout.class);
    target.iv_cover1 = Utils.findRequiredViewAsType(source, R.id.iv_cover1, "field 'iv_cover1'", SimpleDraweeView.class);
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", PriradexEmojiTextView.class);
    target.tv_crew_name1 = Utils.findRequiredViewAsType(source, R.id.tv_crew_name1, "field 'tv_crew_name1'", TextView.class);
    target.ll_item2 = Utils.findRequiredViewAsType(source, R.id.ll_item2, "field 'll_item2'", LinearLayout.class);
    target.iv_cover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'iv_cover2'", SimpleDraweeView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", PriradexEmojiTextView.class);
    target.tv_crew_name2 = Utils.findRequiredViewAsType(source, R.id.tv_crew_name2, "field 'tv_crew_name2'", TextView.class);
    target.ll_item3 = Utils.findRequiredViewAsType(source, R.id.ll_item3, "field 'll_item3'", LinearLayout.class);
    target.iv_cover3 = Utils.findRequiredViewAsType(source, R.id.iv_cover3, "field 'iv_cover3'", SimpleDraweeView.class);
    target.tv_title3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tv_title3'", PriradexEmojiTextView.class);
    target.tv_crew_name3 = Utils.findRequiredViewAsType(source, R.id.tv_crew_name3, "field 'tv_crew_name3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewLeaderVh target = this.target;
    // A second unbind throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; the views and any listeners CrewLeaderVh set on them stay in
    // place.
    target.ll_item1 = null;
    target.iv_cover1 = null;
    target.tv_title1 = null;
    target.tv_crew_name1 = null;
    target.ll_item2 = null;
    target.iv_cover2 = null;
    target.tv_title2 = null;
    target.tv_crew_name2 = null;
    target.ll_item3 = null;
    target.iv_cover3 = null;
    target.tv_title3 = null;
    target.tv_crew_name3 = null;
  }
}
