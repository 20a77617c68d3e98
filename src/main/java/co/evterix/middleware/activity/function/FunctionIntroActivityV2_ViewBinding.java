package co.evterix.middleware.activity.function;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

/**
 * Binds FunctionIntroActivityV2's views from a source view. The constructor looks up each id,
 * checks its type, stores it in the activity's public fields, and wires tv_skip to onSkip through
 * a debounced click listener. unbind reverses this once: it nulls every bound field and removes
 * the click listener, and a second call throws. The target and the skip view are kept only so
 * unbind can reach them.
 */
public class FunctionIntroActivityV2_ViewBinding implements Unbinder {
  public FunctionIntroActivityV2 target;

  public View skipView;

  @UiThread
  public FunctionIntroActivityV2_ViewBinding(final FunctionIntroActivityV2 target, View source) {
    this.target = target;

    View view;
    // These lookups fail with the given description when an id is missing or holds another view
    // type, so the layout and the fields must match.
    target.vp_guesture = Utils.findRequiredViewAsType(source, R.id.vp_guesture, "field 'vp_guesture'", ViewPager.class);
    target.vp_title = Utils.findRequiredViewAsType(source, R.id.vp_title, "field 'vp_title'", ViewPager.class);
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
    target.hsv_font_wave = Utils.findRequiredViewAsType(source, R.id.hsv_font_wave, "field 'hsv_font_wave'", HorizontalScrollView.class);
    target.iv_font_wave = Utils.findRequiredViewAsType(source, R.id.iv_font_wave, "field 'iv_font_wave'", ImageView.class);
    target.hsv_back_wave = Utils.findRequiredViewAsType(source, R.id.hsv_back_wave, "field 'hsv_back_wave'", HorizontalScrollView.class);
    target.iv_back_wave = Utils.findRequiredViewAsType(source, R.id.iv_back_wave, "field 'iv_back_wave'", ImageView.class);
    target.hsv_font_circle = Utils.findRequiredViewAsType(source, R.id.hsv_font_circle, "field 'hsv_font_circle'", HorizontalScrollView.class);
    target.iv_font_circle = Utils.findRequiredViewAsType(source, R.id.iv_font_circle, "field 'iv_font_circle'", ImageView.class);
    target.hsv_back_circle = Utils.findRequiredViewAsType(source, R.id.hsv_back_circle, "field 'hsv_back_circle'", HorizontalScrollView.class);
    target.iv_back_circle = Utils.findRequiredViewAsType(source, R.id.iv_back_circle, "field 'iv_back_circle'", ImageView.class);
    target.rv_dots = Utils.findRequiredViewAsType(source, R.id.rv_dots, "field 'rv_dots'", RecyclerView.class);
    // tv_skip is looked up once and serves both as the field and as the click target. The
    // description names both, for the error raised if it is missing.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'onSkip'");
    target.tv_skip = Utils.castView(view, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    // Held so unbind can detach the listener from this same view.
    skipView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSkip(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionIntroActivityV2 target = this.target;
    // target is cleared first to mark the binding as spent, so any later call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_guesture = null;
    target.vp_title = null;
    target.iv_phone = null;
    target.hsv_font_wave = null;
    target.iv_font_wave = null;
    target.hsv_back_wave = null;
    target.iv_back_wave = null;
    target.hsv_font_circle = null;
    target.iv_font_circle = null;
    target.hsv_back_circle = null;
    target.iv_back_circle = null;
    target.rv_dots = null;
    target.tv_skip = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
