/*
 * Clickable text span that, when tapped, opens a mail composer addressed to the stored email. The
 * link is drawn in an optional color with no underline. The click is reported to the Sensors
 * analytics helper whether or not a mail app opened.
 */
package app.textspan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击后打开邮件客户端
 */
public class MailLinkSpan extends ClickableSpan {

    public String email;
    public int color;

    public MailLinkSpan(String email) {
        this.email = email;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:" + (TextUtils.isEmpty(email) ? "" : email))); // 只有邮件客户端才能处理
        // The intent is started only from an Activity context, since it carries no new-task flag.
        // From any other context the click only records analytics.
        if (widget.getContext() instanceof Activity) {
            try {
                widget.getContext().startActivity(data);
            } catch (ActivityNotFoundException e) {
                // No mail client is installed; there is nothing to open.
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A color of 0, the default, leaves the text's own paint color, so setColor is optional.
        if (color != 0) {
            ds.setColor(color);
        }
        ds.setUnderlineText(false);
    }

}
