/*
 * Long-click handler that, in debug builds, shows the bound race as a readable JSON dump in a
 * dialog. Gson serialises the race, several fields are dropped, the start and end times are
 * rewritten as formatted dates, and a line break is added after every comma.
 */
package app.marathon.listener;

import android.view.View;

import app.util.BuildConfigReader;
import app.util.DateUtils;

import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.widget.MyMaterialDialog;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class OlMarathonCopyListener implements View.OnLongClickListener {
    public OLMarathonV2 race;

    public OlMarathonCopyListener(OLMarathonV2 race) {
        this.race = race;
    }

    @Override
    public boolean onLongClick(View view) {
        // The click is consumed even outside debug mode or with no race, because true is returned
        // either way.
        if (BuildConfigReader.isDebugMode() && race != null) {
            Gson gson = new Gson();
            String json = gson.toJson(this.race);
            try {
                JSONObject data = new JSONObject(json);
                SimpleDateFormat format = DateUtils.getFormat("yyyy.MM.dd HH:mm");
                data.remove("preHotStart");
                data.remove("preHotEnd");
                data.remove("applyStartTime");
                data.remove("applyEndTime");
                data.remove("raceStartTime");
                // The time is multiplied by 1000L, so the field is treated as seconds; 90 becomes
                // 90000 milliseconds before formatting, and the long literal makes the product a
                // long.
                data.put("raceStartTime", format.format(race.raceStartTime * 1000L));
                data.remove("raceEndTime");
                data.put("raceEndTime", format.format(race.raceEndTime * 1000L));
                data.remove("raceKvUrl");
                data.remove("applyNum");
                data.remove("disclaimerUrl");
                data.remove("compatibleVerAndroid");
                new MyMaterialDialog.SafeBuilder(view.getContext()).title("马拉松数据").content(data.toString().replace(",", ",\n")).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
