/*
 * Entry screen, registered with the router as crew_main, that decides where the user goes next
 * from their crew state and then closes. onCreate creates a CrewStateStore, binds
 * CrewUserViewModel to this activity with a loading view, subscribes to its state and error
 * LiveData and starts loadCrewState. A delivered state goes to showCrewState, which sends users
 * with no crew and no pending application to discovery and everyone else to openCrewPage. An error
 * goes to showMessage, which routes using a fresh store's state instead. Every path ends in
 * finish().
 */
package co.evterix.crew.ui.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.viewmodel.CrewUserViewModel;

import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;

import app.core.UserManager;
import app.provider.ProviderManager;
import app.provider.task.TaskCallback;
import app.loading.BaseLoading;
import app.analytics.PageTracker;
import app.util.QueryParams;
import app.crew.util.TierInfoHelper;
import crew.cache.CrewStateStore;
import app.crew.ui.detail.CrewStateCallback;

@RouterActivity("crew_main")
public class CrewMainActivity extends AppCompactBaseActivity implements CrewStateCallback {
    public CrewUserViewModel userViewModel;
    public TaskCallback stateHelper;
    public CrewStateStore presenter;



    @Override
    public void showCrewState(CrewStateV2 stateV2) {
        // The task controller is fetched and told a task ran on every state delivery, before any
        // routing.
        stateHelper = ProviderManager.appProvider().getTaskController();
        stateHelper.onTaskRun();
        if (!stateV2.hasCrew() && !stateV2.isApplying()) {
            GActivityCenter.DiscoverCrewActivity().start(this);
            finish();
        } else {
            // openCrewPage reads the crew id, node id and state from the store, so this call comes
            // first.
            presenter.keepLatestState();
            openCrewPage(stateV2.crewid, stateV2.nodeId);
        }
    }

    public final void openCrewPage(int crewid, int nodeId) {
        String content = "cId:" + crewid + ";" + "nid:" + nodeId;

        // The crew page opens only when both ids match the store and its ret is 0. Matching ids
        // with ret 1 open the introduction page through the router, and any other combination
        // falls through to discovery.
        if (crewid == presenter.getCrewId() && nodeId == presenter.getNodeId() && presenter.getState().ret == 0) {//打开成功
            Intent intent = new Intent(getContext(), MyCrewActivity.class);
            intent.putExtra("crewid", crewid);
            // The node id passed on is the one TierInfoHelper resolves from the store's ids, the
            // current user's uid and the state's role and node type, not the raw nodeId.
            intent.putExtra("nodeid",
                    TierInfoHelper.getInstance().resolveTier(
                            presenter.getCrewId(),
                            presenter.getNodeId(),
                            UserManager.getUserInfo().getUid(),
                            presenter.getState().role,
                            presenter.getState().nodeType));
            startActivity(intent);
            this.finish();
        } else if (crewid == presenter.getCrewId() && nodeId == presenter.getNodeId() && presenter.getState().ret == 1) {//打开预览页面
            //埋点
            PageTracker.trackEvent(getContext(),"crew_introduction_enter");
            // crewid and nodeid go into a query string appended to the crew route, which TorvaDor
            // then opens.
            QueryParams queryParams = new QueryParams();
            queryParams.put("crewid", crewid);
            queryParams.put("nodeid", nodeId);
            String params = queryParams.toQueryString();
            String url = "priradex://crew?" + params;
            TorvaDor.getInstance().startActivity(this, url);

            this.finish();
        } else {
            PageTracker.trackEvent(getContext(),"crew_discovery_enter");
            GActivityCenter.DiscoverCrewActivity().start(this);
            this.finish();
        }
    }

    /**
     * Both observers are tied to this activity's lifecycle, so they stop delivering once it is
     * destroyed.
     */
    public final void observeViewModel() {
        userViewModel.crewStateLiveData.observe(this, new Observer<CrewStateV2>() {
            @Override
            public void onChanged(CrewStateV2 crewStateV2) {
                showCrewState(crewStateV2);
            }
        });
        userViewModel.crewStateLiveData.getErrorLiveData().observe(this, new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable throwable) {
                showMessage(throwable.getMessage());
            }
        });
    }


    @Override
    public void showMessage(String message) {
        // The store is replaced before showCrewState, so openCrewPage compares against the new
        // store.
        presenter = new CrewStateStore();
        showCrewState(new CrewStateStore().getState());
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store must exist before loading starts, because showCrewState and openCrewPage read
        // it.
        presenter = new CrewStateStore();
        userViewModel = ViewModelProviders.of(this).get(CrewUserViewModel.class)
                .bindLifecycle(this, new BaseLoading(this));
        observeViewModel();
        userViewModel.loadCrewState();
    }
}
