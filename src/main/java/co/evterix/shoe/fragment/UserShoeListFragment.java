/*
 * Shows a user's shoes in a RecyclerView, split into shoes with status 1, always listed first, and
 * all others. The view model's userShoes LiveData feeds observeData, which reclassifies the shoes
 * into activeShoes and inactiveShoes, orders both by time and hands the joined list to the
 * adapter. The two sort labels reorder those same cached lists without reloading. EventBus events
 * for updated, deleted or added shoes trigger a reload, and a nonempty starting list opens a
 * dialog.
 */
package co.evterix.shoe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.activity.UserShoeListChoiceListActivity;
import co.evterix.shoe.adapter.MyShoeListAdapter;
import co.evterix.shoe.bean.ShoeStarting;
import co.evterix.shoe.bean.UserShoe;
import co.evterix.shoe.viewmodel.UserShoeListViewModel;
import co.evterix.shoe.widget.dialog.StartingShoeDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.loading.BaseLoading;
import app.util.SystemUtils;
import app.model.holder.share.ShareItem;
import app.model.holder.share.DeleteShoeEvent;
import shoe.comment.event.ValueHolder;
import app.shoe.cache.StartingShoeStore;
import app.shoe.util.ShoeSorter;
import shoe.comment.event.IntPair;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户的跑鞋列表
 */
