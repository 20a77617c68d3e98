/*
 * Caches CrewV2 items parsed from the "data" array of a JSON response and replaces their database
 * rows by crewid. init clears and refills the inherited list in place, then optionally calls save.
 */
package app.vip.prefs;

import co.evterix.crew.domain.CrewV2;

import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrewV2Cache extends BaseListCache<CrewV2> {

    public CrewV2Cache() {

    }

    @Override
    public List<CrewV2> parseJson(JSONObject jsonObject) {
        List<CrewV2> mList = new ArrayList();
        if (jsonObject.has("data")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        CrewV2 item = CrewV2.valueOf(jsonArray.getJSONObject(i));
                        if (item != null)
                            mList.add(item);

                    } catch (Exception e) {
                    }
                }
            } catch (Exception ex) {
            }

        }
        return mList;
    }

    @Override
    public void init(JSONObject jsonObject, boolean persist) {
        // Clears in place instead of replacing the list, so a list taken earlier from getList sees
        // the new contents.
        mList.clear();
        List<CrewV2> crewV2s = parseJson(jsonObject);
        mList.addAll(crewV2s);
        if (persist)
            save(mList);
    }

    @Override
    public void save(List<CrewV2> crewV2s) {

        // A null or empty list leaves the database untouched.
        if (crewV2s == null || crewV2s.size() == 0) return;
        List<Integer> crewIdList = ListUtils.pluckFieldValues(crewV2s,"crewid");
        if (crewIdList.size() > 0) {
            String where = "crewid in ";
            // The list's toString gives "[3, 7]", which becomes "(3, 7)", so the clause reads
            // "crewid in (3, 7)".
            String ids = crewIdList.toString();
            ids = ids.replace("[", "(");
            ids = ids.replace("]", ")");
            where = where + ids;
            // Rows with these crewids are deleted before saving, so each saved crew replaces its
            // old row instead of adding a duplicate.
            CrewV2.getDb().delete(CrewV2.class, where);
            CrewV2.getDb().saveAll(crewV2s);
        }
    }
}
