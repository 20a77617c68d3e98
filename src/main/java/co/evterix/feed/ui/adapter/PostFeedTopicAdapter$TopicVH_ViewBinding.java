/*
 * Connects a TopicVH to its item view: it stores the required tv_topic view in the holder and
 * forwards that view's debounced clicks to onTopicClick. unbind clears the field and the listener,
 * and it throws if it is called a second time.
 */
package co.evterix.feed.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class PostFeedTopicAdapter$TopicVH_ViewBinding implements Unbinder {
  public PostFeedTopicAdapter.TopicVH target;

  public View topicClickView;

  @UiThread
  public PostFeedTopicAdapter$TopicVH_ViewBinding(final PostFeedTopicAdapter.TopicVH target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_topic, "field 'tv_topic' and method 'onTopicClick'");
    target.tv_topic = Utils.castView(view, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    topicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTopicClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostFeedTopicAdapter.TopicVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_topic = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the released holder.
    topicClickView.setOnClickListener(null);
    topicClickView = null;
  }
}
