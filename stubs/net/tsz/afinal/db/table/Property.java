// Stand-in for afinal's Property (net.tsz.afinal.db.table.Property).
package net.tsz.afinal.db.table;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * One stored field: its column, its SQL type, and how its value goes in and out of the table.
 */
public class Property {

    private final Field field;

    Property(Field field) {
        this.field = field;
        field.setAccessible(true);
    }

    /**
     * This is always the field's name; afinal's Property takes the column from the field's column
     * annotation when it names one.
     */
    public String getColumn() {
        return field.getName();
    }

    public Class<?> getDataType() {
        return field.getType();
    }

    public Field getField() {
        return field;
    }

    static boolean isSupported(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Integer.class
                || type == Long.class || type == Short.class || type == Byte.class
                || type == Float.class || type == Double.class || type == Boolean.class
                || type == Character.class || Date.class.isAssignableFrom(type);
    }

    /**
     * The field's value as stored: booleans as 1/0, dates as milliseconds, chars as text.
     */
    public Object getValue(Object entity) {
        try {
            // Reads the field directly; afinal's Property calls the field's getter method instead.
            Object value = field.get(entity);
            if (value instanceof Boolean) {
                return ((Boolean) value) ? 1 : 0;
            }
            if (value instanceof Date) {
                return ((Date) value).getTime();
            }
            if (value instanceof Character) {
                return value.toString();
            }
            return value;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sets the field from the column's text, converted to the field's type; an empty or null
     * value leaves a primitive field at its default.
     */
    public void setValue(Object entity, String value) {
        Class<?> type = field.getType();
        try {
            if (value == null) {
                if (!type.isPrimitive()) {
                    field.set(entity, null);
                }
                return;
            }
            Object converted;
            if (type == String.class) {
                converted = value;
            } else if (type == int.class || type == Integer.class) {
                converted = (int) Double.parseDouble(value);
            } else if (type == long.class || type == Long.class) {
                converted = parseLong(value);
            } else if (type == short.class || type == Short.class) {
                converted = (short) Double.parseDouble(value);
            } else if (type == byte.class || type == Byte.class) {
                converted = (byte) Double.parseDouble(value);
            } else if (type == float.class || type == Float.class) {
                converted = Float.parseFloat(value);
            } else if (type == double.class || type == Double.class) {
                converted = Double.parseDouble(value);
            } else if (type == boolean.class || type == Boolean.class) {
                converted = "1".equals(value) || "true".equalsIgnoreCase(value);
            } else if (type == char.class || type == Character.class) {
                converted = value.length() > 0 ? value.charAt(0) : '\0';
            } else if (type == java.sql.Date.class) {
                converted = new java.sql.Date(parseLong(value));
            } else if (Date.class.isAssignableFrom(type)) {
                converted = new Date(parseLong(value));
            } else {
                return;
            }
            field.set(entity, converted);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(value);
        }
    }
}
