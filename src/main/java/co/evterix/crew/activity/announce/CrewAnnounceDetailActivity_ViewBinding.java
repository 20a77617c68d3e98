/*
 * Binds the activity's two header text views, its WebView and the share click target from the
 * inflated layout, and clears them all again on unbind.
 */
package co.evterix.crew.activity.announce;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class CrewAnnounceDetailActivity_ViewBinding implements Unbinder {

    public CrewAnnounceDetailActivity target;
    /**
     * Held so unbind can remove the click listener it set.
     */
    public View shareButton;

    @UiThread
    public CrewAnnounceDetailActivity_ViewBinding(CrewAnnounceDetailActivity target, View source) {
        this.target = target;
        // A missing view or one of the wrong type makes these lookups throw, naming the field in
        // the message.
        target.tv_crew_announce_user = Utils.findRequiredViewAsType(source, R.id.tv_crew_announce_user, "field 'tv_crew_announce_user'", TextView.class);
        target.tv_crew_announce_time = Utils.findRequiredViewAsType(source, R.id.tv_crew_announce_time, "field 'tv_crew_announce_time'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        View view2 = Utils.findRequiredView(source, R.id.rl_create_app_event, "method 'onShareNoticeClick'");
        this.shareButton = view2;
        // ButterKnife's debouncing listener drops a repeated click that comes before the previous
        // one has been handled.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareNoticeClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CrewAnnounceDetailActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tv_crew_announce_user = null;
            target.tv_crew_announce_time = null;
            target.webView = null;
            this.shareButton.setOnClickListener(null);
            this.shareButton = null;
        }
    }
}
