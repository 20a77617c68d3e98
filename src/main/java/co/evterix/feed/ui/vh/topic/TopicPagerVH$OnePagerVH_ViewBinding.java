/*
 * Fills OnePagerVH.layouts with the five topic slot containers found by id in the page view and
 * clears the array on unbind. Each lookup is required, so a layout missing any of the five ids
 * fails at binding.
 */
package co.evterix.feed.ui.vh.topic;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class TopicPagerVH$OnePagerVH_ViewBinding implements Unbinder {
  public TopicPagerVH.OnePagerVH target;

  @UiThread
  public TopicPagerVH$OnePagerVH_ViewBinding(TopicPagerVH.OnePagerVH target, View source) {
    this.target = target;

    // The five lookups are joined into one array, and index i holds the view with id
    // layout_topic_i.
    target.layouts = Utils.arrayFilteringNull(Utils.<ViewGroup>findRequiredViewAsType(source, R.id.layout_topic_0, "field 'layouts'", ViewGroup.class), Utils.<ViewGroup>findRequiredViewAsType(source, R.id.layout_topic_1, "field 'layouts'", ViewGroup.class), Utils.<ViewGroup>findRequiredViewAsType(source, R.id.layout_topic_2, "field 'layouts'", ViewGroup.class), Utils.<ViewGroup>findRequiredViewAsType(source, R.id.layout_topic_3, "field 'layouts'", ViewGroup.class), Utils.<ViewGroup>findRequiredViewAsType(source, R.id.layout_topic_4, "field 'layouts'", ViewGroup.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicPagerVH.OnePagerVH target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layouts = null;
  }
}
