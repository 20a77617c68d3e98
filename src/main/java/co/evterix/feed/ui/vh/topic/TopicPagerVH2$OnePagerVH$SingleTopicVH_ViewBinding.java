/*
 * Binds a topic slot's title text and cover image by id from the slot's own view and nulls both on
 * unbind. A missing id fails at binding, and a second unbind throws.
 */
package co.evterix.feed.ui.vh.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class TopicPagerVH2$OnePagerVH$SingleTopicVH_ViewBinding implements Unbinder {
  public TopicPagerVH2.OnePagerVH.SingleTopicVH target;

  @UiThread
  public TopicPagerVH2$OnePagerVH$SingleTopicVH_ViewBinding(
      TopicPagerVH2.OnePagerVH.SingleTopicVH target, View source) {
    this.target = target;

    // The search covers only the slot container passed in, so each of the four slots gets its own
    // pair of views.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicPagerVH2.OnePagerVH.SingleTopicVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.iv_cover = null;
  }
}
