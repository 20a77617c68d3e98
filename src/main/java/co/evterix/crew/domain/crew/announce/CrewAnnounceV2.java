/*
 * Carries one crew announcement, both as a DBFlow model persisted through CrewAnnounceV2_Table and
 * as a Serializable value. The adapter reads every field through the getters below and writes rows
 * back through the setters when loading, so renaming an accessor means changing the adapter too.
 */
package co.evterix.crew.domain.crew.announce;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 跑团公告数据
 */
public class CrewAnnounceV2 extends BaseModel implements Serializable {

    /**
     * Not marked as a column here, yet CrewAnnounceV2_Table stores it and uses it as the primary
     * key, matching updates, deletes and existence checks on it.
     */
    public long boardId;
    @Column public int crewId;
    @Column public int uid;
    @Column public int publishNodeId;
    /**
     * Starts as an empty string rather than null; a setter call or a row loaded from the database
     * can still replace it with null.
     */
    @Column public String content = "";
    @Column public int hasRead;
    @Column public int isDeleted;
    @Column public int boardTime;
    @Column public String publishName;
    @Column public String publishNodeLevel;
    /**
     * Stored as INTEGER 1 or 0; a row whose column is NULL or absent loads as false.
     */
    @Column public boolean isViewList = false;

    public long getBoardId() {
        return boardId;
    }

    public int getBoardTime() {
        return boardTime;
    }

    public String getContent() {
        return content;
    }

    public int getCrewId() {
        return crewId;
    }

    public int getHasRead() {
        return hasRead;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public String getPublishName() {
        return publishName;
    }

    public int getPublishNodeId() {
        return publishNodeId;
    }

    public String getPublishNodeLevel() {
        return publishNodeLevel;
    }

    public int getUid() {
        return uid;
    }

    public boolean isViewList() {
        return isViewList;
    }

    public void setBoardId(long boardId) {
        this.boardId = boardId;
    }

    public void setBoardTime(int boardTime) {
        this.boardTime = boardTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCrewId(int crewId) {
        this.crewId = crewId;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public void setPublishNodeId(int publishNodeId) {
        this.publishNodeId = publishNodeId;
    }

    public void setPublishNodeLevel(String publishNodeLevel) {
        this.publishNodeLevel = publishNodeLevel;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setViewList(boolean viewList) {
        isViewList = viewList;
    }
}
