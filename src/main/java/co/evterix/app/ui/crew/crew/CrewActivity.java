/*
 * Shows one crew, or one node of it chosen by crewId and nodeId, with its events and a join button
 * whose action depends on the user's current crew state. onCreate injects the router ids, seeds
 * crewState from CrewStateStore and starts three presenter loads. Their callbacks only store the
 * detail, events and auto-join config, and each onLoadCompleted counts loadIndex down until the
 * adapter is built and the button is drawn. After that, state changes from the state presenter,
 * EventBus, onResume and network errors re-run refreshJoinState. The button click then picks a
 * toast, a cancel dialog, a direct application or the applying page.
 */
package co.evterix.app.ui.crew.crew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.PageTracker;
import app.crew.presenter.CrewMemberContract;
import app.crew.presenter.CrewMemberPresenter;
import app.crew.presenter.CrewStateContract;
import app.crew.presenter.CrewStatePresenter;
import app.crew.ui.detail.CrewSettingsCallback;
import app.crew.ui.detail.CrewStateCallback;
import crew.view.apply.ApplyView;
import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.crew.bean.crew.CrewDetail;
import co.evterix.crew.bean.crew.CrewStateChangeEvent;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.event.CrewEventDetailEntity;
import co.evterix.crew.bean.crew.joinSetting.CrewAutoJoinConfig;
import co.evterix.crew.bean.crew.recordInfo.JoinApplyMember;
import co.evterix.crew.domain.CrewApply;
import co.evterix.crew.ui.applying.CrewApplyingActivity;
import co.evterix.crew.ui.main.MyCrewActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import crew.cache.CrewStateStore;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouterActivity("crew")
public class CrewActivity extends BaseActivity implements CrewSettingsCallback, View.OnClickListener, CrewStateCallback,
        ApplyView {

    /**
     * Set from the router parameter "crewid" by TorvaDor.inject in onCreate, and sent with every
     * load and page launch.
     */
    @RouterField("crewid")
    public int crewId;
    /**
     * Set from "nodeid" by the same injection; an application counts as this page's own only when
     * both crewId and nodeId match crewState.
     */
    @RouterField("nodeid")
    public int nodeId;
    /**
     * Created on the first showLoading and reused afterwards; hideLoading does nothing while it is
     * null.
     */
    public MaterialDialog progressDialog;
    public RecyclerView recyclerView;
    public TextView joinButton;
    /**
     * Stays null until the first setupAdapter, which is why showNetworkError checks it before use.
     */
    public OtherCrewDetailAdapter adapter;
    /**
     * Read by the three is* checks: ret 0 is handled as joined and ret 1 as applying, and crewid
     * and nodeId name the crew involved.
     */
    public CrewStateV2 crewState;

    /**
     * Runs the three page loads as well as quitCrew and applyToJoin; it is constructed with this
     * activity as its view.
     */
    public CrewMemberContract detailPresenter;
    /**
     * Asked to reload crew state after a state change event or a successful direct application.
     */
    public CrewStateContract statePresenter;
    public CrewDetail crewDetail;
    public List<CrewEventDetailEntity> eventList;

    /**
     * Set by showAutoJoinConfig; onClick reads it to choose between applying directly and opening
     * the applying page.
     */
    public CrewAutoJoinConfig autoJoinConfig;
    /**
     * Counts down once per onLoadCompleted call; the page is built only when it reaches zero, so it
     * must equal the number of loads started in loadCrewData (three). Adding or removing a load
     * without changing this leaves the page unbuilt or builds it before its data arrives.
     */
    public int loadIndex = 3; //3个接口同时返回，再初始化
    /**
     * Created in onCreate; refreshJoinState re-reads crewState from it on every call.
     */
    public CrewStateStore crewStateModel;

    @Override
    public void showLoading() {
        // Builds a cancelable indeterminate progress dialog once, and on later calls only shows it
        // again.
        if (progressDialog == null)
            progressDialog = new MaterialDialog.Builder(getContext())
                    .content("加载中...")
                    .progress(true, 0)
                    .cancelable(true)
                    .show();
        else
            progressDialog.show();
    }

    @Override
    public void showMessage(String s) {
        showToast(s);
    }

    public final void openApplyingPage() {
        // Passes the same crewId and nodeId to CrewApplyingActivity under the keys the router uses
        // for this page.
        Intent intent = new Intent(this, CrewApplyingActivity.class);
        intent.putExtra("crewid", crewId);
        intent.putExtra("nodeid", nodeId);
        startActivity(intent);
    }

    /**
     * True for any ret 0 state, this crew included, and for an application to another crew or to
     * another node of this crew. For example, ret 1 with an equal crewid but crewState.nodeId 5
     * against nodeId 7 gives true. Any other ret value gives false.
     */
    public final boolean isInOtherCrew() {
        if (crewState.ret == 0) {
            return true;
        }
        if (crewState.ret == 1) {
            if (crewState.crewid != crewId) {
                //正在申请的跑团不是这个跑团
                return true;
            } else if (crewState.crewid == crewId && crewState.nodeId != nodeId) {
                //正在申请的分会不是这个分会
                return true;
            }
        }
        return false;
    }

    /**
     * True only for an application (ret 1) whose crew and node both match this page.
     */
    public final boolean isApplyingToThisCrew() {
        return crewState.crewid == crewId
                && crewState.ret == 1
                && crewState.nodeId == nodeId;
    }

    /**
     * Compares the crew only, not the node, so being joined to any node of this crew counts.
     */
    public final boolean isJoinedThisCrew() {
        return crewState.crewid == crewId
                && crewState.ret == 0;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The branches are tested in order, so a ret 0 state never reaches the cancel dialog. The
        // auto-join config is read only when the user is neither in another crew nor applying
        // here.
        if (v.getId() == R.id.tv_apply_join) {

            if (isInOtherCrew()) {
                //0代表已加入且身份正确,1代表正在申请中
                showToast("您不能同时加入多个跑团，如想加入该跑团，请先退出您当前所在跑团或取消已提交的申请。");
            } else if (isApplyingToThisCrew()) {
                new MyMaterialDialog.SafeBuilder(this)
                        .title(R.string.is_sure_cancel_application)
                        .positiveText(getString(R.string.ok) + getString(R.string.cancel_application))
                        .negativeText(R.string.do_it_next_time)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Cancelling the application goes through quitCrew with this
                                // crewId only; nodeId is not passed.
                                detailPresenter.quitCrew(crewId);
                            }
                        })
                        .show();

            } else if (autoJoinConfig.getAutopass_status() == 1 && autoJoinConfig.getAutopass_psw() != null && autoJoinConfig.getAutopass_psw().equals("")) {
                //自动通过且无需密码，直接申请加入
                detailPresenter.applyToJoin(crewId, nodeId);
            } else {
                // Reached when auto-pass status is not 1, or the password is null or non-empty. In
                // every other case the first three branches have already handled the click.
                openApplyingPage();
            }
        }
        // Runs for every click, whichever view was clicked and whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadCrewData, which sends the injected crewId and nodeId.
        TorvaDor.inject(this);
        setContentView(R.layout.activity_other_crew_detail);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        crewStateModel = new CrewStateStore();
        // Gives the click checks a state before any showCrewState arrives.
        crewState = crewStateModel.getState();

        recyclerView = (RecyclerView) findViewById(R.id.rc_crew_detail);
        joinButton = (TextView) findViewById(R.id.tv_apply_join);
        joinButton.setOnClickListener(this);
        // Both presenters receive this activity as their view.
        detailPresenter = new CrewMemberPresenter(this);
        statePresenter = new CrewStatePresenter(this);
        getTopBar().setTitle("");
        // Dismissed in onLoadCompleted once all three loads have reported.
        showLoading();
        // Starts the three loads that onLoadCompleted counts.
        loadCrewData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. It always requests fresh state, and once the page is built it
     * also redraws right away from the cached store.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CrewStateChangeEvent crewStateChangeEvent) {
        String message = "crewStateChangeEvent:" + crewStateChangeEvent.toString();
        statePresenter.loadCrewState();//走正常流程要刷新下状态
        if (loadIndex <= 0) {
            refreshJoinState(); //被踢状态
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user returns to the page, the join state is redrawn, but only after the first
        // build.
        if (loadIndex <= 0) {
            //当前页面返回，重新拉取状态。如跑团被踢，退群。
            refreshJoinState();
        }
    }

    /**
     * Re-reads the store, then sets the button text, the button colour and crewDetail.isApplying;
     * the adapter shows that flag as the audit label in the header. It needs crewDetail and
     * adapter, so most callers wait for loadIndex to reach zero. Last of all, the button is hidden
     * when the user has already joined this crew.
     */
    public final void refreshJoinState() {
        crewState = crewStateModel.getState();
        if (isApplyingToThisCrew()) {
            //正在申请中的跑团
            joinButton.setText("取消申请");
            joinButton.setBackgroundColor(this.getResources().getColor(R.color.join_crew_cancle));
            crewDetail.isApplying = true;
        } else {
            // Fires every time the not-applying branch runs, including on each resume after the
            // first build.
            PageTracker.trackEvent(getContext(), "crew_join");
            joinButton.setText(R.string.join_this_crew);
            joinButton.setBackgroundColor(this.getResources().getColor(R.color.join_crew_applying));
            crewDetail.isApplying = false;
        }
        adapter.setCrewDetail(crewDetail);
        adapter.notifyDataSetChanged();

        if (isJoinedThisCrew()) {
            joinButton.setVisibility(View.GONE);
        } else {
            joinButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each of these three calls is expected to end in exactly one onLoadCompleted, in any order of
     * arrival.
     */
    public final void loadCrewData() {
        detailPresenter.loadEvents(crewId, nodeId);
        detailPresenter.loadCrewDetail(crewId, nodeId);
        detailPresenter.loadAutoJoinConfig(crewId, nodeId);
    }

    /**
     * The first call creates the adapter and attaches it with a vertical LinearLayoutManager.
     * Later calls rebind the latest detail and events and redraw the list.
     */
    public final void setupAdapter() {
        if (adapter == null) {
            adapter = new OtherCrewDetailAdapter();
            bindAdapterData(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            bindAdapterData(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmpty() {
        // When the presenter reports nothing to show, the user is sent to the applying page.
        openApplyingPage();
    }

    @Override
    public void showNetworkError() {
        // Clears the applying flag so the header drops its audit label, and redraws the button
        // only once the page is built.
        if (adapter != null) {
            crewDetail.isApplying = false;
            adapter.setCrewDetail(crewDetail);
            adapter.notifyDataSetChanged();
        }
        if (loadIndex <= 0) {
            refreshJoinState();
        }
    }

    @Override
    public void showCrewDetail(CrewDetail crewDetail) {
        // Only stores the detail; it is rendered after onLoadCompleted has counted all three
        // loads.
        this.crewDetail = crewDetail;
    }

    @Override
    public void showCrewState(CrewStateV2 crewStateV2) {
        // Stores the new state, which is drawn only after the first build. refreshJoinState then
        // re-reads the store in any case.
        crewState = crewStateV2;
        if (loadIndex <= 0) {
            refreshJoinState();
        }
    }

    @Override
    public void showAutoJoinConfig(CrewAutoJoinConfig config) {
        // Only stores the config; onClick reads it later.
        autoJoinConfig = config;
    }

    @Override
    public void showEventList(List<CrewEventDetailEntity> response) {
        // Only stored here; bindAdapterData hands it to the adapter.
        eventList = response;
    }

    @Override
    public void showCrewApply(CrewApply crewApply) {
    }

    @Override
    public void showApplyMember(JoinApplyMember member) {
        statePresenter.loadCrewState();
        refreshJoinState();
        PageTracker.trackEvent(getContext(), "crew_application_send");

        //点击申请自动加入进入"我的跑团"页面
        Intent intent = new Intent(this, MyCrewActivity.class);
        intent.putExtra("crewid", crewId);
        intent.putExtra("nodeid", nodeId);
        startActivity(intent);
    }

    @Override
    public void onLoadCompleted() {
        // For example, 3 → 2 → 1 → 0 builds the page on the third call. Any further call (-1) runs
        // the block again, and setupAdapter then rebinds instead of creating a new adapter.
        loadIndex--;
        if (loadIndex <= 0) {
            setupAdapter();
            refreshJoinState();
            hideLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public final void bindAdapterData(OtherCrewDetailAdapter adapter) {
        // Passes the detail and events stored so far; the adapter uses events.size() for its item
        // count.
        adapter.setCrewDetail(crewDetail);
        adapter.setEvents(eventList);
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
