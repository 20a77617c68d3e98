/*
 * Turns a rank page choice into an analytics event tag and records it with PageTracker.
 * openRankPage packs the crew flag, type and range into a three-part code that the switch maps to
 * a tag; combinations with no tag record nothing.
 */
package user.rank;

import android.content.Context;

import app.analytics.PageTracker;

/**
 * 用于整理跳转到排行PV相关的逻辑
 */
public class RankNavigator {
	public void openRankPage(Context ctx, boolean isCrew, int type, int range) {
		openRankPageByCode(ctx, new int[]{isCrew ? 1 : 0, type, range});
	}

	/**
	 * codes must hold at least three entries, or indexing fails with
	 * ArrayIndexOutOfBoundsException.
	 */
	public final void openRankPageByCode(Context context, int[] codes) {
		String tag = null;
		// Each entry acts as one decimal digit: crew 1, type 2, range 1 gives 100 + 20 + 1 = 121,
		// the province crews this-month tag.
		switch (codes[0] * 100 + codes[1] * 10 + codes[2]) {
			case 0:
				tag = "rank_myrunners_today";
				break;
			case 1:
				tag = "rank_myrunners_thisweek";
				break;
			case 2:
				tag = "rank_myrunners_thismonth";
				break;
			case 10:
				tag = "rank_allrunners_today";
				break;
			case 11:
				tag = "rank_allrunners_thisweek";
				break;
			case 12:
				tag = "rank_allrunners_thismonth";
				break;
			case 20:
				tag = "rank_provincerunners_today";
				break;
			case 21:
				tag = "rank_provincerunners_thisweek";
				break;
			case 22:
				tag = "rank_provincerunners_thismonth";
				break;
			case 110:
				tag = "rank_allcrews_thisweek";
				break;
			case 111:
				tag = "rank_allcrews_thismonth";
				break;
			case 112:
				tag = "rank_allcrews_alltime";
				break;
			case 120:
				tag = "rank_provincecrews_thisweek";
				break;
			case 121:
				tag = "rank_provincecrews_thismonth";
				break;
			case 122:
				tag = "rank_provincecrews_alltime";
				break;
		}

		// Unmatched codes, such as type 3 or crew with type 0 (100 to 102), leave tag null and no
		// event is sent.
		if (tag != null) {
			PageTracker.trackEvent(context, tag);
		}
	}
}
