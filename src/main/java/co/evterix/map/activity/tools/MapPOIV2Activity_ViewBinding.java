/*
 * Binds the address picker's views to its public fields: the constructor looks up each view by id
 * in the given root and assigns it. unbind clears the same fields and the target reference.
 */
package co.evterix.map.activity.tools;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.map.R;

public class MapPOIV2Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  public MapPOIV2Activity target;

  @UiThread
  public MapPOIV2Activity_ViewBinding(MapPOIV2Activity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and the message names the
    // field.
    target.mRootLayoutRl = Utils.findRequiredView(source, R.id.rl_map_poi_v2_root_layout, "field 'mRootLayoutRl'");
    // findRequiredViewAsType also casts to the given class, so the layout type must match.
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_map_poi_v2_back, "field 'mBackIv'", ImageView.class);
    target.mSearchIv = Utils.findRequiredViewAsType(source, R.id.iv_map_poi_v2_search, "field 'mSearchIv'", ImageView.class);
    target.mSetLocationTv = Utils.findRequiredViewAsType(source, R.id.tv_map_poi_set_location, "field 'mSetLocationTv'", TextView.class);
    target.mCurrentCityTv = Utils.findRequiredViewAsType(source, R.id.tv_map_poi_v2_current_city, "field 'mCurrentCityTv'", TextView.class);
    target.mCurrentPlaceEt = Utils.findRequiredViewAsType(source, R.id.et_map_poi_v2_current_place, "field 'mCurrentPlaceEt'", EditText.class);
    target.mLocationContainerSv = Utils.findRequiredViewAsType(source, R.id.scrollview_map_poi_v2_location_container, "field 'mLocationContainerSv'", ScrollView.class);
    target.mLocationContainerLl = Utils.findRequiredViewAsType(source, R.id.rl_map_poi_v2_location_container, "field 'mLocationContainerLl'", LinearLayout.class);
    target.mInputBottomView = Utils.findRequiredView(source, R.id.view_mappoi_v2_input_bottom, "field 'mInputBottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MapPOIV2Activity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why its callbacks check views for
    // null.
    target.mRootLayoutRl = null;
    target.mBackIv = null;
    target.mSearchIv = null;
    target.mSetLocationTv = null;
    target.mCurrentCityTv = null;
    target.mCurrentPlaceEt = null;
    target.mLocationContainerSv = null;
    target.mLocationContainerLl = null;
    target.mInputBottomView = null;
  }
}
