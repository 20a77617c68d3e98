/*
 * Lists training types from maps, showing each map's "type" value as the row label, a check box
 * only on the row at selectedPosition, and a divider on every row but the last.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import co.evterix.app.R;

import java.util.List;
import java.util.Map;

public class TrainTypeAdapter extends BaseAdapter {

	public List<Map<String, Object>> items;
	/**
	 * -1 matches no position, so no row shows its check box until a real index is set.
	 */
	public int selectedPosition = -1;
	public LayoutInflater inflater;

	/**
	 * items is null until this is called, so getCount and getView throw a NullPointerException
	 * before then.
	 */
	public void setItems(List<Map<String, Object>> items) {
		this.items = items;
	}

	public TrainTypeAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TrainTypeViewHolder holder;
		if (convertView == null) {
			holder = new TrainTypeViewHolder();
			// With a null parent, the layout params on the XML root are not applied to the row.
			convertView = inflater.inflate(R.layout.item_train_check_r, null);
			holder.typeName = (TextView) convertView.findViewById(R.id.tv_train_typename);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbx_train_tick);
			holder.divider = convertView.findViewById(R.id.view_train_divider);
			convertView.setTag(holder);
		} else {
			holder = (TrainTypeViewHolder) convertView.getTag();
		}

		// With 5 items only position 4 hides its divider, and INVISIBLE keeps the row height the
		// same as the others.
		holder.divider.setVisibility(position == getCount() - 1 ? View.INVISIBLE
				: View.VISIBLE);
		if (position == selectedPosition) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}

		Map<String, Object> rd = items.get(position);

		// Every map must hold a non-null "type" value, or toString throws a NullPointerException.
		holder.typeName.setText(rd.get("type").toString());

		return convertView;
	}

	public class TrainTypeViewHolder {
		public TextView typeName;
		public CheckBox checkBox;
		public View divider;
	}

}
