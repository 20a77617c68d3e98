/*
 * Lets the user pick nodes from a crew's layer tree and returns their ids and names to the caller.
 * The crew, a start node and a user id arrive through router fields, and the presenter delivers
 * the tree to showCrewLayer. A horizontal breadcrumb holds the path from the root, and the content
 * list shows the children of its last entry. Those children are stored in the content adapter
 * under a level number equal to the breadcrumb count. Drilling in, tapping a crumb, the back
 * button and the leave dialog all change the breadcrumb first, then set the content level from its
 * new size.
 */
package co.evterix.app.ui.crew.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.db.MyInfo;
import co.evterix.app.ui.BasePresenterActivity;
import co.evterix.app.ui.tool.ItemAnimation;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.crew.bean.crew.CrewLayer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import crew.layer.presenter.LayerView;
import crew.view.layer.CrewLayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RouterActivity("crew_layer")
public class CrewLayerSelectActivity extends BasePresenterActivity<LayerView> implements CrewLayerView {

    /**
     * Ids from the "release_nodeIds" extra, handed to the content adapter as preselected nodes;
     * may be null.
     */
    public int[] releaseNodeIds;

    @RouterField("crew_id")
    public int crew_id;

    @RouterField("node_id")
    public int nodeid;

    public boolean nodeFound = false;

    @RouterField("uid")
    public int uid;
    public LayerView presenter2;

    @BindView(R.id.rv_layer_select) public RecyclerView rv_select;
    public LinearLayoutManager selectLayoutManager;

    @BindView(R.id.rv_layer_content) public RecyclerView rv_content;
    public LinearLayoutManager contentLayoutManager;

