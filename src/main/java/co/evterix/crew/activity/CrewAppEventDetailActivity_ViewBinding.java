/*
 * Connects the event detail screen's views to the activity's fields and wires two click handlers,
 * then undoes all of it. The constructor looks up each view in source by id, stores it in a field
 * of target and, for tv_host and tv_copy2clipboard, also keeps the raw view and attaches a
 * listener that forwards clicks to toCrewDetail and copy2clipboard. unbind clears target first,
 * nulls every bound field and detaches both listeners. The binding is meant to be created once and
 * unbound at most once, since a second unbind throws.
 */
package co.evterix.crew.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.crew.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CrewAppEventDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null here is how unbind recognises bindings that were
     * already cleared.
     */
    public CrewAppEventDetailActivity target;

    /**
     * Kept separately so unbind can still reach the view and remove its listener after the
     * activity's fields have been nulled.
     */
    public View hostView;
    /**
     * Same role as hostView, for the copy-to-clipboard view.
     */
    public View copy2clipboardView;

    @UiThread
    public CrewAppEventDetailActivity_ViewBinding(CrewAppEventDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is absent from source or the
        // view has another type; the quoted description names the field in that error message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_title_share = Utils.findRequiredViewAsType(source, R.id.tv_title_share, "field 'tv_title_share'", TextView.class);
        View view;
        // Looked up as a plain View first because it serves both as a field and as a click source,
        // which is why the description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.tv_host, "field 'tv_host' and method 'toCrewDetail'");
        target.tv_host = Utils.castView(view, R.id.tv_host, "field 'tv_host'", TextView.class);
        hostView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not open the
        // crew detail twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Uses the constructor parameter captured by the listener, not this.target, so the
                // call does not depend on the binding's field.
                target.toCrewDetail();
            }
        });
        target.tv_starttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tv_starttime'", TextView.class);
        target.tv_starttime_share = Utils.findRequiredViewAsType(source, R.id.tv_starttime_share, "field 'tv_starttime_share'", TextView.class);
        target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
        target.layout_location = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'layout_location'", ViewGroup.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
        target.tv_deadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tv_deadline'", TextView.class);
        target.iv_creator = Utils.findRequiredViewAsType(source, R.id.iv_creator, "field 'iv_creator'", SimpleDraweeView.class);
        target.layout_distance = Utils.findRequiredViewAsType(source, R.id.layout_distance, "field 'layout_distance'", RelativeLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        // The field name differs from the layout id (iv_cover), so a rename of either side has to
        // be mirrored here and in unbind.
        target.mHeadCoverPic = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mHeadCoverPic'", SimpleDraweeView.class);
        target.mHeadCoverPicShare = Utils.findRequiredViewAsType(source, R.id.iv_cover_share, "field 'mHeadCoverPicShare'", SimpleDraweeView.class);
        target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.memberRecyclerView, "field 'memberRecyclerView'", RecyclerView.class);
        target.btn_apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btn_apply'", TextView.class);
        target.share_view = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'share_view'", ScrollView.class);
        target.layout_gather_place = Utils.findRequiredViewAsType(source, R.id.layout_gather_place, "field 'layout_gather_place'", RelativeLayout.class);
        target.tv_gather_place = Utils.findRequiredViewAsType(source, R.id.tv_gather_place, "field 'tv_gather_place'", TextView.class);
        target.layout_gather_time = Utils.findRequiredViewAsType(source, R.id.layout_gather_time, "field 'layout_gather_time'", RelativeLayout.class);
        target.tv_gather_time = Utils.findRequiredViewAsType(source, R.id.tv_gather_time, "field 'tv_gather_time'", TextView.class);
        target.layout_contact_wechat = Utils.findRequiredViewAsType(source, R.id.layout_contact_wechat, "field 'layout_contact_wechat'", RelativeLayout.class);
        target.tv_contact_wechat = Utils.findRequiredViewAsType(source, R.id.tv_contact_wechat, "field 'tv_contact_wechat'", TextView.class);
        // Same two-step lookup as tv_host, because this view also needs a click listener.
        view = Utils.findRequiredView(source, R.id.tv_copy2clipboard, "field 'tv_copy2clipboard' and method 'copy2clipboard'");
        target.tv_copy2clipboard = Utils.castView(view, R.id.tv_copy2clipboard, "field 'tv_copy2clipboard'", TextView.class);
        copy2clipboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copy2clipboard();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CrewAppEventDetailActivity target = this.target;
        // A second unbind call ends here with an exception instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call hits the guard above.
        this.target = null;

        target.tv_title = null;
        target.tv_title_share = null;
        target.tv_host = null;
        target.tv_starttime = null;
        target.tv_starttime_share = null;
        target.tv_endtime = null;
        target.tv_distance = null;
        target.layout_location = null;
        target.tv_address = null;
        target.tv_people = null;
        target.tv_deadline = null;
        target.iv_creator = null;
        target.layout_distance = null;
        target.webView = null;
        target.mHeadCoverPic = null;
        target.mHeadCoverPicShare = null;
        target.memberRecyclerView = null;
        target.btn_apply = null;
        target.share_view = null;
        target.layout_gather_place = null;
        target.tv_gather_place = null;
        target.layout_gather_time = null;
        target.tv_gather_time = null;
        target.layout_contact_wechat = null;
        target.tv_contact_wechat = null;
        target.tv_copy2clipboard = null;

        // Removing the listeners means the views no longer hold the listener objects, and with
        // them the activity they call.
        hostView.setOnClickListener(null);
        hostView = null;
        copy2clipboardView.setOnClickListener(null);
        copy2clipboardView = null;
    }
}
