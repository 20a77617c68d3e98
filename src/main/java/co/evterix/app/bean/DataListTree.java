/*
 * Pairs one group value with the list of items under it; both are set at construction and readable
 * through getters or the public fields.
 */
package co.evterix.app.bean;

import java.util.List;

public class DataListTree<K,V> {

    public K mGroupItem;
    public List<V> mSubItem;

    public DataListTree(K mGroupItem, List<V> mSubItem) {
        this.mGroupItem = mGroupItem;
        this.mSubItem = mSubItem;
    }

    public K getGroupItem() {
        return mGroupItem;
    }

    public List<V> getSubItem() {
        return mSubItem;
    }
}
