// Stand-in for afinal's ClassUtils (net.tsz.afinal.utils.ClassUtils).
package net.tsz.afinal.utils;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * Reflection helpers of the FinalDb table mapping.
 */
public class ClassUtils {

    /**
     * The name given by {@link Table}, else the class's full name with '.' replaced by '_'.
     */
    public static String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table != null && table.name().trim().length() > 0) {
            return table.name();
        }
        return clazz.getName().replace('.', '_');
    }
}
