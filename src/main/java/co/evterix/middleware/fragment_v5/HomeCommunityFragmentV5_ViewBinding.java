/*
 * Connects a HomeCommunityFragmentV5 to the views of its layout and undoes that connection in
 * unbind(). The constructor looks up each view in source by id, stores seven of them in the
 * fragment's fields, and attaches click handlers to four more that forward to the fragment's
 * methods. It keeps those four clickable views in its own fields so that unbind() can detach their
 * listeners later. unbind() may run only once, because it clears target first and a second call
 * finds it null and throws.
 */
package co.evterix.middleware.fragment_v5;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.widget.PriradexTabLayout;
import co.evterix.middleware.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class HomeCommunityFragmentV5_ViewBinding implements Unbinder {
  public HomeCommunityFragmentV5 target;

  public View postView;

  public View addFriendView;

  public View messageView;

  public View closeGuideView;

  /**
   * Runs on the UI thread because it reads views and sets listeners. Utils.findRequiredView throws
   * when an id is absent from source, and the quoted text names the field or methods in that
   * error.
   */
  @UiThread
  public HomeCommunityFragmentV5_ViewBinding(HomeCommunityFragmentV5 target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", PriradexTabLayout.class);
    target.tv_message_count = Utils.findRequiredView(source, R.id.tv_message_count, "field 'tv_message_count'");
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
    target.tv_new_message_count = Utils.findRequiredViewAsType(source, R.id.tv_new_message_count, "field 'tv_new_message_count'", TextView.class);
    target.cl_message_user = Utils.findRequiredViewAsType(source, R.id.cl_message_user, "field 'cl_message_user'", ConstraintLayout.class);
    target.llAddFriendGuide = Utils.findRequiredViewAsType(source, R.id.ll_add_friend_guide, "field 'llAddFriendGuide'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_post, "method 'onPost' and method 'onLongClickPost'");
    postView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // burst of taps reaches onPost once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPost(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onLongClickPost(p0);
        // Returning true consumes the long press, so the same touch does not also deliver a click
        // to onPost.
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_friend, "method 'onFriendAdd'");
    addFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFriendAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_message, "method 'onMessage'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_guide, "method 'onBtnCloseGuide'");
    closeGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onBtnCloseGuide takes no argument, so the clicked view is not passed on.
        target.onBtnCloseGuide();
      }
    });
  }

  /**
   * Nulls target before anything else, which makes a second call throw. It then clears the
   * fragment's view fields and removes each listener the constructor set, so the views no longer
   * reach the fragment through those listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeCommunityFragmentV5 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.tv_message_count = null;
    target.iv_avatar = null;
    target.tv_new_message_count = null;
    target.cl_message_user = null;
    target.llAddFriendGuide = null;

    postView.setOnClickListener(null);
    postView.setOnLongClickListener(null);
    postView = null;
    addFriendView.setOnClickListener(null);
    addFriendView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    closeGuideView.setOnClickListener(null);
    closeGuideView = null;
  }
}
