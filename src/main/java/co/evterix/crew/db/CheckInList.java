/*
 * Caches a crew's check-in records. parseJson turns a server response into CheckIn objects and
 * records the crew's summary counts. save replaces cached rows that share a runid, restore reads
 * back rows since the current day's 03:00 boundary, and cleanList clears one crew. restore,
 * cleanList and parseJson swallow their errors, so callers get an empty or partial list instead of
 * an exception.
 */
package co.evterix.crew.db;

import android.text.TextUtils;

import androidx.annotation.Keep;

import co.evterix.crew.domain.CheckIn;

import app.data.CacheDatabase;
import app.util.ListUtils;
import app.vip.prefs.BaseListCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class CheckInList extends BaseListCache<CheckIn> {
    public int totalmember; // 总共人数
    public int checkin_num; //签到人数
    public int crewid; //crew id
    public double checkin_rate; //签到率

    public List<CheckIn> checkin_list;

    public static void cleanList(int crewid) {
        try {
            CacheDatabase.getInstance().deleteByWhere(CheckIn.class, "crewid=" + crewid);
        } catch (Exception e) {

        }
    }

    /**
     * 返回今天3点之后的签到缓存(凌晨3点前则从昨天3点开始)
     */
    public static List<CheckIn> restore(int crewid) {

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.set(Calendar.HOUR_OF_DAY, 3);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long start = 0;
        // The day starts at 03:00. At 01:30 the calendar points at 03:00 later today, so 24 hours
        // are subtracted to get yesterday's 03:00. At 10:00, today's 03:00 is used as is.
        // Milliseconds are not cleared, but dividing by 1000 drops them.
        if (hour >= 0 && hour < 3)
            start = calendar.getTimeInMillis() / 1000 - 24 * 3600;
        else
            start = calendar.getTimeInMillis() / 1000;

        try {
            // dateline is compared in epoch seconds. A null result or any query error falls
            // through to an empty list.
            List<CheckIn> list = CacheDatabase.getInstance().findAllByWhere(CheckIn.class, "crewid" + "=" + crewid + " and dateline>=" + start);
            if (list != null) return list;
        } catch (Exception e) {

        }
        return new ArrayList<>();
    }

    @Override
    public List<CheckIn> parseJson(JSONObject json) {
        List<CheckIn> list = new ArrayList<CheckIn>();
        // Summary fields are written only when data.checkin_list exists. Each item's crewid is
        // overwritten with the top-level crewid, which is 0 if absent. Items that CheckIn.valueOf
        // cannot parse are skipped, and an error part way through keeps the items already added.
        if (json.has("data")) {
            try {
                JSONObject data = json.getJSONObject("data");
                if (data.has("checkin_list")) {
                    totalmember = data.optInt("totalmember", 0);
                    checkin_num = data.optInt("checkin_num", 0);
                    checkin_rate = data.optDouble("checkin_rate", 0);
                    crewid = data.optInt("crewid", 0);
                    JSONArray array = data.getJSONArray("checkin_list");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        CheckIn checkIn = CheckIn.valueOf(object);
                        if (checkIn != null) {
                            checkIn.setCrewid(crewid);
                            list.add(checkIn);
                        }
                    }
                }
            } catch (Exception e) {

            }

        }


        return list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void save(List<CheckIn> items) {
        String where = "";
        // Rows with the same runid are deleted first so saveAll does not leave duplicates. For
        // example, runids 5 and 9 give the clause runid in (5, 9). An empty list skips the delete.
        List<Integer> pkeys = ListUtils.pluckFieldValues(items, "runid");
        if (pkeys.size() > 0) {
            where = " runid in " + pkeys.toString().replace("[", "(").replace("]", ")");
        }
        if(!TextUtils.isEmpty(where)){
            CacheDatabase.getInstance().deleteByWhere(CheckIn.class, where);
        }
        CacheDatabase.getInstance().saveAll(items);

    }
}
