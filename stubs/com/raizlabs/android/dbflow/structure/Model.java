// Stand-in for DBFlow 4's Model (com.raizlabs.android.dbflow.structure).
package com.raizlabs.android.dbflow.structure;

/**
 * A model that writes itself to its table.
 */
public interface Model {

    boolean save();

    long insert();

    boolean update();

    boolean delete();

    boolean exists();

    void load();
}
