/*
 * Shows the children of one tree level as a checkable list and keeps a separate selection map for
 * each level number. The activity stores the list for each level under the breadcrumb count.
 * Whichever accessor was called last sets currentLevel, and isSelected, onBindViewHolder and
 * onItemClick read it. A node counts as selected when its id is in the current level's map or in
 * the preselected set taken from the caller. Checkbox and name clicks toggle that state here, and
 * every click is then forwarded to the activity's listener.
 */
package co.evterix.app.ui.crew.event;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtils;

import co.evterix.app.R;
import co.evterix.crew.bean.crew.CrewLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CrewLayerContentAdapter extends RecyclerView.Adapter<ContentVH> implements ContentVH.ContentClickListener {
    public List<CrewLayer> currentLayers; // 当前显示的节点列表
    public Map<Integer, List<CrewLayer>> layersByLevel; // 每个层级的节点缓存
    /**
     * Keyed by level, then by node id; only the map for the level on screen is consulted, so
     * checks made on other levels are kept but not shown.
     */
    public Map<Integer, Map<Integer, CrewLayer>> selectedByLevel; // 每个层级的选中状态
    public ContentVH.ContentClickListener clickListener;
    /**
     * Shared by all levels and left untouched by clearSelection.
     */
    public Set<Integer> preselectedIds; // 预选的节点ID
    public int currentLevel = 0; // 当前层级

    public int arrowWidth, arrowHeight;
    public Drawable clickArrow, unclickArrow;

    public int grayTextColor, blueTextColor;
    public Context context;

    public CrewLayerContentAdapter(Context context, ContentVH.ContentClickListener listener) {
        currentLayers = new ArrayList<>();
        layersByLevel = new HashMap<>();
        selectedByLevel = new HashMap<>();
        preselectedIds = new HashSet<>();
        this.context = context;
        clickListener = listener;
        unclickArrow = this.context.getResources().getDrawable(R.drawable.ico_layer_child_unclick);
        clickArrow = this.context.getResources().getDrawable(R.drawable.ico_layer_child);
        arrowWidth = ScreenUtils.dp2px(20.0F);
        arrowHeight = ScreenUtils.dp2px(24.0F);
        grayTextColor = this.context.getResources().getColor(R.color.crew_gray_text_1);
        blueTextColor = this.context.getResources().getColor(R.color.btn_blue_normal);
    }

    @Override
    public void onBindViewHolder(ContentVH holder, final int position) {
        final CrewLayer vo = currentLayers.get(position);
        if (vo != null) {
            if (!TextUtils.isEmpty(vo.getNodeName())) {
                holder.tv_content.setText(vo.getNodeName());
            }

            boolean isSelected = isSelected(vo.getNodeId());
            if(isSelected){
                //重置加载时重复赋值
                getSelectedMap(currentLevel).put(vo.getNodeId(),vo);
            }
            holder.cb.setChecked(isSelected);

            holder.view_below.setVisibility(View.VISIBLE);

            holder.child_layer.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.VISIBLE);
            if (vo.getChildList() == null || vo.getChildList().size() == 0) {
                holder.child_layer.setVisibility(View.INVISIBLE);
                holder.view.setVisibility(View.INVISIBLE);
            } else {
                //如果已有选中 则禁用下一级目录按钮
                Drawable arrow = null;
                // When the list has at least two rows and any of them is checked, every drill-down
                // label is greyed and made unclickable. With a single row the arrow stays blue
                // even when that row is checked.
                if(getItemCount() >= 2 && hasSelection()){
                    arrow = unclickArrow;
                    holder.child_layer.setTextColor(grayTextColor);
                    holder.child_layer.setClickable(false);
                }else {
                    arrow = clickArrow;
                    holder.child_layer.setTextColor(blueTextColor);
                    holder.child_layer.setClickable(true);
                }
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // here or the arrow has no size.
                arrow.setBounds(0,0, arrowWidth, arrowHeight);
                holder.child_layer.setCompoundDrawables(arrow,null,null,null);
            }
            // Only the last row loses its bottom divider; the others got it back as visible above.
            if (position == (currentLayers.size() - 1)) {
                holder.view_below.setVisibility(View.GONE);
            }
        }

    }

    public Map<Integer, CrewLayer> getSelectedMap(int level) {
        // Reading a level's map also makes that level current, so calling this with another level
        // changes what isSelected and onItemClick look at.
        currentLevel = level;
        if (!selectedByLevel.containsKey(level)) {
            Map<Integer, CrewLayer> selMap = new HashMap<>();
            selectedByLevel.put(level, selMap);
        }
        return selectedByLevel.get(level);
    }


    /**
     * 清空选择状态
     */
    public void clearSelection() {
        // Preselected ids survive this reset, so those nodes show as checked again on the rebuilt
        // levels.
        selectedByLevel.clear();
        layersByLevel.clear();
    }

    /**
     * 获取预选的节点ID列表
     * @return 预选的节点ID集合
     */
    public Set<Integer> getPreselectedIds() {
        return preselectedIds;
    }

    /**
     * 判断当前层级是否有选中
     */
    public boolean hasSelection(){
        boolean hasSelected = false;
        for(CrewLayer layer : currentLayers){
            if(isSelected(layer.getNodeId())){
                hasSelected = true;
            }
        }
        return hasSelected;
    }

    @Override
    public int getItemCount() {
        return currentLayers.size();
    }

    @Override
    public ContentVH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_crew_layer_content, null);
        return new ContentVH(v, this);
    }

    /**
     * 通过nodeid判断节点是否被选中
     */
    public boolean isSelected(int nodeId){
        // Goes through getSelectedMap, which creates an empty map for the current level on first
        // use.
        return getSelectedMap(currentLevel).containsKey(nodeId) || preselectedIds.contains(nodeId);
    }

    @Override
    public void onViewAttachedToWindow(ContentVH holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * 获取指定层级的节点列表
     * @param level 层级
     * @return 节点列表
     */
    public List<CrewLayer> getLayersForLevel(int level) {
        // An unseen level gets a new empty list, and the returned list becomes the displayed one;
        // callers add rows to it directly, and this method sends no notify.
        currentLevel = level;
        if (!layersByLevel.containsKey(level)) {
            layersByLevel.put(level, new ArrayList<>());
        }
        currentLayers = layersByLevel.get(level);
        return currentLayers;
    }

    /**
     * 设置指定层级的节点列表
     * @param layers 节点列表
     * @param level 层级
     */
    public void setLayersForLevel(List<CrewLayer> layers, int level) {
        currentLevel = level;
        // An existing selection map for the level is kept, so returning to a level keeps its
        // checks while its row list is replaced.
        if (!selectedByLevel.containsKey(level)) {
            Map<Integer, CrewLayer> selMap = new HashMap<>();
            selectedByLevel.put(level, selMap);
        }
        layersByLevel.put(level, layers);
        currentLayers = layersByLevel.get(level);
        notifyDataSetChanged();
    }

    public void setPreselectedIds(int[] nodeIds) {
        // Adds to the existing set without clearing it; null input changes nothing.
        if (nodeIds != null) {
            for (int nodeId : nodeIds) {
                preselectedIds.add(nodeId);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        CrewLayer vo = currentLayers.get(position);
        if (view.getId() == R.id.chx_checkbox || view.getId() == R.id.tv_content) {
            // A node checked only through the preselected ids has no map entry, so removing it
            // from preselectedIds below is what unchecks it.
            if (isSelected(currentLayers.get(position).getNodeId())) {
                getSelectedMap(currentLevel).remove(vo.getNodeId());
                preselectedIds.remove(vo.getNodeId()); // 同时从预选集合中移除
            } else {
                getSelectedMap(currentLevel).put(vo.getNodeId(), vo);
            }
            notifyDataSetChanged();
        }
        // Every click is passed on after the toggle with the same position, including clicks on
        // the drill-down label.
        if(clickListener!=null){
            clickListener.onItemClick(view,position);
        }
    }
}
