/*
 * Lists the tier nodes of a crew and lets the user switch to one of them after a confirmation
 * dialog. onCreate reads the crew and node ids from the intent and asks the injected presenter to
 * load nodes. showTiers, the TierListCallback entry point, replaces the list and installs a new
 * adapter. Tapping a row records the node that was checked, moves the check mark to the tapped row
 * and opens a dialog. Confirming saves the choice, posts a CrewEvent and closes the screen;
 * cancelling or dismissing puts the earlier check back, and a CrewMemberManageEvent on the bus
 * triggers a full reload.
 */
package co.evterix.app.ui.crew.multiTier;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.db.MyInfo;
import co.evterix.app.ui.BasePresenterActivity;
import co.evterix.crew.bean.crew.CrewTierInfo;
import co.evterix.crew.bean.crew.multiTier.CrewEvent;
import co.evterix.crew.bean.crew.multiTier.CrewMemberManageEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.StringResources;
import crew.cache.CrewStateStore;
import app.crew.tier.TierNodeView;
import app.crew.ui.tier.TierListCallback;
import app.crew.util.TierInfoHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TierChangeActivity extends BasePresenterActivity<TierNodeView> implements TierListCallback {
    @BindView(R.id.lv_class_change_item)
    public ListView lv_class_change_item;

    /**
     * Filled by the component injection in onCreate; every load of tier nodes goes through it with
     * the crew id, node id and user id.
     */
    public TierNodeView presenter3;

    public TierChangeAdapter adapter;
    /**
     * Backs the adapter; each CrewTierInfo carries its own select flag, so the check marks live in
     * this list rather than in the row views.
     */
    public List<CrewTierInfo> tierList = new ArrayList<>();
    /**
     * crewId and nodeId come from the intent extras and default to 0 when missing; selectedNodeId
     * holds the node that was checked before the latest tap, so a cancelled change can be undone.
     */
    public int crewId, nodeId, selectedNodeId, uid;
    /**
     * Set only by the dialog's confirm button; it stops the dismiss listener from undoing the new
     * selection before the screen finishes.
     */
    public boolean confirmed = false;
    public TierChangeActivity activity;
    public MaterialDialog loadingDialog;


    /**
     * Replaces the whole list and builds a new adapter instead of notifying the old one, then
     * closes the loading dialog opened before the request.
     */
    @Override
    public void showTiers(List<CrewTierInfo> tierlist) {
        tierList = tierlist;
        adapter = new TierChangeAdapter();
        lv_class_change_item.setAdapter(adapter);
        dismissLoading();
    }

    /**
     * Scans every row and keeps the node id of the last one marked selected; if none is marked,
     * selectedNodeId keeps its previous value, which starts at 0.
     */
    public final void captureSelectedNode() {
        for (CrewTierInfo tier : tierList) {
            if (tier.isSelect()) {
                selectedNodeId = tier.getNodeId();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tier_change);
        // Injection must come before the presenter call below, and ButterKnife binding must come
        // before the list view is used.
        buildComponent().inject(this);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy so the bus drops its reference once the screen
        // is gone.
        EventBus.getDefault().register(this);
        activity = TierChangeActivity.this;
        crewId = getIntent().getIntExtra("crewid", 0);
        nodeId = getIntent().getIntExtra("nodeid", 0);
        uid = MyInfo.getInstance().getUid();
        showLoading();
        String log = "cid:" + crewId + ";uid:" + uid + ";[cid]:" + MyInfo.getInstance().getMyCrewid();
        presenter3.loadTierNodes(crewId, nodeId, uid);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the loading dialog and the list can be touched directly; any
     * member-management event re-fetches the same crew and node.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CrewMemberManageEvent changeEvent) {
        reloadTiers();
    }

    /**
     * Shows the loading dialog again and repeats the request from onCreate with the stored ids;
     * the result replaces the list through showTiers.
     */
    public final void reloadTiers() {
        showLoading();
        presenter3.loadTierNodes(crewId, nodeId, uid);
    }

    public class TierChangeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tierList.size();
        }

        @Override
        public Object getItem(int position) {
            return tierList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The node id serves as the row id.
            return tierList.get(position).getNodeId();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TierViewHolder holder;
            // Recycled rows keep their holder in the view tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_tier_change, null);
                holder = new TierViewHolder();
                holder.selectBox = (CheckBox) convertView.findViewById(R.id.cb_tier_select_state);
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_tier_change_item);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_tier_name);
                convertView.setTag(holder);
            } else {
                holder = (TierViewHolder) convertView.getTag();
            }
            final CrewTierInfo info = tierList.get(position);
            // The check state is reset from the model on every bind, because a recycled view may
            // still show the previous row's state.
            holder.selectBox.setChecked(info.isSelect());
            holder.nameText.setText(info.getNodeName());
            final TierViewHolder finalHolder = holder;
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The old selection is recorded before the tapped row is marked, so
                    // restoreSelection can return to it. Example: node 7 is checked and the user
                    // taps node 9; selectedNodeId becomes 7, node 9 gets the mark, and a cancel
                    // puts it back on 7.
                    captureSelectedNode();
                    if (!info.isSelect()) {
                        clearSelection();
                        info.setSelect(true);
                        finalHolder.selectBox.setChecked(true);
                    }
                    new MaterialDialog.Builder(activity)
                            .content(StringResources.getString(R.string.tier_change_to, info.getNodeName()))
                            .contentColor(getResources().getColor(R.color.dialog_title_color))
                            .backgroundColor(getResources().getColor(R.color.white))
                            .negativeColor(getResources().getColor(R.color.dialog_button_color))
                            .positiveColor(getResources().getColor(R.color.dialog_button_color))
                            .negativeText(getResources().getString(R.string.tier_cancle))
                            .positiveText(getResources().getString(R.string.tier_comfirm))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Set before finish so the dismiss listener leaves the new
                                    // selection in place.
                                    confirmed = true;
                                    new CrewStateStore();
                                    // Stores the tapped node as the last one entered for this crew
                                    // and the current user, then tells bus subscribers which crew
                                    // and node were chosen.
                                    TierInfoHelper.getInstance().saveLastEnter(info.getCrewId(), MyInfo.getMyUid(), info.getNodeId(), info.getNodeType());
                                    EventBus.getDefault().post(new CrewEvent(info.getCrewId(), info.getNodeId()));
                                    TierChangeActivity.this.finish();
                                }

                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Clearing comes first because restoreSelection only sets
                                    // flags and never clears them, so only the recorded node ends
                                    // up checked.
                                    clearSelection();
                                    restoreSelection();
                                }
                            })
                            .dismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // put back the previous selection unless the change was confirmed
                                    if (!confirmed) {
                                        clearSelection();
                                        restoreSelection();
                                    }
                                }
                            })
                            .show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return convertView;
        }
    }

    /**
     * Unchecks every row and refreshes the list; it needs the adapter built in showTiers, which
     * exists whenever a row can be tapped.
     */
    public final void clearSelection() {
        for (CrewTierInfo tier : tierList) {
            tier.setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks each row whose node id equals selectedNodeId; rows sharing that id would all be
     * checked, and none is checked if no row matches.
     */
    public final void restoreSelection() {
        for (CrewTierInfo tier : tierList) {
            if (tier.getNodeId() == selectedNodeId) {
                tier.setSelect(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public class TierViewHolder {
        public CheckBox selectBox;
        public TextView nameText;
        public RelativeLayout layout;
    }

    /**
     * Does nothing when no loading dialog has been built yet.
     */
    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds the indeterminate, cancelable progress dialog once and reuses the same instance on
     * later loads.
     */
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(this)
                    .content(getString(R.string.tier_search_loading))
                    .progress(true, 0)
                    .cancelable(true)
                    .show();
        } else {
            loadingDialog.show();
        }
    }
}
