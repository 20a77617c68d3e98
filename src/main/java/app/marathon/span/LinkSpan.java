/*
 * Clickable text span that passes clicks to an optional listener and reports each click to the
 * analytics auto-track helper; it draws its text in a resource colour at a dp size, with no
 * underline.
 */
package app.marathon.span;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LinkSpan extends ClickableSpan {
    public View.OnClickListener listener;
    public Context context;
    public int colorRes;
    public int textSizeDp = 14;

    public LinkSpan(Context context, View.OnClickListener listener, int colorRes, int textSizeDp) {
        this.listener = listener;
        this.context = context;
        this.colorRes = colorRes;
        this.textSizeDp = textSizeDp;
    }

    /**
     * @Description: 将dp转化为px
     */
    public static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // The system display density is used, and adding 0.5 before truncating rounds to the
        // nearest pixel; 14dp at density 2.75 gives 38.5 + 0.5 = 39 px.
        return (int) (dp * density + 0.5f);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View widget) {
        if (null != listener) {
            listener.onClick(widget);
        }

        // Tracking runs whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(colorRes));//给字体设置颜色
        ds.setTextSize(dpToPx(textSizeDp));// 字体大小
        ds.setUnderlineText(false);//去掉下划线
    }
}
