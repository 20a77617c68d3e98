/*
 * Shows a crew's announcement list and adapts it to the viewer's role. onCreate binds views,
 * injects the routed crew_id and node_id, registers on the EventBus, and asks the presenter for
 * crew state and crew info. showCrew then loads and syncs announcements, and they arrive through
 * showPinnedAnnounces into the adapter. Tapping an item loads it through the view model, whose
 * observer opens the detail screen. The needRefresh flag is set after a revoke, after reading an
 * unread item or before posting, and makes onResume reload once; for managers a
 * pending-application count is computed off the main thread and given to the adapter.
 */
package co.evterix.crew.activity.announce;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.eventbus.CrewApplyEvent;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.adapter.CrewAnnounceListAdapter;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;
import co.evterix.crew.viewmodel.CrewDiscoverViewModel;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SubscriberObservableEmitter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.core.UserManager;
import app.analytics.PageTracker;
import app.loading.BaseLoading;
import app.rx.SafeSubscriber;
import crew.cache.CrewStateStore;
import crew.cache.announce.CrewAnnounceDaoImpl;
import crew.event.cache.CachedEventStore;
import app.extra.AnnounceRevokedEvent;
import app.crew.util.JoinApplyQuery;
import app.crew.util.TierInfoHelper;
import app.crew.announce.AnnounceListPresenter;
import app.crew.announce.AnnounceListView;
import crew.view.announce.CrewDetailView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 跑团公告列表
 */
@RouterActivity("crew_announce_list")
public class CrewAnnounceListActivity extends AppCompactBaseActivity implements CrewDetailView {
    /**
     * Filled by TorvaDor.inject from the route; 0 means no crew was routed, and showCrewState then
     * takes the crew id from the loaded state.
     */
    @RouterField("crew_id")
    protected int mCrewId = 0;
    /**
     * 0 means no node was routed, so getNodeId falls back to the stored crew state.
     */
    @RouterField("node_id")
    protected int mNodeId = 0;

    @BindView(R2.id.recycler_view_crew_announce_list)
    RecyclerView recycler_view_crew_announce_list;
    @BindView(R2.id.fab_add_msg_board)
    View fab_add_msg_board;
    @BindView(R2.id.ll_crew_announce_no_data)
    View ll_crew_announce_no_data;
    @BindView(R2.id.tv_crew_announce_no_data)
    TextView tv_crew_announce_no_data;

    /**
     * Set in showCrewState; it picks the empty-list text in showPinnedAnnounces.
     */
    private boolean isLeaderOrAssistant;
    /**
     * Marks the list as possibly stale; onResume reloads once and clears it.
     */
    private boolean needRefresh;
    private CrewAnnounceListAdapter adapter;

    private AnnounceListView presenter;
    private CrewDiscoverViewModel viewModel;

    /**
     * crewState is read once in onCreate, and getNodeId, getPermissionCode and
     * refreshAnnounceCount all read it, so they need onCreate to have run first.
     */
    private CrewStateStore stateManager;
    private CrewStateV2 crewState;

    private boolean isMultiple = false;//层级跑团或普通跑团

    /**
     * 未指定节点时取跑团当前所在节点
     */
    public int getNodeId() {
        // Example: with no routed node, endNodeid 0 and nodeId 12 give 12, while endNodeid 34
        // gives 34 whatever nodeId is.
        if (mNodeId == 0) {
            return crewState.endNodeid == 0? crewState.nodeId : crewState.endNodeid;
        }
        return mNodeId;
    }

    public int getCrewId() {
        return mCrewId;
    }

    /**
     * Passes crew, node, current user id, role and node type to resolveTier and returns its code
     * unchanged.
     */
    public int getPermissionCode() {
        TierInfoHelper tierHelper = TierInfoHelper.getInstance();
        int code = tierHelper.resolveTier(
                crewState.crewid, crewState.nodeId, UserManager.getUserInfo().getUid(), crewState.role, crewState.nodeType
        );
        return code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crew_activity_announce_list);
        setTitle(R.string.crew_msgboard);
        ButterKnife.bind(this);
        // Router fields are only valid from here on, and the event store built just below already
        // uses mCrewId.
        TorvaDor.inject(this);
        EventBus.getDefault().register(this);
        int uid = UserManager.getUserInfo().getUid();
        presenter = new AnnounceListPresenter(this, uid,
                new CachedEventStore(uid, mCrewId));
        getTitleView().setTextColor(Color.parseColor("#FFFFFF"));

        stateManager = new CrewStateStore();
        // Must be assigned before getNodeId runs in the presenter calls at the end of onCreate and
        // in item clicks.
        crewState = stateManager.getState();

        viewModel = (CrewDiscoverViewModel) ViewModelProviders.of(this).get(CrewDiscoverViewModel.class)
                .bindLifecycle(this, new BaseLoading(this));
        // Item clicks reach the detail screen only through this observer, which fires when
        // loadAnnouncement delivers a result.
        viewModel.getAnnouncement().observe(this, announceObserver);

