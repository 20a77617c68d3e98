/*
 * Adapts a String array to a spinner or list. Each row is inflated from the given layout and the
 * item is written into its tv_name view; item ids are just positions.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.evterix.map.R;

public class StringSpinnerAdapter extends BaseAdapter {

    public Context context;
    public String[] items;
    public int layoutId;

    public StringSpinnerAdapter(Context context, String[] items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, layoutId, null);
        }
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

        tv_name.setText(items[i]);


        // For this layout only, position 0 gets white at alpha 0x4c (about 30% opacity) and the
        // other rows opaque white. Both branches set a color because a recycled row would
        // otherwise keep the dim one.
        if (layoutId == co.evterix.app.R.layout.item_match_live_spinner) {
            if (i == 0) {
                tv_name.setTextColor(Color.parseColor("#4cffffff"));
            } else {
                tv_name.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }

        return view;
    }
}
