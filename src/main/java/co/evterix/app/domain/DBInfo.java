package co.evterix.app.domain;

import app.data.CacheDatabase;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the entities cached through CacheDatabase (afinal tables): id is the local row key that
 * the table mapping uses as primary key; save() writes the row to the current user's cache, and
 * subclasses override it to replace an older row or to keep the object out of the database.
 */
public class DBInfo {

    public int id;

    public static CacheDatabase getDb() {
        return CacheDatabase.getDefault();
    }

    public void save() {
        getDb().save(this);
    }

    /**
     * The entity's fields as JSON; never null (a conversion failure gives an empty object).
     */
    public JSONObject toJSON() {
        try {
            return new JSONObject(JSON.toJSONString(this));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
