/*
 * Base class for list caches that hold items in memory and leave parsing and persistence to
 * subclasses. Callers usually feed in a JSONObject or a list through init. init replaces the
 * in-memory list and, when asked, passes it to the subclass's save. All caches share one static
 * single-thread executor. Static helpers build SQL "in" clauses and remove duplicates from integer
 * lists.
 */
package app.vip.prefs;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;

import j.b.b.launch.ExecutorServiceWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseListCache<T> {

    /**
     * The in-memory copy. init replaces it, and setList stores the caller's list without copying.
     */
    public List<T> mList;

    /**
     * Shared by every subclass, so tasks submitted from different caches run one at a time, in
     * submission order.
     */
    public static ExecutorServiceWrapper executor_static = new ExecutorServiceWrapper(Executors.newSingleThreadExecutor());


    /**
     * Recreates the wrapper if the static field was set to null.
     */
    public static ExecutorService getExecutor() {
        if (executor_static == null) {
            executor_static = new ExecutorServiceWrapper(Executors.newSingleThreadExecutor());
        }

        return executor_static;
    }

    public BaseListCache() {
        mList = new ArrayList<T>();
    }

    abstract public List<T> parseJson(JSONObject jsonObject);

    /**
     * A null list yields a new empty list that is not stored, so changes to it are lost.
     */
    public List<T> getList() {
        if (mList == null)
            return new ArrayList<T>();

        return mList;
    }

    public void setList(List<T> mList) {
        this.mList = mList;
    }

    abstract public void save(final List<T> list);

    /**
     * A null JSONObject leaves the cache unchanged. A subclass whose parseJson returns null also
     * leaves it unchanged, through the null check in init(List).
     */
    public void init(final JSONObject jsonObject, final boolean persist) {
        if (jsonObject == null)
            return;
        List<T> list = parseJson(jsonObject);
        init(list, persist);
    }


    public void init(final List<T> list, final boolean persist) {

        if (list == null)
            return;

        // Copies the input, so later changes to the caller's list do not reach the cache.
        mList = new ArrayList<T>(list);

        if (persist) {
            save(mList);
        }
    }

    public void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException exe) {

        }
    }


    /**
     * Parse failures and null results both give an empty list, so callers never get null.
     */
    public List<T> parseArray(JSONArray array, Class<T> cls) {
        List<T> items;
        try {
            items = JSON.parseArray(array.toString(), cls);
        } catch (Exception exe) {
            items = new ArrayList<T>();
            return items;
        }
        if (items == null)
            items = new ArrayList<T>();
        return items;
    }


    /**
     * Builds an SQL fragment, for example ("id", [3, 5]) gives "id in (3,5)". A null or empty list
     * gives "". Values are appended with their toString.
     */
    public static <T> String getColumnGater(List<T> list, String columnName) {

        StringBuilder builder = new StringBuilder();

        if (list != null && list.size() > 0) {

            builder.append(columnName + " in ");
            builder.append("(");
            for (T value : list)
                builder.append(value + ",");
            // Removes the comma after the last value.
            builder.deleteCharAt(builder.length() - 1);
            builder.append(")");
        }
        return builder.toString();
    }

    /**
     * Removes duplicates by using the values as SparseArray keys. The output comes back in
     * ascending key order, not input order. For example, [3, 1, 3, 2] gives [1, 2, 3].
     */
    public static List<Integer> getNoRepeatIntList(List<Integer> origList) {
        //去重后的结果列表
        List<Integer> result = new ArrayList<Integer>(origList);
        //用来判断是否有重复的的值
        SparseArray<Integer> temSparse = new SparseArray<Integer>();

        for (Integer temp : result) {
            temSparse.put(temp, temp);
        }

        //清空列表中的值
        result.clear();

        for (int i = 0; i < temSparse.size(); i++) {
            result.add(temSparse.valueAt(i));
        }

        return result;
    }

}
