// Stand-in for DBFlow 4's IProperty (com.raizlabs.android.dbflow.sql.language.property.IProperty).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

/**
 * A column of a table (or an expression over columns) that queries can select, compare and
 * order by.
 */
public interface IProperty<P extends IProperty> {

    NameAlias getNameAlias();

    Class<?> getTable();

    String getQuery();
}
