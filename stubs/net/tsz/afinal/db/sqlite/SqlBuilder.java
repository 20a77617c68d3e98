// Stand-in for afinal's SqlBuilder (net.tsz.afinal.db.sqlite.SqlBuilder).
package net.tsz.afinal.db.sqlite;

import net.tsz.afinal.db.table.Property;
import net.tsz.afinal.db.table.TableInfo;

/**
 * The SQL of FinalDb's table mapping. A where clause is the caller's SQL text, used as given.
 */
public class SqlBuilder {

    public static String getCreateTableSQL(Class<?> clazz) {
        TableInfo table = TableInfo.get(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(table.getTableName()).append(" (");
        boolean first = true;
        Property id = table.getId();
        // A class without an "id" or "_id" field still gets a table here, just with no key column;
        // in this stub that is allowed, unlike afinal, where TableInfo.get throws for a class that
        // has no id field.
        if (id != null) {
            sql.append('"').append(id.getColumn()).append('"');
            sql.append(table.isAutoIncrementId() ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
            first = false;
        }
        for (Property property : table.getProperties()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append('"').append(property.getColumn()).append("\" ").append(propertyType(property));
        }
        return sql.append(')').toString();
    }

    private static String propertyType(Property property) {
        Class<?> type = property.getDataType();
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        return "INTEGER";
    }

    public static String getSelectSQL(Class<?> clazz) {
        return "SELECT * FROM " + TableInfo.get(clazz).getTableName();
    }

    public static String getSelectSQLByWhere(Class<?> clazz, String strWhere) {
        return getSelectSQL(clazz) + where(strWhere);
    }

    public static String getDeleteSQLByWhere(Class<?> clazz, String strWhere) {
        return "DELETE FROM " + TableInfo.get(clazz).getTableName() + where(strWhere);
    }

    public static String getCountSQLByWhere(Class<?> clazz, String strWhere) {
        return "SELECT COUNT(*) FROM " + TableInfo.get(clazz).getTableName() + where(strWhere);
    }

    private static String where(String strWhere) {
        return strWhere == null || strWhere.trim().length() == 0 ? "" : " WHERE " + strWhere;
    }
}
