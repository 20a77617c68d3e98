/*
 * Binds the views shared by every ranking row to VH's fields and routes clicks on the view with id
 * itemView to onItemClick. Each lookup throws when an id is missing or the view has the wrong
 * type. unbind nulls the fields, detaches the click listener and throws if called twice;
 * subclasses call it after clearing their own fields.
 */
package co.evterix.user.widget.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.user.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class RankAdapter$VH_ViewBinding implements Unbinder {
  public RankAdapter.VH target;

  public View itemClickView;

  @UiThread
  public RankAdapter$VH_ViewBinding(final RankAdapter.VH target, View source) {
    this.target = target;

    View view;
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
    target.iv_super_tip = Utils.findRequiredViewAsType(source, R.id.iv_super_tip, "field 'iv_super_tip'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    // tv_boundry is looked up as a plain View, which matches the field's declared type, so no cast
    // is done.
    target.tv_boundry = Utils.findRequiredView(source, R.id.tv_boundry, "field 'tv_boundry'");
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    // Kept only so that unbind can remove its listener.
    itemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.iv_super_tip = null;
    target.tv_name = null;
    target.tv_address = null;
    target.tv_content = null;
    target.tv_rank = null;
    target.tv_boundry = null;

    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
