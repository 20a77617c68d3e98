package co.evterix.app.model;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import app.util.AppContext;

/**
 * Base provider that stores no data: query, getType and insert return null, and delete and update
 * report 0 rows. Subclasses must still supply setupDatabase and getTableName.
 */
public abstract class SimpleProvider extends ContentProvider {


    public String authority;
    public abstract void setupDatabase();
    public abstract String getTableName();


    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    @Override
    public boolean onCreate() {
        // onCreate initialises AppContext and returns false, the value Android reads as a failed
        // provider load.
        AppContext.init();
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
