/*
 * Wires a PictureSelectFragment to its inflated layout. The constructor looks up each required
 * view under source by id, stores it in the fragment's fields, and attaches debounced click
 * listeners that forward to onNextClick, onScaleClick and onTitleClick. The three clickable views
 * are also kept in this object so that unbind can detach their listeners later. unbind clears the
 * fragment reference first, then nulls every bound field and listener, so calling it a second time
 * throws IllegalStateException.
 */
package co.evterix.app.ui.picture;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.widget.picture.AlbumNestedLinearLayout;
import co.evterix.app.widget.picture.AlbumNestedRecyclerView;

public class PictureSelectFragment_ViewBinding implements Unbinder {
  private PictureSelectFragment fragment;

  /**
   * Held only so that unbind can remove the listener; the fragment's own field for this view is
   * nulled separately.
   */
  private View nextButtonView;
  private View scaleButtonView;
  /**
   * ll_title has no matching fragment field, so this is the only reference the binding keeps for
   * clearing its listener.
   */
  private View titleLayout;

  @UiThread
  public PictureSelectFragment_ViewBinding(final PictureSelectFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    fragment.ll_nested = Utils.findRequiredViewAsType(source, R.id.ll_nested, "field 'll_nested'", AlbumNestedLinearLayout.class);
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    fragment.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    // For clickable views, lookup and cast are split so that the same raw View both fills the
    // field and receives the listener; the description also names the handler for the error text.
    view = Utils.findRequiredView(source, R.id.tv_pic_next, "field 'tv_pic_next' and method 'onNextClick'");
    fragment.tv_pic_next = Utils.castView(view, R.id.tv_pic_next, "field 'tv_pic_next'", TextView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onNextClick();
      }
    });
    fragment.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    fragment.fl_photo = Utils.findRequiredViewAsType(source, R.id.fl_photo, "field 'fl_photo'", FrameLayout.class);
    fragment.fl_photo_container = Utils.findRequiredViewAsType(source, R.id.fl_photo_container, "field 'fl_photo_container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_scale, "field 'iv_scale' and method 'onScaleClick'");
    fragment.iv_scale = Utils.castView(view, R.id.iv_scale, "field 'iv_scale'", ImageView.class);
    scaleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onScaleClick();
      }
    });
    fragment.v_cover = Utils.findRequiredView(source, R.id.v_cover, "field 'v_cover'");
    // This id comes from co.evterix.bet.R rather than this module's R, so the layout must define
    // recycler_view under that resource package.
    fragment.recycler_view = Utils.findRequiredViewAsType(source, co.evterix.bet.R.id.recycler_view, "field 'recycler_view'", AlbumNestedRecyclerView.class);
    fragment.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    fragment.split_line_view = Utils.findRequiredView(source, R.id.split_line_view, "field 'split_line_view'");
    // ll_title is looked up only for its click handler, and onTitleClick receives the tapped view
    // itself.
    view = Utils.findRequiredView(source, R.id.ll_title, "method 'onTitleClick'");
    titleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onTitleClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureSelectFragment fragment = this.fragment;
    // A null fragment means unbind already ran once.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the field resets so that any later call fails at the guard above.
    this.fragment = null;

    fragment.ll_nested = null;
    fragment.toolbar = null;
    fragment.tv_title = null;
    fragment.iv_arrow = null;
    fragment.tv_pic_next = null;
    fragment.fl_container = null;
    fragment.fl_photo = null;
    fragment.fl_photo_container = null;
    fragment.iv_scale = null;
    fragment.v_cover = null;
    fragment.recycler_view = null;
    fragment.tv_empty = null;
    fragment.split_line_view = null;

    // Removing the listeners stops these views holding the anonymous listeners, which capture the
    // fragment.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    scaleButtonView.setOnClickListener(null);
    scaleButtonView = null;
    titleLayout.setOnClickListener(null);
    titleLayout = null;
  }
}
