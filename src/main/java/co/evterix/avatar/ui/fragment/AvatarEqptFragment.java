/*
 * Shows one category of avatar equipment, chosen by eqptType, as a four-column grid that pages in
 * 40 beans at a time from AvatarViewModel. onViewCreated reads the arguments, builds the grid,
 * starts observing the paged LiveData and requests the first page after 500 ms. Scrolling to the
 * bottom asks for the next page while hasMore is set. Each result either replaces the shared eqpts
 * list (page 0) or appends to it, then updates the adapter's load-more footer; a replace also
 * reapplies the selection for currentId. For type 3, a bean with custom type 1 is kept at index 0,
 * and shoe add and delete events from EventBus reload from page 0.
 */
package co.evterix.avatar.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.avatar.R;
import co.evterix.avatar.bean.AvatarEqptBean;
import co.evterix.avatar.model.AvatarViewModel;
import co.evterix.avatar.ui.activity.AvatarEditActivity;
import co.evterix.avatar.ui.adapter.AvatarEqptAdapter;

import app.avatar.listener.EquipmentListener;
import app.model.holder.share.DeleteShoeEvent;
import app.model.holder.share.ShareItem;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

public class AvatarEqptFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * The adapter is built with this same list instance, so every change here needs an adapter
     * notify call before the grid shows it.
     */
    public List<AvatarEqptBean> eqpts = new ArrayList<AvatarEqptBean>();
    public AvatarEqptAdapter adapter;

    public AvatarViewModel viewModel;

    /**
     * Category code: 3 gets the extra leading bean, EventBus registration and the special
     * page-size rule, while 1 and 2 get the default-first selection.
     */
    public int eqptType;
    /**
     * Read from the arguments in onViewCreated; 0 makes refreshSelection pick a default bean
     * instead of matching an id.
     */
    public int currentId;

    /**
     * Zero-based page index. It is incremented before a load-more request and decremented again if
     * that request fails, so a failed load-more leaves it at the last page that loaded.
     */
    public int page = 0;
    public int pageSize = 40;
    /**
     * Set from the last status-0 result: true when that result filled a whole page.
     */
    public boolean hasMore;

    public EquipmentListener listener;

    public AvatarEqptFragment() {
    }

    /**
     * The values go in the arguments Bundle so that onViewCreated can read eqptType and currentId
     * back, including after the framework recreates the fragment.
     */
    public static AvatarEqptFragment newInstance(int eqptType, int currentId) {
        AvatarEqptFragment avatarHeaderFragment = new AvatarEqptFragment();
        Bundle args = new Bundle();
        args.putInt("eqptType", eqptType);
        args.putInt("currentId", currentId);
        avatarHeaderFragment.setArguments(args);
        return avatarHeaderFragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_avatar_eqpt, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);

        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            eqptType = args.getInt("eqptType");
            currentId = args.getInt("currentId");
        }

        // Only type 3 listens for the shoe add and delete events.
        if (eqptType == 3) {
            EventBus.getDefault().register(this);
        }

        // The ViewModel is scoped to this fragment, so each category fragment has its own
        // ViewModel and LiveData.
        viewModel = ViewModelProviders.of(this).get(AvatarViewModel.class);

        // The adapter must exist before observing, because the observer writes to it.
        initRecyclerView();
        observeViewModel();

        // The first page is requested 500 ms after the view is created, with the call delivered on
        // the main thread.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        loadEqpts();
                    }
                });
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests the page named by the page field. The result arrives through the observer set up in
     * observeViewModel, not as a return value.
     */
    public void loadEqpts() {
        if (viewModel != null) {
            viewModel.loadEqptPage(eqptType, currentId, page, pageSize);
        }
    }

    /**
     * Returns null until initRecyclerView has created the adapter.
     */
    public AvatarEqptBean getSelectedEqpt() {
        if (adapter != null) {
            return adapter.getSelectedBean();
        }
        return null;
    }

    /**
     * Both shoe events restart from page 0, which makes the observer replace the list instead of
     * appending to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddShoeEvent(ShareItem event) {
        if (eqptType == 3) {
            page = 0;
            loadEqpts();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteShoeEvent(DeleteShoeEvent event) {
        if (eqptType == 3) {
            page = 0;
            loadEqpts();
        }
    }

    /**
     * When currentId is set, the adapter selects the bean with that id. Otherwise every status is
     * cleared and a default is picked: index 1 for type 3 (index 0 is the added leading bean), or
     * index 0 for types 1 and 2, with the listener told about it for type 1 only. The delay is 1 s
     * unless the hosting AvatarEditActivity reports its shared element ready, in which case it is
     * 0.
     */
    public final void refreshSelection() {
        // 等待换装动画完毕
        long delayAndroid = 1;
        if (getActivity() instanceof AvatarEditActivity) {
            if (((AvatarEditActivity) getActivity()).isSharedElementReady()) {
                delayAndroid = 0;
            }
        }
        Observable.timer(delayAndroid, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (currentId != 0) {
                            for (AvatarEqptBean eqpt : eqpts) {
                                if (eqpt.getId() == currentId) {
                                    adapter.setSelectedBean(eqpt);
                                    break;
                                }
                            }
                        } else {
                            for (AvatarEqptBean eqpt : eqpts) {
                                eqpt.setEqptStatus(0);
                            }
                            // For example, with the leading bean and three shoes (size 4), the
                            // first shoe at index 1 is shown as selected; with only the leading
                            // bean, nothing is selected.
                            if (eqptType == 3 && eqpts.size() > 1) {
                                // 没有使用鞋子的情况下回显第二个
                                eqpts.get(1).setEqptStatus(1);
                                adapter.setSelectedBean(eqpts.get(1));
                            } else if (eqptType == 1 || eqptType == 2) {
                                if (eqpts.size() > 0) {
                                    eqpts.get(0).setEqptStatus(1);
                                    adapter.setSelectedBean(eqpts.get(0));
                                    if (eqptType == 1) {
                                        if (listener != null) {
                                            listener.onEquipmentSelected(eqpts.get(0));
                                        }
                                    }
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }
                });
    }

    public final void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        // With 12 beans, positions 0 to 11 each take one of the four columns, and position 12, one
        // past the last bean, spans the full row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 加载更多一项独占一行
                if (position == eqpts.size()) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AvatarEqptAdapter(getContext(), eqpts);
        recyclerView.setAdapter(adapter);
        // Forwards a listener that was set before the view existed; setListener covers the case
        // where it is set later.
        if (listener != null) {
            adapter.setListener(listener);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires once scrolling stops and the list cannot move further down. page is
                // advanced before loadEqpts so that the request asks for the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 表示已经滚动到最底部
                    if (!recyclerView.canScrollVertically(1) && hasMore) {
                        // 当有滚动到了最底部时显示正在加载状态
                        page++;
                        adapter.updateLoadMore(true, getString(R.string.loading));
                        loadEqpts();
                    }
                }
            }
        });
    }

    public final void observeViewModel() {
        // Observed with the view lifecycle owner, so the observer stops when the view is
        // destroyed, and a new one is added if the view is recreated.
        viewModel.getPagedEqptsLiveData().observe(getViewLifecycleOwner(), result -> {
            if (result == null) {
                return;
            }
            // 加载成功
            if (result.data != null) {
                // 刷新重设全部数据
                if (result.status == -232 || page == 0) {
                    eqpts.clear();
                    // The leading bean with custom type 1 is re-added after each clear, which
                    // keeps it at index 0.
                    if (eqptType == 3) {
                        AvatarEqptBean bean = new AvatarEqptBean();
                        bean.setCustomType(1);
                        eqpts.add(bean);
                    }
                    eqpts.addAll(result.data);
                    adapter.notifyDataSetChanged();
                    refreshSelection();
                } else {
                    // 还有数据，正常逻辑
                    if (result.status == 0) {
                        if (result.data.size() > 0) {
                            eqpts.addAll(result.data);
                            // The range start is computed after addAll, so it is the old end: with
                            // 40 items and 40 new, the start is 80 - 40 = 40, taken from
                            // eqpts.size() so the load-more footer is not counted.
                            adapter.notifyItemRangeInserted(eqpts.size() - result.data.size(), result.data.size());
                            adapter.notifyItemRangeChanged(eqpts.size() - result.data.size(), result.data.size());
                        }
                    }
                }

                // The footer and hasMore change only on status 0. For type 3, the first page
                // counts as full with 39 beans as well as with 40; any shorter page shows the
                // not-found text and stops load-more. Example: page 2 returns 17 beans, so hasMore
                // turns false.
                if (result.status == 0) {
                    if (result.data.size() == pageSize
                            || (eqptType == 3 && page == 0 && result.data.size() == pageSize - 1)// 跑鞋列表需要特殊处理
                    ) {
                        adapter.updateLoadMore(false, getString(R.string.shoe_load_more));
                        hasMore = true;
                    } else {
                        adapter.updateLoadMore(false, getString(R.string.shoe_home_not_found));
                        hasMore = false;
                    }
                }
            } else {
                // On failure, this undoes the page++ from the scroll listener so the next attempt
                // asks for the same page, and restores the load-more footer text.
                if (page > 0) {
                    page--;
                    adapter.updateLoadMore(false, getString(R.string.shoe_load_more));
                }
                if (!TextUtils.isEmpty(result.message)) {
                    Toast.makeText(getContext(), result.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Can be called before or after the view exists. The listener is kept here and handed to the
     * adapter either now or in initRecyclerView.
     */
    public void setListener(EquipmentListener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.setListener(this.listener);
        }
    }

    /**
     * This override and the two after it pass the event to the analytics helper after the normal
     * framework call, and do nothing else.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
