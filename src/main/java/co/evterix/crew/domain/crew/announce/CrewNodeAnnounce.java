/*
 * Links one announcement, by boardId and crewId, to one nodeId, so an announcement can be tied to
 * several nodes through several rows. Persisted through CrewNodeAnnounce_Table, which fills id
 * from the table's auto-increment after insert.
 */
package co.evterix.crew.domain.crew.announce;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 公告关联节点数据
 */
public class CrewNodeAnnounce extends BaseModel implements Serializable{

    /**
     * Stays 0 until saved; the adapter's exists check treats 0 as not yet stored.
     */
    public long id;
    @Column public long boardId;
    @Column public int crewId;
    @Column public int nodeId;

    public long getBoardId() {
        return boardId;
    }

    public int getCrewId() {
        return crewId;
    }

    public long getId() {
        return id;
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setBoardId(long boardId) {
        this.boardId = boardId;
    }

    public void setCrewId(int crewId) {
        this.crewId = crewId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }
}
