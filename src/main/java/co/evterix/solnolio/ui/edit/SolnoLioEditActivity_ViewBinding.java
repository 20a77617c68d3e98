/*
 * Connects the edit form's views to SolnoLioEditActivity and hooks nine clickable views to the
 * activity's handlers. For each clickable view, the constructor does a lookup, an optional cast
 * into an activity field, keeps the raw view in this object, and sets a debounced listener that
 * forwards to the activity. The four road-type radio buttons share onRodeTypeClick, and both time
 * fields share onTimeClick, so those handlers must tell callers apart by the view passed in.
 * unbind reverses all of this: it nulls every activity field, then clears each stored listener and
 * reference, and it throws if called a second time.
 */
package co.evterix.solnolio.ui.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.solnolio.R;

/**
 * Fills SolnoLioEditActivity's view fields and routes clicks to its handlers. Views that get a
 * listener are also kept here, so unbind can detach them.
 */
public class SolnoLioEditActivity_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind; when it is null, the binding is spent.
     */
    public SolnoLioEditActivity activity;

    /**
     * Raw references to the road-type buttons and time fields. They are held so unbind can still
     * clear their listeners after it has nulled the matching activity fields.
     */
    public View roadSujiaoView;
    public View roadBaiyouView;
    public View roadGongluView;
    public View roadMixView;
    public View openTimeView;
    public View closeTimeView;

    /**
     * These three views get no activity field at all, so these references are the only handles
     * unbind has for detaching their listeners.
     */
    public View pathEditView;
    public View backView;
    public View questionView;

    @UiThread
    public SolnoLioEditActivity_ViewBinding(SolnoLioEditActivity activity, View source) {
        // Every view must already be in the inflated source tree. The required-view lookups throw
        // when an id is absent or the view's type differs, and they name the quoted field in the
        // message.
        this.activity = activity;

        activity.tv_topbar_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_topbar_title'", TextView.class);
        activity.ivRunPath = Utils.findRequiredViewAsType(source, R.id.iv_solnolio_runpath, "field 'ivRunPath'", ImageView.class);
        activity.linearlayout_choose_run_record = Utils.findRequiredViewAsType(source, R.id.linearlayout_choose_run_record, "field 'linearlayout_choose_run_record'", LinearLayout.class);
        activity.scrollview_solnolio_edit = Utils.findRequiredViewAsType(source, R.id.scrollview_solnolio_edit, "field 'scrollview_solnolio_edit'", ScrollView.class);
        activity.edittext_domain_name = Utils.findRequiredViewAsType(source, R.id.edittext_domain_name, "field 'edittext_domain_name'", EditText.class);
        activity.radiogroup_domain_type = Utils.findRequiredViewAsType(source, R.id.radiogroup_domain_type, "field 'radiogroup_domain_type'", RadioGroup.class);
        // Found first as a plain View, because the same instance also gets the listener. The
        // description names both the field and the method, so a missing id reports both.
        View rb_domain_road_sujiao = Utils.findRequiredView(source, R.id.rb_domain_road_sujiao, "field 'rb_domain_road_sujiao' and method 'onRodeTypeClick'");
        // castView checks that the view is a RadioButton before the activity field takes it.
        activity.rb_domain_road_sujiao = Utils.castView(rb_domain_road_sujiao, R.id.rb_domain_road_sujiao, "field 'rb_domain_road_sujiao'", RadioButton.class);
        roadSujiaoView = rb_domain_road_sujiao;
        // DebouncingOnClickListener drops further clicks on any debounced view until the main
        // looper re-enables it, so a quick double tap calls the handler once.
        rb_domain_road_sujiao.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // The clicked view is passed through; that is how onRodeTypeClick can tell which
                // of the four road buttons fired.
                activity.onRodeTypeClick(p);
            }
        });
        // Same pattern as the first road button: the shared handler, plus a stored view for
        // unbind.
        View rb_domain_road_baiyou = Utils.findRequiredView(source, R.id.rb_domain_road_baiyou, "field 'rb_domain_road_baiyou' and method 'onRodeTypeClick'");
        activity.rb_domain_road_baiyou = Utils.castView(rb_domain_road_baiyou, R.id.rb_domain_road_baiyou, "field 'rb_domain_road_baiyou'", RadioButton.class);
        roadBaiyouView = rb_domain_road_baiyou;
        rb_domain_road_baiyou.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.onRodeTypeClick(p);
            }
        });
        View rb_domain_road_gonglu = Utils.findRequiredView(source, R.id.rb_domain_road_gonglu, "field 'rb_domain_road_gonglu' and method 'onRodeTypeClick'");
        activity.rb_domain_road_gonglu = Utils.castView(rb_domain_road_gonglu, R.id.rb_domain_road_gonglu, "field 'rb_domain_road_gonglu'", RadioButton.class);
        roadGongluView = rb_domain_road_gonglu;
        rb_domain_road_gonglu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.onRodeTypeClick(p);
            }
        });
        View rb_domain_road_mix = Utils.findRequiredView(source, R.id.rb_domain_road_mix, "field 'rb_domain_road_mix' and method 'onRodeTypeClick'");
        activity.rb_domain_road_mix = Utils.castView(rb_domain_road_mix, R.id.rb_domain_road_mix, "field 'rb_domain_road_mix'", RadioButton.class);
        roadMixView = rb_domain_road_mix;
        rb_domain_road_mix.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.onRodeTypeClick(p);
            }
        });
        // Plain fields with no listeners follow, up to the two time fields.
        activity.edittext_solnolio_decs = Utils.findRequiredViewAsType(source, R.id.edittext_solnolio_decs, "field 'edittext_solnolio_decs'", EditText.class);
        activity.textview_desc_count = Utils.findRequiredViewAsType(source, R.id.textview_desc_count, "field 'textview_desc_count'", TextView.class);
        activity.edittext_solnolio_distance = Utils.findRequiredViewAsType(source, R.id.edittext_solnolio_distance, "field 'edittext_solnolio_distance'", EditText.class);
        activity.textview_domain_province_address = Utils.findRequiredViewAsType(source, R.id.textview_domain_province_address, "field 'textview_domain_province_address'", TextView.class);
        activity.ll_domain_address = Utils.findRequiredViewAsType(source, R.id.ll_domain_address, "field 'll_domain_address'", LinearLayout.class);
        activity.edittext_domain_detail_address = Utils.findRequiredViewAsType(source, R.id.edittext_domain_detail_address, "field 'edittext_domain_detail_address'", EditText.class);
        activity.textview_apply_btn = Utils.findRequiredViewAsType(source, R.id.textview_apply_btn, "field 'textview_apply_btn'", TextView.class);
        activity.textview_track_distance = Utils.findRequiredViewAsType(source, R.id.textview_track_distance, "field 'textview_track_distance'", TextView.class);
        activity.requesttoucheventview_mapview_container = Utils.findRequiredViewAsType(source, R.id.requesttoucheventview_mapview_container, "field 'requesttoucheventview_mapview_container'", RelativeLayout.class);
        activity.ll_domain_path_edit = Utils.findRequiredViewAsType(source, R.id.ll_domain_path_edit, "field 'll_domain_path_edit'", LinearLayout.class);
        activity.ll_domain_total_length = Utils.findRequiredViewAsType(source, R.id.ll_domain_total_length, "field 'll_domain_total_length'", LinearLayout.class);
        activity.tv_domain_length_hint = Utils.findRequiredViewAsType(source, R.id.tv_domain_length_hint, "field 'tv_domain_length_hint'", TextView.class);
        activity.textview_choose_run_record = Utils.findRequiredViewAsType(source, R.id.textview_choose_run_record, "field 'textview_choose_run_record'", TextView.class);
        activity.ll_domain_price = Utils.findRequiredViewAsType(source, R.id.ll_domain_price, "field 'll_domain_price'", LinearLayout.class);
        // Bound as a TextView, so the layout may hold a TextView or any subclass such as EditText.
        activity.et_domain_price = Utils.findRequiredViewAsType(source, R.id.et_domain_price, "field 'et_domain_price'", TextView.class);
        // Open and close time share onTimeClick, and the handler receives the clicked view to tell
        // which time is being set.
        View tv_domain_open_time = Utils.findRequiredView(source, R.id.tv_domain_open_time, "field 'tv_domain_open_time' and method 'onTimeClick'");
        activity.tv_domain_open_time = Utils.castView(tv_domain_open_time, R.id.tv_domain_open_time, "field 'tv_domain_open_time'", TextView.class);
        openTimeView = tv_domain_open_time;
        tv_domain_open_time.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.onTimeClick(p);
            }
        });
        // Same as the open-time field; both stored time views are cleared in unbind.
        View tv_domain_close_time = Utils.findRequiredView(source, R.id.tv_domain_close_time, "field 'tv_domain_close_time' and method 'onTimeClick'");
        activity.tv_domain_close_time = Utils.castView(tv_domain_close_time, R.id.tv_domain_close_time, "field 'tv_domain_close_time'", TextView.class);
        closeTimeView = tv_domain_close_time;
        tv_domain_close_time.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.onTimeClick(p);
            }
        });
        // The facility and night containers get fields only, with no handlers.
        activity.ll_domain_facility = Utils.findRequiredViewAsType(source, R.id.ll_domain_facility, "field 'll_domain_facility'", LinearLayout.class);
        activity.ll_domain_night = Utils.findRequiredViewAsType(source, R.id.ll_domain_night, "field 'll_domain_night'", LinearLayout.class);
        // No activity field for this view: the description mentions only the method, and only
        // pathEditView keeps hold of it.
        View tv_domain_path_edit = Utils.findRequiredView(source, R.id.tv_domain_path_edit, "method 'onPathEditClick'");
        pathEditView = tv_domain_path_edit;
        tv_domain_path_edit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.onPathEditClick(p);
            }
        });
        // The back and question icons follow the same method-only pattern, held through backView
        // and questionView.
        View iv_topbar_back = Utils.findRequiredView(source, R.id.iv_topbar_back, "method 'onBackClick'");
        backView = iv_topbar_back;
        iv_topbar_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.onBackClick(p);
            }
        });
        View iv_topbar_question = Utils.findRequiredView(source, R.id.iv_topbar_question, "method 'onQuestionClick'");
        questionView = iv_topbar_question;
        iv_topbar_question.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.onQuestionClick(p);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SolnoLioEditActivity activity = this.activity;
        // The first call nulls this.activity, so a repeat throws here. Without this check, a
        // repeat would go on to reach roadSujiaoView, which is already null.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Nulls every activity field set in the constructor, so the activity no longer points at
        // views of the torn-down layout.
        activity.tv_topbar_title = null;
        activity.ivRunPath = null;
        activity.linearlayout_choose_run_record = null;
        activity.scrollview_solnolio_edit = null;
        activity.edittext_domain_name = null;
        activity.radiogroup_domain_type = null;
        activity.rb_domain_road_sujiao = null;
        activity.rb_domain_road_baiyou = null;
        activity.rb_domain_road_gonglu = null;
        activity.rb_domain_road_mix = null;
        activity.edittext_solnolio_decs = null;
        activity.textview_desc_count = null;
        activity.edittext_solnolio_distance = null;
        activity.textview_domain_province_address = null;
        activity.ll_domain_address = null;
        activity.edittext_domain_detail_address = null;
        activity.textview_apply_btn = null;
        activity.textview_track_distance = null;
        activity.requesttoucheventview_mapview_container = null;
        activity.ll_domain_path_edit = null;
        activity.ll_domain_total_length = null;
        activity.tv_domain_length_hint = null;
        activity.textview_choose_run_record = null;
        activity.ll_domain_price = null;
        activity.et_domain_price = null;
        activity.tv_domain_open_time = null;
        activity.tv_domain_close_time = null;
        activity.ll_domain_facility = null;
        activity.ll_domain_night = null;

        // Listeners are removed through the stored views, not the activity fields, which are
        // already null. Each removal drops the anonymous listener that holds the activity.
        roadSujiaoView.setOnClickListener(null);
        roadSujiaoView = null;
        roadBaiyouView.setOnClickListener(null);
        roadBaiyouView = null;
        roadGongluView.setOnClickListener(null);
        roadGongluView = null;
        roadMixView.setOnClickListener(null);
        roadMixView = null;
        openTimeView.setOnClickListener(null);
        openTimeView = null;
        closeTimeView.setOnClickListener(null);
        closeTimeView = null;
        pathEditView.setOnClickListener(null);
        pathEditView = null;
        backView.setOnClickListener(null);
        backView = null;
        questionView.setOnClickListener(null);
        questionView = null;
    }
}
