/*
 * Connects PhotoEditActivity to its layout. Each required view is stored on its activity field,
 * and the two tab layouts and the crop, flip and rotate icons get debouncing click listeners that
 * call the matching activity handlers. The clickable views are also held here so unbind can detach
 * their listeners after clearing the activity fields; a second unbind throws.
 */
package co.evterix.feed.activity.media;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class PhotoEditActivity_ViewBinding implements Unbinder {
  public PhotoEditActivity target;

  public View viewSelectFilter;

  public View viewSelectMore;

  public View viewCrop;

  public View viewReverse;

  public View viewRotate;

  @UiThread
  public PhotoEditActivity_ViewBinding(final PhotoEditActivity target, View source) {
    this.target = target;

    View view;
    target.mGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.gl_surface_view, "field 'mGLSurfaceView'", GLSurfaceView.class);
    target.ll_filters = Utils.findRequiredViewAsType(source, R.id.ll_filters, "field 'll_filters'", LinearLayout.class);
    target.layout_more_edit = Utils.findRequiredViewAsType(source, R.id.layout_more_edit, "field 'layout_more_edit'", ViewGroup.class);
    target.hsv_filters = Utils.findRequiredViewAsType(source, R.id.hsv_filters, "field 'hsv_filters'", ViewGroup.class);
    // The view is looked up once, cast for the field and reused for the listener, so both refer to
    // the same view.
    view = Utils.findRequiredView(source, R.id.layout_select_filter, "field 'layout_select_filter' and method 'onSelectFilter'");
    target.layout_select_filter = Utils.castView(view, R.id.layout_select_filter, "field 'layout_select_filter'", ViewGroup.class);
    viewSelectFilter = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables it,
    // so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_select_more, "field 'layout_select_more' and method 'onSelectMore'");
    target.layout_select_more = Utils.castView(view, R.id.layout_select_more, "field 'layout_select_more'", ViewGroup.class);
    viewSelectMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectMore();
      }
    });
    target.layout_surface_view = Utils.findRequiredViewAsType(source, R.id.layout_surface_view, "field 'layout_surface_view'", ViewGroup.class);
    target.layout_surface_cover = Utils.findRequiredViewAsType(source, R.id.layout_surface_cover, "field 'layout_surface_cover'", ViewGroup.class);
    // The crop, flip and rotate icons have handlers but no activity fields, so only this binding
    // keeps them.
    view = Utils.findRequiredView(source, R.id.iv_crop, "method 'onCrop'");
    viewCrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCrop();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reverse, "method 'onReverse'");
    viewReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReverse();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rotate, "method 'onRotate'");
    viewRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRotate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoEditActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes a repeat call hit the exception above.
    this.target = null;

    target.mGLSurfaceView = null;
    target.ll_filters = null;
    target.layout_more_edit = null;
    target.hsv_filters = null;
    target.layout_select_filter = null;
    target.layout_select_more = null;
    target.layout_surface_view = null;
    target.layout_surface_cover = null;

    // Detaching the listeners drops the views' references to the activity's handlers.
    viewSelectFilter.setOnClickListener(null);
    viewSelectFilter = null;
    viewSelectMore.setOnClickListener(null);
    viewSelectMore = null;
    viewCrop.setOnClickListener(null);
    viewCrop = null;
    viewReverse.setOnClickListener(null);
    viewReverse = null;
    viewRotate.setOnClickListener(null);
    viewRotate = null;
  }
}
