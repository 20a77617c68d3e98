/*
 * Shows a full-screen dialog where the user picks one running shoe from a horizontal list, then
 * saves or clears that choice when the confirm button is tapped. onCreate gets the view model and
 * reads the stored shoe id. onViewCreated must call initViews before initData, because initData's
 * observer writes into the adapter and RecyclerView that initViews creates. The list keeps only
 * shoes with status 1 and is sorted by time. Adapter taps and ShareItem events from EventBus both
 * set selectedShoe. The confirm handler compares selectedShoe with the stored id and either writes
 * a new id and name, resets them to 0 and "", or changes nothing.
 */
package co.evterix.app.running.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.running.adapter.SelectShoeAdapter;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.shoe.activity.BaseShoeActivity;
import co.evterix.shoe.activity.ShoeBrandListActivity;
import co.evterix.shoe.bean.UserShoe;
import co.evterix.shoe.viewmodel.UserShoeListViewModel;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.model.holder.share.ShareItem;
import app.util.KeyValueStore;
import app.shoe.util.ShoeSorter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectShoeDialog extends DialogFragment {

    public UserShoeListViewModel viewModel;
    public interface DismissListener {
        void onDismiss();
    }
    public RecyclerView recyclerView;
    /**
     * This list instance is handed to the adapter's constructor, and initData clears and refills
     * it in place.
     */
    public List<UserShoe> shoes = new ArrayList<>();
    public SelectShoeAdapter adapter;

    //当前选中的鞋子
    public UserShoe selectedShoe;
    //之前选中的鞋子id
    public int savedShoeId;
    //用户是否在列表中操作过选鞋
    private boolean shoeTouched;

    public DismissListener dismissListener;
    public ShoeSelectListener shoeSelectListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content view is set, and DialogFragment
        // sets that view only after onCreateView returns.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.trainDialogWindowAnim);
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_select_shoe, container, false);
        ButterKnife.bind(this, view);
        setCancelable(false);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns back on the back-button and outside-touch cancelling that onCreateView switched
        // off; a cancel still goes through onDismiss and dismissListener.
        setCancelable(true);

        initViews(view);
        initData();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // The translucent-status flag exists only from KitKat on. The transparent background and
        // MATCH_PARENT size let the layout cover the whole screen, with fl_dialog_bg acting as the
        // tap-to-close area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        viewModel = ViewModelProviders.of(this).get(UserShoeListViewModel.class);
        // Missing key yields 0, which the confirm handler treats as "no shoe stored".
        savedShoeId = KeyValueStore.getInstance().getInt("user shoe id", 0 );
    }

    public final void initData() {
        // The observer is tied to this fragment's lifecycle. A result is used only when data is
        // non-null and status is -232 or 0; any other status leaves the current list unchanged.
        viewModel.userShoes.observe(this, result -> {
            if (result != null && result.data != null) {
                if (result.status == -232 || result.status == 0) {
                    shoes.clear();
                    for (UserShoe shoe : result.data) {
                        //只保留 status 为 1 的鞋子
                        if (shoe.status == 1) {
                            shoes.add(shoe);
                        }
                    }
                    // The adapter receives the sorted result of the filtered list; the false
                    // argument is passed straight through to ShoeSorter.
                    adapter.setShoes(ShoeSorter.sortShoesByTime(shoes, false));
                    adapter.notifyDataSetChanged();
                    //列表滑动到最左边
                    recyclerView.scrollToPosition(0);
                }
            }
        });
        // Starts the load; shoes reach the screen only through the observer registered above.
        viewModel.loadUserShoes();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Sets shoeTouched together with the selection, and the confirm handler's clear branch needs
     * that flag. Returns the same shoe it was given.
     */
    public static UserShoe updateSelectedShoe(SelectShoeDialog dialog, UserShoe newShoe) {
        dialog.selectedShoe = newShoe;
        dialog.shoeTouched = true;
        return newShoe;
    }

    /**
     * Delivered on the main thread. It maps id to shoeId, type to userShoeId, name to both name
     * fields and url to coverImg, highlights that userShoeId in the adapter, then reloads the
     * list. It does not set shoeTouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(ShareItem s) {
        UserShoe newShoe = new UserShoe();
        newShoe.shoeId = s.getId();
        newShoe.userShoeId = s.getType();
        newShoe.userShoeName = s.getName();
        newShoe.shoeName = s.getName();
        newShoe.coverImg = s.getUrl();
        // 设置当前选中鞋
        selectedShoe = newShoe;

        adapter.setSelectedShoeId(newShoe.getUserShoeId());

        initData();
    }

    public final void initViews(View view) {
        // Tapping the background closes the dialog without saving anything.
        view.findViewById(R.id.fl_dialog_bg).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
            // Example with savedShoeId 12: picking shoe 15 stores 15 and its shoeName and notifies
            // the listener. Picking 12 again stores nothing and only dismisses. A null selection
            // after a touch, with 12 stored, resets to 0 and "". With savedShoeId 0 and nothing
            // chosen, neither branch runs.
            if (selectedShoe != null && selectedShoe.userShoeId != savedShoeId) {
                // 设置了新鞋
                new AnalyticsManager.Builder()
                        .property("状态", "选择")
                        .buildTrack("我的跑鞋-完成按钮");
                KeyValueStore.getInstance().putInt("user shoe id", selectedShoe.userShoeId);
                // The stored name comes from shoeName, which the ShareItem path fills as well.
                KeyValueStore.getInstance().putString("user_shoe_name", selectedShoe.shoeName);
                if (shoeSelectListener != null) {
                    shoeSelectListener.onShoeSelected(selectedShoe);
                }
            } else if (selectedShoe == null && savedShoeId != 0 && shoeTouched) {
                // 取消选鞋
                new AnalyticsManager.Builder()
                        .property("状态", "取消")
                        .buildTrack("我的跑鞋-完成按钮");
                KeyValueStore.getInstance().putInt("user shoe id", 0);
                KeyValueStore.getInstance().putString("user_shoe_name", "");
                if (shoeSelectListener != null) {
                    // In this branch the listener always receives null, which signals that the
                    // stored shoe was cleared.
                    shoeSelectListener.onShoeSelected(selectedShoe);
                }
            }
            // Runs whichever branch was taken, so the dialog closes even when nothing changed.
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // This id comes from the co.evterix.bet resource package, not from co.evterix.app.R.
        recyclerView = view.findViewById(co.evterix.bet.R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares the shoes list, so initData's in-place changes show up after
        // notifyDataSetChanged.
        adapter = new SelectShoeAdapter(getContext(), shoes);
        recyclerView.setAdapter(adapter);
        adapter.setOnShoeSelectListener(new SelectShoeAdapter.OnShoeSelectListener() {
            @Override
            public void onShoeSelected(UserShoe shoe) {
                // 设置当前选中鞋
                SelectShoeDialog.updateSelectedShoe(SelectShoeDialog.this, shoe);

                new AnalyticsManager.Builder()
                        .buildTrack("我的跑鞋-选择跑鞋");
            }

            @Override
            public void onAddShoeClick() {
                new AnalyticsManager.Builder()
                        .buildTrack("我的跑鞋-添加跑鞋");

                // Sets BaseShoeActivity's static flag before the brand list opens; the host
                // activity launches the screen, so getActivity() must not be null here.
                BaseShoeActivity.setKeepNewShoeList(true);
                final Intent intent = new Intent(getContext(), ShoeBrandListActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShoeSelectListener(ShoeSelectListener shoeSelectListener) {
        this.shoeSelectListener = shoeSelectListener;
    }

    /**
     * Each of these three overrides calls the framework method first, then reports the event to
     * SensorsData auto-tracking.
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

    /**
     * onShoeSelected receives the newly stored shoe, or null when the stored choice was reset.
     */
    public interface ShoeSelectListener {
        void onShoeSelected(UserShoe shoe);
    }
}
