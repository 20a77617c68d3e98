/*
 * Wires the views of the shoe and route card into its public fields through ButterKnife. The
 * constructor finds each required view in the source layout, assigns it to the target, and on four
 * of them installs debounced click listeners that forward to the card's handlers. unbind nulls
 * those fields and detaches the listeners, and it can run only once.
 */
package co.evterix.middleware.widget.run.record;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecordDataShoeAndDomainView_ViewBinding implements Unbinder {
	public RecordDataShoeAndDomainView target;

	/**
	 * The four clickable views are kept so that unbind can detach their listeners.
	 */
	public View llShoeView;
	public View changeShoeView;
	public View llDomainView;
	public View postFeedView;

	@UiThread
	public RecordDataShoeAndDomainView_ViewBinding(final RecordDataShoeAndDomainView target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws when the id is missing from the layout, and the description
		// string is used in that error message.
		view = Utils.findRequiredView(source, R.id.ll_record_shoe, "field 'llShoe' and method 'onShoeClick'");
		target.llShoe = Utils.castView(view, R.id.ll_record_shoe, "field 'llShoe'", ViewGroup.class);
		llShoeView = view;
		// ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onShoeClick(p0);
			}
		});
		target.tvShoeName = Utils.findRequiredViewAsType(source, R.id.tv_record_shoe_name, "field 'tvShoeName'", TextView.class);
		target.tvShoeUsed = Utils.findRequiredViewAsType(source, R.id.tv_record_shoe_used, "field 'tvShoeUsed'", TextView.class);

		view = Utils.findRequiredView(source, R.id.tv_change_shoe, "field 'tv_change_shoe' and method 'onChangeShoe'");
		target.tv_change_shoe = Utils.castView(view, R.id.tv_change_shoe, "field 'tv_change_shoe'", TextView.class);
		changeShoeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onChangeShoe(p0);
			}
		});

		target.ivShoe = Utils.findRequiredViewAsType(source, R.id.iv_record_shoe, "field 'ivShoe'", SimpleDraweeView.class);


		view = Utils.findRequiredView(source, R.id.ll_record_domain, "field 'llDomain' and method 'onRecordDomainClick'");
		target.llDomain = Utils.castView(view, R.id.ll_record_domain, "field 'llDomain'", ViewGroup.class);
		llDomainView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onRecordDomainClick(p0);
			}
		});
		target.tvDomainName = Utils.findRequiredViewAsType(source, R.id.tv_record_domain_name, "field 'tvDomainName'", TextView.class);
		target.tvDomainLength = Utils.findRequiredViewAsType(source, R.id.tv_record_domain_length, "field 'tvDomainLength'", TextView.class);
		target.ivDomain = Utils.findRequiredViewAsType(source, R.id.iv_record_domain, "field 'ivDomain'", SimpleDraweeView.class);


		target.cv_shoe = Utils.findRequiredViewAsType(source, R.id.cv_shoe, "field 'cv_shoe'", CardView.class);


		view = Utils.findRequiredView(source, R.id.tv_post_feed, "field 'tv_post_feed' and method 'postFeed'");
		target.tv_post_feed = Utils.castView(view, R.id.tv_post_feed, "field 'tv_post_feed'", TextView.class);
		postFeedView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.postFeed(p0);
			}
		});


		target.iv_smart_track_label = Utils.findRequiredViewAsType(source, R.id.iv_smart_track_label, "field 'iv_smart_track_label'", ImageView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		RecordDataShoeAndDomainView target = this.target;
		// Clearing target first makes a second unbind throw instead of running on null references.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.llShoe = null;
		target.tvShoeName = null;
		target.tvShoeUsed = null;
		target.tv_change_shoe = null;
		target.ivShoe = null;

		target.llDomain = null;
		target.tvDomainName = null;
		target.tvDomainLength = null;
		target.ivDomain = null;

		target.cv_shoe = null;

		target.tv_post_feed = null;
		target.iv_smart_track_label = null;

		// Removing each listener stops it from keeping the card reachable after the binding is
		// released.
		llShoeView.setOnClickListener(null);
		llShoeView = null;
		changeShoeView.setOnClickListener(null);
		changeShoeView = null;
		llDomainView.setOnClickListener(null);
		llDomainView = null;
		postFeedView.setOnClickListener(null);
		postFeedView = null;
	}
}
