/*
 * Shows an entry image for a bet coupon's activity. The view stays hidden until setCoupon receives
 * a coupon whose activity status is on. A tap on the image, when the coupon has a jump URL,
 * records an analytics event and opens that URL in the web view page.
 */
package co.evterix.bet.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import co.evterix.app.bean.bet.BetCoupon;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.bet.R;

import com.torvador.GActivityCenter;

/**
 * The entry of the running activity on the class list: shown while the activity is on, a tap opens
 * its page.
 */
public class BetActivityView extends FrameLayout {

    public BetCoupon coupon;

    public BetActivityView(Context context) {
        this(context, null);
    }

    public BetActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_bet_activity, this);
        setVisibility(View.GONE);
        findViewById(R.id.iv_activity).setOnClickListener(v -> {
            if (coupon != null && !TextUtils.isEmpty(coupon.getJumpUrl())) {
                new AnalyticsManager.Builder<>().buildTrack("约定跑列表-活动入口");
                GActivityCenter.WebViewActivity().url(coupon.getJumpUrl()).start(v.getContext());
            }
        });
    }

    public void setCoupon(BetCoupon coupon) {
        this.coupon = coupon;
        // A null or inactive coupon hides the view, and with a null coupon the click handler does
        // nothing.
        setVisibility(coupon != null && coupon.getActivityStatus() ? View.VISIBLE : View.GONE);
    }
}
