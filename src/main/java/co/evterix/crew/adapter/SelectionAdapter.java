/*
 * Shows a row of selectable options, each a CreateApplyItem drawn with its name, a selected state
 * and colour, a minimum width of one third of the screen, and an edit icon for the "customsize"
 * code. Taps report the row position to the listener given at construction. The adapter never
 * changes an item's checked flag itself, so the caller must update the item and refresh the rows
 * for the new selection to show.
 */
package co.evterix.crew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtils;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.event.CreateApplyItem;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.SelectionItemHolder> {

    /**
     * setItems replaces this list by reference rather than copying it.
     */
    public List<CreateApplyItem> items = new ArrayList<>();
    public int normalTextColor;
    public int selectedTextColor;
    public float itemMinWidth;
    public OnSelectionClickListener listener;
    public Context context;

    public SelectionAdapter(Context context, OnSelectionClickListener listener) {
        // One third of the screen width, truncated to an int when applied; a 1080-pixel-wide
        // screen gives a 360-pixel minimum.
        this.itemMinWidth = ScreenUtils.getScreenWidth(context) / 3;
        this.listener = listener;
        // Both colours are resolved once here, so checked items use the white colour and unchecked
        // ones the blue.
        normalTextColor = context.getResources().getColor(R.color.btn_blue_normal);
        selectedTextColor = context.getResources().getColor(R.color.TextColorWhite);
    }

    @Override
    public void onBindViewHolder(SelectionItemHolder holder, int position) {
        CreateApplyItem item = items.get(position);
        // The selected state and the text colour both follow isChecked, so the two always agree.
        holder.itemText.setSelected(item.isChecked());
        holder.itemText.setText(item.getKey_name());
        holder.itemText.setTextColor(item.isChecked() ? selectedTextColor : normalTextColor);
        holder.itemText.setMinWidth((int)itemMinWidth);
        // The key code must be non-null or equals throws; INVISIBLE keeps the icon's space, so
        // rows with and without the icon keep the same layout.
        holder.editIcon.setVisibility(item.getKey_code().equals("customsize") ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SelectionItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captures the context from the parent, because the constructor does not store it.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_event_apply_item, parent, false);
        return new SelectionItemHolder(view, listener);
    }

    public class SelectionItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView itemText;
        public ImageView editIcon;
        public OnSelectionClickListener clickListener;

        public SelectionItemHolder(View itemView, OnSelectionClickListener listener) {
            super(itemView);
            this.clickListener = listener;
            itemText = (TextView)itemView.findViewById(R.id.tv_event_selection_item);
            editIcon = (ImageView)itemView.findViewById(R.id.iv_event_selection_edit);
            // Only the text view is clickable, so taps elsewhere in the row are not reported.
            itemText.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition returns NO_POSITION, which is -1, if the row was removed and
                // the layout has not yet updated, so the listener should check for it.
                clickListener.onItemClick(v, getAdapterPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public void setItems(List<CreateApplyItem> dataList) {
        // The caller's list is stored directly; passing null would make getItemCount throw.
        items = dataList;
        notifyDataSetChanged();
    }

    public interface OnSelectionClickListener {
        void onItemClick(View view, int position);
    }
}
