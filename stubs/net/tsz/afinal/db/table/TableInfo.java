// Stand-in for afinal's TableInfo (net.tsz.afinal.db.table.TableInfo).
package net.tsz.afinal.db.table;

import net.tsz.afinal.annotation.sqlite.Transient;
import net.tsz.afinal.utils.ClassUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The table mapping of a class, worked out once and kept: the table name, the key field ("id"
 * or "_id", if the class has one) and the stored fields (non-static, not transient, of a simple
 * type, the superclasses' included).
 */
public class TableInfo {

    private static final Map<String, TableInfo> tableInfoMap = new HashMap<String, TableInfo>();

    private final String className;
    private final String tableName;
    private final Property id;
    private final List<Property> properties;

    private TableInfo(Class<?> clazz) {
        className = clazz.getName();
        tableName = ClassUtils.getTableName(clazz);
        Property idProperty = null;
        List<Property> list = new ArrayList<Property>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isAnnotationPresent(Transient.class) || field.isSynthetic()
                        || !Property.isSupported(field.getType()) || hasColumn(list, field.getName())) {
                    continue;
                }
                Property property = new Property(field);
                if (idProperty == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                    idProperty = property;
                } else {
                    list.add(property);
                }
            }
        }
        id = idProperty;
        properties = list;
    }

    private static boolean hasColumn(List<Property> list, String name) {
        for (Property property : list) {
            if (property.getColumn().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static TableInfo get(Class<?> clazz) {
        synchronized (tableInfoMap) {
            TableInfo info = tableInfoMap.get(clazz.getName());
            if (info == null) {
                info = new TableInfo(clazz);
                tableInfoMap.put(clazz.getName(), info);
            }
            return info;
        }
    }

    public static Map<String, TableInfo> getTableInfoMap() {
        return tableInfoMap;
    }

    public String getClassName() {
        return className;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * The key field, or null when the class has none.
     */
    public Property getId() {
        return id;
    }

    public List<Property> getProperties() {
        return properties;
    }

    /**
     * True when the key is a number that SQLite assigns on insert.
     */
    public boolean isAutoIncrementId() {
        if (id == null) {
            return false;
        }
        Class<?> type = id.getDataType();
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }
}
