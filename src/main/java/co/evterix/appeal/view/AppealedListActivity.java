/*
 * Shows a paged list of appealed runs with pull-to-refresh and pull-up loading. onCreate binds the
 * views, gets the view model and observes its appealedRuns data, and then initRecyclerView builds
 * the adapter and requests page 0. Every request goes through loadAppealedRuns(page++), so page
 * holds the next page to ask for, and the observer reads it to decide whether a result replaces or
 * extends the adapter's rows. The adapter mixes date rows (view type 0) with record rows, taking
 * each row's type from its own item.
 */
package co.evterix.appeal.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.appeal.R;
import co.evterix.appeal.R2;
import co.evterix.appeal.viewmodel.AppealedRunViewModel;

import app.util.ResourceUtils;

import com.torvador.RouterActivity;
import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉列表页
 */
@RouterActivity("appeal_list")
public class AppealedListActivity extends AppCompactBaseActivity {
    @BindView(R2.id.recyclerview)
    public SwipeRefreshRecyclerView recyclerview;
    @BindView(R2.id.layout_empty)
    public LinearLayout layout_empty;
    public AppealedRunViewModel viewModel;
    public AppealedListAdapter adapter;
    /**
     * Next page number to request: it starts at 0 and pull-down refresh resets it to 0.
     */
    public int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appealed_list);
        setTitle(getString(R.string.appeal_list));
        ButterKnife.bind(this);

        // The empty layout stays visible until the first result arrives and the observer decides.
        layout_empty.setVisibility(View.VISIBLE);
        viewModel = ViewModelProviders.of(this).get(AppealedRunViewModel.class);
        // the loaded rows go to the adapter: the first page (page is 1 once it is asked for) starts the
        // list over, a later page adds to it
        viewModel.appealedRuns.observe(this, list -> {
            // Example: the initial load asks for page 0 and leaves page at 1, so its rows start a
            // new list. One pull-up then asks for page 1 and leaves page at 2, so its rows are
            // appended to the existing list.
            adapter.items = page > 1 ? adapter.items : new ArrayList<>();
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
            // Both indicators are cleared on every result, because the observer cannot tell
            // whether a refresh or a load-more asked for it.
            recyclerview.setRefreshing(false);
            recyclerview.setLoading(false);
            layout_empty.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // LiveData delivers to the observer only once the activity is started, after onCreate
        // returns, so adapter is already set by the time the lambda above reads it.
        initRecyclerView(recyclerview);
    }

    public void initRecyclerView(SwipeRefreshRecyclerView recyclerview) {
        // Rows are laid out in a vertical list.
        recyclerview.getRootListView().setLayoutManager(new LinearLayoutManager(recyclerview.getContext()));
        adapter = new AppealedListAdapter(this);
        // 清除系统的空View
        recyclerview.getRootListView().removeEmptyView();
        // 设置我们自己的adapter
        recyclerview.getRootListView().setRecyclerAdapter(adapter);
        // 设置上拉监听
        recyclerview.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // 这里需要控制最大加载条件，暂时是无限
                viewModel.loadAppealedRuns(page++);
            }
        });
        // 设置下拉监听
        recyclerview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes this request page 0 and leaves page at 1, so the observer
                // replaces the list instead of appending to it.
                page = 0;
                viewModel.loadAppealedRuns(page++);
            }
        });
        // First request: page 0 is sent and page becomes 1.
        viewModel.loadAppealedRuns(page++);
    }

    /**
     * Holds the date text of a type 0 row.
     */
    public class DataViewHolder extends ListRecyclerViewAdapter.BaseViewHolder {
        @BindView(R2.id.tv_data)
        public TextView tvData;

        public DataViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the time, distance, duration, status and divider views of a record row.
     */
    public class AppealedViewHolder extends ListRecyclerViewAdapter.BaseViewHolder {
        @BindView(R2.id.layout_btn_venue_address_r)
        public RelativeLayout layoutBtnVenueAddressR;
        @BindView(R2.id.tv_item_record_time)
        public TextView tvItemRecordTime;
        @BindView(R2.id.tv_item_record_meter)
        public TextView tvItemRecordMeter;
        @BindView(R2.id.line)
        public View line;
        @BindView(R2.id.tv_item_record_second)
        public TextView tvItemRecordSecond;
        @BindView(R2.id.tv_status)
        public TextView tvStatus;

        public AppealedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 列表适配器：类型0为日期行，其余为申诉记录行
     */
    public class AppealedListAdapter extends ListRecyclerViewAdapter<ListRecyclerViewAdapter.BaseViewHolder, FooterView> {
        /**
         * Row data shared by getItems, getListCount and getItemType; the observer either swaps in
         * a new list or appends to this one.
         */
        public List<AppealedRunViewModel.RecordItem> items = new ArrayList<>();

        public AppealedListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateViewContentHolder(ViewGroup parent, int viewType) {
            // 0 selects the date layout, and any other view type gets the record layout.
            if (viewType == 0) {
                View view;
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data, parent, false);
                return new DataViewHolder(view);
            } else {
                View view;
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appealed, parent, false);
                return new AppealedViewHolder(view);
            }
        }

        @Override
        public void onBindViewContentHolder(final BaseViewHolder holder, final int position) {
            int itemViewType = getItemViewType(position);
            // The view type and the item both come from the same position, so the cast below
            // matches the holder created for that type.
            final AppealedRunViewModel.RecordItem item = getItems().get(position);

            if (itemViewType == 0) {
                final DataViewHolder dataViewHolder = (DataViewHolder) holder;
                dataViewHolder.tvData.setText(item.getDate());
            } else {
                final AppealedViewHolder appealedViewHolder = (AppealedViewHolder) holder;
                //根据申诉状态不同显示对应的颜色
                if (ResourceUtils.getString(R.string.appeal_in_the_audit).equals(item.getStatusText())) {
                    appealedViewHolder.tvStatus.setTextColor(Color.parseColor("#8D8E92"));
                } else if (ResourceUtils.getString(R.string.appeal_passed).equals(item.getStatusText())) {
                    appealedViewHolder.tvStatus.setTextColor(Color.parseColor("#5C9EED"));
                } else if (ResourceUtils.getString(R.string.appeal_not_passed).equals(item.getStatusText())) {
                    appealedViewHolder.tvStatus.setTextColor(Color.parseColor("#FF4C5F"));
                }
                // 下一项也是记录行时才显示分割线
                if (position < getItems().size() - 1) {
                    // Example: for rows [date, record, record, date], the first record shows its
                    // divider and the second hides it.
                    if (getItems().get(position + 1).getViewType() != 0) {
                        appealedViewHolder.line.setVisibility(View.VISIBLE);
                    } else {
                        appealedViewHolder.line.setVisibility(View.GONE);
                    }
                } else {
                    // The final row has no next row, so its divider is hidden.
                    appealedViewHolder.line.setVisibility(View.GONE);
                }
                appealedViewHolder.tvStatus.setText(item.getStatusText());
                appealedViewHolder.tvItemRecordSecond.setText(item.getDuration());
                appealedViewHolder.tvItemRecordMeter.setText(item.getDistance());
                appealedViewHolder.tvItemRecordTime.setText(item.getStartTime());
            }
        }

        @Override
        public int getListCount() {
            // A null list counts as zero rows.
            return getItems() == null ? 0 : getItems().size();
        }

        @Override
        public int getItemType(int position) {
            // Each item carries its own view type, which decides both the layout created and the
            // holder cast used when binding.
            return getItems().get(position).getViewType();
        }

        public List<AppealedRunViewModel.RecordItem> getItems() {
            return items;
        }
    }
}
