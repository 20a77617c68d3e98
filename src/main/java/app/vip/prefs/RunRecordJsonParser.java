/*
 * Builds a RunRecord from one JSON object, copying scalar fields with opt getters so that a
 * missing key becomes 0 or an empty string. Optional fields are set only when their key is
 * present; otherwise the record keeps the values it had after construction. The node arrays are
 * flattened into a compact text form stored in kilonNodeTime. Any exception in the main body goes
 * to RxJavaPluginUtils.handleException, and the partly filled record is still returned.
 */
package app.vip.prefs;

import co.evterix.app.domain.RunRecord;
import co.evterix.app.util.RxJavaPluginUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析json成RunRecord
 */

public final class RunRecordJsonParser {

    /**
     * Never returns null; after a failure the result holds only the fields set before the
     * exception was thrown.
     */
    public static RunRecord parseRunRecord(JSONObject jsonObject) {
        RunRecord record = new RunRecord();
        try {
            record.setRunid(jsonObject.optString("runid"));
            record.fid = jsonObject.optInt("fid");
            // The has check leaves the record's existing value when the key is absent, instead of
            // overwriting it with 0.
            if (jsonObject.has("postRunId")) {
                record.postRunId = jsonObject.optInt("postRunId");
            }
            record.uid = jsonObject.optInt("uid");
            // The JSON key type maps to runType.
            record.runType = jsonObject.optInt("type");
            record.meter = jsonObject.optInt("meter");
            record.second = jsonObject.optInt("second");
            record.province = jsonObject.optString("province");
            record.city = jsonObject.optString("city");
            record.source = jsonObject.optString("source");
            record.matchid = jsonObject.optInt("matchid");
            record.matchname = jsonObject.optString("matchname");
            record.courseid = jsonObject.optInt("courseid");
            record.coursename = jsonObject.optString("coursename");
            record.ismatchcompleted = jsonObject.optString("ismatchcompleted");
            if (jsonObject.has("trackId"))
                record.trackId = jsonObject.optInt("trackId");
            if (jsonObject.has("turnSpeed")) {
                record.turnSpeed = jsonObject.optString("turnSpeed");
            }
            if (jsonObject.has("altitude")) {
                record.altitude = jsonObject.optString("altitude");
            }
            if (jsonObject.has("content")) {
                record.content = jsonObject.optString("content");
            }
            if (jsonObject.has("stepcontent")) {
                record.stepcontent = jsonObject.optString("stepcontent");
            }
            if (jsonObject.has("heartrate")) {
                record.setHeartRate(jsonObject.optString("heartrate"));
            }
            // Not guarded, so a missing key sets the empty string.
            record.setHeartratesource(jsonObject.optString("heartratesource"));

            if (jsonObject.has("calorie")) {
                record.setCalorie(jsonObject.optInt("calorie"));
            }
            if (jsonObject.has("daka")) {
                record.setDaka(jsonObject.optInt("daka"));
            }
            // Derives calorie from daka when calorie is 0, whether missing or sent as 0; for
            // example daka 3 gives calorie 3000. It must come after both reads so that the getters
            // reflect the JSON.
            if (record.getCalorie() == 0 && record.getDaka() != 0) {
                record.setCalorie(record.getDaka() * 1000);
            }

            // The JSON key url is stored as weixinurl.
            if (jsonObject.has("url")) {
                record.weixinurl = jsonObject.optString("url");
            }

            if (jsonObject.has("fraud")) {
                record.setIs_fraud(jsonObject.optInt("fraud"));
            }

            if (jsonObject.has("private")) {
                record.setIs_private(jsonObject.optInt("private"));
            }
            // Falls back to endtime when lasttime is missing, zero or negative; for example, with
            // lasttime absent and endtime 1500 the result is 1500.
            record.lasttime = jsonObject.optInt("lasttime");
            if (record.lasttime <= 0) {
                record.lasttime = jsonObject.optInt("endtime");
            }
            record.starttime = jsonObject.optInt("starttime");
            // Merges node and nodeattach entry by entry only when both are non-empty arrays of
            // equal length, and each merged entry is [n0, n1, na0, na1, na2]. Otherwise only the
            // first two values of each node entry are kept. Any failure in this block is caught
            // here, leaving kilonNodeTime unchanged.
            if (jsonObject.has("node")) {
                try {
                    JSONArray nodeJA = jsonObject.optJSONArray("node");
                    JSONArray nodeattachJA = jsonObject.optJSONArray("nodeattach");
                    JSONArray newArray = new JSONArray();
                    if (nodeattachJA != null && nodeJA != null && nodeattachJA.length() == nodeJA.length() && nodeJA.length() > 0) {
                        //将两组node数组合到一起
                        int size = Math.min(nodeattachJA.length(), nodeJA.length());
                        // size equals both lengths here, because the condition above already
                        // requires them to be equal.
                        for (int i = 0; i < size; i++) {
                            JSONArray n = nodeJA.getJSONArray(i);
                            JSONArray na = nodeattachJA.getJSONArray(i);
                            JSONArray newItem = new JSONArray();
                            newItem.put(n.opt(0));
                            newItem.put(n.opt(1));
                            newItem.put(na.opt(0));
                            newItem.put(na.opt(1));
                            newItem.put(na.opt(2));
                            newArray.put(newItem);
                        }
                    } else {
                        //nodeattachJA can not join, because point not equal;
                        if (nodeJA != null && nodeJA.length() > 0) {
                            for (int i = 0; i < nodeJA.length(); i++) {
                                // getJSONArray throws if an entry is not an array; the inner catch
                                // then abandons the whole node conversion.
                                JSONArray n = nodeJA.getJSONArray(i);
                                JSONArray newItem = new JSONArray();
                                newItem.put(n.opt(0));
                                newItem.put(n.opt(1));
                                newArray.put(newItem);
                            }
                        }

                    }

                    // Quotes are removed everywhere, including inside string values, and the entry
                    // separators become dashes: [[1,"a"],[2,"b"]] becomes [[1,a]-[2,b]].
                    record.kilonNodeTime = newArray.toString().replace("\"", "").replace("],[", "]-[");
                    // Strips the outer brackets, so the example gives [1,a]-[2,b], and an empty
                    // array ("[]") gives an empty string.
                    record.kilonNodeTime = record.kilonNodeTime.substring(1, record.kilonNodeTime.length() - 1);
                } catch (Exception e) {
                }
            }
            if (jsonObject.has("pause")) {
                record.setPause(jsonObject.optString("pause"));
            }
            if (jsonObject.has("stepremark")) {
                record.setStepremark(jsonObject.optString("stepremark"));
            }
            // Not guarded, so both of these ints become 0 when their keys are absent.
            record.setSampleinterval(jsonObject.optInt("sampleinterval"));
            record.setTotalsteps(jsonObject.optInt("totalsteps"));

        } catch (Exception e) {
            // Errors are reported here and not rethrown, so the caller always gets the record.
            RxJavaPluginUtils.handleException(e);
        }
        return record;
    }
}
