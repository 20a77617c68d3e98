/*
 * Wires the calorie card's layout views into its public fields. The parent binding fills the
 * shared base fields first; then each view here is looked up by id, type-checked and assigned.
 * unbind clears them again, and ButterKnife.bind(this) in the card's constructor creates this
 * binding.
 */
package co.evterix.middleware.widget.run.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.evterix.middleware.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ConsumeHeatCardView_ViewBinding extends RunBaseShareView_ViewBinding {
    public ConsumeHeatCardView target;

    @UiThread
    public ConsumeHeatCardView_ViewBinding(ConsumeHeatCardView target, View view) {
        super(target, view);
        this.target = target;

        target.iv_logo = Utils.findRequiredViewAsType(view, R.id.iv_logo, "field 'iv_logo'", SimpleDraweeView.class);
        target.tv_date = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_daka = Utils.findRequiredViewAsType(view, R.id.tv_daka, "field 'tv_daka'", TextView.class);
        // tv_content and tv_date are looked up again, so the list shares instances with the single
        // fields. Required lookups throw when a view is missing, so no null reaches the filter.
        target.zhTextViews = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'zhTextViews'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'zhTextViews'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_sub_title, "field 'zhTextViews'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'zhTextViews'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_daka, "field 'zhTextViews'", TextView.class));
    }

    @Override
    public void unbind() {
        ConsumeHeatCardView target = this.target;
        if (target == null) {
            // target acts as the bound flag, so a second unbind fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_logo = null;
        target.tv_date = null;
        target.tv_content = null;
        target.tv_daka = null;
        target.zhTextViews = null;

        // Base fields are cleared by the parent after this class's own fields.
        super.unbind();
    }
}
