package lib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a replaceable list; subclasses build the rows and may give each item a key,
 * which becomes its item id (the position when the key is null).
 */
public abstract class BaseListAdapter<E> extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List<E> data = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract Long itemKey(E item);

    public void setData(List<E> data) {
        this.data = data != null ? data : new ArrayList<E>();
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public E getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        Long key = itemKey(getItem(position));
        return key != null ? key : position;
    }
}
