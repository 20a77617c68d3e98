/*
 * Base list screen that inflates a ListView inside a swipe-refresh layout and binds both with
 * ButterKnife. When the view is created, it installs the subclass's adapter and optional header,
 * then starts a refresh at once. Subclasses load data in onRefresh and, when loading ends, call
 * setItems with the results or showError with a message; either call stops the refresh spinner.
 * The empty view is created in onCreateView but is attached to the list only when showEmptyState
 * runs.
 */
package co.evterix.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.evterix.app.base.R;
import co.evterix.app.widget.MySwipeRefreshLayout;

import app.ui.adapter.ItemListAdapter;

import java.util.List;

/**
 * - 封装列表加载操作；
 */
public abstract class BaseListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    public Unbinder unbinder;
    @BindView(R.id.list)
    public ListView list;

    @BindView(R.id.swipe_layout)
    public MySwipeRefreshLayout swipeLayout;

    public ItemListAdapter<T> adapter;
    public View emptyView;

    /**
     * items must not be null, since its size is read after the adapter receives it. The empty view
     * is attached only when the list is empty and the caller asks for it.
     */
    public void setItems(List<T> items, boolean showEmptyIfEmpty) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        swipeLayout.setRefreshing(false);

        if (items.size() == 0 && showEmptyIfEmpty) {
            showEmptyState();
        }
    }

    public T getItem(int position) {
        return adapter.getItem(position);
    }

    public void setDividerHeight(int height) {
        if (list != null) {
            list.setDividerHeight(height);
        }
    }

    /**
     * 加载失败的错误处理
     */
    public void showError(String s) {

        // A blank message only stops the spinner; the toast also needs an attached activity.
        if (!TextUtils.isEmpty(s) && getActivity() != null) {
            Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
        }
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
        // Binding happens before onViewCreated, which reads list and swipeLayout; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        emptyView = createEmptyView(inflater);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields, so list and swipeLayout are null between onDestroyView
        // and the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = getListAdapter();
        // The adapter's empty-view flag follows isPagingEnabled.
        adapter.setEmptyViewShown(isPagingEnabled());

        View headerView = createHeaderView();
        if (headerView != null) {
            // The header is added before setAdapter, which ListView requires on versions before
            // API 19.
            list.addHeaderView(headerView);
        }

        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        //refresh
        swipeLayout.setOnRefreshListener(this);
        // setRefreshing does not call the listener, so the first load is started by calling
        // onRefresh directly.
        swipeLayout.setRefreshing(true);

        onRefresh();
    }

    public void showEmptyState() {
        if (emptyView != null) {
            // setEmptyView makes the ListView show emptyView whenever the adapter is empty from
            // now on, not only at this moment.
            this.list.setEmptyView(emptyView);
        }
        swipeLayout.setRefreshing(false);
    }

    public abstract boolean isPagingEnabled();

    @Override
    public abstract void onRefresh();

    public abstract View createEmptyView(LayoutInflater inflater);

    public abstract View createHeaderView();

    public abstract ItemListAdapter<T> getListAdapter();

}
