/*
 * Rewrites the stored paths of run records while a database at version 9 or below is upgraded.
 * migrateRunRecords walks the cursor that CacheDatabase passes in. For rows with runType 1, it
 * replaces the kilonNodeTime and content columns with converted strings. Both columns hold points
 * written as bracketed integer lists joined by "-", with coordinates scaled by 1e6. The two path
 * methods parse that text into a JSON array, pass each nonzero coordinate pair through
 * CoordinateTransform.bd09ToWgs84, and write the same format back.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import co.evterix.app.domain.RunRecord;
import app.util.CoordinateTransform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.table.TableInfo;

public class CoordinateMigrator {

    /**
     * Returns true once the cursor yields any row, whatever its runType; false means the cursor
     * was empty, which makes the caller drop the whole table. Rows with another runType are left
     * unchanged.
     */
    public static boolean migrateRunRecords(SQLiteDatabase sqLiteDatabase, Cursor cursor) {
        boolean runingseemToSucceed = false;
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            int runType = cursor.getInt(cursor.getColumnIndex("runType"));
            if (runType == 1) {
                int fid = cursor.getInt(cursor.getColumnIndex("fid"));
                String kilonStr = cursor.getString(cursor.getColumnIndex("kilonNodeTime"));
                String content = cursor.getString(cursor.getColumnIndex("content"));
                if (!TextUtils.isEmpty(kilonStr)) {
                    kilonStr = wgs84ToGcjPath(kilonStr);
                }
                if (!TextUtils.isEmpty(content)) {
                    content = gcjToWgs84Path(content);
                }

                values.put("kilonNodeTime", kilonStr);
                values.put("content", content);

                // Both columns are written even when empty; an empty value skips conversion and is
                // stored as read.
                sqLiteDatabase.update(TableInfo.get(RunRecord.class).getTableName(), values, "fid = ?", new String[]{String.valueOf(fid)});
            }

            runingseemToSucceed = true;
        }
        return runingseemToSucceed;
    }

    /**
     * Each point has five integers, and only positions 2 and 3 are converted while the rest are
     * copied. Example: "[1,2,a,b,3]-[4,5,c,d,6]" becomes "[[1,2,a,b,3],[4,5,c,d,6]]" for parsing;
     * afterwards the serialized list loses its doubled outer brackets and is rejoined with "]-[".
     * Input lacking either bracket returns "[]".
     */
    public static String wgs84ToGcjPath(String kilonStr) {
        List<int[]> newPoints = new ArrayList<>();

        if (TextUtils.isEmpty(kilonStr) || !kilonStr.contains("[") || !kilonStr.contains("]")) {
            return JSON.toJSONString(newPoints);
        }

        String jsonStr = kilonStr.replace("]-[", "],[");
        JSONArray jsonArray = JSON.parseArray("[" + jsonStr + "]");
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONArray point = jsonArray.getJSONArray(i);

            int[] pointData = new int[5];
            pointData[0] = point.getIntValue(0);
            pointData[1] = point.getIntValue(1);
            pointData[2] = point.getIntValue(2);
            pointData[3] = point.getIntValue(3);
            pointData[4] = point.getIntValue(4);

            if (pointData[2] != 0 && pointData[3] != 0) {
                // Scales down by 1e6 as floats, converts, then scales back up and truncates toward
                // zero.
                double[] results = CoordinateTransform.bd09ToWgs84(pointData[2] / 1E6f, pointData[3] / 1E6f);
                pointData[2] = (int) (results[0] * 1E6);
                pointData[3] = (int) (results[1] * 1E6);
            }

            newPoints.add(pointData);
        }

        return JSON.toJSONString(newPoints).replace("[[", "[").replace("]]", "]").replace("],[", "]-[");
    }

    /**
     * Same scheme for points of two integers, both of which are coordinates.
     */
    public static String gcjToWgs84Path(String content) {
        List<int[]> newContent = new ArrayList<>();

        if (TextUtils.isEmpty(content) || !content.contains("[") || !content.contains("]")) {
            return JSON.toJSONString(newContent);
        }

        String jsonStr = content.replace("]-[", "],[");
        JSONArray jsonArray = JSON.parseArray("[" + jsonStr + "]");
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONArray point = jsonArray.getJSONArray(i);

            int[] pointData = new int[2];
            pointData[0] = point.getIntValue(0);
            pointData[1] = point.getIntValue(1);

            if (pointData[0] != 0 && pointData[1] != 0) {
                double[] results = CoordinateTransform.bd09ToWgs84(pointData[0] / 1E6f, pointData[1] / 1E6f);
                pointData[0] = (int) (results[0] * 1E6);
                pointData[1] = (int) (results[1] * 1E6);
            }

            newContent.add(pointData);
        }

        return JSON.toJSONString(newContent).replace("[[", "[").replace("]]", "]").replace("],[", "]-[");
    }
}
