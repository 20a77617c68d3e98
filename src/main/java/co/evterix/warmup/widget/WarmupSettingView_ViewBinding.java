/*
 * Binds a warm-up settings view to its layout. The constructor finds two toggle buttons and two
 * tip text views by id and stores them in the target. It then attaches debounced click listeners
 * to the two row layouts; these listeners call gotoStrenght and gotoWarmUp. The row views are kept
 * in fields so that unbind can detach those listeners later. unbind may run only once, and after
 * it the target and every bound field are null.
 */
package co.evterix.warmup.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.warmup.R;

import com.zcw.togglebutton.ToggleButton;

public class WarmupSettingView_ViewBinding implements Unbinder {
    public WarmupSettingView target;

    public View viewLayoutStrenght;

    public View viewLayoutWarmup;

    @UiThread
    public WarmupSettingView_ViewBinding(final WarmupSettingView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted description is used in that error message.
        target.tb_warmup = Utils.findRequiredViewAsType(source, R.id.tb_warmup, "field 'tb_warmup'", ToggleButton.class);
        target.tb_strength = Utils.findRequiredViewAsType(source, R.id.tb_strength, "field 'tb_strength'", ToggleButton.class);
        target.tv_warmup_tips = Utils.findRequiredViewAsType(source, R.id.tv_warmup_tips, "field 'tv_warmup_tips'", TextView.class);
        target.tv_strength_tips = Utils.findRequiredViewAsType(source, R.id.tv_strength_tips, "field 'tv_strength_tips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_strenght, "method 'gotoStrenght'");
        viewLayoutStrenght = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.gotoStrenght();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_warmup, "method 'gotoWarmUp'");
        viewLayoutWarmup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.gotoWarmUp();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WarmupSettingView target = this.target;
        // Because target is cleared just below, a second unbind call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb_warmup = null;
        target.tb_strength = null;
        target.tv_warmup_tips = null;
        target.tv_strength_tips = null;

        // Detaching the listeners removes their reference to target, which the click callbacks
        // captured.
        viewLayoutStrenght.setOnClickListener(null);
        viewLayoutStrenght = null;
        viewLayoutWarmup.setOnClickListener(null);
        viewLayoutWarmup = null;
    }
}
