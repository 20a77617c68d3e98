/*
 * Wires an ArticleVH to its layout: the constructor looks up each required view into the holder's
 * fields and routes taps on the row to onItemClick. unbind reverses both, after which the binding
 * cannot be reused.
 */
package co.evterix.other.ui.search.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.other.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ArticleVH_ViewBinding implements Unbinder {
    public ArticleVH target;

    public View clickView;

    @UiThread
    public ArticleVH_ViewBinding(final ArticleVH target, View source) {
        this.target = target;

        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
        target.tv_read_count = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tv_read_count'", TextView.class);
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        // Kept in a field so unbind can detach the listener installed here.
        clickView = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a rapid double tap starts only one detail screen.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleVH target = this.target;
        // A second unbind throws IllegalStateException, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_cover = null;
        target.tv_title = null;
        target.tv_sub_title = null;
        target.tv_read_count = null;
        target.view_line = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
