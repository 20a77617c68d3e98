package co.evterix.app.domain;

import app.data.CacheDatabase;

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
}
