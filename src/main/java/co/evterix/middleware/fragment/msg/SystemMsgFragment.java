package co.evterix.middleware.fragment.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.run.model.EmptyModel;
import co.evterix.app.ui.BaseFragment;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.bean.message.Push;
import co.evterix.middleware.fragment.adapter.SystemMsgAdapter;
import co.evterix.middleware.viewmodel.UnreadMsdViewModel;

import com.torvador.GActivityCenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List of system pushes; refresh and mark-read go through UnreadMsdViewModel, and EventBus
 * EmptyModel events reload the list.
 */
public class SystemMsgFragment extends BaseFragment {
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    public SystemMsgAdapter adapter;
    public Unbinder unbinder;

    public static SystemMsgFragment newInstance() {
        Bundle args = new Bundle();
        SystemMsgFragment chengjiuFragment = new SystemMsgFragment();
        chengjiuFragment.setArguments(args);
        return chengjiuFragment;
    }

    public UnreadMsdViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recycler_view, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The EventBus registration is paired with onViewCreated, so the next view can register
        // again without error.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);

        viewModel = ViewModelProviders.of(this).get(UnreadMsdViewModel.class);
        // These observers are tied to the view, so they are removed when the view is destroyed
        // and added again when it is rebuilt.
        viewModel.pushList.observe(getViewLifecycleOwner(), pushes -> {
            adapter.setPushes(pushes);
        });
        viewModel.markAllResult.observe(getViewLifecycleOwner(), aVoid -> {
            viewModel.loadPushes();
            // After mark-all the list is reloaded, and every subscriber, this fragment included,
            // is told to reload.
            EventBus.getDefault().post(new EmptyModel());
        });

        adapter = new SystemMsgAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        viewModel.refreshPushes();

        adapter.setOnItemClickListener((itemView, position) -> {
            Push push = adapter.getPushes().get(position);

            // 处理动态的消息 ID
            if (push.getPushId() == Push.FEED_MESSAGE) {
                GActivityCenter.FeedMessageActivity().start(itemView.getContext());
            } else {
                // The count is cleared on the local item right away, and that single push is then
                // sent to be marked read.
                push.setUnreadCount(0);
                addPush(push);

                GActivityCenter.SystemMessageActivity()
                        .pushId(push.getPushId())
                        .start(itemView.getContext());
            }

            // position is sent as 1-based.
            AnalyticsManager.appClick("消息-通知列表-通知", push.getPushId() + "", push.getNick(), position + 1);
        });
    }

    public void updatePushes(List<Push> pushes) {
        viewModel.markPushesRead(pushes);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFeedMessageCount(EmptyModel model) {
        if (viewModel != null) {
            viewModel.loadPushes();
        }
    }

    public void refreshPushes() {
        viewModel.markPushesRead(adapter.getPushes());
    }

    public void addPush(Push push) {
        List<Push> pushes = new ArrayList<>();
        pushes.add(push);

        updatePushes(pushes);
    }
}
