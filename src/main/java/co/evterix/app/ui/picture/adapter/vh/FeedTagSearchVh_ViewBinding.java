/*
 * Looks up the two views of a FeedTagSearchVh in its row view, assigns them to the holder's
 * fields, and clears them again on unbind.
 */
package co.evterix.app.ui.picture.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class FeedTagSearchVh_ViewBinding implements Unbinder {
  public FeedTagSearchVh target;

  @UiThread
  public FeedTagSearchVh_ViewBinding(FeedTagSearchVh target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and its
    // message names the field.
    target.iv_feed_tag_cover = Utils.findRequiredViewAsType(source, R.id.iv_feed_tag_cover, "field 'iv_feed_tag_cover'", SimpleDraweeView.class);
    target.tv_feed_tag_title = Utils.findRequiredViewAsType(source, R.id.tv_feed_tag_title, "field 'tv_feed_tag_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedTagSearchVh target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_feed_tag_cover = null;
    target.tv_feed_tag_title = null;
  }
}
