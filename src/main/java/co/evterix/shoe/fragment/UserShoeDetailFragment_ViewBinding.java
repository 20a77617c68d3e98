/*
 * Connects a detail layout to a UserShoeDetailFragment. The constructor looks up each required
 * view in the source view, stores typed references in the fragment's fields, and attaches click
 * listeners that forward to the fragment's handler methods. Every view that gets a listener is
 * also kept in a field of this binding, because unbind() needs those exact views to detach the
 * listeners after nulling the fragment's fields. The constructor must finish before unbind() is
 * called, and unbind() can succeed only once.
 */
package co.evterix.shoe.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.widget.IconTextView;
import co.evterix.shoe.R;
import co.evterix.shoe.activity.view.ShoeColorView;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserShoeDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind() sets it to null and checks it there to reject a
   * second call.
   */
  public UserShoeDetailFragment target;

  /**
   * Each View field below holds one clicked view so unbind() can remove its listener; some of
   * these views also have a field on the fragment, while the layout containers and update labels
   * are referenced only here.
   */
  public View shoeChangeView;

  public View shoeNameView;

  public View detailQueryView;

  public View markRetireView;

  public View deleteShoeView;

  public View shoeRemarkView;

  public View shoeIconView;

  public View shoeAddView;

  public View progressBarView;

  public View postFeedView;

  public View bindUarunView;

  public View centreView;

  public View topView;

  public View usedLossView;

  public View numSizeView;

  public View changeView;

  public View runHistoryUpdateView;

  public View sizeResetUpdateView;

  public View lossUpdateView;

  /**
   * Runs the lookups in a fixed sequence; if an id is absent from source or a view is not of the
   * requested class, Utils throws an IllegalStateException naming the field or method from the
   * description string, and bindings made before that point stay on the fragment.
   */
  @UiThread
  public UserShoeDetailFragment_ViewBinding(final UserShoeDetailFragment target, View source) {
    this.target = target;

    // Reused for each listener-bearing lookup: the same view instance is cast into the fragment
    // field, stored here and given a listener, so all three refer to one object.
    View view;
    target.tv_shoe_size_reset = Utils.findRequiredViewAsType(source, R.id.tv_shoe_size_reset, "field 'tv_shoe_size_reset'", TextView.class);
    // The description names both the field and the handler, so a missing id reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.tv_shoe_change, "field 'tv_shoe_change' and method 'onShoeChangeClick'");
    target.tv_shoe_change = Utils.castView(view, R.id.tv_shoe_change, "field 'tv_shoe_change'", TextView.class);
    shoeChangeView = view;
    // DebouncingOnClickListener lets one click through and drops further clicks on any debounced
    // view until it re-enables itself on a later main-thread pass, so a quick double tap calls
    // onShoeChangeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShoeChangeClick(v);
      }
    });
    // The clicked view is cast to IconTextView here, so the layout must declare that class for
    // tv_shoe_name or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_shoe_name, "field 'tv_shoe_name' and method 'onShoeNameClick'");
    target.tv_shoe_name = Utils.castView(view, R.id.tv_shoe_name, "field 'tv_shoe_name'", IconTextView.class);
    shoeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShoeNameClick(v);
      }
    });
    // The view with id shoe_detail_query calls onShoeMetersClick; onShoeDetailQuery is reached
    // from tv_shoe_loss_update at the end of the constructor instead.
    view = Utils.findRequiredView(source, R.id.shoe_detail_query, "field 'shoe_detail_query' and method 'onShoeMetersClick'");
    target.shoe_detail_query = Utils.castView(view, R.id.shoe_detail_query, "field 'shoe_detail_query'", IconTextView.class);
    detailQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShoeMetersClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mark_retire, "field 'tv_mark_retire' and method 'onShoeMarkRetireClick'");
    target.tv_mark_retire = Utils.castView(view, R.id.tv_mark_retire, "field 'tv_mark_retire'", TextView.class);
    markRetireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShoeMarkRetireClick(v);
      }
    });
    // line and view_mark are bound as plain View with no cast, so any view class satisfies them.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_delete_shoe, "field 'tv_delete_shoe' and method 'onShoeDelete'");
    target.tv_delete_shoe = Utils.castView(view, R.id.tv_delete_shoe, "field 'tv_delete_shoe'", TextView.class);
    deleteShoeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShoeDelete(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shoe_remark, "field 'tv_shoe_remark' and method 'onShoeRemarkClick'");
    target.tv_shoe_remark = Utils.castView(view, R.id.tv_shoe_remark, "field 'tv_shoe_remark'", IconTextView.class);
    shoeRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShoeRemarkClick(v);
      }
    });
    // tv_shoe_loss gets no listener; clicks near it arrive through ll_used_loss and
    // tv_shoe_loss_update below.
    target.tv_shoe_loss = Utils.findRequiredViewAsType(source, R.id.tv_shoe_loss, "field 'tv_shoe_loss'", TextView.class);
    // img_shoe_icon and iv_shoe_add are both SimpleDraweeView but call different handlers,
    // onShoeIconClick and onShoeAddImageClick; iv_shoe_self_defined, bound after them, gets no
    // listener.
    view = Utils.findRequiredView(source, R.id.img_shoe_icon, "field 'img_shoe_icon' and method 'onShoeIconClick'");
    target.img_shoe_icon = Utils.castView(view, R.id.img_shoe_icon, "field 'img_shoe_icon'", SimpleDraweeView.class);
    shoeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShoeIconClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shoe_add, "field 'iv_shoe_add' and method 'onShoeAddImageClick'");
    target.iv_shoe_add = Utils.castView(view, R.id.iv_shoe_add, "field 'iv_shoe_add'", SimpleDraweeView.class);
    shoeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShoeAddImageClick(v);
      }
    });
    target.iv_shoe_self_defined = Utils.findRequiredViewAsType(source, R.id.iv_shoe_self_defined, "field 'iv_shoe_self_defined'", SimpleDraweeView.class);
    target.view_mark = Utils.findRequiredView(source, R.id.view_mark, "field 'view_mark'");
    // The ProgressBar pb is clickable too and shares onRootViewClick with the five containers
    // bound near the end, so six views in total reach that handler.
    view = Utils.findRequiredView(source, R.id.pb, "field 'pb' and method 'onRootViewClick'");
    target.pb = Utils.castView(view, R.id.pb, "field 'pb'", ProgressBar.class);
    progressBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRootViewClick(v);
      }
    });
    target.tv_shoe_meter_reset = Utils.findRequiredViewAsType(source, R.id.tv_shoe_meter_reset, "field 'tv_shoe_meter_reset'", TextView.class);
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    // The field name and the id differ here: rv_shoe_recommend is read from R.id.recycler_view.
    target.rv_shoe_recommend = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv_shoe_recommend'", RecyclerView.class);
    target.shoe_color_view = Utils.findRequiredViewAsType(source, R.id.shoe_color_view, "field 'shoe_color_view'", ShoeColorView.class);
    target.tv_shoe_run_history = Utils.findRequiredViewAsType(source, R.id.tv_shoe_run_history, "field 'tv_shoe_run_history'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
    target.tv_shoe_size_unit = Utils.findRequiredViewAsType(source, R.id.tv_shoe_size_unit, "field 'tv_shoe_size_unit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_post_feed, "field 'btn_post_feed' and method 'onPostClick'");
    target.btn_post_feed = Utils.castView(view, R.id.btn_post_feed, "field 'btn_post_feed'", Button.class);
    postFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPostClick(v);
      }
    });
    target.line_shoe_recommend = Utils.findRequiredView(source, R.id.line_shoe_recommend, "field 'line_shoe_recommend'");
    view = Utils.findRequiredView(source, R.id.tv_bind_uarun_label, "field 'tv_bind_uarun_label' and method 'bindUARUN'");
    target.tv_bind_uarun_label = Utils.castView(view, R.id.tv_bind_uarun_label, "field 'tv_bind_uarun_label'", TextView.class);
    bindUarunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindUARUN(v);
      }
    });
    // From here on the lookups bind methods only: the description names no field, nothing is
    // written to the fragment, and the view is held solely in this binding's own field.
    view = Utils.findRequiredView(source, R.id.ll_centre, "method 'onRootViewClick'");
    centreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRootViewClick(v);
      }
    });
    // fl_top, ll_used_loss, ll_num_size and ll_change follow the same pattern as ll_centre, each
    // forwarding to onRootViewClick with the tapped container as v.
    view = Utils.findRequiredView(source, R.id.fl_top, "method 'onRootViewClick'");
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRootViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_used_loss, "method 'onRootViewClick'");
    usedLossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRootViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_num_size, "method 'onRootViewClick'");
    numSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRootViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change, "method 'onRootViewClick'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRootViewClick(v);
      }
    });
    // tv_shoe_run_history_update and tv_shoe_size_reset_update bind handlers only; the text fields
    // tv_shoe_run_history and tv_shoe_size_reset were bound earlier without listeners.
    view = Utils.findRequiredView(source, R.id.tv_shoe_run_history_update, "method 'onShoeRunHistoryClick'");
    runHistoryUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShoeRunHistoryClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shoe_size_reset_update, "method 'onShoeSizeClick'");
    sizeResetUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShoeSizeClick(v);
      }
    });
    // onShoeDetailQuery takes no parameter, so this listener drops the clicked view instead of
    // passing it on.
    view = Utils.findRequiredView(source, R.id.tv_shoe_loss_update, "method 'onShoeDetailQuery'");
    lossUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShoeDetailQuery();
      }
    });
  }

  /**
   * Order matters: the target check comes first so a repeated call fails before touching anything,
   * then the fragment fields are nulled, then each held view loses its listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserShoeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields keeps it from holding views after its layout is gone;
    // only fields the constructor set are listed, so the method-only views have no fragment field
    // to clear.
    target.tv_shoe_size_reset = null;
    target.tv_shoe_change = null;
    target.tv_shoe_name = null;
    target.shoe_detail_query = null;
    target.tv_mark_retire = null;
    target.line = null;
    target.tv_delete_shoe = null;
    target.tv_shoe_remark = null;
    target.tv_shoe_loss = null;
    target.img_shoe_icon = null;
    target.iv_shoe_add = null;
    target.iv_shoe_self_defined = null;
    target.view_mark = null;
    target.pb = null;
    target.tv_shoe_meter_reset = null;
    target.tv_recommend = null;
    target.rv_shoe_recommend = null;
    target.shoe_color_view = null;
    target.tv_shoe_run_history = null;
    target.mCardView = null;
    target.tv_shoe_size_unit = null;
    target.btn_post_feed = null;
    target.line_shoe_recommend = null;
    target.tv_bind_uarun_label = null;

    // Each anonymous listener captures the fragment, so removing it from a view that outlives the
    // binding drops that path back to the fragment; the binding's own reference is nulled right
    // after.
    shoeChangeView.setOnClickListener(null);
    shoeChangeView = null;
    shoeNameView.setOnClickListener(null);
    shoeNameView = null;
    detailQueryView.setOnClickListener(null);
    detailQueryView = null;
    markRetireView.setOnClickListener(null);
    markRetireView = null;
    deleteShoeView.setOnClickListener(null);
    deleteShoeView = null;
    shoeRemarkView.setOnClickListener(null);
    shoeRemarkView = null;
    shoeIconView.setOnClickListener(null);
    shoeIconView = null;
    shoeAddView.setOnClickListener(null);
    shoeAddView = null;
    progressBarView.setOnClickListener(null);
    progressBarView = null;
    postFeedView.setOnClickListener(null);
    postFeedView = null;
    bindUarunView.setOnClickListener(null);
    bindUarunView = null;
    centreView.setOnClickListener(null);
    centreView = null;
    topView.setOnClickListener(null);
    topView = null;
    usedLossView.setOnClickListener(null);
    usedLossView = null;
    numSizeView.setOnClickListener(null);
    numSizeView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    runHistoryUpdateView.setOnClickListener(null);
    runHistoryUpdateView = null;
    sizeResetUpdateView.setOnClickListener(null);
    sizeResetUpdateView = null;
    lossUpdateView.setOnClickListener(null);
    lossUpdateView = null;
  }
}
