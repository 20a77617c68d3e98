/*
 * Shows one advert card after a run. Each constructor delegates to the three-argument one, which
 * inflates the card layout into this RelativeLayout and binds the image and title views. setAdvert
 * stores the advert and loads its thumbnail and title. A click on the card item then records an
 * ad-click analytics event and opens the advert's jump URL through the TorvaDor router. setAdvert
 * has to run before any click, because onItemClick reads the stored advert directly.
 */
package co.evterix.middleware.widget.run;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.PublicAdvert;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;

import app.api.misc2.ImageUrls;
import app.util.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

public class RunFinishAdvertView extends RelativeLayout{
    @BindView(R2.id.imageView) public SimpleDraweeView imageView;
    @BindView(R2.id.tv_title) public TextView tv_title;

    public RunFinishAdvertView(Context context) {
        this(context, null);
    }

    public void setPosition(int position) {

    }

    /**
     * Sets the image to the full given width and scales the height by 115/343. For example, a
     * width of 1080 gives 1080 / 343 * 115 ≈ 362.1, which is truncated to 362.
     */
    public void resizeImage(int screenWidth) {
        imageView.getLayoutParams().width = screenWidth;
        imageView.getLayoutParams().height = (int) (screenWidth / 343f * 115f);
    }

    public SimpleDraweeView getImageView() {
        return imageView;
    }

    /**
     * Set by setAdvert. The click handler reads it to get the jump URL, ad id and title.
     */
    public PublicAdvert advert;

    @OnClick(R2.id.itemView)
    public void onItemClick(View v) {
        // TextUtils.isEmpty treats null and "" the same way. Either case skips both tracking and
        // navigation.
        if(TextUtils.isEmpty(advert.getJumpUrl())) return;

        AnalyticsProperty.AD_CLICK adClick = new AnalyticsProperty.AD_CLICK(String.valueOf(advert.getAdId()), "弹窗", advert.getAdTitle(), 1, "跑后弹窗");
        new AnalyticsManager.Builder<>(adClick)
                .property("exposure_url", advert.getJumpUrl())
                .buildTrackV2("ad_click");

        TorvaDor.getInstance().startActivity(v.getContext(), advert.getJumpUrl());
    }

    public void setAdvert(PublicAdvert data) {
        this.advert = data;

        // The suffix string is passed unchanged to buildThumbUrl to form the thumbnail URL that is
        // then displayed.
        String url = ImageUrls.buildThumbUrl(data.getImgUrl(), "!/fw/720/compress/true/rotate/auto/format/webp/quality/90");
        ImageLoader.display(url, imageView);
        tv_title.setText(data.getAdTitle());
    }

    public RunFinishAdvertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunFinishAdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.item_mid_run_finish_advert, this);
        // Binding must follow the inflate call, because the bound ids only exist in this view's
        // tree after the layout has been added.
        ButterKnife.bind(this);
    }

}
