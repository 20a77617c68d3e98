/*
 * Static helpers that derive a challenge's state from the clock and render it into TextViews.
 * updateActivityStatus compares the current time in seconds with the start and end times. It
 * stores status 0 for not started, 1 for ongoing and 2 for ended, and the store reads call it
 * before returning a challenge. showActivityStatus and showCountdownState switch on that stored
 * status. The countdown method recomputes time left from the clock and hands it to
 * showRemainingTime, which shows days when a full day remains and h:m:s otherwise. showStatusLabel
 * sets text, at most one compound drawable and a colour. showCompileProgress enlarges the current
 * count in a "curr/total" string.
 */
package app.challenge.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import co.evterix.challenge.R;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;

import app.util.ResourceUtils;
import app.util.TimeUtils;

public class ChallengeViewHelper {

    /**
     * 根据当前时间更新活动状态与剩余时间
     *
     * @param event
     */
    public static void updateActivityStatus(ChallengeEventEntity event) {
        // Null is a no-op, so callers may pass the result of a query that found nothing.
        if (event == null) return;

        // Boxed so compareTo can be used; for Long it yields only -1, 0 or 1.
        Long now = ChallengeViewHelper.currentTimeSeconds();

        long startTime = event.getActivityStartTime();
        long endTime = event.getActivityEndTime();
        int diffStart = now.compareTo(startTime);
        int diffEnd = now.compareTo(endTime);

        int status = 1;
        // Ongoing needs now strictly after start and before end. With start 1000 and end 2000, now
        // 1500 gives status 1 and 500 seconds left. Now equal to 1000 or 2000 falls through to
        // ended.
        if (diffStart == 1 && diffEnd == -1) {// 进行中
            // [开始时间，结束时间]
            status = 1;
            long timeLeft = endTime - now;
            event.setActivityStatus(status);
            event.setTimeLeft(timeLeft);
        } else if (diffStart == -1 && diffEnd == -1) {// 未开始
            // [～，开始时间]
            status = 0;
            // Start 1000 and now 900 give status 0 with 100 seconds until start.
            long timeLeft = startTime - now;
            event.setActivityStatus(status);
            event.setTimeLeft(timeLeft);
        } else {// 已经结束
            // [结束时间，～]
            status = 2;
            event.setActivityStatus(status);
            event.setTimeLeft(0L);

            // Join status 1 is turned into -1 once the activity is over.
            if (event.getUserJoinStatus() == 1) {
                // 如果已经结束，and 如果状态还是报名挑战，则标记为不能报名
                event.setUserJoinStatus(-1);
            }
        }
    }

    /**
     * 活动状态 | 显示
     *
     * @param context
     * @param tvStatus
     * @param challenge
     */
    public static void showActivityStatus(Context context, TextView tvStatus, ChallengeEventEntity challenge) {
        int status = challenge.getActivityStatus();
        // A status other than 0, 1 or 2 leaves the view unchanged.
        switch (status) {
            case 0:
                // 未开始
                tvStatus.setVisibility(View.GONE);
                break;
            case 1:
                // 进行中
                showStatusLabel(context, tvStatus, View.VISIBLE, context.getString(R.string.challenge_list_item_challenging),
                        null, null, R.color.challenge_list_item_user_satus_bg_success);
                break;
            case 2:
                // 已结束
                showStatusLabel(context, tvStatus, View.VISIBLE, context.getString(R.string.challenge_list_item_challenge_over),
                        null, null, R.color.white);
                break;
        }
    }

