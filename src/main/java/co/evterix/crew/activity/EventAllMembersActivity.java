package co.evterix.crew.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.event.EventMember;
import co.evterix.crew.widget.adapter.CrewEventMembersAdapter;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.crew.ui.event.EventMembersCallback;
import app.util.KeyValueStore;
import crew.event.cache.CachedEventStore;
import crew.event.presenter.CrewEventMemberContract;
import crew.event.presenter.CrewEventMemberPresenter;

import java.util.List;

/**
 * Every member who applied to one event (the route's event_id), as a wall of avatars; the event
 * detail shows five of them and opens this screen for the rest.
 */
@RouterActivity("crew_event_all_members")
public class EventAllMembersActivity extends AppCompactBaseActivity implements EventMembersCallback {

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    @RouterField("event_id")
    public String eventId = "";

    public CrewEventMembersAdapter adapter;
    public CrewEventMemberContract presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_all_members);
        setTitle(R.string.crew_event_all_members);
        ButterKnife.bind(this);
        TorvaDor.inject(this);

        adapter = new CrewEventMembersAdapter(eventId);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        recyclerView.setAdapter(adapter);

        presenter = new CrewEventMemberPresenter(this, new CachedEventStore(KeyValueStore.getShared()));
        presenter.loadMembers(eventId);
    }

    /**
     * All members are shown: no total is given to the adapter, so it adds no "more" placeholder.
     */
    @Override
    public void showEventMembers(boolean reset, List<EventMember> members) {
        if (members != null) {
            adapter.updateMembers(members, 0);
        }
    }
}