    public CrewLayerSelectAdapter selectAdapter;
    public CrewLayerContentAdapter contentAdapter;
    public MyMaterialDialog leaveDialog;
    public MyMaterialDialog.SafeBuilder leaveDialogBuilder;
    // 确认弹窗对应的目标层级
    private int leavePosition;
    /**
     * Tree root last passed to showCrewLayer; resetToRoot does nothing while it is null.
     */
    public CrewLayer currentLayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_layer);
        buildComponent().inject(this);
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        setPresenter(presenter2);
        getTopBar().setTitleRes(R.string.crew_event_layer_select, new Object[0]);
        getTopBar().setRightText(R.string.layer_select_comfirm, new Object[0]);
        releaseNodeIds = getIntent().getIntArrayExtra("release_nodeIds");

        getTopBar().getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The breadcrumb count is the key under which the content adapter stores the shown
                // level, so only checks on that level are returned. Filling both arrays in one
                // pass over the entries keeps result_id[i] and result_name[i] on the same node.
                Map<Integer, CrewLayer> selectedMap = contentAdapter.getSelectedMap(selectAdapter.getItemCount());
                int arrSize = selectedMap.entrySet().size();
                if (arrSize > 0) {
                    int[] nodeId = new int[arrSize];
                    String[] strings = new String[arrSize];
                    int i = 0;
                    for (Map.Entry<Integer, CrewLayer> me : selectedMap.entrySet()) {
                        nodeId[i] = me.getKey();
                        strings[i] = me.getValue().getNodeName();
                        i++;
                    }
                    setResult(RESULT_OK, new Intent().putExtra("result_id", nodeId).putExtra("result_name", strings));
                    finish();
                } else {
                    showToast(R.string.please_choose_one_crew);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        initRecyclerViews();
        requestLayers();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //请求层级数据
    public final void requestLayers() {
        // With no positive crew id nothing is requested and both lists stay empty; a uid of 0 is
        // replaced by the one from MyInfo.
        if (crew_id > 0) {
            if (uid == 0) {
                uid = MyInfo.getMyUid();
            }
            getPresenter().loadLayer(crew_id, 0, uid);
        }
    }

    public final void initRecyclerViews() {
        selectLayoutManager = new LinearLayoutManager(this);
        selectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_select.setLayoutManager(selectLayoutManager);
        rv_select.setItemAnimator(new ItemAnimation());
        selectAdapter = new CrewLayerSelectAdapter(this, new CrewLayerSelectAdapter.SelectClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                CrewLayer vo = selectAdapter.getLayers().get(position);
                // Taps on a crumb without children, or on the last crumb (the level already
                // shown), are ignored. For crumbs [root, A, B], tapping B at position 2 returns at
                // once.
                if (vo.getChildList() == null || vo.getChildList().size() == 0 ||
                        position >= selectAdapter.getLayers().size() - 1)
                    return;
                if (contentAdapter.hasSelection()) {
                    // 如果已选择，添加确认弹窗
                    showLeaveConfirm(position);
                } else {
                    goToLevel(position);
                }
            }

        });
        rv_select.setAdapter(selectAdapter);
        contentLayoutManager = new LinearLayoutManager(this);
        rv_content.setItemAnimator(new DefaultItemAnimator());
        rv_content.setLayoutManager(contentLayoutManager);
        contentAdapter = new CrewLayerContentAdapter(this, new ContentVH.ContentClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Fetching the list for the breadcrumb count also sets the adapter's current level
                // back to that count.
                CrewLayer vo = contentAdapter.getLayersForLevel(selectAdapter.getItemCount()).get(position);
                List<CrewLayer> selectlayers = selectAdapter.getLayers();
                switch (view.getId()) {
                    case R.id.tv_child:
                        // Drilling in is refused when a node is checked and the breadcrumb has at
                        // least two entries, the same case in which the content adapter greys the
                        // arrow.
                        if (contentAdapter.hasSelection() && selectlayers.size() >= 2) {
                            break;
                        }
                        List<CrewLayer> trList = new ArrayList<>();
                        // The children are copied into a new list, so later changes to the level
                        // list leave the node's own child list alone.
                        for (int i = 0; i < vo.getChildList().size(); i++) {
                            trList.add(vo.getChildList().get(i));
                        }
                        // The node must join the breadcrumb before the level is set, because the
                        // new breadcrumb count is the level key. From [root], opening A gives
                        // [root, A] and stores A's children under level 2.
                        selectAdapter.getLayers().add(vo);
                        // 设置当前层级的节点列表
                        contentAdapter.setLayersForLevel(trList, selectAdapter.getItemCount());
                        refreshLists(true);
                        break;
                }
            }
        });
        rv_content.setAdapter(contentAdapter);
        // 设置预选的节点ID
        contentAdapter.setPreselectedIds(releaseNodeIds);
    }

    @Override
    public void onTopBarLeftClick() {
        // cSize is the index of the last crumb, and the target is the crumb before it. With [root,
        // A, B], cSize is 2 and the target is 1, so A's children are shown; with only the root
        // left, the default back handling runs.
        int cSize = selectAdapter.getLayers().size() - 1;
        if (cSize > 0) {
            int position = cSize - 1;
            if (contentAdapter.hasSelection()) {
                showLeaveConfirm(position);
            } else {
                goToLevel(position);
            }
        } else {
            super.onTopBarLeftClick();
        }

    }

    public final void showLeaveConfirm(int position) {
        // The builder and its callbacks are built only once, so the target level is kept in a
        // field that the positive callback reads when pressed.
        leavePosition = position;
        if (leaveDialogBuilder == null) {
            leaveDialogBuilder = new MyMaterialDialog.SafeBuilder(this);
            leaveDialogBuilder.title(R.string.crew_layer_leave_title);
            leaveDialogBuilder.content(R.string.clear_crew_layer_selected);
            leaveDialogBuilder.negativeText(R.string.crew_layer_leave_cancel);
            leaveDialogBuilder.positiveText(R.string.crew_layer_leave_comfirm);
            leaveDialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // 清空当前选中状态
                    Map<Integer, CrewLayer> selectedMap = contentAdapter.getSelectedMap(selectAdapter.getItemCount());
                    
                    //当前选择的预选项处理
                    Set<Integer> preSelectedIds = contentAdapter.getPreselectedIds();
                    // Ids checked at this level are removed from the preselected set before the
                    // map is cleared, so isSelected does not report them as checked again.
                    for(Integer k :selectedMap.keySet()){
                        preSelectedIds.remove(k);
                    }
                    selectedMap.clear();
                    
                    if (leavePosition == 0) {
                        // 回到根目录
                        resetToRoot();
                    } else {
                        goToLevel(leavePosition);
                    }
                }
            });
            leaveDialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // 取消，关闭弹窗
                    dialog.dismiss();
                }
            });
        }

        if (leaveDialog == null) {
            leaveDialog = new MyMaterialDialog(leaveDialogBuilder);
        }

        // Repeated taps reuse the one dialog instead of showing it again.
        if (!leaveDialog.isShowing()) {
            leaveDialog.show();
        }
    }

    public final void goToLevel(int position) {
        if (position == 0) {
            // 回到根目录
            resetToRoot();
        } else {
            // The breadcrumb is cut to entries 0 through position in a new list, and the chosen
            // crumb's children go under the new count. For position 1 the breadcrumb becomes
            // [root, A] and A's children go under level 2, keeping any checks stored there.
            CrewLayer layer = selectAdapter.getLayers().get(position);
            List<CrewLayer> trList = new ArrayList<>();
            for (int i = 0; i < layer.getChildList().size(); i++) {
                trList.add(layer.getChildList().get(i));
            }
            List<CrewLayer> trSelList = new ArrayList<>();
            int m = 0;
            while (m <= position) {
                trSelList.add(selectAdapter.getLayers().get(m));
                m++;
            }
            selectAdapter.setLayers(trSelList);
            contentAdapter.setLayersForLevel(trList, selectAdapter.getItemCount());
            refreshLists(true);
        }
    }

    public final void refreshLists(boolean withAni) {
        // Both adapters redraw in full, and the breadcrumb scrolls to its last entry so the
        // current level stays in view.
        contentAdapter.notifyDataSetChanged();
        selectAdapter.notifyDataSetChanged();

        if (selectAdapter.getLayers().size() > 0) {
            rv_select.smoothScrollToPosition(selectAdapter.getLayers().size() - 1);
        }
    }
    
    /**
     * 回到根目录
     */
    public void resetToRoot() {
        if (currentLayer == null) return;
        
        // 清空选中状态和层级列表
        selectAdapter.getLayers().clear();
        contentAdapter.clearSelection();
        
        selectAdapter.getLayers().add(currentLayer);
        contentAdapter.getLayersForLevel(selectAdapter.getItemCount()).add(currentLayer);

        refreshLists(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 列表展开回调显示
     *
     * @param layer   节点
     */
    @Override
    public void showCrewLayer(boolean animate, CrewLayer layer) {
        currentLayer = layer;
        if (currentLayer == null) return;
        // 已经在根目录则直接跳过
        if (currentLayer.getNodeId() == nodeid && animate){ 
            resetToRoot();
            return;
        }
        
        selectAdapter.getLayers().clear();
        contentAdapter.clearSelection();
        //初始化节点选择
        if (animate && nodeid > 0) {
            searchNode(layer.copy());
            if (selectAdapter.getLayers().size() > 0) {
                refreshLists(true);
                return;
            }
        }
        selectAdapter.getLayers().add(layer);
        if (layer.getChildList() != null) {
            for (int i = 0; i < layer.getChildList().size(); i++) {
                contentAdapter.getLayersForLevel(selectAdapter.getItemCount()).add(layer.getChildList().get(i));
            }
        }

        refreshLists(animate);
    }

    /**
     * 深度查找
     */
    public boolean searchNode(CrewLayer layer) {
        // Depth-first search for nodeid. Each visited node is pushed onto the breadcrumb and given
        // the level list for the new count, then popped again when no match is found in or below
        // it. A matching node fills that list with its own children; when a direct child matches,
        // the list gets this node's children, the match among them, so the path stops at the
        // match's parent.
        selectAdapter.getLayers().add(layer);
        List<CrewLayer> trList = contentAdapter.getLayersForLevel(selectAdapter.getItemCount());

        if (layer.getNodeId() == nodeid) {
            if (layer.getChildList() != null && layer.getChildList().size() > 0) {
                for (int i = 0; i < layer.getChildList().size(); i++) {
                    trList.add(layer.getChildList().get(i));
                }
            }
            nodeFound = true;
            return true;
        }
        //寻找该节点中未找到定点的情况
        if (layer.getChildList() != null && layer.getChildList().size() > 0) {
            // Example: in root, A, B with nodeid B, root is pushed at level 1 and A's copy at
            // level 2, where B is found among A's children. The breadcrumb becomes [root, A], with
            // A's children at level 2.
            for (CrewLayer vo : layer.getChildList()) {
                if (vo.getNodeId() == nodeid) {
                    if (layer.getChildList() != null && layer.getChildList().size() > 0) {
                        for (int i = 0; i < layer.getChildList().size(); i++) {
                            trList.add(layer.getChildList().get(i));
                        }
                    }
                    nodeFound = true;
                    return true;
                } else if (vo.getChildList() != null && vo.getChildList().size() > 0) {
                    if (searchNode(vo.copy())) {
                        nodeFound = true;
                        return true;
                    }
                }
            }
        }
        //不符合就移除
        if (!nodeFound) {
            // Popping this node keeps unmatched branches out of the breadcrumb.
            selectAdapter.getLayers().remove(layer);
        }
        return false;
    }

}
