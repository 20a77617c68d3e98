/*
 * Derives the text and numeric state codes that a marathon card shows from an OLMarathonV2 record
 * and the current clock. OlMarathonHolder reads the codes from getLeftTopTipStatus and
 * getApplyButtonStatus and maps each to a label and background, so the numbers must stay in step
 * with that class. Record times are in seconds and are multiplied by 1000 before formatting or day
 * arithmetic. The nested click listener opens a card's jump URL and reports the tap to analytics.
 */
package co.evterix.marathon.ui;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.lisenter.URLOnClickListener;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.marathon.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.provider.ProviderManager;
import app.util.ChineseNumberUtils;
import app.util.DateUtils;
import app.util.ResourceUtils;
import app.util.SystemUtils;
import app.util.TimeUtils;
import app.util.TimeZoneUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class OLMStatuHelper {
    /**
     * These formats are shared by every caller, including OlMarathonHolder. The static block below
     * pins all three to GMT+8, so dates print the same in any device time zone.
     */
    public static SimpleDateFormat dateFormat = DateUtils.getFormat("yyyy.MM.dd");
    public static SimpleDateFormat monthDayFormat = DateUtils.getFormat("MM.dd");
    public static SimpleDateFormat monthDayTimeFormat = DateUtils.getFormat("MM.dd HH:mm");

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        monthDayFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        monthDayTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
    }

    //－－－－－－－－－－－－－工具－－－－－－－－－－－－－

    /**
     * 左上角提示的状态
     * 1、已报名，即将比赛（按状态接口返回）
     * 2、已取证（按状态接口返回）
     * 3、申诉成功（按状态接口返回）
     * 4、其他情况都不显示提示
     */
    public static int getLeftTopTipStatus(OLMarathonV2 marathon) {
        // Order matters here. A finished race reports 8 even if an appeal passed, and the applied
        // tag 7 appears only while the race has not ended. 0 makes OlMarathonHolder hide the tag.
        if (marathon.isFinish()) {
            return 8;
        } else if (marathon.isAppealPass()) {
            return 9;
        } else if (marathon.isApplied() && !marathon.isRaceEnd()) {
            return 7;
        }
        //其他情况不显示
        return 0;
    }

    public static String getMatchDateText(OLMarathonV2 marathon) {
        //如果比赛时间同一天的 显示yyyy.MM.dd
        int days = TimeZoneUtils.getInclusiveDayCount(marathon.raceStartTime * 1000L, marathon.raceEndTime * 1000L);
        if (days <= 1) {
            return ResourceUtils.getString(R.string.home_olm_match_date) + dateFormat.format(marathon.raceStartTime * 1000L);
        } else {
            //否则显示yyyy.MM.dd - yyyy.MM.dd
            return ResourceUtils.getString(R.string.home_olm_match_date) + dateFormat.format(marathon.raceStartTime * 1000L) + " - " + dateFormat.format(marathon.raceEndTime * 1000L);
        }
    }

    /**
     * 得到按钮状态
     */
    public static int getApplyButtonStatus(OLMarathonV2 marathon) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            //开始日期和当前日期相差的天数
            int beforeDay = TimeUtils.daysBetween(new Date(currentTimeMillis), new Date(marathon.getRaceStartTime() * 1000L + 1001L));
            int afterDay = TimeUtils.daysBetween(new Date(currentTimeMillis), new Date(marathon.getRaceEndTime() * 1000L));
            // Applied users get 1 while the start is a day or more away, 3 once finished, and 4
            // only while racing with a run recording. Otherwise they fall through to 8 once the
            // end has passed, or else 2. Other users get 5 while registration is open, 10 between
            // start and end, and 6 otherwise.
            if (marathon.isApplied()) {
                //如果已经报名了，没开始
                if (beforeDay >= 1) {
                    return 1;
                }
                if (marathon.isFinish()) {
                    return 3;//已经完赛
                }
                if (marathon.isRacing()) {
                    if (ProviderManager.recordProvider().isRunning()) {
                        return 4;//当前正在跑
                    }
                }
            } else {
                if (marathon.isApplying()) {
                    return 5;//可报名
                }
                if (beforeDay <= 0 && afterDay >= 0) {
                    return 10; //待公布
                }
                return 6;//点击查看
            }
            if (afterDay < 0) {
                return 8;//已完赛
            }
            return 2; //时间也过了，但是没完赛，显示已开赛
        } catch (ParseException e) {
            e.printStackTrace();
            return 6;
        }
    }

    public static String formatApplyCount(int applyNum) {
        //按0.5万向下取整
        if (applyNum < 10000) {
            return applyNum + "";
        } else {
            double d = applyNum;
            // Rounds down to the nearest half of ten thousand: 23456 / 10000 = 2.3456, / 0.5 =
            // 4.69, truncated to 4, times 0.5 gives 2.0.
            double wan = (int) (d / 10000 / 0.5) * 0.5;
            //英文支持
            if (SystemUtils.isEnglishLanguageType()) {
                // In English the value is scaled by 10, so 2.0 becomes 20.0.
                wan = wan * 10;
            }
            return ResourceUtils.getString(R.string.home_olm_more_than, ChineseNumberUtils.toTwoDecimals(wan));
        }
    }

    public static CharSequence getStatusDescription(Context context, OLMarathonV2 marathon) {
        String status = marathon.status;
        //继续报名中,结束时间倒计时
        if (status.equals("applying") && !marathon.isApplied()) {
            return getCountdownText(context, marathon.applyEndTime * 1000L);
        } else if (status.equals("before_race") || (status.equals("applying") && marathon.isApplied())) {
            //比赛开始前xxxx天
            try {
                try {
                    // 开赛日期
                    long raceTime = marathon.raceStartTime * 1000L;
                    // A day difference of 1 gives the tomorrow text and 0 the race-day text. Any
                    // other value, including a negative one, is inserted into the before-race
                    // template.
                    int beforeDay = TimeUtils.daysBetween(new Date(System.currentTimeMillis()), new Date(raceTime));
                    if (beforeDay == 1) {
                        return context.getString(R.string.olm_tomorrow_is_match_day);
                    } else if (beforeDay == 0) {
                        return context.getString(R.string.race_tips_receday);

                    } else {
                        return context.getString(R.string.before_race_tip, beforeDay + "");
                    }
                } catch (ParseException e) {
                    // A parse failure is reported and yields an empty string. The outer catch
                    // swallows anything else and also ends with an empty string.
                    RxJavaPluginUtils.handleException(e);
                    return "";
                }
            } catch (Throwable e) {

            }
            return "";
        } else if (status.equals("racing")) {
            //比赛日
            return new SpannableString(" " + (context.getString(R.string.race_day_tip)) + " ");
        } else if (status.equals("after_race")) {
            //赛后
            return new SpannableString(context.getString(R.string.after_race_tip));
        } else {
            //赛前热身
            return new SpannableString(context.getString(R.string.pre_hot));
        }
    }

    public static String getCountdownText(Context context, long endTime) {
        try {
            try {
                // 倒计时天数
                int countdownDay = TimeUtils.daysBetween(new Date(), new Date(endTime + 1001L));
                if (countdownDay <= 1) {
                    //不足1天
                    long leftSecond = Math.abs(System.currentTimeMillis() - endTime);
                    int allLeftSecond = (int) leftSecond / 1000;//剩余秒数
                    int day = allLeftSecond / (3600 * 24);//剩余天数
                    // 第一天剩余秒数
                    int firstDaySecond = allLeftSecond - 3600 * 24 * day;
                    // hour comes from the total seconds, not the first-day remainder. With 9000 s
                    // left, hour is 2 and min is (9000 - 7200) / 60 = 30, and since hour is at
                    // least 1 only the hours text is returned.
                    int hour = allLeftSecond / 3600;
                    int min = (firstDaySecond - hour * 3600) / 60;
                    if (hour >= 1) {
                        return context.getString(R.string.home_olm_match_sign_rest) + hour + context.getString(R.string.home_olm_match_sign_rest_hour);
                    } else {
                        return context.getString(R.string.home_olm_match_sign_rest) + min + context.getString(R.string.home_olm_match_sign_rest_min);
                    }
                } else {
                    return context.getString(R.string.home_olm_match_sign_rest) + countdownDay + context.getString(R.string.home_olm_match_sign_rest_day);
                }
            } catch (ParseException e) {
                RxJavaPluginUtils.handleException(e);
                return "";
            }
        } catch (Throwable e) {

        }
        return "";
    }

    /**
     * Opens the marathon's jumpUrl through the URLOnClickListener base, passing the id and name to
     * it, and then reports the tap to analytics.
     */
    public static class OLMarathonOnClickListener extends URLOnClickListener {

        /**
         * 位置
         */
        public int position;
        public OLMarathonV2 marathon;

        /**
         * 神策页面名称
         */
        public String pageName;

        public OLMarathonOnClickListener(OLMarathonV2 marathon, int position, String pageName) {
            super(marathon.jumpUrl, true, "OlMarathonAdapterV2", "线上马拉松", marathon.marathonId + "", marathon.marathonName);

            this.marathon = marathon;
            this.position = position;
            this.pageName = pageName;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            super.onClick(v);
            if (marathon != null) {
                // The analytics call reports a 1-based position, so position 0 is sent as 1.
                AnalyticsManager.appClick(pageName, marathon.marathonId + "", marathon.marathonName, position + 1, marathon.jumpUrl);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
