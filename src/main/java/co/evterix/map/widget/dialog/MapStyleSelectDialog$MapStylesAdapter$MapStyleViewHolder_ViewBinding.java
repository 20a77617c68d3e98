/*
 * Connects a map-style list row to its MapStyleViewHolder. The constructor looks up the thumbnail,
 * name and check-mark views into the holder's fields and routes clicks on the row root to
 * onItemClick through ButterKnife's debouncing listener; unbind reverses this.
 */
package co.evterix.map.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.map.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class MapStyleSelectDialog$MapStylesAdapter$MapStyleViewHolder_ViewBinding implements Unbinder {
  public MapStyleSelectDialog.MapStylesAdapter.MapStyleViewHolder target;

  public View viewItemView;

  @UiThread
  public MapStyleSelectDialog$MapStylesAdapter$MapStyleViewHolder_ViewBinding(
      final MapStyleSelectDialog.MapStylesAdapter.MapStyleViewHolder target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the layout lacks the id or the view has a different type,
    // and the message names the field.
    target.ivSatelliteMapType = Utils.findRequiredViewAsType(source, R.id.iv_satellite_map_type, "field 'ivSatelliteMapType'", SimpleDraweeView.class);
    target.tvMapStyleName = Utils.findRequiredViewAsType(source, R.id.tv_map_style_name, "field 'tvMapStyleName'", TextView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    viewItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapStyleSelectDialog.MapStylesAdapter.MapStyleViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSatelliteMapType = null;
    target.tvMapStyleName = null;
    target.iv_check = null;

    // Removing the listener drops the row view's reference back to the holder.
    viewItemView.setOnClickListener(null);
    viewItemView = null;
  }
}
