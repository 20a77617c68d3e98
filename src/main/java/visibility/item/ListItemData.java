/*
 * Holds a list item's view, its adapter index and whether the most visible item changed, all as
 * public mutable fields; toString prints all three.
 */
package visibility.item;

import android.view.View;

public class ListItemData {
    public View view;

    // 修改最活跃item 有变化
    public boolean mostVisibleChanged;
    public Integer indexInAdapter;


    public ListItemData() {
    }


    @Override
    public String toString() {
        return "ListItemData{" +
                "mIndexInAdapter=" + indexInAdapter +
                ", mView=" + view +
                ", mIsMostVisibleItemChanged=" + mostVisibleChanged +
                '}';
    }
}
