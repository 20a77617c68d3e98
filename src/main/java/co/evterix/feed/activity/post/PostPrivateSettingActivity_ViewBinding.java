/*
 * Connects PostPrivateSettingActivity to its layout. The three check icons go into the activity's
 * fields, and the three option rows get debounced click listeners that call onAll, onFriend and
 * onSelf with the tapped view. The rows are kept here only so unbind can remove their listeners
 * after clearing the icon fields.
 */
package co.evterix.feed.activity.post;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class PostPrivateSettingActivity_ViewBinding implements Unbinder {
    public PostPrivateSettingActivity target;

    /**
     * The option rows have no activity field, so these are their only references.
     */
    public View allView;
    public View friendView;
    public View selfView;

    @UiThread
    public PostPrivateSettingActivity_ViewBinding(final PostPrivateSettingActivity target, View source) {
        this.target = target;

        target.iv_all = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'iv_all'", ImageView.class);
        target.iv_friend = Utils.findRequiredViewAsType(source, R.id.iv_friend, "field 'iv_friend'", ImageView.class);
        target.iv_self = Utils.findRequiredViewAsType(source, R.id.iv_self, "field 'iv_self'", ImageView.class);
        View view;
        // A missing id throws at bind time, with the handler name in the message.
        view = Utils.findRequiredView(source, R.id.layout_all, "method 'onAll'");
        allView = view;
        // Debouncing drops a second tap that arrives before the first has been handled, so one tap
        // gives one result.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAll(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_friend, "method 'onFriend'");
        friendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFriend(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_self, "method 'onSelf'");
        selfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelf(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PostPrivateSettingActivity target = this.target;
        // Target is nulled first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_all = null;
        target.iv_friend = null;
        target.iv_self = null;

        allView.setOnClickListener(null);
        allView = null;
        friendView.setOnClickListener(null);
        friendView = null;
        selfView.setOnClickListener(null);
        selfView = null;
    }
}