    /**
     * 活动状态 | 倒数计时
     *
     * @param context
     * @param tvRest
     * @param challenge
     */
    public static void showCountdownState(Context context, TextView tvRest, ChallengeEventEntity challenge, CountdownFinishListener listener) {
        // Time left is recomputed here rather than read from the entity, so it can go negative if
        // the stored status is stale.
        Long now = ChallengeViewHelper.currentTimeSeconds();
        int status = challenge.getActivityStatus();
        switch (status) {
            case 0:
                //未开始
                tvRest.setVisibility(View.VISIBLE);
                long timeLeft = (challenge.getActivityStartTime() - now);

                showRemainingTime(context, tvRest, timeLeft, listener,
                        R.string.challenge_list_item_unstart_challenge_rest_day,
                        R.string.challenge_list_item_unstart_challenge_rest_time);
                break;
            case 1:
                // 进行中
                tvRest.setVisibility(View.VISIBLE);
                // Reuses the timeLeft declared in case 0, which is in scope for the whole switch;
                // it is assigned fresh here.
                timeLeft = (challenge.getActivityEndTime() - now);
                showRemainingTime(context, tvRest, timeLeft, listener,
                        R.string.challenge_list_item_doing_challenge_rest_day,
                        R.string.challenge_list_item_doing_challenge_rest_time);
                break;
            case 2:
                // 已经结束
                tvRest.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 活动倒计时 | 显示
     *
     * @param context
     * @param tvRest
     * @param timeLeft     单位秒
     * @param listener
     * @param restDayResId
     * @param hmsResId
     */
    public static void showRemainingTime(Context context, TextView tvRest, long timeLeft, CountdownFinishListener listener,
                                         @StringRes int restDayResId, @StringRes int hmsResId) {
        // A negative value fires onFinish and leaves the text as it was; zero still renders
        // through the h:m:s branch.
        if (timeLeft < 0) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }

        // 满一天提示 xx 天，否则显示时分秒
        long restDay = timeLeft / 24 / 60 / 60;
        tvRest.setVisibility(View.VISIBLE);
        if (restDay > 0) {
            tvRest.setText(context.getString(restDayResId, "" + (int) restDay));
        } else {
            // Under one day, so the cast to int cannot overflow.
            tvRest.setText(context.getString(hmsResId, TimeUtils.formatHms((int) timeLeft)));
        }
    }

    /**
     * 已参加 | 是否已完成
     *
     * @param context
     * @param tvAward
     * @param visibility
     * @param text
     * @param drawableRight
     * @param drawableLeft
     * @param colorRes
     */
    public static void showStatusLabel(Context context, TextView tvAward, int visibility, String text,
                                       Drawable drawableRight, Drawable drawableLeft, @ColorRes int colorRes) {
        // Visibility is applied even when text is null, and a null text keeps the current text.
        tvAward.setVisibility(visibility);
        if (text != null) {
            tvAward.setText(text);
        }

        // When both drawables are given, the right one wins. setCompoundDrawables draws only
        // drawables whose bounds are already set.
        if (drawableRight != null) {
            tvAward.setCompoundDrawables(null, null, drawableRight, null);
        } else if (drawableLeft != null) {
            tvAward.setCompoundDrawables(drawableLeft, null, null, null);
        } else {
            tvAward.setCompoundDrawables(null, null, null, null);
        }

        // Colour resource ids are positive, so 0 means no colour was chosen and white is used.
        if (colorRes > 0)
            tvAward.setTextColor(context.getResources().getColor(colorRes));
        else
            tvAward.setTextColor(Color.WHITE);
    }

    /**
     * 活动详情页任务完成情况 | 显示，“d 1/2”
     *
     * @param tvCompile
     * @param curr
     * @param total
     */
    public static void showCompileProgress(TextView tvCompile, int curr, int total) {
        // Formats curr and total into the resource string, for example "d 1/2".
        String text = ResourceUtils.getString(
                R.string.challenge_detail_task_compile_precent, curr + "", total + "");
        // 放大 / 前的当前数字
        int indexEnd = text.indexOf("/");
        // Assumes curr sits directly before the first slash. For "d 1/2", the slash is at 3 and
        // "1" has length 1, so the span covers index 2 to 3. Without a slash, indexOf returns -1
        // and setSpan throws.
        int indexStart = indexEnd - (curr + "").length();
        SpannableString spanText = new SpannableString(text);
        RelativeSizeSpan size = new RelativeSizeSpan(1.3F);
        // The current count is drawn at 1.3 times the normal size.
        spanText.setSpan(size, indexStart, indexEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvCompile.setText(spanText);
    }


    /**
     * @return 秒级时间戳
     */
    public static long currentTimeSeconds() {
        // Integer division drops the milliseconds.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 倒计时结束监听
     */
    public interface CountdownFinishListener {
        /**
         * Called by showRemainingTime when the time left is negative.
         */
        void onFinish();
    }
}
