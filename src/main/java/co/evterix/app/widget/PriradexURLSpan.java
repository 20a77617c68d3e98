/*
 * Clickable link span that opens its URL in the app's web view screen and paints itself with an
 * optional fixed color and underline. The constructors set any mix of textColor, needUnderLine,
 * openSource and isShowMore, and the last two are forwarded to the web view launcher. A URL
 * containing "exampleapp" opens directly; any other first shows a confirmation dialog and opens
 * only from the positive button. Either way the click is then passed to
 * SensorsDataAutoTrackHelper.trackViewOnClick.
 */
package co.evterix.app.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import co.evterix.app.base.R;

import com.torvador.GActivityCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PriradexURLSpan extends URLSpan {
    public boolean needUnderLine = false;
    public int textColor;
    /**
     * Sent with every launch unless the (url, openSource) constructor replaced it.
     */
    public String openSource = "Unknown";
    public boolean isShowMore = true;

    public PriradexURLSpan(String url) {
        super(url);
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public PriradexURLSpan(String url, int textColor) {
        super(url);
        this.textColor = textColor;
    }

    public PriradexURLSpan(String url, int textColor, boolean nedUnderLine) {
        super(url);
        this.textColor = textColor;
        this.needUnderLine = nedUnderLine;
    }

    public PriradexURLSpan(String url, String openSource) {
        super(url);
        this.openSource = openSource;
    }

    public PriradexURLSpan(String url, int textColor, boolean nedUnderLine, boolean isShowMore) {
        super(url);
        this.textColor = textColor;
        this.needUnderLine = nedUnderLine;
        this.isShowMore = isShowMore;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View widget) {
        // A substring match anywhere in the URL string decides the branch.
        if (getURL().contains("exampleapp")) {
            GActivityCenter.WebViewActivity().url(getURL()).showMore(isShowMore).openSource(openSource).start(widget.getContext());
        } else {
            new MyMaterialDialog.SafeBuilder(widget.getContext())
                    .title(R.string.tips)
                    .titleColor(Color.WHITE)
                    .content("即将跳转到外部网站")
                    .contentColor(Color.parseColor("#7E858C"))
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive((myMaterialDialog, dialogAction) -> {
                        myMaterialDialog.dismiss();
                        GActivityCenter.WebViewActivity().url(getURL()).showMore(isShowMore).openSource(openSource).start(widget.getContext());
                    })
                    .show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // Zero counts as no color given, so the paint's link color is used instead, and fully
        // transparent black cannot be chosen as a link color.
        if (textColor != 0) {
            ds.setColor(textColor);
        } else {
            ds.setColor(ds.linkColor);
        }
        //默认设置了无下滑线
        ds.setUnderlineText(needUnderLine);
    }

}
