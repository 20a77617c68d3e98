package co.evterix.crew.activity.multi;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.crew.R;
import co.evterix.crew.adapter.TierAdapter;
import co.evterix.crew.bean.crew.multiTier.CrewSearchMember;
import co.evterix.crew.bean.crew.multiTier.TierManagerInfo;

import com.torvador.GActivityCenter;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.core.UserManager;
import app.crew.tier.TierManagerPresenter2;
import app.crew.tier.TierOperations;
import app.crew.tier.TierOperationsPresenter;
import app.crew.ui.tier.TierCallback;
import app.crew.ui.tier.manager.TierManagerInfoCallback;

import java.util.List;

/**
 * Managing a multi-tier crew (the route's crew_id and node_id): the groups of the current node with
 * its managers, or the members of a group that has no groups below it. Opening a group shows its
 * own groups or members; managers can be revoked and members removed, and the node is loaded again
 * after each change.
 */
@RouterActivity("crew_tier_manager")
public class TierManageActivity extends AppCompactBaseActivity implements TierManagerInfoCallback, TierCallback {

    @RouterField({"crew_id", "crewId"})
    public int crewId;
    @RouterField({"node_id", "nodeId"})
    public int nodeId;

    public RecyclerView recyclerView;
    public TierAdapter adapter;
    public TierManagerPresenter2 tierPresenter;
    public TierOperations memberPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tier_manage);
        setTitle(R.string.crew_tier_manage);
        TorvaDor.inject(this);

        adapter = new TierAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setSearchClickListener(new TierAdapter.SearchClickListener() {
            @Override
            public void onSearchClick(View v) {
                GActivityCenter.CrewMemberSearchActivity().crewId(crewId).isMulti(true).start(v.getContext());
            }
        });

        tierPresenter = new TierManagerPresenter2(this);
        memberPresenter = new TierOperationsPresenter(this);
        refreshNodeMembers(crewId, nodeId);
    }

    /**
     * Shows the given node of the crew: its groups, or its members when it has no groups below.
     */
    public void refreshNodeMembers(int crewId, int nodeId) {
        this.crewId = crewId;
        this.nodeId = nodeId;
        adapter.setLoading(true);
        tierPresenter.loadTierInfo(crewId, nodeId);
    }

    @Override
    public void showTierManager(TierManagerInfo info) {
        adapter.setLoading(false);
        adapter.setCurrentNode(info.getCurrentNode());
        adapter.setAdmins(info.getAdminList());
        adapter.setMemberCount(info.getTotalMember());
        adapter.setMode(info.isLast() ? 2 : 1);
        if (info.isLast()) {
            adapter.setMembers(info.getMemberList());
        } else {
            adapter.setNodes(info.getNodeList());
        }
        adapter.notifyDataSetChanged();
    }

    public void revokeViceCaptain(int tarUid, int endNodeId) {
        memberPresenter.removeMemberFromTier(crewId, nodeId, UserManager.getUserInfo().getUid(), endNodeId, tarUid);
    }

    public void revokeManager(int tarUid, int endNodeId) {
        memberPresenter.assignRoleInTier(crewId, nodeId, UserManager.getUserInfo().getUid(), endNodeId, tarUid);
    }

    public void deleteMember(int tarUid, int endNodeId) {
        memberPresenter.removeMemberFromTier(crewId, nodeId, UserManager.getUserInfo().getUid(), endNodeId, tarUid);
    }

    /**
     * A touch outside the search box closes the soft keyboard.
     */
    public void hideKeyboardOnTouch(final EditText editText) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                return false;
            }
        });
    }

    /**
     * Members are searched on their own screen (CrewMemberSearchActivity), so no search result
     * comes here.
     */
    @Override
    public void showSearchResult(List<CrewSearchMember> members, List<Integer> userInCurrentTier) {
    }

    /**
     * A finished change of roles or members: the node is loaded again.
     */
    @Override
    public void hideLoading() {
        refreshNodeMembers(crewId, nodeId);
    }
}
