/*
 * Binds a TopicViewHolder's two view fields to children of its item view when constructed, and
 * clears them again when unbind is called.
 */
package co.evterix.app.brand.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class TopicAdapter$TopicViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings are already cleared.
   */
  public TopicAdapter.TopicViewHolder holder;

  @UiThread
  public TopicAdapter$TopicViewHolder_ViewBinding(TopicAdapter.TopicViewHolder holder,
      View view) {
    this.holder = holder;
    // Throws if the item view has no child with this id or the child has another type; the quoted
    // field name goes into that error message.
    holder.ivPic = Utils.findRequiredViewAsType(view, R.id.iv_pic, "field 'ivPic'", SimpleDraweeView.class);
    holder.tvCenter = Utils.findRequiredViewAsType(view, R.id.tv_center, "field 'tvCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter.TopicViewHolder holder = this.holder;
    // A second unbind call throws instead of silently doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivPic = null;
    holder.tvCenter = null;
  }
}
