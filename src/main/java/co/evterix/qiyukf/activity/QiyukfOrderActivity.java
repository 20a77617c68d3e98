/*
 * Order picker for the support chat: a swipe-to-refresh list fed by OrderViewModel. onCreate binds
 * the view model, builds the adapter, wires the views and starts the first load, and each result
 * reaches orderObserver, which sorts it into the adapter. Pull-down reloads through the same view
 * model, so its results arrive at the same observer. Tapping an order hands it to
 * SupportChatHelper.sendOrderProduct and closes the screen.
 */
package co.evterix.qiyukf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.loading.BaseLoading;
import app.support.chat.SupportChatHelper;
import app.order.adapter.OrderAdapter;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.widget.MySwipeRefreshLayout;
import co.evterix.qiyukf.R;
import co.evterix.qiyukf.bean.QiyukfOrder;
import co.evterix.qiyukf.viewmodel.OrderViewModel;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 七鱼订单选择
 */
@RouterActivity("qiyikf_select_order")
public class QiyukfOrderActivity extends AppCompactBaseActivity {

    public MySwipeRefreshLayout swipeLayout;
    public ListView listView;

    public OrderViewModel viewModel;
    public OrderAdapter adapter;
    public View emptyView;
    /**
     * 下拉刷新的监听器，获得数据
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Calls the view model directly instead of loadOrders, so the observer is not
            // registered a second time.
            swipeLayout.setRefreshing(true);
            viewModel.loadOrders(false);

        }
    };

    public Observer<List<QiyukfOrder>> orderObserver = new Observer<List<QiyukfOrder>>() {
        @Override
        public void onChanged(@Nullable List<QiyukfOrder> list) {
            // Runs for each list the view model posts, both the first load and every refresh, and
            // stops the spinner in either case.
            swipeLayout.setRefreshing(false);
            if (list.size() == 0) {
                emptyView.findViewById(R.id.tv_empty_tips).setVisibility(View.VISIBLE);
                emptyView.findViewById(R.id.iv_qiyukf_empty).setVisibility(View.VISIBLE);
                adapter.setOrders(new ArrayList<>());
            } else {
                // Oldest first: create times 300, 100, 200 are shown as 100, 200, 300.
                Collections.sort(list, (o1, o2) -> Long.compare(o1.getCreateTime(), o2.getCreateTime()));
                adapter.setOrders(list);
            }
            // Redraws the list in both branches once the adapter's data has been swapped.
            adapter.notifyDataSetChanged();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_refresh_layout);
        TorvaDor.inject(this);
        setTitle(R.string.qiyukf_select_order);

        //获取viewModel
        viewModel = (OrderViewModel) ViewModelProviders.of(this).get(OrderViewModel.class)
                .bindLifecycle(this, new BaseLoading(this));
        // Created before initViews because initViews sets the click listener on it; viewModel is
        // bound above for the same reason, since loadOrders uses it.
        adapter = new OrderAdapter(this);
        initViews();
        listView.setAdapter(adapter);
        loadOrders();
    }

    /**
     * 访问数据
     */
    public final void loadOrders() {
        // The spinner stays on until orderObserver clears it.
        swipeLayout.setRefreshing(true);
        viewModel.loadOrders(false);

        // Called once from onCreate; refreshes skip this method, so the observer stays registered
        // a single time.
        viewModel.getOrders().observe(this, orderObserver);
    }

    public final void initViews() {
        swipeLayout = findViewById(R.id.swipe_layout);
        listView = swipeLayout.findViewById(R.id.list);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(android.R.color.transparent);
        listView.setBackgroundColor(getResources().getColor(R.color.feed_bg));

        //空视图
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The inflated empty view is laid over the content at full size and handed to the list,
        // which shows it only while the adapter has no rows.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty_list, null);
        this.addContentView(emptyView, layoutParams);
        listView.setEmptyView(emptyView);

        // Choosing an order sends it into the chat and finishes, returning to the screen that
        // opened this one.
        adapter.setOnOrderClickListener(item -> {
            SupportChatHelper.sendOrderProduct(item);
            finish();
        });

        swipeLayout.setOnRefreshListener(refreshListener);
    }


}
