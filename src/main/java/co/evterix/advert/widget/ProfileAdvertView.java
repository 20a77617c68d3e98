/*
 * Shows a profile-page advert image with a hide button and records analytics events on each click.
 * The advert field supplies the target URL and the id. Hiding removes the view from layout and
 * marks the advert deleted in a new AdvertRepository, while tapping the image opens the advert's
 * jump URL through TorvaDor.
 */
package co.evterix.advert.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.advert.R;
import co.evterix.advert.bean.Advert;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

import advert.repo.AdvertRepository;
import app.analytics.PageTracker;

public class ProfileAdvertView extends RelativeLayout {

    @BindView(R.id.iv_ad_intop)
    public SimpleDraweeView iv_ad_intop;

    @BindView(R.id.iv_ad_tag)
    public ImageView iv_ad_tag;

    public Advert advert;

    public ProfileAdvertView(Context context) {
        this(context, null);
    }

    public ProfileAdvertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileAdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_advert_profile, this);

        // Binding must follow inflate, because the bound ids only exist once the layout has been
        // added as children.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.imgbtn_ad_hide)
    public void onAdHide() {
        PageTracker.trackEvent(getContext(), "profile_ad_testA2");

        PageTracker.trackEvent(getContext(), "profile_ad_del");
        setVisibility(View.GONE);

        if (advert != null) {
            AdvertRepository store = new AdvertRepository();
            store.markAdvertDeleted(advert.getAd_id());
        }
    }

    @OnClick(R.id.iv_ad_intop)
    public void onAdInTop() {
        PageTracker.trackEvent(getContext(), "profile_ad");

        PageTracker.trackEvent(getContext(), "profile_ad_testA1");
        // With no advert or an empty jump URL, the click only records the two events.
        if (advert == null || TextUtils.isEmpty(advert.getJump_url())) {
            return;
        }
        TorvaDor.getInstance().startActivity(getContext(), advert.getJump_url());
    }

}
