/*
 * Reflection helpers that call a one-argument public method by name or read a field by name,
 * including fields declared in superclasses. Neither helper throws: every Exception is passed to
 * logError and the helper returns null. logError prints only while debugEnabled is true.
 */
package app.util.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public
class ReflectUtils {
    
    public static
    boolean debugEnabled = true;

    private
    static HashMap<String, Class<?>> classMap = new HashMap<String, Class<?>>();

    
    public static
    Object invokeMethod(Object target, String methodName, Class<?> type, Object value) {
        try {
            // getMethod finds only public methods, inherited ones included, whose single parameter
            // type is exactly the given class. A null return can therefore mean no match, a thrown
            // error, or a method that returned null.
            Method method = target.getClass().getMethod(methodName, type);
            method.setAccessible(true);
            return method.invoke(target, value);
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }


    /**
     * 获取target对象中字段fieldName的值，含父类中声明的字段
     *
     * @param target    对象
     * @param fieldName 字段
     * @return Object
     */
    public static
    Object getFieldValue(Object target, String fieldName) {
        try {
            Class<?> clazz = target.getClass();
            Field field = null;
            // Walks up from the runtime class and checks each class's declared fields. It stops at
            // the first class that declares the name, so a subclass field hides a same-named
            // superclass field. Object's own fields are never searched.
            while (clazz != Object.class && field == null) {
                // 根据名字查找Field
                for (Field f : clazz.getDeclaredFields()) {
                    // 判断查找
                    if (f.getName().equals(fieldName)) {
                        field = f;
                        break;
                    }
                }
                clazz = clazz.getSuperclass();
            }
            // If no class in the chain declares the name, the method returns null, the same as a
            // field whose value is null.
            if (field != null) {
                field.setAccessible(true);
                return field.get(target);
            }
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    public static
    void logError(Exception e) {
        // With debugEnabled false, failures are silent and are seen only as a null result.
        if (debugEnabled) {
            e.printStackTrace();
        }
    }
}
