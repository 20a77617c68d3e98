/*
 * Connects ShoeActivity's annotated fields and click handlers to the views of an inflated layout,
 * and undoes that connection in unbind. The constructor looks up each required view by id, casts
 * it to its field's type and assigns it to the activity. The five clickable views are also kept
 * here so unbind can later remove their listeners. Each listener forwards the click to the
 * matching ShoeActivity method. unbind may run once: it clears the target first, so a second call
 * throws.
 */
package co.evterix.shoe.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ShoeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  public ShoeActivity target;

  /**
   * Views that carry a click listener, kept only so unbind can detach it.
   */
  public View brandSelectView;

  public View increaseImageView;

  public View imageDeleteView;

  public View completeView;

  public View backView;

  /**
   * source is the root searched for every id. Each lookup raises an error naming the quoted field
   * or method when the id is absent from that root.
   */
  @UiThread
  public ShoeActivity_ViewBinding(final ShoeActivity target, View source) {
    this.target = target;

    View view;
    // The found view is kept in the local variable inside the castView call, so the same instance
    // gets the click listener below.
    target.iv_shoe_brand_select = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_shoe_brand_select, "field 'iv_shoe_brand_select' and method 'selectShoeBrand'"), R.id.iv_shoe_brand_select, "field 'iv_shoe_brand_select'", ImageView.class);
    brandSelectView = view;
    // Clicks reach selectShoeBrand through ButterKnife's debouncing listener, as with the other
    // four handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectShoeBrand(p0);
      }
    });
    // These two fields are declared as plain View, so no cast is needed.
    target.rl_shoe_name = Utils.findRequiredView(source, R.id.rl_shoe_name, "field 'rl_shoe_name'");
    target.rlayout_shoe_remark = Utils.findRequiredView(source, R.id.rlayout_shoe_remark, "field 'rlayout_shoe_remark'");
    target.tv_shoe_brand_value = Utils.findRequiredViewAsType(source, R.id.tv_shoe_brand_value, "field 'tv_shoe_brand_value'", TextView.class);
    target.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
    target.tv_shoe_tip = Utils.findRequiredViewAsType(source, R.id.tv_shoe_tip, "field 'tv_shoe_tip'", TextView.class);
    target.tv_shoe_remark = Utils.findRequiredViewAsType(source, R.id.tv_shoe_remark, "field 'tv_shoe_remark'", TextView.class);
    target.edt_shoe_value = Utils.findRequiredViewAsType(source, R.id.edt_shoe_value, "field 'edt_shoe_value'", EditText.class);
    target.edt_shoe_remark = Utils.findRequiredViewAsType(source, R.id.edt_shoe_remark, "field 'edt_shoe_remark'", EditText.class);
    target.chk_submit = Utils.findRequiredViewAsType(source, R.id.chk_submit, "field 'chk_submit'", CheckBox.class);
    target.rl_shoe_explain = Utils.findRequiredViewAsType(source, R.id.rl_shoe_explain, "field 'rl_shoe_explain'", LinearLayout.class);
    target.ll_shoe_increase_image = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_shoe_increase_image, "field 'll_shoe_increase_image' and method 'selectPhoto'"), R.id.ll_shoe_increase_image, "field 'll_shoe_increase_image'", RelativeLayout.class);
    increaseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto(p0);
      }
    });
    target.iv_shoe_brand_add = Utils.findRequiredViewAsType(source, R.id.iv_shoe_brand_add, "field 'iv_shoe_brand_add'", ImageView.class);
    target.tv_shoe_brand_add = Utils.findRequiredViewAsType(source, R.id.tv_shoe_brand_add, "field 'tv_shoe_brand_add'", TextView.class);
    target.iv_shoe_brand_cover = Utils.findRequiredViewAsType(source, R.id.iv_shoe_brand_cover, "field 'iv_shoe_brand_cover'", SimpleDraweeView.class);
    target.edt_explain_value = Utils.findRequiredViewAsType(source, R.id.edt_explain_value, "field 'edt_explain_value'", EditText.class);
    target.iv_shoe_img_delete = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_shoe_img_delete, "field 'iv_shoe_img_delete' and method 'shoeImageDelete'"), R.id.iv_shoe_img_delete, "field 'iv_shoe_img_delete'", ImageView.class);
    imageDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shoeImageDelete(p0);
      }
    });
    target.tv_shoe_remark_num = Utils.findRequiredViewAsType(source, R.id.tv_shoe_remark_num, "field 'tv_shoe_remark_num'", TextView.class);
    target.rl_shoe_brand_input = Utils.findRequiredViewAsType(source, R.id.rl_shoe_brand_input, "field 'rl_shoe_brand_input'", LinearLayout.class);
    target.edt_brand_value_input = Utils.findRequiredViewAsType(source, R.id.edt_brand_value_input, "field 'edt_brand_value_input'", EditText.class);
    // The complete and back buttons have no field in ShoeActivity. They are looked up only to
    // attach onCompleteClick and onBackClick.
    view = Utils.findRequiredView(source, R.id.tv_topbar_complete, "method 'onCompleteClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topbar_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeActivity target = this.target;
    // target doubles as the released flag, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_shoe_brand_select = null;
    target.rl_shoe_name = null;
    target.rlayout_shoe_remark = null;
    target.tv_shoe_brand_value = null;
    target.tv_topbar_title = null;
    target.tv_shoe_tip = null;
    target.tv_shoe_remark = null;
    target.edt_shoe_value = null;
    target.edt_shoe_remark = null;
    target.chk_submit = null;
    target.rl_shoe_explain = null;
    target.ll_shoe_increase_image = null;
    target.iv_shoe_brand_add = null;
    target.tv_shoe_brand_add = null;
    target.iv_shoe_brand_cover = null;
    target.edt_explain_value = null;
    target.iv_shoe_img_delete = null;
    target.tv_shoe_remark_num = null;
    target.rl_shoe_brand_input = null;
    target.edt_brand_value_input = null;

    // Listeners are removed before the references are dropped so the views stop calling back into
    // the activity.
    brandSelectView.setOnClickListener(null);
    brandSelectView = null;
    increaseImageView.setOnClickListener(null);
    increaseImageView = null;
    imageDeleteView.setOnClickListener(null);
    imageDeleteView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
