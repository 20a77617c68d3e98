/*
 * Base adapter for a wheel picker that maps list positions onto a data list. It either loops
 * endlessly or pads both ends with blank slots so the first and last items can reach the center.
 * getView turns a list position into an item index, delegates view creation to createItemView, and
 * hides the padding slots. The setters change state and call the superclass notify directly,
 * because this class's public notify methods are final and deprecated. isEnabled marks only the
 * selected row clickable when selection is enabled.
 */
package app.wheel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.wheel.util.ListUtils;

import java.util.List;

/**
 * 处理循环、可视数、是否可点击、选中，隐藏非选中View公共逻辑
 */
public abstract class WheelBaseAdapter<T> extends BaseAdapter {

    public List<T> items = null;
    public boolean loop = false;       // 数据是否循环，若循环size无穷大，看起来可滚动无限
    public int visibleCount = 3;       // 可见的个数
    public boolean selectionEnabled = false; // 是否可选
    /**
     * An index into items, not a list position, with -1 meaning none; isEnabled converts it to a
     * position.
     */
    public int selectedIndex = -1;

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * 创建View
     *
     * @param convertView 注意，需要复用
     */
    public abstract View createItemView(int position, View convertView, ViewGroup parent);

    @Override
    public boolean areAllItemsEnabled() {
        // With selection on, rows differ in enabled state, so this must report false.
        return !selectionEnabled;
    }

    public final WheelBaseAdapter setLoop(boolean loop) {
        // Notifies only on an actual change.
        if (loop != this.loop) {
            this.loop = loop;
            super.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * 循环时个数无限大；否则首尾各补visibleCount/2个空位，使第一项可居中
     */
    @Override
    public final int getCount() {
        if (loop) {
            return Integer.MAX_VALUE;
        } else {
            // With 5 items and visibleCount 3 this gives 7 positions: one blank slot at each end.
            // For an even visibleCount the front gets one blank slot more than the back, because
            // getView pads the front with visibleCount / 2.
            return !ListUtils.isEmpty(items) ? items.size() + visibleCount - 1 : 0;
        }
    }

    @Override
    public final T getItem(int position) {
        // Maps only by modulo, without the padding offset that getView subtracts.
        return !ListUtils.isEmpty(items) ? items.get(position % items.size()) : null;
    }

    @Override
    public final long getItemId(int position) {
        return !ListUtils.isEmpty(items) ? position % items.size() : position;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int itemPositon;
        if (loop) { // 循环数据源直接取模
            // Loop mode needs a non-empty list, since modulo by zero throws.
            itemPositon = position % items.size();
        } else {
            // With visibleCount 3 and 5 items, positions 0 and 6 are padding, and positions 1 to 5
            // map to items 0 to 4.
            if (position < visibleCount / 2 || position >= visibleCount / 2 + items.size()) {
                itemPositon = -1;  // 非循环数据源, 不在范围内的, view不可见
            } else {
                itemPositon = position - visibleCount / 2;
            }
        }

        View itemView;
        if(itemPositon == -1) {
            // Padding slots still need a real view to keep the row height, so item 0 is bound and
            // then hidden; this needs a non-empty list.
            itemView = createItemView(0, convertView, parent); // 空位用第0项创建占位View
        } else {
            itemView = createItemView(itemPositon, convertView, parent);
        }

        if (!loop) {
            // convertView可能被复用，需重设可见性
            if (itemPositon == -1) {
                itemView.setVisibility(View.INVISIBLE); // convertView也设为不可见
            } else {
                itemView.setVisibility(View.VISIBLE); // 标记定了不可见, 又被复用到可见区域的位置
            }
        }
        return itemView;
    }

    @Override
    public boolean isEnabled(int position) {
        if (selectionEnabled) {
            if (loop) {
                // In loop mode every position whose modulo equals selectedIndex is enabled, one
                // per cycle.
                if (position % items.size() == selectedIndex) {
                    return true;
                }
            } else {
                // Non-loop positions carry the leading padding, so with visibleCount 3 a selected
                // index of 2 enables position 3.
                if (position == selectedIndex + visibleCount / 2) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    @Deprecated
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged(); // 若更改数据源, 需使setItems()或setLoop()
    }

    @Override
    @Deprecated
    public final void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated(); // 不允许主动调用
    }

    /**
     * 设置可点击
     */
    public final WheelBaseAdapter setSelectionEnabled(boolean selectionEnabled) {
        if (selectionEnabled != this.selectionEnabled) {
            this.selectionEnabled = selectionEnabled;
            super.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * 设置可见个数
     *
     * @param visibleCount 元素可见个数
     */
    public final WheelBaseAdapter setVisibleCount(int visibleCount) {
        // Always notifies, even when the value is unchanged, unlike setLoop and
        // setSelectionEnabled.
        this.visibleCount = visibleCount;
        super.notifyDataSetChanged();
        return this;
    }

    /**
     * 设置数据集合
     *
     * @param items 数据集合
     */
    public final WheelBaseAdapter setItems(List<T> items) {
        // The list is kept by reference, so changing it in place does not notify the view by
        // itself.
        this.items = items;
        super.notifyDataSetChanged();
        return this;
    }
}
