/*
 * Feeds a run history list made of two kinds of rows: month headers (ShoeMonthTips, view type 0)
 * and run records (type 1). setRecords rebuilds items from a record list, drops repeated fids,
 * inserts each entry at index 0 so the input order is reversed, and sums non-fraud distance and
 * count into the totals. getView draws the headers, the first of which also shows the totals, and
 * the record rows with date, flags and a separator. When animateOnEntry is set, the row at
 * position 1 animates once, and the end of that animation may open a register dialog gated by
 * flags in prefs.
 */
package shoe.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.shoe.util.RunRecordDate;
import app.util.DateUtils;
import app.util.KeyValueStore;
import app.util.TimeUtils;
import app.util.UnitConverter;

import co.evterix.app.domain.RunRecord;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.shoe.R;
import co.evterix.shoe.bean.ShoeMonthTips;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShoeRecordAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * setRecords rebuilds totalMeters and totalCount from non-fraud records. totalDistance is not
     * assigned in this class; getView uses it as a format argument and hides the totals block when
     * it is 0.
     */
    public int totalMeters = 0;
    public int totalCount = 0;
    public int totalDistance = 0;
    public List<Object> items = new ArrayList<>();
    /**
     * titleIndexes gets items.size() right after each header is inserted, and monthTips gets the
     * headers in the order setRecords closes them.
     */
    public List<Integer> titleIndexes = new ArrayList<>();
    public List<ShoeMonthTips> monthTips = new ArrayList<>();
    /**
     * Month headers are built only while this is false.
     */
    public boolean groupByMonth = false;
    public boolean animateOnEntry = false;
    public KeyValueStore prefs;
    /**
     * Set once the entry animation has started, so the animation runs at most once per adapter.
     */
    public boolean entryAnimated = false;

    public ShoeRecordAdapter(Activity activity) {
        this.activity = activity;
        this.prefs = KeyValueStore.getInstance("registerTest");
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a header is drawn as a record row, so getView only sees types 0 and
        // 1.
        if (getItem(position) instanceof ShoeMonthTips) {
            return 0;
        } else {
            return 1;
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final Object object = getItem(position);
        if (type == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoe_record_title, null);
                convertView.setOnClickListener(null);
            }
            ShoeMonthTips tips = (ShoeMonthTips) object;
            View totalView = convertView.findViewById(R.id.ll_record_history_total_data);
            // Only the header at position 0 carries the totals block; a recycled header view hides
            // it at every other position.
            if (position == 0) {
                totalView.setVisibility(View.VISIBLE);
                TextView distanceTextView = convertView.findViewById(R.id.tv_record_history_year_distance);
                TextView timesTextView = convertView.findViewById(R.id.tv_record_history_year_times);
                try {
                    // The span colours the text after the first colon up to the first K, in either
                    // case. Any exception in this block is swallowed, so the month line below is
                    // still drawn.
                    String formatKiloMeter = activity.getString(R.string.shoe_record_history_total_distance, totalDistance, UnitConverter.formatKilometers(getTotalMeters()));
                    SpannableString spannableString = new SpannableString(formatKiloMeter);
                    spannableString.setSpan(
                            new ForegroundColorSpan(activity.getResources().getColor(R.color.blue_text))
                            , formatKiloMeter.indexOf(":") + 1, formatKiloMeter.toUpperCase().indexOf("K")
                            , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    distanceTextView.setText(spannableString);
                    // The block was made visible above and is hidden again when totalDistance is
                    // 0.
                    totalView.setVisibility(totalDistance == 0 ? View.GONE : View.VISIBLE);
                    timesTextView.setText(activity.getString(R.string.shoe_times, totalCount));
                } catch (Exception e) {

                }
            } else {
                totalView.setVisibility(View.GONE);
            }
            TextView monthTitleTextView = convertView.findViewById(R.id.tv_month_tips_title);
            TextView monthTimesTextView = convertView.findViewById(R.id.tv_month_tips_times);
            String months[] = activity.getResources().getStringArray(R.array.month_text);
            // month is 1-based while the array is 0-based, so month 3 reads months[2].
            String monthFormat = activity.getString(R.string.shoe_month_total_dis, months[tips.month - 1], tips.getDistanceString());
            SpannableString monthFormatSpan = new SpannableString(monthFormat);
            monthFormatSpan.setSpan(
                    new ForegroundColorSpan(parent.getContext().getResources().getColor(R.color.blue_text))
                    , monthFormat.indexOf(":") + 1, monthFormat.toUpperCase().indexOf("K")
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            monthTitleTextView.setText(monthFormatSpan);
            monthTimesTextView.setText(activity.getString(R.string.shoe_times, tips.monRecordCount));
        } else {
            // A fresh holder is made on each call but is replaced by the stored one when a row is
            // recycled. Header and record layouts never share a convertView because their view
            // types differ.
            RecordViewHolder holder = new RecordViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoe_record_history_r, null);
                holder.meterText = (TextView) convertView.findViewById(R.id.tv_item_record_meter);
                holder.secondText = (TextView) convertView.findViewById(R.id.tv_item_record_second);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_item_record_time);
                holder.warnIcon = (ImageView) convertView.findViewById(R.id.img_icon_warn);
                holder.syncIcon = (ImageView) convertView.findViewById(R.id.img_icon_sync);
                holder.boundaryLine = convertView.findViewById(R.id.tv_record_boundry);

                convertView.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }

            RunRecord record = (RunRecord) object;
            if (record != null) {
                holder.meterText.setText(UnitConverter.formatKilometers(record.getMeter()));
                holder.secondText.setText(TimeUtils.formatHms(record.getSecond(), ""));

                // lasttime is in seconds, so it is scaled to milliseconds before formatting.
                String date = DateUtils.getFormat("yyyy/MM/dd HH:mm")
                        .format(record.getLasttime() * 1000L);

                // The date line is followed by the match name if there is one, otherwise by the
                // source, otherwise by nothing.
                if (!TextUtils.isEmpty(record.getMatchname())) {
                    holder.timeText.setText(date + " - " + record.getMatchname());
                } else if (!TextUtils.isEmpty(record.getSource())) {
                    holder.timeText.setText(date + " - From "  + record.getSource());
                } else {
                    holder.timeText.setText(date);
                }

                int is_fraud = record.getIs_fraud();
                holder.warnIcon.setVisibility(is_fraud > 0 ? View.VISIBLE : View.GONE);

                if (record.needSync()) {
                    holder.syncIcon.setVisibility(View.VISIBLE);
                    holder.syncIcon.clearAnimation();
                } else {
                    holder.syncIcon.setVisibility(View.GONE);
                }
            }

            if (position == getCount() - 1) {//最后一行不显示灰色分界线
                holder.boundaryLine.setVisibility(View.INVISIBLE);
            } else {

                holder.boundaryLine.setVisibility(View.VISIBLE);

                // position + 1 is in range here because the last row was handled above.
                if (position > 0) {
                    if (getItemViewType(position + 1) == 0) {//月份切换到新月份处 不显示灰色分界线
                        holder.boundaryLine.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // position 1 is the first record when a header sits at position 0. The row slides up
            // 400 pixels over one second, then flips once about the X axis during the next second,
            // and the register dialog is only considered when that flip ends.
            if (position == 1 && entryAnimated == false && animateOnEntry == true) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(convertView, "translationY",
                        400, 0f);
                animator.setDuration(1000);
                animator.start();

                ObjectAnimator animator1 = ObjectAnimator.ofFloat(convertView, "rotationX",
                        360, 0);
                animator1.setDuration(1000);
                animator1.setStartDelay(1000);
                animator1.start();
                animator1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showRegisterDialog(activity);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                entryAnimated = true;
            }
        }
        return convertView;
    }

    public void setRecords(List<RunRecord> records) {
        // The whole rebuild runs under the adapter's lock; no change notification is sent from
        // here.
        synchronized (this) {
            items.clear();
            monthTips.clear();
            titleIndexes.clear();
            ShoeMonthTips shoeMonthTips = null;
            Set<Integer> fIds = new HashSet<>();
            // For null or empty input the lists are already cleared, but the totals keep their
            // earlier values because the reset comes after this return.
            if (records == null || records.size() == 0) {
                return;
            }
            totalMeters = 0;
            totalCount = 0;
            for (RunRecord record : records) {
                // Only the first record with a given fid is kept; later ones are skipped entirely.
                if (fIds.contains(record.fid)) {
                    continue;
                }
                // Fraud-marked records are still listed but add nothing to the totals or the month
                // sums.
                if (record.getIs_fraud() == 0) {
                    totalMeters += record.getMeter();
                    totalCount += 1;
                }
                fIds.add(record.fid);
                RunRecordDate date = new RunRecordDate(record);
                if (!groupByMonth) {
                    if (shoeMonthTips == null) {
                        shoeMonthTips = new ShoeMonthTips();
                        shoeMonthTips.year = date.getYear();
                        shoeMonthTips.month = date.getMonth();
                    } else if (shoeMonthTips.month != date.getMonth() || shoeMonthTips.year != date.getYear()) {
                        // Example with no fraud, records A and B in January then C in February:
                        // after A and B, items is [B, A], so January's preListSize becomes 3,
                        // items becomes [JanH, B, A] and titleIndexes [3]. C then gives [C, JanH,
                        // B, A], and the final header gives [FebH, C, JanH, B, A] with
                        // titleIndexes [3, 5].
                        shoeMonthTips.preListSize = items.size() + 1;
                        items.add(0, shoeMonthTips);//最近的月排在前面 这里用index=0倒排实现了
                        titleIndexes.add(items.size());
                        monthTips.add(shoeMonthTips);
                        shoeMonthTips = new ShoeMonthTips();
                        shoeMonthTips.year = date.getYear();
                        shoeMonthTips.month = date.getMonth();
                    }
                    if (record.getIs_fraud() == 0) {
                        shoeMonthTips.monTotalDis += record.getMeter();
                        shoeMonthTips.monRecordCount++;
                        // This count is overwritten by the assignment made when the header is
                        // closed.
                        shoeMonthTips.preListSize++;
                    }
                }
                int fid = record.fid;
                items.add(0, record);
            }
            if (!groupByMonth) {
                // The header is never null here, because the first record of a non-empty list is
                // always kept.
                shoeMonthTips.preListSize = items.size() + 1;//月份标题之前的记录数
                items.add(0, shoeMonthTips);
                titleIndexes.add(items.size());
                monthTips.add(shoeMonthTips);
            }
        }
    }


    public int getTotalMeters() {
        return totalMeters;
    }

    /**
     * Views of a record row, looked up once when the row is inflated and kept as its tag.
     */
    public class RecordViewHolder {
        public TextView meterText;
        public TextView secondText;
        public TextView timeText;
        public ImageView warnIcon;
        public ImageView syncIcon;
        public View boundaryLine;
    }

    public boolean needsRegisterProfile() {//默认不需要注册
        // Both flags default to false, so the dialog is needed only for a user marked
        // registerByNew who has no registerEditProfile flag yet.
        boolean isRegister = prefs.getBoolean("registerByNew", false);//是否是引导注册用户
        boolean isRegisFlow = prefs.getBoolean("registerEditProfile", false);
        return isRegister && !isRegisFlow;
    }

    public boolean showRegisterDialog(final Activity activity) {
        // DIALOGSHOW defaults to true and is set to false only by the negative button, so
        // declining stops later dialogs from this method, while accepting leaves the dialog able
        // to show again.
        if (needsRegisterProfile() && prefs.getBoolean("DIALOGSHOW", true)) {
            MaterialDialog materialDialog = new MyMaterialDialog.SafeBuilder(activity)
                    .content(activity.getString(R.string.shoe_register_b_run_content))
                    .negativeText(activity.getString(R.string.cancel))
                    .positiveText(activity.getString(R.string.ok))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The positive button opens the profile edit page through the router
                            // singleton.
                            TorvaDor.getInstance().startActivity(activity, "priradex://profile_edit");
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            prefs.putBoolean("DIALOGSHOW", false);
                        }
                    })
                    .build();
            // The dialog cannot be cancelled, so the user has to pick one of the two buttons.
            materialDialog.setCancelable(false);
            materialDialog.show();
            // Returns true only when the dialog was actually shown.
            return true;
        }
        return false;
    }
}
