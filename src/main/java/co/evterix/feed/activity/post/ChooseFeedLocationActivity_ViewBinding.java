/*
 * Connects ChooseFeedLocationActivity to its inflated layout. The constructor looks up each
 * required view by id and stores the country, province, city and solnolio rows, with their icons
 * and labels, into the activity's fields. It also wires five rows to the activity's click
 * handlers. The rows that carry listeners are kept here as well, so unbind can detach those
 * listeners and null every field it assigned. Unbind may run only once per binding.
 */
package co.evterix.feed.activity.post;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class ChooseFeedLocationActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null value afterwards marks the
     * binding as released.
     */
    public ChooseFeedLocationActivity target;

    /**
     * Views that received a click listener, kept only so unbind can remove it; the private row is
     * referenced only here, since the activity has no field for it.
     */
    public View countryView;

    public View provinceView;

    public View cityView;

    public View solnolioView;

    public View privateView;

    @UiThread
    public ChooseFeedLocationActivity_ViewBinding(final ChooseFeedLocationActivity target, View source) {
        this.target = target;

        // One local is reused for each clickable row: the row is found once, cast into its field,
        // remembered, and then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.ll_location_country, "field 'll_location_country' and method 'onCountryClick'");
        target.ll_location_country = Utils.castView(view, R.id.ll_location_country, "field 'll_location_country'", LinearLayout.class);
        countryView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been dispatched, so a quick double tap calls onCountryClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCountryClick();
            }
        });
        target.iv_location_country = Utils.findRequiredViewAsType(source, R.id.iv_location_country, "field 'iv_location_country'", ImageView.class);
        target.tv_location_country = Utils.findRequiredViewAsType(source, R.id.tv_location_country, "field 'tv_location_country'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_location_province, "field 'll_location_province' and method 'onProvinceClick'");
        target.ll_location_province = Utils.castView(view, R.id.ll_location_province, "field 'll_location_province'", LinearLayout.class);
        provinceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProvinceClick();
            }
        });
        target.iv_location_province = Utils.findRequiredViewAsType(source, R.id.iv_location_province, "field 'iv_location_province'", ImageView.class);
        target.tv_location_province = Utils.findRequiredViewAsType(source, R.id.tv_location_province, "field 'tv_location_province'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_location_city, "field 'll_location_city' and method 'onCityClick'");
        target.ll_location_city = Utils.castView(view, R.id.ll_location_city, "field 'll_location_city'", LinearLayout.class);
        cityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCityClick();
            }
        });
        target.iv_location_city = Utils.findRequiredViewAsType(source, R.id.iv_location_city, "field 'iv_location_city'", ImageView.class);
        target.tv_location_city = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tv_location_city'", TextView.class);
        // The private row's icon gets a field, but the row itself is looked up further down only
        // for its click.
        target.iv_location_private = Utils.findRequiredViewAsType(source, R.id.iv_location_private, "field 'iv_location_private'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_location_solnolio, "field 'll_location_solnolio' and method 'onSolnolioClick'");
        target.ll_location_solnolio = Utils.castView(view, R.id.ll_location_solnolio, "field 'll_location_solnolio'", LinearLayout.class);
        solnolioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSolnolioClick();
            }
        });
        target.tv_location_solnolio = Utils.findRequiredViewAsType(source, R.id.tv_location_solnolio, "field 'tv_location_solnolio'", TextView.class);
        target.iv_location_solnolio = Utils.findRequiredViewAsType(source, R.id.iv_location_solnolio, "field 'iv_location_solnolio'", ImageView.class);
        // The description names only the method, since this row is not stored into any activity
        // field.
        view = Utils.findRequiredView(source, R.id.ll_location_private, "method 'onPrivateClick'");
        privateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrivateClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind throw
        // instead of repeating the work.
        ChooseFeedLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each view field the constructor assigned is nulled, so the activity keeps no view
        // references after unbinding.
        target.ll_location_country = null;
        target.iv_location_country = null;
        target.tv_location_country = null;
        target.ll_location_province = null;
        target.iv_location_province = null;
        target.tv_location_province = null;
        target.ll_location_city = null;
        target.iv_location_city = null;
        target.tv_location_city = null;
        target.iv_location_private = null;
        target.ll_location_solnolio = null;
        target.tv_location_solnolio = null;
        target.iv_location_solnolio = null;

        // Listeners are detached before the references are dropped; otherwise the rows would keep
        // anonymous listeners that hold the activity.
        countryView.setOnClickListener(null);
        countryView = null;
        provinceView.setOnClickListener(null);
        provinceView = null;
        cityView.setOnClickListener(null);
        cityView = null;
        solnolioView.setOnClickListener(null);
        solnolioView = null;
        privateView.setOnClickListener(null);
        privateView = null;
    }
}
