/*
 * Binds the view's header text views, WebView and scroll view from its inflated layout, and nulls
 * those fields on unbind.
 */
package co.evterix.crew.activity.announce;

import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class CrewAnnounceDetailView_ViewBinding implements Unbinder {

    public CrewAnnounceDetailView target;

    @UiThread
    public CrewAnnounceDetailView_ViewBinding(CrewAnnounceDetailView target, View source) {
        this.target = target;
        target.tv_crew_announce_user = Utils.findRequiredViewAsType(source, R.id.tv_crew_announce_user, "field 'tv_crew_announce_user'", TextView.class);
        target.tv_crew_announce_time = Utils.findRequiredViewAsType(source, R.id.tv_crew_announce_time, "field 'tv_crew_announce_time'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        // This is the view that getBitmapByView captures, so a layout without it fails here at
        // bind time.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CrewAnnounceDetailView target = this.target;
        if (target == null) {
            // Calling unbind twice throws.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // With no click listeners bound here, only the fields need clearing.
            this.target = null;
            target.tv_crew_announce_user = null;
            target.tv_crew_announce_time = null;
            target.webView = null;
            target.scrollView = null;
        }
    }
}