public class UserShoeListFragment extends Fragment {

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.empty_view)
    public View empty_view;
    @BindView(R2.id.ll_desc)
    public LinearLayout ll_desc;
    @BindView(R2.id.iv_shoe_record_tip)
    public ImageView iv_shoe_record_tip;
    @BindView(R2.id.tv_shoe_distance)
    public TextView tv_shoe_distance;
    @BindView(R2.id.tv_shoe_time)
    public TextView tv_shoe_time;

    public MyShoeListAdapter adapter;
    public UserShoeListViewModel viewModel;
    /**
     * Mode passed to the adapter and checked on item taps; only "click_shoe_to_choice" makes a tap
     * report the position to the host activity.
     */
    public String itemClickType = "click_shoe_to_look";

    /**
     * Filled by classifyShoes from the latest loaded data and reused by both sort handlers; both
     * start empty, so a sort tap before the first load shows an empty list.
     */
    public List<UserShoe> activeShoes = new ArrayList<>();
    public List<UserShoe> inactiveShoes = new ArrayList<>();

    /**
     * Stores the mode under the "itemClickType" key that onViewCreated reads back.
     */
    public static UserShoeListFragment newInstance(String itemClickType) {
        Bundle bundle = new Bundle();
        bundle.putString("itemClickType", itemClickType);
        UserShoeListFragment fragment = new UserShoeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_shoe_list, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the default mode stays; with arguments but no such key, getString
        // returns null and the mode becomes null, which matches neither mode string.
        if (getArguments() != null) {
            itemClickType = getArguments().getString("itemClickType");
        }
        ButterKnife.bind(this, view);
        // The guard matters because onViewCreated can run again for the same instance when its
        // view is recreated, while registration lasts until onDestroy; EventBus throws on a second
        // register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        adapter = new MyShoeListAdapter(itemClickType, new MyShoeListAdapter.ShoeChoiceListener() {
            @Override
            public void onShoeSelected(int position) {
                // In choice mode the host must be UserShoeListChoiceListActivity, since
                // getActivity() is cast to it without a check.
                if ("click_shoe_to_choice".equals(getItemClickType(UserShoeListFragment.this))) {
                    //选择跑鞋
                    UserShoeListChoiceListActivity activity = (UserShoeListChoiceListActivity) getActivity();
                    activity.onShoeChosen(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        UserShoeListViewModel uvm = ViewModelProviders.of(this).get(UserShoeListViewModel.class);
        // observeData reads viewModel, so it has to run after this assignment, and the two loads
        // start only once the observers are in place.
        viewModel = (UserShoeListViewModel) uvm.bindLifecycle(this, new BaseLoading(view.getContext()));
        observeData();

        viewModel.loadStartingList();
        viewModel.loadUserShoes();

        // Picks the tip image by locale: one for Chinese in mainland China, one for Chinese
        // elsewhere, and the English image for any other language.
        if (SystemUtils.isChineseLanguage()) {
            if (SystemUtils.isMainlandChina()) {
                iv_shoe_record_tip.setImageResource(R.drawable.icon_shoe_record_tip);
            } else {
                iv_shoe_record_tip.setImageResource(R.drawable.icon_shoe_record_tip_zh_r);
            }
        } else {
            iv_shoe_record_tip.setImageResource(R.drawable.icon_shoe_record_tip_en);
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @OnClick(R2.id.tv_shoe_distance)
    public void onShoeDistance(View view) {
        AnalyticsManager.appClick("我的鞋柜-使用里程", "", "", 0, "");
        tv_shoe_distance.setTextColor(ContextCompat.getColor(getContext(), R.color.TextPrimary));
        tv_shoe_time.setTextColor(ContextCompat.getColor(getContext(), R.color.TextSecondary));

        // Active shoes are sorted and added before inactive ones, so the meter ordering applies
        // within each group and never mixes the two.
        List<UserShoe> dataByMeter = new ArrayList<>();
        dataByMeter.addAll(ShoeSorter.sortShoesByMeter(activeShoes));
        dataByMeter.addAll(ShoeSorter.sortShoesByMeter(inactiveShoes));

        adapter.setShoes(dataByMeter);
    }

    @OnClick(R2.id.tv_shoe_time)
    public void onShoeTime(View view) {
        AnalyticsManager.appClick("我的鞋柜-最近使用", "", "", 0, "");
        tv_shoe_distance.setTextColor(ContextCompat.getColor(getContext(), R.color.TextSecondary));
        tv_shoe_time.setTextColor(ContextCompat.getColor(getContext(), R.color.TextPrimary));

        List<UserShoe> dataByMeter = new ArrayList<>();
        // Same grouping as the distance sort; the two groups pass different boolean flags to
        // sortShoesByTime.
        dataByMeter.addAll(ShoeSorter.sortShoesByTime(activeShoes, false));
        dataByMeter.addAll(ShoeSorter.sortShoesByTime(inactiveShoes, true));

        adapter.setShoes(dataByMeter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void showStartingShoeDialog(List<ShoeStarting> startingShoes) {
        new StartingShoeDialog(getContext(), startingShoes, false).show();
        // Dialog.show() returns at once, so the starting list is marked read as soon as the dialog
        // opens, not when it closes.
        new StartingShoeStore().markStartingRead();
    }

    /**
     * BACKGROUND mode always runs this off the main thread, unlike the two MAIN handlers below;
     * all three reload the same list.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUserShoeUpdateEvent(ValueHolder valueHolder) {
        viewModel.loadUserShoes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteShoeEvent(DeleteShoeEvent event) {
        viewModel.loadUserShoes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddShoeEvent(ShareItem shareItem) {
        viewModel.loadUserShoes();
    }

    public final void observeData() {
        viewModel.userShoes.observe(getViewLifecycleOwner(), it -> {
            // Null results or null data are ignored, and an empty list shows empty_view and hides
            // ll_desc. For example, shoes with statuses 1, 0, 1 give the adapter the two status-1
            // shoes by time, then the other one, and IntPair(0, 3) is posted.
            if (it != null && it.data != null) {
                empty_view.setVisibility(it.data.size() > 0 ? View.GONE : View.VISIBLE);
                ll_desc.setVisibility(it.data.size() > 0 ? View.VISIBLE : View.GONE);

                classifyShoes(it.data);

                List<UserShoe> dataByTime = new ArrayList<>();
                dataByTime.addAll(ShoeSorter.sortShoesByTime(activeShoes, false));
                dataByTime.addAll(ShoeSorter.sortShoesByTime(inactiveShoes, true));

                adapter.setShoes(dataByTime);

                //更新跑鞋数量
                EventBus.getDefault().post(new IntPair(0, dataByTime.size()));
            }
        });

        viewModel.startings.observe(getViewLifecycleOwner(), shoeStartings -> {
            // A nonempty list opens the dialog on every emission; an empty one does nothing.
            if (shoeStartings.size() > 0) {
                //弹出提示框
                showStartingShoeDialog(shoeStartings);
            }
        });
    }

    public final void classifyShoes(List<UserShoe> allShoes) {
        // Clearing first keeps repeated loads from duplicating shoes; input order is kept inside
        // each group, and any status other than 1 counts as inactive.
        activeShoes.clear();
        inactiveShoes.clear();

        for (UserShoe shoe : allShoes) {
            if (shoe.status == 1) {
                activeShoes.add(shoe);
            } else {
                inactiveShoes.add(shoe);
            }
        }
    }

    public static String getItemClickType(UserShoeListFragment userShoeListFragment) {
        return userShoeListFragment.itemClickType;
    }

    /**
     * These lifecycle overrides call super first and then report the same event to
     * SensorsDataAutoTrackHelper.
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
