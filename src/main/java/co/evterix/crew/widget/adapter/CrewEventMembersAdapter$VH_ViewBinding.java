/*
 * Connects a CrewEventMembersAdapter.VH to its row. The constructor finds the avatar view, casts
 * it into the holder's iv_avatar and makes taps on it call onAvatarClick through a debouncing
 * listener. unbind clears the field and the listener, and it throws if called a second time.
 */
package co.evterix.crew.widget.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.crew.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CrewEventMembersAdapter$VH_ViewBinding implements Unbinder {
  public CrewEventMembersAdapter.VH target;

  public View avatarView;

  @UiThread
  public CrewEventMembersAdapter$VH_ViewBinding(final CrewEventMembersAdapter.VH target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the view is found once and then
    // checked for its type.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onAvatarClick'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewEventMembersAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
