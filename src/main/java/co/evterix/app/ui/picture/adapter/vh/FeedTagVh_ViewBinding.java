/*
 * Connects a FeedTagVh to its inflated row with ButterKnife helpers: it looks up each required
 * view by id, casts it to the field's type and stores it in the holder's public field. Two of
 * these views also get debounced click listeners that call onMoreClick and onAllResultClick. The
 * binding keeps those two views and the target so unbind can detach the listeners and clear every
 * field. Unbind may run only once; a second call throws.
 */
package co.evterix.app.ui.picture.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class FeedTagVh_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public FeedTagVh target;

  /**
   * Held only so unbind can remove the click listener attached in the constructor.
   */
  public View viewTagModelMore;

  public View viewAllResult;

  @UiThread
  public FeedTagVh_ViewBinding(final FeedTagVh target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout;
    // the quoted description is used in that error message.
    target.ivTagModelTitle = Utils.findRequiredViewAsType(source, R.id.iv_tag_model_title, "field 'ivTagModelTitle'", TextView.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    // Fetched uncast first, because the same view is both a field and a click source and must be
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_tag_model_more, "field 'llTagModelMore' and method 'onMoreClick'");
    target.llTagModelMore = Utils.castView(view, R.id.ll_tag_model_more, "field 'llTagModelMore'", LinearLayout.class);
    viewTagModelMore = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap triggers only one
    // search callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick();
      }
    });
    target.ivTagType = Utils.findRequiredViewAsType(source, R.id.iv_tag_type, "field 'ivTagType'", SimpleDraweeView.class);
    target.iv_default_run = Utils.findRequiredViewAsType(source, R.id.iv_default_run, "field 'iv_default_run'", ImageView.class);
    target.ivTagUser = Utils.findRequiredViewAsType(source, R.id.iv_tag_user, "field 'ivTagUser'", SimpleDraweeView.class);
    target.ivTagName = Utils.findRequiredViewAsType(source, R.id.iv_tag_name, "field 'ivTagName'", TextView.class);
    target.ivTagDescribe = Utils.findRequiredViewAsType(source, R.id.iv_tag_describe, "field 'ivTagDescribe'", TextView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
    // Same pattern as the "more" link: one lookup serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_all_result, "field 'tv_all_result' and method 'onAllResultClick'");
    target.tv_all_result = Utils.castView(view, R.id.tv_all_result, "field 'tv_all_result'", TextView.class);
    viewAllResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllResultClick();
      }
    });
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedTagVh target = this.target;
    // The target is cleared before the fields are nulled, so an unbind that fails partway still
    // counts as done.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTagModelTitle = null;
    target.llTag = null;
    target.llTagModelMore = null;
    target.ivTagType = null;
    target.iv_default_run = null;
    target.ivTagUser = null;
    target.ivTagName = null;
    target.ivTagDescribe = null;
    target.rl_empty = null;
    target.tv_empty_tip = null;
    target.tv_all_result = null;
    target.cardview = null;

    // Removing the listeners stops the anonymous callbacks, which capture the target, from
    // reaching a holder whose views are now null.
    viewTagModelMore.setOnClickListener(null);
    viewTagModelMore = null;
    viewAllResult.setOnClickListener(null);
    viewAllResult = null;
  }
}
