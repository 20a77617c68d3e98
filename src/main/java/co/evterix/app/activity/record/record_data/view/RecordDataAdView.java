/*
 * Shows one image advert on the run detail screen, chosen from the adverts an AdvertPresenter
 * loads. setRecord stores the run and starts the load. onAdvertsLoaded keeps the adverts whose
 * publish window covers both the current time and the run's last time, picks one at random and
 * passes it to setAdvert. setAdvert loads the image, logs an impression for typed adverts and
 * wires the click and close actions. The view stays GONE until an advert is set, and adShown tells
 * setScreenShotMode whether there is anything to bring back.
 */
package co.evterix.app.activity.record.record_data.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import co.evterix.advert.bean.Advert;
import co.evterix.app.R;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.advert.presenter.AdvertView;
import app.advert.presenter.AdvertPresenter;
import app.advert.callback.AdvertListener;
import app.util.ImageLoader;

import java.util.Iterator;
import java.util.List;

public class RecordDataAdView extends FrameLayout implements AdvertListener {

    public AdvertView presenter;
    /**
     * True only while an advert is displayed and not closed; setScreenShotMode does nothing while
     * it is false.
     */
    public boolean adShown;

    /**
     * Must be set before adverts arrive, since onAdvertsLoaded reads its last time; setRecord sets
     * it before starting the load.
     */
    public RunRecord record;

    public RecordDataAdView(Context context) {
        this(context, null);
    }

    public RecordDataAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordDataAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_record_data_ad, this);
        setVisibility(GONE);

        this.presenter = new AdvertPresenter(this);
    }

    @Override
    public void onAdvertsLoaded(List<Advert> adverts) {
        if (adverts == null || adverts.size() == 0) {
            return;
        }

        // Seconds since the epoch. The publish window is compared directly with this value and
        // with the run's last time, so both are treated as seconds.
        long nowTime = System.currentTimeMillis() / 1000L;
        long recordTime = record.getLasttime();
        Iterator<Advert> iterator = adverts.iterator();
        while (iterator.hasNext()) {
            Advert next = iterator.next();
            boolean valid = true;
            // An advert survives only if both now and the run time fall inside its inclusive
            // publish window. The others are removed from the passed list itself.
            if (!(nowTime >= next.getPub_time() && nowTime <= next.getDepub_time())) {
                valid = false;
            }
            if (!(recordTime >= next.getPub_time() && recordTime <= next.getDepub_time())) {
                valid = false;
            }
            if (!valid) {
                iterator.remove();
            }
        }
        if (adverts.size() > 0) {
            // Math.random() is below 1, so the index runs from 0 to size - 1; with three adverts
            // left, 0.7 gives index 2.
            int ad = (int) (Math.random() * adverts.size());
            setAdvert(adverts.get(ad));
        }
    }

    public void setAdvert(Advert advert) {
        if (advert == null || TextUtils.isEmpty(advert.getImg_url())) {
            return;
        }

        SimpleDraweeView ivRecordAdvert = findViewById(R.id.iv_record_advert);
        ImageView ivCancel = findViewById(R.id.iv_record_advert_delete);

        ImageLoader.getInstance();
        ImageLoader.display(advert.getImg_url(), ivRecordAdvert);

        ImageView ivCorner = findViewById(R.id.iv_record_advert_corner);
        // Only adverts with a positive type log an impression and show the corner badge; all
        // others hide the badge.
        if (advert.getType() > 0) {
            AnalyticsProperty.AD_IMPRESSIONS ad = new AnalyticsProperty.AD_IMPRESSIONS(
                    String.valueOf(advert.getAd_id()), "banner", advert.getAd_title(), 1, "跑步详情页-banner"
            );
            new AnalyticsManager.Builder<>(ad).property("exposure_url", advert.getExposure_url())
                    .buildTrackV2("ad_impressions");
            ivCorner.setVisibility(VISIBLE);
        } else {
            ivCorner.setVisibility(GONE);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AnalyticsProperty.AD_CLICK ad = new AnalyticsProperty.AD_CLICK(
                        String.valueOf(advert.getAd_id()), "banner", advert.getAd_title(), 1, "跑步详情页-banner"
                );
                new AnalyticsManager.Builder<>(ad).property("exposure_url", advert.getJump_url())
                        .buildTrackV2("ad_click");

                // The click is logged even without a jump URL; only opening the web page needs
                // one.
                if (!TextUtils.isEmpty(advert.getJump_url())) {
                    GActivityCenter.WebViewActivity()
                            .url(advert.getJump_url())
                            .openSource("广告-跑步详情页")
                            .start(v.getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                new AnalyticsManager.Builder<>(). property("名称", advert.getAd_title())
                        .buildTrack("跑步详情页-banner-关闭");

                // The closed advert goes back to the presenter before the view hides. adShown is
                // cleared so that screenshot mode will not show it again.
                presenter.saveAdvert(advert);
                setVisibility(View.GONE);
                adShown = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setVisibility(View.VISIBLE);
        adShown = true;
    }

    public void setRecord(RunRecord record) {
        if (record == null) {
            return;
        }
        this.record = record;
        presenter.loadFilteredAdverts(16, 10);
    }

    public void setScreenShotMode(boolean mode) {
        // Only a shown advert is toggled, so a closed or never-loaded banner stays hidden in both
        // modes.
        if (!adShown) {
            return;
        }

        if (mode) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
}