        adapter = new CrewAnnounceListAdapter(getContext());
        adapter.setItemClickListener(new CrewAnnounceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // -1 means the click had no valid adapter position, so nothing is loaded.
                if (position == -1)
                {
                    return;
                }
                CrewAnnounceV2 announce = adapter.getItem(position);
                viewModel.loadAnnouncement(announce.getBoardId(), announce.getCrewId(), getNodeId());
            }
        });
        recycler_view_crew_announce_list.setAdapter(adapter);

        // Both requests are issued here; their results come back through showCrewState and
        // showCrew.
        presenter.loadCrewState();
        presenter.loadCrewInfo(mCrewId, getNodeId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item has no id, so onOptionsItemSelected recognises it by its title text.
        menu.add(R.string.crew_all_mark_read).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCrewNoticeEvent(AnnounceRevokedEvent event) {
        CrewAnnounceV2 item = event.getAnnounce();
        // Removes the revoked item from the presenter's local store and from the adapter at once;
        // needRefresh makes the next resume reload from the presenter.
        presenter.removeLocalAnnounce(item.getBoardId());
        adapter.removeItem(item);
        needRefresh = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the bus would keep delivering events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 跑团申请事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CrewApplyEvent event) {
        refreshAnnounceCount();
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence titleCondensed) {
        // Matched by comparing the title with the same string resource used in
        // onCreateOptionsMenu.
        if (titleCondensed.equals(getString(R.string.crew_all_mark_read))) {
            presenter.clearLocalAnnounces();
            adapter.markAllRead();
            return true;
        }
        return super.onOptionsItemSelected(titleCondensed);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 清空新的公告
        new CrewAnnounceDaoImpl().markAllViewed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter check guards a resume before onCreate has built it.
        if (needRefresh && adapter != null) {
            presenter.loadAnnounces(mCrewId, getNodeId());
            needRefresh = false;
        }
        refreshAnnounceCount();
    }

    @Override
    public void showAnnounceList(List<CrewAnnounceV2> items) {
        // The passed items are ignored; it asks the presenter to load again for the current crew
        // and node.
        presenter.loadAnnounces(getCrewId(), getNodeId());
    }

    @Override
    public void showPinnedAnnounces(List<CrewAnnounceV2> items) {
        // An empty list shows the placeholder, with leader and member wording chosen by
        // isLeaderOrAssistant.
        adapter.setItems(items);
        if (items.size() > 0) {
            ll_crew_announce_no_data.setVisibility(View.GONE);
        } else {
            ll_crew_announce_no_data.setVisibility(View.VISIBLE);
            if (isLeaderOrAssistant) {
                tv_crew_announce_no_data.setText(R.string.crew_event_list_no_data_by_crew_leader);
            } else {
                tv_crew_announce_no_data.setText(R.string.crew_event_list_no_data_by_crew_member);
            }
        }
    }

    @Override
    public void showCrewState(CrewStateV2 crewState)
    {
        // Only fills the crew id when the route gave none.
        if (mCrewId == 0)
        {
            mCrewId = crewState.crewid;
        }
        isLeaderOrAssistant = crewState.isLeaderOrAsst();
        // Leaders, assistants and node managers get the post button; everyone else has it hidden.
        if (isLeaderOrAssistant || crewState.isNodeManager()) {
            fab_add_msg_board.setVisibility(View.VISIBLE);
        } else {
            fab_add_msg_board.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCrew(CrewV2 crew) {
        if (crew != null)
        {
            isMultiple = crew.isMuilt();
        }
        // Runs even when crew is null, then reusing the earlier isMultiple value, which starts
        // false.
        adapter.setShowPublisher(isMultiple);
        // Loads the stored announcements first, then starts a sync for the same crew and node.
        presenter.loadAnnounces(getCrewId(), getNodeId());
        presenter.syncAnnounces(getCrewId(), getNodeId());
    }

    /**
     * 点击列表项
     */
    Observer<CrewAnnounceV2> announceObserver = new Observer<CrewAnnounceV2>() {
        @Override
        public void onChanged(@Nullable CrewAnnounceV2 announce) {
            // An unread item (hasRead 0) is deleted from the presenter's store, and needRefresh
            // reloads the list on return from the detail screen.
            if (announce.getHasRead() == 0) {
                presenter.deleteAnnounce(announce.getBoardId());
                needRefresh = true;
            }

            Intent intent = new Intent(getContext(), CrewAnnounceDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("crew_msg_board", announce);
            intent.putExtra("content", bundle);
            startActivity(intent);
        }
    };

    /**
     * 去发表公告
     */
    @OnClick(R2.id.fab_add_msg_board)
    public void gotoPostAnnounce() {
        PageTracker.trackEvent(getContext(), "crew_announcement_create");
        // Set before leaving, so the list reloads on resume whether or not anything was posted;
        // request code 1 has no result handling here.
        needRefresh = true;
        Intent intent = new Intent();
        intent.setClass(getContext(), CrewAnnouncePostActivity.class);
        intent.putExtra("crew_id", mCrewId);
        intent.putExtra("node_id",  mNodeId);
        startActivityForResult(intent, 1);
    }

    /**
     * 检验申请数量，更新信息
     * 群主，组长显示待检查的申请信息
     */
    private void refreshAnnounceCount() {
        // Only leaders, assistants and node managers see the pending count; everyone else returns
        // here without querying.
        if (!crewState.isTeamLeader()
                && !crewState.isAssistant()
                && !crewState.isNodeManager()) {
            return;
        }
        SubscriberObservableEmitter.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Runs on the io scheduler; the count is just the size of the returned application
                // list.
                List<?> count = new JoinApplyQuery().queryJoinApply(crewState);
                e.onNext(count.size());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        // The result arrives on the main thread, and may arrive before the adapter
                        // is built.
                        if (adapter != null) {
                            adapter.setUnreadCount(integer);
                        }
                    }
                });
    }
}
