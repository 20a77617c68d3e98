/*
 * Implements the crew provider interface on top of local stores and view models. Lookups read
 * CrewLocalStore or CrewStateStore synchronously, while refreshCrews chains asynchronous loads and
 * reports each result over EventBus. In refreshCrews, the crew state load drives the announcement,
 * application and event loads, and each posts a fresh event object whenever its LiveData emits.
 * CrewBean and CrewV2 are converted by a Gson JSON round trip, so fields carry over only by
 * matching names.
 */
package co.evterix.crew.provider;

import android.text.TextUtils;

import app.provider.CrewProvider2;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;
import crew.cache.announce.CrewAnnounceDaoImpl;
import crew.event.cache.EventStatusCache;
import app.crew.util.TierInfoHelper;
import co.evterix.app.bean.CrewBean;
import co.evterix.app.eventbus.CrewAnnounceEvent;
import co.evterix.app.eventbus.CrewApplyEvent;
import co.evterix.app.eventbus.CrewEvnEvnet;
import co.evterix.app.model.SimpleProvider;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.viewmodel.CrewAnnounceViewModel;
import co.evterix.crew.viewmodel.CrewApplyViewModel;
import co.evterix.crew.viewmodel.CrewEventViewModel;
import co.evterix.crew.viewmodel.CrewUserViewModel;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class CrewProvider extends SimpleProvider implements CrewProvider2 {

    @Override
    public void setupDatabase() {

    }

    @Override
    public String getTableName() {
        // Table name reported to the base provider; setupDatabase above has an empty body.
        return "crew";
    }

    public static int getCurrentNodeId() {
        // Node id from TierInfoHelper; refreshCrews treats 0 as no node selected and falls back to
        // the crew's own node ids.
        return TierInfoHelper.getInstance().currentTier();
    }

    @Override
    public CrewBean getCrew(int crewId, int nodeId) {
        CrewV2 crew = new CrewLocalStore().findCrew(crewId, nodeId);
        // A crew that is absent or has an empty crewname yields a bare CrewBean holding only the
        // requested ids, so callers get a non-null bean either way.
        if (crew == null || TextUtils.isEmpty(crew.crewname)) {
            return new CrewBean(crewId, nodeId);
        }
        return toCrewBean(crew);
    }

    @Override
    public boolean isMember(int crewId, int nodeId) {
        CrewLocalStore store = new CrewLocalStore();
        CrewV2 crew = store.findCrew(crewId, nodeId);
        // Returns false when the crew is missing or has an empty crewname, the same test getCrew
        // uses to fall back to a bare bean.
        return crew != null && !TextUtils.isEmpty(crew.crewname);
    }

    @Override
    public int getCrewRole(int crewId) {
        CrewAnnounceDaoImpl dao = new CrewAnnounceDaoImpl();
        return dao.countUnread();
    }

    @Override
    public void refreshCrews() {
        CrewUserViewModel vm = new CrewUserViewModel();
        // The observer runs on each crew state emitted by loadCrewState below; when the user has
        // no crew, none of the follow-up loads start.
        vm.crewStateLiveData.observeForever((CrewStateV2 crewState) -> {
            if (crewState.hasCrew()) {
                CrewAnnounceViewModel announceViewModel = new CrewAnnounceViewModel();
                announceViewModel.announces.observeForever(
                        announces -> EventBus.getDefault().post(new CrewAnnounceEvent()));
                // Clamps the announcement cutoff to between the join time and now, in seconds.
                // Example: jointime 1000, last view 1500 and now 2000 give 1500; a last view of
                // 2500 gives 2000; a last view of 500 gives 1000.
                int viewBoardTime = Math.min(
                        Math.max(crewState.jointime, new CrewAnnounceDaoImpl().getLatestViewBoardTime()),
                        (int) (System.currentTimeMillis() / 1000));
                // Prefer the selected node, then the crew's end node, then its own node
                int nodeId;
                if (getCurrentNodeId() != 0) {
                    nodeId = getCurrentNodeId();
                } else if (crewState.endNodeid != 0) {
                    nodeId = crewState.endNodeid;
                } else {
                    nodeId = crewState.nodeId;
                }
                announceViewModel.loadAnnounces(crewState.crewid, nodeId, viewBoardTime);
                // Applications are loaded only for leaders, assistants or node managers, so other
                // members never receive a CrewApplyEvent from this refresh.
                if (crewState.isLeaderOrAsst() || crewState.isNodeManager()) {
                    CrewApplyViewModel applyViewModel = new CrewApplyViewModel();
                    applyViewModel.members.observeForever(
                            members -> EventBus.getDefault().post(new CrewApplyEvent()));
                    applyViewModel.loadApplyMembers(crewState);
                }
                CrewEventViewModel evnetViewModel = new CrewEventViewModel();
                evnetViewModel.eventList.observeForever(events ->
                        EventBus.getDefault().post(new CrewEvnEvnet()));
                evnetViewModel.loadEvents(crewState);
            }
        });
        // Started only after the observer is registered above, so an emission from this load finds
        // it already in place.
        vm.loadCrewState();
    }

    @Override
    public RxLiveData<CrewBean> observeCrew(int crewId) {
        CrewUserViewModel vm = new CrewUserViewModel();
        // The LiveData is returned right after the load starts; the bean arrives later through it,
        // not in this call.
        vm.loadCrew(crewId);
        return vm.crewLiveData;
    }

    @Override
    public int getCrewCount() {
        CrewStateStore store = new CrewStateStore();
        CrewStateV2 crewState = store.getState();
        // With no crew, 0 is returned without consulting EventStatusCache.
        if (crewState.hasCrew()) {
            return new EventStatusCache().countUnread(crewState);
        }
        return 0;
    }

    @Override
    public void saveCrew(CrewBean crew) {
        CrewLocalStore store = new CrewLocalStore();
        CrewV2 oldCrew = store.findCrew(crew.getCrewid(), crew.getNodeId());
        // If a named crew is already stored, that stored copy is written back and the incoming
        // bean is ignored; only a missing or unnamed entry is replaced by the converted bean.
        // Example: a stored crew named A plus an incoming bean named B keeps A.
        if (oldCrew == null || TextUtils.isEmpty(oldCrew.getCrewname())) {
            store.saveCrew(toCrewV2(crew));
        } else {
            store.saveCrew(oldCrew);
        }
    }

    public CrewBean toCrewBean(CrewV2 crewV2) {
        Gson gson = new Gson();
        // Gson serialises CrewV2 and parses the JSON as CrewBean, so only fields with matching
        // JSON names are copied and the rest keep CrewBean defaults.
        String json = gson.toJson(crewV2);
        return gson.fromJson(json, CrewBean.class);
    }

    public CrewV2 toCrewV2(CrewBean crewBean) {
        // Inverse of toCrewBean with the same name-matching rule; saveCrew uses it when storing a
        // crew that is not yet known.
        Gson gson = new Gson();
        String json = gson.toJson(crewBean);
        return gson.fromJson(json, CrewV2.class);
    }
}
