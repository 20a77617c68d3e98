/*
 * Shows a paged wallet transaction history grouped by calendar month, newest month first, with a
 * header row before each month. addDetails puts every detail received so far in front of a new
 * page and regroups the whole set. groupByMonth buckets details by the year and month of their
 * second-based transTime, sorts the months in descending order and flattens them into
 * transactions, which drives the count, view types and binding. Headers are MonthItem placeholders
 * with view type 1; transaction rows hide their divider when they sit directly under a header.
 * Tapping a row opens a detail screen, passing the transaction as JSON.
 */
package co.evterix.wallet.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.DateUtils;
import app.wallet.money.MoneyFormat;
import co.evterix.wallet.R;
import co.evterix.wallet.R2;
import co.evterix.wallet.bean.TransactionDetail;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torvador.TorvaDor;
import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletTransactionAdapter extends ListRecyclerViewAdapter<WalletTransactionAdapter
        .TransactionBaseVH, FooterView> {

    /**
     * The flattened display list: each MonthItem followed by that month's details.
     */
    public List<TransactionDetail> transactions = new ArrayList<>();
    /**
     * Every raw detail received so far, without headers.
     */
    public List<TransactionDetail> sourceDetails = new ArrayList<>();

    public WalletTransactionAdapter(Context context) {
        super(context);
    }

    @Override
    public TransactionBaseVH onCreateViewContentHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 1 from getItemType means a month header; any other value builds a transaction
        // row.
        TransactionBaseVH holder = viewType == 1 ? new MonthVH(inflater, parent) :
                new TransactionVH(inflater, parent);

        return holder;
    }

    @Override
    public void onBindViewContentHolder(TransactionBaseVH holder, int position) {
        if (holder instanceof MonthVH) {
            ((MonthVH) holder).bindMonth((MonthItem) getItem(position));
        } else {
            TransactionVH vh = (TransactionVH) holder;
            vh.bindTransaction(getItem(position), position);
            // The position >= 1 guard avoids asking for row -1. A transaction right after a header
            // (for example, header at 0 and transaction at 1) gets no divider line.
            if (position >= 1 && getItemViewType(position - 1) == 1) {
                vh.view_line.setVisibility(View.GONE);
            } else {
                vh.view_line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemType(int position) {
        // Only MonthItem placeholders count as headers; every real detail is type 0.
        return getItem(position) instanceof MonthItem ? 1 : 0;
    }

    @Override
    public int getListCount() {
        return transactions.size();
    }

    public void addDetails(List<TransactionDetail> details) {
        // This changes the caller's list, which must therefore be mutable. Earlier details go in
        // front, and then this list is regrouped and kept as sourceDetails. A detail delivered
        // twice appears twice.
        details.addAll(0, sourceDetails);
        groupByMonth(details);
    }

    public void groupByMonth(List<TransactionDetail> details) {
        Map<MonthKey, List<TransactionDetail>> groupedByMonth = new HashMap<>();
        for (TransactionDetail detail : details) {
            // transTime is in seconds, so it is scaled to milliseconds and read in the device's
            // default time zone.
            long ts = detail.getTransTime() * 1000L;
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(ts);
            // Calendar.MONTH is zero-based, so adding 1 gives months 1 to 12.
            MonthKey key = new MonthKey(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
            List<TransactionDetail> groupedList = groupedByMonth.get(key);
            if (groupedList == null) {
                groupedList = new ArrayList<>();
                groupedByMonth.put(key, groupedList);
            }
            groupedList.add(detail);
        }

        List<TransactionDetail> groupedDetails = new ArrayList<>();
        // HashMap iteration order is arbitrary, so the month keys are sorted explicitly.
        List<MonthKey> keys = new ArrayList<>(groupedByMonth.keySet());
        Collections.sort(keys, new Comparator<MonthKey>() {
            @Override
            public int compare(MonthKey o1, MonthKey o2) {
                // Because a month never exceeds 12, year*100+month orders months by time: month 1
                // of one year beats month 12 of the year before. Negating the difference puts the
                // newest month first.
                int t1 = o1.year * 100 + o1.month;
                int t2 = o2.year * 100 + o2.month;
                return -(t1 - t2);
            }
        });

        for (MonthKey key : keys) {
            // The header comes before its details, and within a month the details keep their input
            // order.
            groupedDetails.add(new MonthItem(key));
            groupedDetails.addAll(groupedByMonth.get(key));
        }

        // The next addDetails rebuilds everything from this raw list.
        sourceDetails = details;
        transactions = groupedDetails;
        notifyDataSetChanged();
    }

    public TransactionDetail getItem(int position) {
        return transactions.get(position);
    }

    public long getLastTransNumber() {
        // Each header is followed by at least one detail, so the last row is always a real
        // transaction. This throws if the list is empty.
        return getItem(getListCount() - 1).getTransNumber();
    }

    /**
     * A placeholder that carries only its month key, so headers can share the list with
     * transactions.
     */
    public static class MonthItem extends TransactionDetail {
        public MonthKey monthKey;

        public MonthItem(MonthKey monthKey) {
            this.monthKey = monthKey;
        }
    }

    /**
     * A year and month pair used as the grouping key. equals compares the hash of the year_month
     * string, so keys with the same year and month land in one HashMap entry.
     */
    public class MonthKey {
        public int year;
        public int month;

        public MonthKey(int year, int month) {
            this.year = year;
            this.month = month;
        }

        @Override
        public boolean equals(Object obj) {
            return obj != null && (this.year + "_" + this.month).hashCode() == obj.hashCode();
        }

        @Override
        public int hashCode() {
            return (this.year + "_" + this.month).hashCode();
        }
    }

    public static class TransactionBaseVH extends ListRecyclerViewAdapter.BaseViewHolder {
        public TransactionBaseVH(View itemView) {
            super(itemView);
        }
    }

    public class MonthVH extends TransactionBaseVH {

        @BindView(R2.id.tv_month)
        public TextView tv_month;

        public MonthVH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_wallet_transaction_month, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bindMonth(MonthItem monthItem) {
            MonthKey key = monthItem.monthKey;
            Calendar nowCal = Calendar.getInstance();
            // A header in the current year shows only the month followed by 月份; other years put
            // the year and 年 in front.
            String monthText = key.year == nowCal.get(Calendar.YEAR) ?
                    (key.month + "月份") :
                    (key.year + "年" + key.month + "月份");
            tv_month.setText(monthText);
        }
    }

    public class TransactionVH extends TransactionBaseVH {

        @BindView(R2.id.tv_trans_time)
        public TextView tv_trans_time;
        @BindView(R2.id.iv_transaction_business)
        public SimpleDraweeView iv_transaction_business;
        @BindView(R2.id.tv_trans_type)
        public TextView tv_trans_type;
        @BindView(R2.id.tv_trans_amount)
        public TextView tv_trans_amount;

        @BindView(R2.id.view_line)
        public View view_line;

        /**
         * Stored so the click handler can look up the transaction at this bound position.
         */
        public int position;

        public TransactionVH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_wallet_transaction, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bindTransaction(TransactionDetail item, int position) {
            this.position = position;
            int red = Color.parseColor("#FFB616");
            int gray = Color.parseColor("#B5B5B5");
            // Types 1, 2 and 6 get the highlight color; types 3, 4 and every unknown type are
            // gray.
            int picResId = 0;
            int color = 0;
            switch (item.getTransType()) {
                case 1:
                    picResId = R.drawable.icon_wallet_recharge;
                    color = red;
                    break;
                case 2:
                    picResId = R.drawable.icon_wallet_income;
                    color = red;
                    break;
                case 3:
                    picResId = R.drawable.icon_wallet_withdrawing;
                    color = gray;
                    break;
                case 4:
                    picResId = R.drawable.icon_wallet_consume;
                    color = gray;
                    break;
                case 6:
                    picResId = R.drawable.icon_wallet_deposit_income;
                    color = red;
                    break;
                default:
                    // every other type is shown as a fee
                    picResId = R.drawable.icon_wallet_poundage;
                    color = gray;
                    break;
            }
            tv_trans_type.setText(item.getTransDesc());
            if (picResId > 0) {
                iv_transaction_business.setImageURI(Uri.parse("res://co.evterix.wallet/" + picResId));
            }
            // transTime is in seconds, so it is scaled to milliseconds, as in groupByMonth.
            tv_trans_time.setText(DateUtils.formatDateTime(item.getTransTime() * 1000L));
            tv_trans_amount.setText(MoneyFormat.formatSignedYuan(item.getTransAmount()));
            tv_trans_amount.setTextColor(color);
        }

        @OnClick(R2.id.layout_wallet_transaction)
        public void onTransactionClick(View view) {
            // The whole detail, serialized with Gson, travels in the transaction_json query
            // parameter of the route.
            TorvaDor.getInstance().startActivity(view.getContext(),
                    "priradex://wallet_transaction_detail?transaction_json=" + new Gson().toJson
                            (getItem(position)));
        }
    }
}
