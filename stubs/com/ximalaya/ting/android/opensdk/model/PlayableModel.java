// Stand-in for the Ximalaya open SDK's playable item: its id and kind.
package com.ximalaya.ting.android.opensdk.model;

/**
 * Holds a playable item's id and kind; equality and hash use only the id, and equality also
 * requires the exact same class.
 */
public class PlayableModel {

    private long dataId;
    private String kind;

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlayableModel && o.getClass() == getClass() && ((PlayableModel) o).dataId == dataId;
    }

    @Override
    public int hashCode() {
        return (int) (dataId ^ (dataId >>> 32));
    }
}
