/*
 * Opens a URL in the in-app web view screen when clicked, passing along display and tracking
 * extras. The constructors chain into each other: each longer one runs the shorter ones first and
 * then sets its own fields. Every field is public and is read only when the click happens, so
 * callers may change them after construction.
 */
package co.evterix.app.lisenter;

import android.text.TextUtils;
import android.view.View;

import co.evterix.app.util.analytics.AnalyticsManager;

import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class URLOnClickListener implements View.OnClickListener {

	public String url;
    public boolean showMore = true;
    public String fromActivity;
    public String openSource = "Unknown";
    public String contentId = "";
    public String contentTitle = "";
    public int source;

    public URLOnClickListener(String url) {
        this.url = url;

        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("://")) {
                this.url = "http://" + url;
            }
        }
    }

    /**
     * source stays 0 unless this constructor is used, and onClick only compares it with one value.
     */
    public URLOnClickListener(String url, int source) {
    	this(url);
        this.source = source;
    }

	public URLOnClickListener(String url, boolean showMore) {
        this(url);
        this.showMore = showMore;
	}

    public URLOnClickListener(String url, boolean showMore, String fromActivity) {
        this(url, showMore);
        this.fromActivity = fromActivity;
    }

    public URLOnClickListener(String url, boolean showMore, String fromActivity, String openSource) {
        this(url, showMore, fromActivity);
        this.openSource = openSource;
    }

    /**
     * contentId and contentTitle default to empty strings, while fromActivity defaults to null
     * when no constructor sets it.
     */
    public URLOnClickListener(String url, boolean showMore, String fromActivity, String openSource, String contentId, String contentTitle) {
        this(url, showMore, fromActivity, openSource);
        this.contentId = contentId;
        this.contentTitle = contentTitle;
    }

    @Override
    @SensorsDataInstrumented
	public void onClick(View v) {
    	// The empty-URL check guards both the page start and the membership analytics event below
    	// it.
    	if (!TextUtils.isEmpty(url)) {
    		GActivityCenter.WebViewActivity()
                    .url(url)
                    .showMore(showMore)
                    .fromActivity(fromActivity)
                    .openSource(openSource)
                    .contentId(contentId)
                    .contentTitle(contentTitle)
                    .start(v.getContext());

            // The extra membership click event is sent only when source equals 200221, after the
            // web screen has been started.
            if (source == 200221) {
                AnalyticsManager.joinVipClick("勋章页-会员勋章");
            }

		}
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
