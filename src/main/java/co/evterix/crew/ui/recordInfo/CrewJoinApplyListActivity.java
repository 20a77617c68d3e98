/*
 * Shows the join applications for one crew node and lets the user approve or reject each one.
 * onCreate reads the crew and node ids, looks up the crew locally and asks a CrewMemberPresenter
 * to load applications. The presenter answers through onBatchAccepted, which builds or refreshes
 * the adapter, and later through onApplySuccess or onApplyFailed once a decision has been sent.
 * The joinApplyMembers list is shared with the adapter and is indexed by the header-adjusted
 * positions the adapter passes to approve, reject and the picker result. The EventBus registration
 * made in onCreate is removed in onDestroy, and while registered, IdListHolder events redraw the
 * rows.
 */
package co.evterix.crew.ui.recordInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.eventbus.CrewAnnounceEvent;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;
import co.evterix.crew.domain.CrewV2;

import com.afollestad.materialdialogs.MaterialDialog;

import app.model.holder.ids.IdListHolder;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.ListUtils;
import crew.cache.CrewLocalStore;
import crew.member.presenter.CrewMemberManager;
import crew.member.presenter.CrewMemberPresenter;
import app.crew.member.apply.JoinApplyView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CrewJoinApplyListActivity extends AppCompactBaseActivity implements JoinApplyView {

	@BindView(R2.id.rv_join_info)
	public RecyclerView rvJoinInfo;

	public CrewJoinApplyListAdapter adapter;
	public UserProvider2 dataService;

	public CrewLocalStore crewProvider;

	/**
	 * This is the same list instance handed to the adapter, so marking a member here changes what
	 * its row shows on the next notify.
	 */
	public List<JoinApplyMember> joinApplyMembers;
	/**
	 * Resolved in onCreate. isMultiCrew reads it when an agree button is tapped, so it must be set
	 * before the list is shown.
	 */
	public CrewV2 crew;
	public MaterialDialog loadingDialog;

	public int crewId;
	public int nodeId;
	public CrewMemberManager presenter;

	@Override
	public void onBatchAccepted(List<JoinApplyMember> members, int total) {
		this.joinApplyMembers = members;
		// User records are reloaded only when total equals 2. Otherwise the list is shown with
		// whatever user data the provider already holds.
		if(total == 2){
			// load user info in chunks of 1000 ids
			List<Integer> ids = ListUtils.pluckFieldValues(members, "uid");
			// Ceiling division of the member count by 1000. For example, 2500 members gives 2 plus
			// 1 for the remainder, so 3 groups: [0,1000), [1000,2000) and [2000,2500).
			int groupCount = members.size() / 1000;
			if(members.size() % 1000 != 0) {
				groupCount++;
			}
			for(int i = 0; i < groupCount; i++) {
				// The last group is clipped to members.size(), so subList never runs past the end
				// of ids.
				if((i + 1) * 1000 > members.size()) {
					loadUsers(ids.subList(i * 1000, members.size()));
				}else {
					loadUsers(ids.subList(i * 1000, (i + 1) * 1000));
				}
			}
		}
		// The first result creates the adapter and layout manager. Later results swap in the new
		// list and redraw every row.
		if(adapter == null){
			adapter = new CrewJoinApplyListAdapter(members, getContext());
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
			rvJoinInfo.setLayoutManager(linearLayoutManager);
			rvJoinInfo.setAdapter(adapter);
		}else{
			adapter.setMembers(members);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBatchRejected(List<JoinApplyMember> members) {

	}

	public int getCrewId() {
		return crewId;
	}

	public int getNodeId() {
		return nodeId;
	}

	/**
	 * The adapter calls this to decide whether approving a node-type-3 application must first go
	 * through the join point picker.
	 */
	public boolean isMultiCrew() {
		return crew.isMuilt();
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Request code 2 matches the startActivityForResult call in the adapter. "joinPosition" is
	    // the index already adjusted for headers, and -1 means it was not supplied.
	    if (resultCode == Activity.RESULT_OK && requestCode == 2) {
		    int targetId = data.getIntExtra("joinPosition",-1);
		    if (targetId==-1){
			    return;
		    }
			JoinApplyMember joinApplyMember = joinApplyMembers.get(targetId);
		    //操作成功之后处理
		    joinApplyMember.setStat(1);
		    EventBus.getDefault().post(new CrewAnnounceEvent());
		    //更新数据
		    adapter.notifyDataSetChanged();
	    }
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crew_join_apply_list);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		setTitle("加入申请");

		// Both ids default to 0 when the extras are missing.
		crewId = getIntent().getIntExtra("crewid", 0);
		nodeId = getIntent().getIntExtra("nodeid", 0);

		dataService = ProviderManager.userProvider();
		crewProvider = new CrewLocalStore();
		crew = crewProvider.findCrew(crewId, nodeId);

		presenter = new CrewMemberPresenter(this);
		// Results come back through the JoinApplyView callbacks implemented below.
		presenter.loadJoinApplies(crewId, nodeId);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if(presenter != null) {
			presenter.destroy();
		}
	}

	/**
	 * Any IdListHolder event redraws all rows, so each holder reads its user from the provider
	 * again in bind.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IdListHolder holder) {
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Removing the ids first drops the cached entries, so the prefetch loads them anew instead of
	 * reusing old copies.
	 */
	public void loadUsers(List<Integer> uids) {
		// 需要重新加载
		dataService.removeUsers(uids);
		dataService.prefetchUsers(uids);
	}

	@Override
	public void showLoading() {
		if(loadingDialog == null) {
			loadingDialog = new MaterialDialog.Builder(getContext()).content("加载中...").progress(true, 0).cancelable(true).show();
		}else {
			loadingDialog.show();
		}
	}

	@Override
	public void hideLoading() {
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public int getApplyIdAt(int position) {
		return joinApplyMembers.get(position).getApplyId();
	}

	/**
	 * Decision code 1 approves and 2 rejects. The position is passed back in onApplySuccess or
	 * onApplyFailed so the same row can be updated.
	 */
	public void approve(JoinApplyMember member, int position) {
		presenter.handleApplyResult(member.getApplyId(), member.getNodeId(), 1, position);
	}

	public void reject(JoinApplyMember member, int position) {
		presenter.handleApplyResult(member.getApplyId(), member.getNodeId(), 2, position);
	}

	@Override
	public void onApplySuccess(int position) {
		// Stat 1 plus update() records the approval. The catch passes any failure, such as a
		// position no longer in the list, to RxJavaPluginUtils instead of letting it crash.
		try {
			JoinApplyMember member = joinApplyMembers.get(position);
			member.setStat(1);
			member.update();
			EventBus.getDefault().post(new CrewAnnounceEvent());
			adapter.notifyItemChanged(position);
		} catch (Exception e) {
			RxJavaPluginUtils.handleException(e);
		}
	}

	@Override
	public void onApplyFailed(int position) {
		// Stat 2 is any non-zero value, so the row's buttons are hidden here as well, and the
		// change is saved and announced the same way as a success.
		try {
			JoinApplyMember member = joinApplyMembers.get(position);
			member.setStat(2);
			member.update();
			EventBus.getDefault().post(new CrewAnnounceEvent());
			adapter.notifyItemChanged(position);
		} catch (Exception e) {
			RxJavaPluginUtils.handleException(e);
		}
	}
}
