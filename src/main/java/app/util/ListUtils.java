/*
 * Provides list helpers: reflection-based plucking and sorting by a named field, conversions
 * between boxed lists and primitive arrays, de-duplication, splitting and joining. The reflective
 * helpers look the field up once from the first element's class with findField, then read it from
 * every element. All elements are therefore expected to share that class or a subclass of it.
 * Failures inside those helpers are swallowed and give a partial or unsorted result instead of an
 * exception.
 */
package app.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

public class ListUtils {

    // 根据字段取List
    public static <FIELD, OBJ> List<FIELD> pluckFieldValuesAs(
            List<OBJ> list,
            String fieldName,
            Class<FIELD> fieldCls
    ) {
        // fieldCls is never read; it only fixes FIELD for the caller, as in
        // pluckFieldValuesAs(users, "uid", Integer.class).
        return pluckFieldValues(list, fieldName);
    }

    // 根据字段取List
    public static <FIELD, OBJ> List<FIELD> pluckFieldValues(
            List<OBJ> list,
            String fieldName
    ) {
        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        }

        List<FIELD> values = new ArrayList<>();
        try {
            // Several inputs throw here or below: a null first element, an unknown field name
            // (findField returns null), or an item whose class lacks the field. In each case the
            // catch returns whatever values were gathered so far.
            Class<?> type = list.get(0).getClass();
            Field field = findField(type, fieldName);
            field.setAccessible(true);
            for (OBJ item : list) {
                if (item == null) {
                    continue;
                }

                @SuppressWarnings("unchecked")
                FIELD v = (FIELD) field.get(item);

                if (v != null) {
                    values.add(v);
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return values;
    }

    // 根据字段降序排序List
    public static <OBJ> List<OBJ> sortByFieldDesc(List<OBJ> list, String fieldName) {
        return sortByField(list, fieldName, true);
    }

    // 根据字段排序List
    public static <OBJ> List<OBJ> sortByField(
            List<OBJ> objList,
            final String fieldName,
            final boolean desc
    ) {
        if (objList == null || objList.size() == 0) {
            // Null and empty input come back as the same object. Any other input is copied first,
            // so the caller's list is never reordered.
            return objList;
        }

        final List<OBJ> list = new ArrayList<>(objList);
        try {
            Class<?> type = list.get(0).getClass();
            final Field field = findField(type, fieldName);
            field.setAccessible(true);
            // The lowercased type name alone picks the comparator. Field types other than int,
            // long, float and double fall into kinds that compare every pair as equal, and since
            // Collections.sort is stable, such lists keep their input order.
            String fiedTypeName = field.getType().getName().toLowerCase();

            // 类型: 0-int, 1-long, 2-float, 3-double, 4-string, 5-其他
            int kind = 5;
            if (fiedTypeName.equals("int") || fiedTypeName.equals("Integer")) {
                kind = 0;
            } else if (fiedTypeName.equals("long")) {
                kind = 1;
            } else if (fiedTypeName.equals("float")) {
                kind = 2;
            } else if (fiedTypeName.equals("double")) {
                kind = 3;
            }
            else if (fiedTypeName.equals("string")) {
                kind = 4;
            }

            final int sortFiedType = kind;
            Collections.sort(list, new Comparator<OBJ>() {
                @Override
                public int compare(OBJ obj1, OBJ obj2) {
                    try {
                        int result = 0;

                        if (sortFiedType == 0) { // int
                            result = field.getInt(obj1) - field.getInt(obj2);
                        } else if (sortFiedType == 1) { // long
                            result = Long.compare(field.getLong(obj1), field.getLong(obj2));
                        } else if (sortFiedType == 2) { // float
                            // Values less than 1 apart, such as 1.2 and 1.9, are still ordered
                            // correctly.
                            result = Float.compare(field.getFloat(obj1), field.getFloat(obj2));
                        } else if (sortFiedType == 3) { // double
                            result = Double.compare(field.getDouble(obj1), field.getDouble(obj2));
                        } else if (sortFiedType == 4) { // string
                            // ignore
                        } else if (sortFiedType == 5) { // other
                            // ignore
                        }

                        // Negation flips the order, so int values 3, 1, 2 sort to 1, 2, 3
                        // ascending and 3, 2, 1 descending.
                        if (desc) {
                            return -result;
                        }

                        return result;
                    } catch (IllegalAccessException e) {
                        // An unreadable field makes the pair compare as equal instead of aborting
                        // the sort.
                        return 0;
                    }
                }
            });
        } catch (Exception e) {
            // ignore
        }


        // If the field lookup threw, this is the copy, still unsorted.
        return list;
    }

    // 根据字段取对象
    public static Field findField(Class<? extends Object> clazz, String name) {
        Field resultField = null;
        // Checks each class from the given one upward, stopping before Object. A field declared in
        // a subclass wins over one with the same name higher up, and null comes back when no class
        // declares the name.
        while(!clazz.equals(Object.class)) {
            Field[] fields;
            try {
                fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    if (field == null) {
                        continue;
                    }

                    if (field.getName().equals(name)) {
                        field.setAccessible(true);
                        resultField = field;
                        return resultField;
                    }
                }
            } catch (Exception e) {
                // ignore
            }

            clazz = clazz.getSuperclass();
        }

        return resultField;
    }

    // 创建ArrayList实例
    public static <T> ArrayList<T> copyList(List<T> list) {
        // This is a shallow copy: the new list holds the same element objects.
        return new ArrayList<T>(list);
    }

    // 对象转基本类型数组
    public static int[] toIntArray(List<Integer> list) {
        int[] arr = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Each Integer is unboxed, so a null element throws NullPointerException.
            arr[i] = list.get(i);
        }
        return arr;
    }

