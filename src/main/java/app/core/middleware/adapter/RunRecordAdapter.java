/*
 * Turns a list of run records into rows for a ListView. setRecords drops records with a repeated
 * fid, reverses the input order, sums distance and run counts for records whose fraud flag is 0,
 * and, unless month tips are hidden, puts a MonthTips header above each group of records that
 * share a year and month. getView then draws header rows (the first also showing overall totals)
 * and record rows. It can play a one-time entrance animation on the row at position 1, and when
 * that animation ends a registration reminder dialog may appear. Settings come from the
 * "registerTest" key-value store.
 */
package app.core.middleware.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.evterix.app.domain.RunRecord;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.middleware.R;
import co.evterix.middleware.bean.MonthTips;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.GActivityCenter;

import app.route2.RecordStats;
import app.util.DateUtils;
import app.util.DistanceUnits;
import app.util.KeyValueStore;
import app.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RunRecordAdapter extends BaseAdapter {

	/**
	 * Sum of getMeter() over every non-duplicate record with fraud flag 0; rebuilt by each
	 * setRecords call that receives at least one record.
	 */
	public int totalMeters = 0;
	/**
	 * Count of the same records that feed totalMeters.
	 */
	public int totalRuns = 0;

	/**
	 * Only read here, as the first argument of the top header's total-distance string; when it is
	 * 0 the whole totals block is hidden.
	 */
	public int yearMeters = 0;
	/**
	 * Rows in display order: MonthTips headers (view type 0) mixed with RunRecord rows (view type
	 * 1).
	 */
	public List<Object> items = new ArrayList<>();
	public Activity activity; 
	/**
	 * For each header, the list size right after it was inserted at the front; because later items
	 * also go to the front, its final index is items.size() minus this value (e.g. 6 - 4 = 2).
	 */
	public List<Integer> monthHeaderPositions = new ArrayList<>();
	public List<MonthTips> monthTipsList = new ArrayList<>();
	/**
	 * When true, setRecords adds no headers, so every item is a RunRecord.
	 */
	public boolean monthTipsHidden = false;
	public KeyValueStore settings;
	public boolean animateEnabled = false;
	/**
	 * Keeps the position-1 animation to at most one run per adapter, even as rows are rebound.
	 */
	public boolean animationPlayed = false;
	
	public RunRecordAdapter(Activity ctx) {
		this.activity = ctx;
		settings = KeyValueStore.get("registerTest");
	}

	public RunRecordAdapter(Activity ctx, boolean monthTipsHidden) {
		this.activity = ctx;
		settings = KeyValueStore.get("registerTest");
		this.monthTipsHidden = monthTipsHidden;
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
	public int getViewTypeCount() {
		return 4;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Headers are type 0 and records type 1; getView and the divider check both depend on this
		// split.
		return getItem(position) instanceof MonthTips ? 0 : 1;
	}

	public class ViewHolder {
		public TextView meterText;
		public TextView secondText;
		public TextView timeText;
		public ImageView warnIcon;
		public ImageView syncIcon;
		public View divider;
	}

	@SuppressLint("StringFormatMatches")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		Object item = getItem(position);
		if (viewType == 0) { // 月份提示
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(R.layout.item_record_title, null);
				convertView.setOnClickListener(null);
			}

			MonthTips tips = (MonthTips) item;
			// Only the header at position 0 shows the overall totals block; other headers reuse
			// the same layout and hide it in the else branch.
			View totalDataInfoLayout = convertView.findViewById(R.id.ll_record_history_total_data);
			// 顶部总共数部分
			if (position == 0) {
				totalDataInfoLayout.setVisibility(View.VISIBLE);
				TextView tv_year_distance = (TextView) convertView.findViewById(R.id.tv_record_history_year_distance);
				TextView tv_year_times = (TextView) convertView.findViewById(R.id.tv_record_history_year_times);
				try {
					tv_year_distance.setText(activity.getString(R.string.mid_record_history_total_distance, yearMeters,
							DistanceUnits.formatMetersAsKilometers(getTotalMeters())));
					// Applied after the text is set, so a zero yearMeters hides the block that was
					// just made visible.
					totalDataInfoLayout.setVisibility(yearMeters == 0 ? View.GONE : View.VISIBLE);
					tv_year_times.setText(activity.getString(R.string.mid_times, totalRuns));
				} catch (Exception e) {
				}
			} else {
				totalDataInfoLayout.setVisibility(View.GONE);
			}

			TextView title = (TextView) convertView.findViewById(R.id.tv_month_tips_title);
			TextView times = (TextView) convertView.findViewById(R.id.tv_month_tips_times);
			// month is treated as 1-based, so month 3 reads months[2] from the resource array.
			String[] months = activity.getResources().getStringArray(R.array.month_text);
			title.setText(activity.getString(R.string.mid_month_total_dis, months[tips.month-1], tips.getDistanceString()));
			times.setText(activity.getString(R.string.mid_times, tips.monRecordCount));
		} else { // 记录项
			// A fresh holder is filled only for newly inflated rows; a recycled row replaces it
			// with the holder stored in its tag.
			ViewHolder viewHolder = new ViewHolder();
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(R.layout.item_record_history_r, null);
				viewHolder.meterText = (TextView) convertView.findViewById(R.id.tv_item_record_meter);
				viewHolder.secondText = (TextView) convertView.findViewById(R.id.tv_item_record_second);
				viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_item_record_time);
				viewHolder.warnIcon = (ImageView) convertView.findViewById(R.id.img_icon_warn);
				viewHolder.syncIcon = (ImageView) convertView.findViewById(R.id.img_icon_sync);
				viewHolder.divider = convertView.findViewById(R.id.tv_record_boundry);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			RunRecord record = (RunRecord) item;
			if (record != null) {
				viewHolder.meterText.setText(DistanceUnits.formatMetersAsKilometers(record.getMeter()));
				viewHolder.secondText.setText(TimeUtils.formatHms(record.getSecond(), ""));
				// 记录格式化
				SimpleDateFormat format = DateUtils.getFormat("yyyy/MM/dd HH:mm");
				// getLasttime() is in seconds; multiplying by 1000L widens to long first, so
				// 1,700,000,000 becomes 1,700,000,000,000 ms instead of overflowing int.
				String timeStr = format.format(record.getLasttime() * 1000L);
				// A match name takes precedence; the source is appended only when there is no
				// match name.
				if (!TextUtils.isEmpty(record.getMatchname())) {
					timeStr += " - " + record.getMatchname();
				} else if (!TextUtils.isEmpty(record.getSource())) {
					timeStr += " - From " + record.getSource();
				}
				viewHolder.timeText.setText(timeStr);
				// 跑步风险
				int status = record.getIs_fraud();
				// Any positive fraud status shows the warning icon; such records are still listed,
				// but setRecords leaves them out of the totals.
				viewHolder.warnIcon.setVisibility(status > 0 ? View.VISIBLE : View.GONE);
				// 是否需要同步提示
				if (record.needSync()) {
					viewHolder.syncIcon.setVisibility(View.VISIBLE);
					viewHolder.syncIcon.clearAnimation();
				}else{
					viewHolder.syncIcon.setVisibility(View.GONE);
				}
			}
			// 如果最后一行隐藏分割线, 或者下一项是月份标题项的话
			if (position == getCount() - 1 || position > 0 && getItemViewType(position + 1) == 0) { 
				viewHolder.divider.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.divider.setVisibility(View.VISIBLE);
			}

			// 动画
			if (position == 1 && !animationPlayed && animateEnabled) {
				// With headers shown, position 1 is the first record under the top header. The row
				// slides up 400 px over one second. After a one-second delay it then spins on its
				// X axis from 360 to 0 degrees.
				ObjectAnimator oa1 = ObjectAnimator.ofFloat(convertView, "translationY", 400, 0).setDuration(1000);
				oa1.start();

				ObjectAnimator oa2 = ObjectAnimator.ofFloat(convertView, "rotationX", 360, 0).setDuration(1000);
				oa2.setStartDelay(1000);
				oa2.start();
				oa2.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// The static getActivity call reaches the adapter's Activity from inside
						// the anonymous listener.
						showRegisterDialog(getActivity(RunRecordAdapter.this));
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
					
				});
				// Set right after starting, so later rebinds of position 1 skip the animation.
				animationPlayed = true;
			}
		}

		return convertView;
	}
	
	public void setAnimateEnabled (boolean animateEnabled) {
		this.animateEnabled = animateEnabled;
	}

	/**
	 * Rebuilds items, headers and totals under the adapter's lock; it does not call
	 * notifyDataSetChanged itself.
	 */
	public void setRecords(List<RunRecord> records) {
		synchronized (this) {
			items.clear();
			monthTipsList.clear();
			monthHeaderPositions.clear();
			// The return comes before totalMeters and totalRuns are zeroed, so on null or empty
			// input they keep their earlier values while the lists stay empty.
			if (records == null || records.size() == 0) {
				return;  // 无数据，返回
			}

			// fids seen so far; a record whose fid repeats is skipped entirely, totals included.
			Set<Integer> fids = new HashSet<>();

			MonthTips tips = null;
			totalMeters = 0;
			totalRuns = 0;

			// 循环记录
			for (RunRecord record : records) {
				// 遇到重复的，跳过
				if (fids.contains(record.fid))
					continue;

				RecordStats stats = new RecordStats(record);
				// 显示月份提示时
				if (!monthTipsHidden) {
					if (tips == null) {
						// 第一个记录
						tips = new MonthTips();
						tips.year = stats.getYear();
						tips.month = stats.getMonth();
					} else if (tips.month != stats.getMonth() || tips.year != stats.getYear()) {
						// 月份变化时，插入上个月的提示
						tips.preListSize = items.size() + 1;
						// Inserting at index 0, after that month's records were also put at the
						// front, places the header directly above them; preListSize and the
						// recorded position both equal the list size including this header.
						items.add(0, tips);
						monthHeaderPositions.add(items.size());
						monthTipsList.add(tips);

						tips = new MonthTips();
						tips.year = stats.getYear();
						tips.month = stats.getMonth();
					}
				}

				// 记录风险为0时，统计距离和记录数
				if (record.getIs_fraud() == 0) {
					totalMeters += record.getMeter();
					totalRuns++;
					// 显示月份提示时
					if (!monthTipsHidden) {
						// tips is non-null here whenever headers are shown, since the first record
						// always creates it.
						tips.monTotalDis += record.getMeter();
						tips.monRecordCount++;
						tips.preListSize++;
					}
				}

				fids.add(record.fid);
				// Each record goes to the front, so rows come out in reverse input order: inputs
				// A1 A2 A3 (March) then B1 (April) end as [April, B1, March, A3, A2, A1], with
				// monthHeaderPositions [4, 6].
				items.add(0, record);
			}
			// 显示月份提示时
			if (!monthTipsHidden) {
				// Closes the last open month's header, which ends up at index 0.
				tips.preListSize = items.size() + 1;
				items.add(0, tips);
				monthHeaderPositions.add(items.size());
				monthTipsList.add(tips);
			}
		}
	}


	public int getTotalMeters() {
		return totalMeters;
	}

	public static Activity getActivity (RunRecordAdapter adapter) {
		return adapter.activity;
	}

	/** 判断是否新注册并且还没完善个人信息 */
	public boolean isNewRegisterPending() {
		// Both flags default to false, so a missing flag means no pending registration.
		boolean registerByNew = settings.getBoolean("registerByNew", false);
		boolean registerEditProfile = settings.getBoolean("registerEditProfile", false);
		return registerByNew && !registerEditProfile;
	}
	
	/** 显示用户注册提醒 */
	public boolean showRegisterDialog(final Activity activity) {
		boolean registerPending = isNewRegisterPending();
		// DIALOGSHOW defaults to true and is cleared only by the negative button, so declining
		// stops later reminders, while confirming opens profile editing and leaves the reminder
		// on.
		if (registerPending && settings.getBoolean("DIALOGSHOW", true)) {
			MaterialDialog show = new MyMaterialDialog.SafeBuilder(activity)
					.content(activity.getString(R.string.mid_register_b_run_content))
					.negativeText(activity.getString(R.string.cancel)).positiveText(activity.getString(R.string.ok))
					.onPositive((dialog, which) -> GActivityCenter.ProfileEditActivity().start(activity))
					.onNegative((dialog, which) -> settings.putBoolean("DIALOGSHOW", false)).build();
			// Back presses and outside taps do not dismiss it, so one of the two buttons must be
			// chosen.
			show.setCancelable(false);
			show.show();
			// Returns true only when the dialog was shown.
			return true;
		}
		
		return false;
	}
}
