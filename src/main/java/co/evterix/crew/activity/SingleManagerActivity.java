/*
 * Loads one node of a crew through TierManagerPresenter2 and lists managers followed by members in
 * SingleManagerAdapter. onCreate wires the adapter's listeners, attaches the adapter and starts
 * the load. The presenter answers with showTierManager, which rebuilds the adapter's list, and
 * with hideLoading.
 */
package co.evterix.crew.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.listener.UserAvatarClickListenerV2;
import co.evterix.crew.R;
import co.evterix.crew.adapter.SingleManagerAdapter;
import co.evterix.crew.bean.crew.multiTier.MemberEntity;
import co.evterix.crew.bean.crew.multiTier.TierManagerInfo;

import com.torvador.GActivityCenter;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.crew.tier.TierManagerPresenter2;
import app.crew.ui.tier.manager.TierManagerInfoCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a single (not multi-tier) crew, given by the route's crew_id and node_id: the
 * managers first, then the members. A tap opens the member's page; the search row and a long press
 * open the member search, where a manager changes roles or removes members.
 */
@RouterActivity("crew_single_manager")
public class SingleManagerActivity extends AppCompactBaseActivity implements TierManagerInfoCallback {

    @RouterField({"crew_id", "crewId"})
    public int crewId;
    @RouterField({"node_id", "nodeId"})
    public int nodeId;

    /**
     * Looked up with findViewById after setContentView rather than bound by annotation.
     */
    public RecyclerView recyclerView;
    public SingleManagerAdapter adapter;
    public TierManagerPresenter2 presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tier_manage);
        setTitle(R.string.crew_tier_manage);
        TorvaDor.inject(this);

        adapter = new SingleManagerAdapter(this);
        adapter.setSearchListener(new SingleManagerAdapter.SearchListener() {
            @Override
            public void onSearchClick(View view) {
                openMemberSearch(view);
            }
        });
        adapter.setItemListener(new SingleManagerAdapter.ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the uid from adapter.members, the list that showTierManager last assigned,
                // at the position the adapter reports.
                new UserAvatarClickListenerV2(adapter.members.get(position).getUid()).onClick(view);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                openMemberSearch(view);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        presenter = new TierManagerPresenter2(this);
        presenter.loadTierInfo(crewId, nodeId);
    }

    public final void openMemberSearch(View view) {
        // Only crewId and isMulti(false) are passed; nodeId does not reach the search screen.
        GActivityCenter.CrewMemberSearchActivity().crewId(crewId).isMulti(false).start(view.getContext());
    }

    @Override
    public void showTierManager(TierManagerInfo info) {
        // Copying the admin list first keeps addAll from altering the list held by info.
        // getAdminList must not be null, while a null member list is skipped. With 2 admins and 5
        // members, the adapter gets 7 entries, with admins at indexes 0 and 1.
        List<MemberEntity> members = new ArrayList<>(info.getAdminList());
        if (info.getMemberList() != null) {
            members.addAll(info.getMemberList());
        }
        adapter.members = members;
        // The whole list is replaced, so every row is redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        // No progress dialog is shown in this class; this only calls dismissProgressDialog.
        dismissProgressDialog();
    }
}
