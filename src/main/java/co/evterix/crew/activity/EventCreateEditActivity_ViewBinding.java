/*
 * Looks up the create/edit screen's views in a given root, stores them in the activity's fields
 * and attaches click listeners that forward to its handler methods; unbind reverses both. The
 * constructor does every lookup at once, so each required id must exist in the layout, or
 * construction stops with an exception. The holder keeps its own reference to every clicked view,
 * so unbind can remove the listeners even from views that have no activity field.
 */
package co.evterix.crew.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.crew.R;

import co.evterix.crew.widget.ExpandableLinearLayout;
import co.evterix.crew.widget.RichEditorView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zcw.togglebutton.ToggleButton;

/**
 * Binds the create/edit screen's views onto the activity's fields and wires its click handlers.
 */
public class EventCreateEditActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    public EventCreateEditActivity target;

    /**
     * Clicked views are kept here so unbind can detach their listeners. Three of them (max count,
     * gather more, insert image) have no matching field on the activity.
     */
    public View viewbtn_cancel_event;
    public View viewlayout_cover_img;
    public View viewlayout_max_cnt;
    public View viewlayout_gather_more;
    public View viewlayout_insert_img;
    public View viewlayout_event_setting;

    /**
     * There is no single-argument constructor here, so the caller must pass the root view to
     * search.
     */
    @UiThread
    public EventCreateEditActivity_ViewBinding(EventCreateEditActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error message thrown when the id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.layout_event_setting, "field 'layout_event_setting' and method 'onSelectRange'");
        target.layout_event_setting = view;
        viewlayout_event_setting = view;
        // The listener captures the constructor's target parameter, not the field. It keeps
        // calling the activity after unbind clears the field, until the listener itself is
        // removed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectRange();
            }
        });
        // From here the lookups are field-only, with no click wiring, up to layout_cover_img.
        target.tv_setting_select_range = Utils.findRequiredViewAsType(source, R.id.tv_setting_select_range, "field 'tv_setting_select_range'", TextView.class);
        target.view_arrow_range = Utils.findRequiredView(source, R.id.view_arrow_range, "field 'view_arrow_range'");
        target.btn_crew_event_add_cover_img = Utils.findRequiredView(source, R.id.btn_crew_event_add_cover_img, "field 'btn_crew_event_add_cover_img'");
        target.mPrivateToggleButton = Utils.findRequiredViewAsType(source, R.id.mPrivateToggleButton, "field 'mPrivateToggleButton'", ToggleButton.class);
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
        target.tv_max_cnt = Utils.findRequiredViewAsType(source, R.id.tv_max_cnt, "field 'tv_max_cnt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_cover_img, "field 'layout_cover_img' and method 'takePhoto'");
        // castView checks the found view's type against RelativeLayout, while the listener stays
        // on the uncast view kept in viewlayout_cover_img.
        target.layout_cover_img = Utils.castView(view, R.id.layout_cover_img, "field 'layout_cover_img'", RelativeLayout.class);
        viewlayout_cover_img = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // takePhoto gets the clicked view; of the other handlers here, only onMaxCount
                // also takes one.
                target.takePhoto(p0);
            }
        });
        // mHeadCoverPic is a Fresco SimpleDraweeView; the cast check fails for any other view type
        // under this id.
        target.mHeadCoverPic = Utils.findRequiredViewAsType(source, R.id.mHeadCoverPic, "field 'mHeadCoverPic'", SimpleDraweeView.class);
        target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", NestedScrollView.class);
        // rich_editor_view is typed as the module's RichEditorView widget; a different class under
        // this id fails the cast check.
        target.rich_editor_view = Utils.findRequiredViewAsType(source, R.id.rich_editor_view, "field 'rich_editor_view'", RichEditorView.class);
        target.tv_starttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tv_starttime'", TextView.class);
        target.tv_deadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tv_deadline'", TextView.class);
        target.layout_starttime = Utils.findRequiredView(source, R.id.layout_starttime, "field 'layout_starttime'");
        target.layout_endtime = Utils.findRequiredView(source, R.id.layout_endtime, "field 'layout_endtime'");
        target.layout_deadline = Utils.findRequiredView(source, R.id.layout_deadline, "field 'layout_deadline'");
        target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
        target.mApplyToggleButton = Utils.findRequiredViewAsType(source, R.id.mApplyToggleButton, "field 'mApplyToggleButton'", ToggleButton.class);
        target.edit_title = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'edit_title'", EditText.class);
        // btn_cancel_event is both an activity field and a clickable view, like
        // layout_event_setting and layout_cover_img.
        view = Utils.findRequiredView(source, R.id.btn_cancel_event, "field 'btn_cancel_event' and method 'onCancelEvent'");
        target.btn_cancel_event = view;
        viewbtn_cancel_event = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelEvent();
            }
        });
        // The field name differs from the id it reads, R.id.layout_seletion, so renaming either
        // side means changing this line.
        target.mSelectionRv = Utils.findRequiredViewAsType(source, R.id.layout_seletion, "field 'mSelectionRv'", RecyclerView.class);
        target.ell_more_info = Utils.findRequiredViewAsType(source, R.id.ell_more_info, "field 'ell_more_info'", ExpandableLinearLayout.class);
        target.iv_more_info_arrow = Utils.findRequiredViewAsType(source, R.id.iv_more_info_arrow, "field 'iv_more_info_arrow'", ImageView.class);
        target.tv_more_info_tip = Utils.findRequiredViewAsType(source, R.id.tv_more_info_tip, "field 'tv_more_info_tip'", TextView.class);
        // Bound as a plain View, so no type check is made on it.
        target.tv_event_setting_title_tip = Utils.findRequiredView(source, R.id.tv_event_setting_title_tip, "field 'tv_event_setting_title_tip'");
        // Method-only binding: the view is found and wired, but no activity field receives it.
        view = Utils.findRequiredView(source, R.id.layout_max_cnt, "method 'onMaxCount'");
        viewlayout_max_cnt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMaxCount(p0);
            }
        });
        // Like layout_max_cnt, these two views are clickable only and reach the activity solely
        // through their listeners.
        view = Utils.findRequiredView(source, R.id.layout_gather_more, "method 'onMoreBottomEvent'");
        viewlayout_gather_more = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreBottomEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_insert_img, "method 'onInsertImage'");
        viewlayout_insert_img = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInsertImage();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EventCreateEditActivity target = this.target;
        // Unbinding twice throws rather than repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the views so they are not held after unbinding.
        target.layout_event_setting = null;
        target.tv_setting_select_range = null;
        target.view_arrow_range = null;
        target.btn_crew_event_add_cover_img = null;
        target.mPrivateToggleButton = null;
        target.tv_location = null;
        target.tv_max_cnt = null;
        target.layout_cover_img = null;
        target.mHeadCoverPic = null;
        target.sv_content = null;
        target.rich_editor_view = null;
        target.tv_starttime = null;
        target.tv_deadline = null;
        target.layout_starttime = null;
        target.layout_endtime = null;
        target.layout_deadline = null;
        target.tv_endtime = null;
        target.tv_distance = null;
        target.mApplyToggleButton = null;
        target.edit_title = null;
        target.btn_cancel_event = null;
        target.mSelectionRv = null;
        target.ell_more_info = null;
        target.iv_more_info_arrow = null;
        target.tv_more_info_tip = null;
        target.tv_event_setting_title_tip = null;

        // Removing each listener breaks the link from the view back to the activity that the
        // anonymous listener holds; each view holder is then cleared.
        viewbtn_cancel_event.setOnClickListener(null);
        viewbtn_cancel_event = null;
        viewlayout_cover_img.setOnClickListener(null);
        viewlayout_cover_img = null;
        viewlayout_max_cnt.setOnClickListener(null);
        viewlayout_max_cnt = null;
        viewlayout_gather_more.setOnClickListener(null);
        viewlayout_gather_more = null;
        viewlayout_insert_img.setOnClickListener(null);
        viewlayout_insert_img = null;
        viewlayout_event_setting.setOnClickListener(null);
        viewlayout_event_setting = null;
    }
}