    // 对象转基本类型数组
    public static float[] toFloatArray(List<Float> list) {
        if (list != null) {
            float[] arr = new float[list.size()];
            for (int i = 0; i < list.size(); i++) {
                arr[i] = list.get(i);
            }

            return arr;
        }
        // Null input gives an empty array rather than null; toFloatList does the same with an
        // empty list.
        return new float[0];
    }

    // 基本类型数组转对象
    public static List<Float> toFloatList(float[] farr) {
        if (farr != null) {
            List<Float> list = new ArrayList<>();
            for (float f : farr) {
                list.add(f);
            }

            return list;
        }
        return new ArrayList<>();
    }

    // 去重
    public static  <T> List<T> distinct(List<T> list, Class<T> clazz) {
        // Equality comes from equals and hashCode, and the HashSet's order replaces the input
        // order. clazz is never read.
        Set<T> set = new HashSet<>();
        for (T t : list) {
            set.add(t);
        }

        List<T> newList = new ArrayList<>();
        for (T t : set) {
            newList.add(t);
        }

        return newList;
    }

    // 根据key去重
    public static <T, KEY> List<T> distinctByKey(
            List<T> list,
            final KeyExtractor<T, KEY> keyExtractor
    ) {
        // toBlocking().first() waits for the whole list, so the method returns its result
        // synchronously.
        return Observable.from(list)
                .filter(new Func1<T, Boolean>() {
                    // A new set is built on every call, because the filter object is created
                    // inside the call. add returns false for a key already seen, so only the first
                    // item per key passes and input order is kept. For example, keys a, b, a keep
                    // items 1 and 2.
                    private Set<KEY> seen = new HashSet<>();
                    @Override
                    public Boolean call(T t) {
                        return seen.add(keyExtractor.getKey(t));
                    }
                })
                .toList()
                .toBlocking()
                .first();
    }

    // 根据key去重
    public interface KeyExtractor<T, KEY> {
        KEY getKey(T item);
    }

    // 分割List
    public static <T> List<List<T>> partition(List<T> list, int partitionSize) {
        List<List<T>> lists = new ArrayList<>();
        // Example: 7 items with size 3 give 2 full parts and 1 left over, i.e. [0,3), [3,6) and
        // [6,7). A partitionSize of 0 throws ArithmeticException here.
        int taskCount = list.size() / partitionSize;
        int extraTask = list.size() % partitionSize;

        for (int i = 0; i < taskCount; i++) {
            // The parts are subList views of the input list, not copies.
            lists.add(list.subList(i * partitionSize, (i + 1) * partitionSize));
        }

        if (extraTask > 0) {
            lists.add(list.subList(taskCount * partitionSize, taskCount * partitionSize + extraTask));
        }

        return lists;
    }

    /**
     * 把两个list拼接在一起
     */
    public static <T> List<T> concat(List<T> list1, List<T> list2) {
        // A new list is always returned; a null argument simply adds nothing.
        List<T> newList = new ArrayList<>();
        if (list1 != null) {
            newList.addAll(list1);
        }
        if (list2 != null) {
            newList.addAll(list2);
        }
        return newList;
    }
}
