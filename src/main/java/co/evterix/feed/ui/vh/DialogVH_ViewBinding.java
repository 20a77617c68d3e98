/*
 * Wires DialogVH's fields to views in an inflated layout and routes clicks to it. The constructor
 * looks up each required view by id, casting where a type is needed. It gives the caption, the
 * square image and the box view a debouncing listener that calls target.onBoxClick, and keeps
 * those three views so unbind can detach them. unbind may run once; it clears the holder's fields
 * and the three listeners.
 */
package co.evterix.feed.ui.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;
import co.evterix.feed.widget.FeedTextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class DialogVH_ViewBinding implements Unbinder {
    public DialogVH target;

    public View tvFeedMemoView;
    public View ivDialogView;
    public View dialogView;

    @UiThread
    public DialogVH_ViewBinding(final DialogVH target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // the layout must contain every id looked up here.
        view = Utils.findRequiredView(source, R.id.tv_feed_memo, "field 'tv_feed_memo' and method 'onBoxClick'");
        target.tv_feed_memo = Utils.castView(view, R.id.tv_feed_memo, "field 'tv_feed_memo'", FeedTextView.class);
        tvFeedMemoView = view;
        // The debouncing listener filters rapid repeat clicks before forwarding to onBoxClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBoxClick(p0);
            }
        });
        target.simple_run_style_layout = Utils.findRequiredView(source, R.id.simple_run_style_layout, "field 'simple_run_style_layout'");
        target.normal_style_layout = Utils.findRequiredView(source, R.id.normal_style_layout, "field 'normal_style_layout'");
        target.simple_run_style_text_view = Utils.findRequiredViewAsType(source, R.id.simple_run_style_text_view, "field 'simple_run_style_text_view'", TextView.class);
        target.run_type_image_view = Utils.findRequiredViewAsType(source, R.id.run_type_image_view, "field 'run_type_image_view'", ImageView.class);
        target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_dialog, "field 'iv_dialog' and method 'onBoxClick'");
        target.iv_dialog = Utils.castView(view, R.id.iv_dialog, "field 'iv_dialog'", SimpleDraweeView.class);
        ivDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBoxClick(p0);
            }
        });
        target.iv_dialog_round = Utils.findRequiredViewAsType(source, R.id.iv_dialog_round, "field 'iv_dialog_round'", SimpleDraweeView.class);
        // dialog_view has no field on the holder; only its click is bound, and the view is kept so
        // unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.dialog_view, "method 'onBoxClick'");
        dialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBoxClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is cleared before anything else, so a second call throws. Afterwards the holder's
        // view fields are null.
        DialogVH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_feed_memo = null;
        target.simple_run_style_layout = null;
        target.normal_style_layout = null;
        target.simple_run_style_text_view = null;
        target.run_type_image_view = null;
        target.iv_arrow = null;
        target.iv_dialog = null;
        target.iv_dialog_round = null;

        tvFeedMemoView.setOnClickListener(null);
        tvFeedMemoView = null;
        ivDialogView.setOnClickListener(null);
        ivDialogView = null;
        dialogView.setOnClickListener(null);
        dialogView = null;
    }
}
