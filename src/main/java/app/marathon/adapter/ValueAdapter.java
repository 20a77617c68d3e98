/*
 * Adapter that renders an array of numeric strings as text rows and blanks out certain values
 * while keeping their space; showAllValues decides whether one extra value is blanked.
 */
package app.marathon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.evterix.app.R;

public class ValueAdapter extends BaseAdapter {

    /**
     * This may be null; getCount then reports zero rows, so the list asks for no views.
     */
    public String[] values;
    public boolean showAllValues = false;//显示所有数据(100以内)

    public ValueAdapter(String[] values, Context context, boolean showAllValues) {
        this.values = values;
        this.showAllValues = showAllValues;
        LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (values == null) {
            return 0;
        } else {
            return values.length;
        }
    }

    @Override
    public String getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The row is inflated against the parent with attachToRoot false, so it gets layout
            // params suited to the parent but is not added to it here.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_value, parent, false);
            ValueHolder mHolder = new ValueHolder();
            mHolder.valueView = view.findViewById(R.id.tv_value);
            view.setTag(mHolder);
        }
        ValueHolder holder = (ValueHolder) view.getTag();
        // The values are compared as strings, so "0" and "101" are always hidden and "61" only
        // when showAllValues is false; with showAllValues false, the string "61" gives an
        // INVISIBLE cell, while with it true the same cell is shown.
        if (values[position].equals(String.valueOf(0)) || values[position].equals(String.valueOf(101))
                || (!showAllValues && values[position].equals(String.valueOf(61)))) {
            // INVISIBLE rather than GONE keeps the row's size, so hidden cells still take up their
            // slot.
            holder.valueView.setVisibility(View.INVISIBLE);
        } else {
            holder.valueView.setVisibility(View.VISIBLE);
            holder.valueView.setText(values[position - 1]);
        }
        return view;
    }

    public class ValueHolder {
        public TextView valueView;
    }
}
