/*
 * Builds a reminder dialog for an online race. The constructor inflates the layout through
 * buildView, sets it as the content and binds views to it. buildView compares the current time in
 * epoch seconds with the race's start and end seconds to pick an image, a tip string and a date.
 * It then shows the date, the race name and the tip on three lines.
 */
package app.marathon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.util.TimeZoneUtils;

import co.evterix.app.bean.JRDate;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.marathon.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 线上赛进比赛提醒
 */
public class OnlineTipDialog extends Dialog {

    public OnlineTipDialog(Context context, OLMarathonV2 raceBean, int day) {
        super(context, R.style.dialog);

        View dialogView = buildView(raceBean, day);
        setContentView(dialogView);
        ButterKnife.bind(this, dialogView);
    }

    public final View buildView(OLMarathonV2 olMarathonV2, int day) {
        // Start and end are compared with currentTimeMillis()/1000, so they are epoch seconds;
        // each is widened with 1000L before the multiply so the millisecond value does not
        // overflow int.
        int raceStartTime = olMarathonV2.raceStartTime;
        int raceEndTime = olMarathonV2.raceEndTime;
        int month = new JRDate(System.currentTimeMillis()).getMonth();
        int year = new JRDate(System.currentTimeMillis()).getYear();
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_online_tip, null);
        SimpleDraweeView imgOnlineTips = dialogView.findViewById(R.id.img_online_tips);
        TextView tv_online_tips = dialogView.findViewById(R.id.tv_online_tips);
        SimpleDateFormat sd = new SimpleDateFormat("yyyy年MM月dd日");
        long curretnTime = System.currentTimeMillis() / 1000;
        // Holds the start time in milliseconds as text; single-day branches parse it back to
        // format the race date.
        String content = raceStartTime * 1000L + "";
        // A race spanning more than one inclusive day shows a date built from the day argument
        // instead of the start date.
        String inclusiveDayCount = TimeZoneUtils.getInclusiveDayCount(raceStartTime * 1000L, raceEndTime * 1000L) + "";
        String tipStr = getContext().getString(R.string.race_tips_after);
        String date = null;
        if (curretnTime > raceEndTime) {
            imgOnlineTips.setImageURI(Uri.parse("res://drawable-xhdpi/" + R.drawable.img_online_ended));
            if (Integer.parseInt(inclusiveDayCount) > 1) {
                Calendar calendar = Calendar.getInstance();
                // The date uses the current year and month from JRDate and the given day, and
                // keeps the current time of day from getInstance.
                calendar.set(year, month, day);
                Date endTime = calendar.getTime();
                date = sd.format(endTime.getTime());
            } else {
                date = sd.format(Long.parseLong(content));
            }
        } else if (curretnTime > raceStartTime && curretnTime < raceEndTime) {
            imgOnlineTips.setImageURI(Uri.parse("res://drawable-xhdpi/" + R.drawable.img_online_raceday));
            tipStr = getContext().getString(R.string.race_tips_receday);
            if (Integer.parseInt(inclusiveDayCount) > 1) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                Date endTime = calendar.getTime();
                date = sd.format(endTime.getTime());
            } else {
                date = sd.format(Long.parseLong(content));
            }
        } else {
            imgOnlineTips.setImageURI(Uri.parse("res://drawable-xhdpi/" + R.drawable.img_online_before));
            // Remaining seconds are split into days, hours and minutes; for example, 90061 s gives
            // dt=1, ds=3661/3600=1 and ms=61/60=1.
            int countdown = (int) (raceStartTime - System.currentTimeMillis() / 1000);
            int dt = countdown / 24 / 3600;
            int ds = countdown % (24 * 3600) / 3600;
            int ms = countdown % 3600 / 60;
            tipStr = getContext().getString(R.string.race_tips_before, dt, ds, ms);
            date = sd.format(Long.parseLong(content));
        }
        String builder = date + "\n" +
                olMarathonV2.marathonName +
                "\n" +
                tipStr;
        tv_online_tips.setText(builder);
        return dialogView;
    }

    @Override
    public void show() {
        // Any exception from Dialog.show is printed and swallowed, so callers can call show
        // without guarding it.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
