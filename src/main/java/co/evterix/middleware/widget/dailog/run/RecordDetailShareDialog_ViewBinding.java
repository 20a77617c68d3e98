/*
 * Binds a RecordDetailShareDialog to its inflated layout. The constructor injects the dialog's
 * text view and finds three clickable views. It keeps those views and sends their debounced clicks
 * to the dialog's onWatermark, onCard and onFinish. unbind undoes this once: it nulls the dialog's
 * field, detaches each listener, and throws on any later call. unbind relies on the constructor
 * having stored all three views.
 */
package co.evterix.middleware.widget.dailog.run;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class RecordDetailShareDialog_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the dialog's injected field; set to null by the first unbind, which
     * is how repeat calls are detected.
     */
    public RecordDetailShareDialog target;

    /**
     * These three references exist only so unbind can remove the listeners it attached.
     */
    public View viewWatermark;
    public View viewCard;
    public View viewFinish;

    @UiThread
    public RecordDetailShareDialog_ViewBinding(final RecordDetailShareDialog target, View source) {
        this.target = target;

        // Throws if the layout has no tv_priradex or it is not a TextView. The quoted text only
        // labels that error.
        target.tv_priradex = Utils.findRequiredViewAsType(source, R.id.tv_priradex, "field 'tv_priradex'", TextView.class);
        View view;
        // findRequiredView throws if the layout lacks this id, so viewWatermark is never left null
        // after construction.
        view = Utils.findRequiredView(source, R.id.rl_watermark, "method 'onWatermark'");
        viewWatermark = view;
        // The debouncing listener drops a click that arrives before it has re-enabled itself on
        // the main thread, so a fast double tap reaches onWatermark once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWatermark(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_card, "method 'onCard'");
        viewCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCard(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onFinish'");
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinish(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordDetailShareDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes the guard above fire on any later unbind.
        this.target = null;

        target.tv_priradex = null;

        // Removing the listener drops the anonymous class's hold on the dialog, so the view no
        // longer keeps the dialog reachable.
        viewWatermark.setOnClickListener(null);
        viewWatermark = null;
        viewCard.setOnClickListener(null);
        viewCard = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
    }
}
