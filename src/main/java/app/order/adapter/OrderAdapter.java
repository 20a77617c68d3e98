/*
 * Binds a list of order beans to list rows, showing each row's date, order number, title and a
 * coloured status badge, with views cached in a holder. setOrders replaces the list wholesale. A
 * tap on a row's select view goes to the registered listener and is then recorded by the Sensors
 * Data tracker.
 */
package app.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.evterix.qiyukf.R;
import co.evterix.qiyukf.bean.QiyukfOrder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

    public Context context;

    /**
     * Starts empty so the adapter reports zero rows before any orders are set.
     */
    public List<QiyukfOrder> orders = new ArrayList<>();

    public OnOrderClickListener listener;

    public OrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself; the caller must call notifyDataSetChanged afterwards for the
     * list view to redraw.
     */
    public void setOrders(List<QiyukfOrder> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public QiyukfOrder getItem(int position) {
        return orders.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated and looked up only when no recycled row is given; the holder stored
        // as the tag lets recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_order, null);
            ViewHolder holder = new ViewHolder();
            holder.timeView = convertView.findViewById(R.id.tv_item_order_time);
            holder.meterView = convertView.findViewById(R.id.tv_item_order_meter);
            holder.stateView = convertView.findViewById(R.id.tv_item_order_state);
            holder.orderIdView = convertView.findViewById(R.id.tv_item_order_id);
            holder.selectView = convertView.findViewById(R.id.tv_select_order);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        final QiyukfOrder item = getItem(position);
        holder.timeView.setText(DateUtils.formatDateMinute(item.getCreateTime()));
        holder.orderIdView.setText("订单号：" + item.getOrderId());
        // Shows the marathon name, or the activity name when the marathon name is null or empty.
        holder.meterView.setText(TextUtils.isEmpty(item.getMarathonName()) ? item.getActivityName() : item.getMarathonName());
        bindStatus(holder.stateView, item.getStatus());

        // Set on every bind so a recycled row reports the item it now shows, not the one it was
        // created for.
        holder.selectView.setOnClickListener(v -> {
            if (OrderAdapter.this.listener != null) {
                listener.onOrderClick(item);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        return convertView;
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    // Shows the order status text and its badge background
    public final void bindStatus(TextView textView, String status) {
        // CREATED and PAID share the primary badge, DELIVERED and STOCK_ACCEPTED the secondary
        // one; any other code falls to the cancelled label with the disabled badge.
        switch (status) {
            case "CREATED":
                textView.setText("待支付");
                textView.setBackgroundResource(R.drawable.button_primary_shape);
                break;
            case "PAID":
                textView.setText("待发货");
                textView.setBackgroundResource(R.drawable.button_primary_shape);
                break;
            case "DELIVERED":
                textView.setText("已发货");
                textView.setBackgroundResource(R.drawable.button_secondary_shape);
                break;
            case "STOCK_ACCEPTED":
                textView.setText("已接单");
                textView.setBackgroundResource(R.drawable.button_secondary_shape);
                break;
            default:
                textView.setText("已取消");
                textView.setBackgroundResource(R.drawable.button_button_disable_shape);
                break;
        }
    }


    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow its order when the list changes.
        return position;
    }

    public interface OnOrderClickListener {
        void onOrderClick(QiyukfOrder order);
    }

    /**
     * Caches a row's five text views so later binds do not look them up again.
     */
    public static class ViewHolder {
        public TextView timeView;
        public TextView meterView;
        public TextView stateView;
        public TextView orderIdView;
        public TextView selectView;
    }
}
