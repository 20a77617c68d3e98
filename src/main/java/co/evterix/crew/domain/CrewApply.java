/*
 * Holds an application record for a crew, with the time it was made, the crew's details in flat
 * fields, and the target node kept both as a CrewNode object and as crewNodeStr text. The afinal
 * @Table annotation maps it to a table. delete removes cached rows through the shared
 * CacheDatabase by crewid and nodeId. save is overridden to do nothing, so this class never writes
 * itself through DBInfo's save.
 */
package co.evterix.crew.domain;

import co.evterix.app.domain.DBInfo;

import app.data.CacheDatabase;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The table name is fixed in the annotation; changing it points the mapping at a different table.
 */
@Table(name = "crew_apply_20181115")
public class CrewApply extends DBInfo {

    /**
     * Structured form of the node; crewNodeStr holds a text form, and neither is derived from the
     * other in this class.
     */
    public CrewNode crewNode;

    public String crewNodeStr;
    public long applyCreateTime;//申请时间

    public int isMuilt;
    /**
     * city, crewname, remark, faceurl and province start as empty strings. stat, displayid,
     * nodeName and crewNodeStr start as null, so only those need null checks until they are set.
     */
    public String city = ""; //所在市
    public long creattime; //创建群时间
    public int crewtype;
    public String crewname = ""; //群名字
    public int crewid;
    public String displayid;//显示id
    /**
     * lastlocalitytime is an int whereas creattime and lastnametime are long; keep each type when
     * mapping values in or out.
     */
    public int lastlocalitytime; //更地点
    public long lastnametime; //更改名字
    public String remark = "";
    public String stat;
    public String faceurl = ""; //头像
    public String nodeName; //部门或小组名字
    /**
     * Together with crewid, this is the key delete uses to find this record's rows.
     */
    public int nodeId; //部门或小组id
    public String province = ""; //所在省


    /**
     * This empty override replaces the inherited save, so calling save on a CrewApply stores
     * nothing.
     */
    @Override
    public void save() {

    }

    @Table(name = "crew_apply_crewNode_20181113")
    public class CrewNode {

        public int childNum;//（子节点数）
        public String city;//城市
        public long createTime;//创建时间
        public int crewId;
        public String displayNodeId;//部门展示编号
        public String faceurl;//部门logo
        public int level;//层级（此为第n级节点）
        public int nodeId;
        public int nodeMemberCount;//节点成员数量
        public String nodeName;//部门名称
        public String nodePath;//节点层级路径
        public String nodeType;//节点类型
        public int parentNodeId;//父节点Id
        public String province;//所属省份
        public String remark;//备注
        /**
         * updateTime is an int while createTime is a long.
         */
        public int updateTime;//修改时间

        /**
         * Plain accessors for the node fields, with no checks or conversions.
         */
        public int getChildNum() {
            return childNum;
        }

        public void setChildNum(int childNum) {
            this.childNum = childNum;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getCrewId() {
            return crewId;
        }

        public void setCrewId(int crewId) {
            this.crewId = crewId;
        }

        public String getDisplayNodeId() {
            return displayNodeId;
        }

        public void setDisplayNodeId(String displayNodeId) {
            this.displayNodeId = displayNodeId;
        }

        public String getFaceurl() {
            return faceurl;
        }

        public void setFaceurl(String faceurl) {
            this.faceurl = faceurl;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getNodeId() {
            return nodeId;
        }

        public void setNodeId(int nodeId) {
            this.nodeId = nodeId;
        }

        public int getNodeMemberCount() {
            return nodeMemberCount;
        }

        public void setNodeMemberCount(int nodeMemberCount) {
            this.nodeMemberCount = nodeMemberCount;
        }

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public String getNodePath() {
            return nodePath;
        }

        public void setNodePath(String nodePath) {
            this.nodePath = nodePath;
        }

        public String getNodeType() {
            return nodeType;
        }

        public void setNodeType(String nodeType) {
            this.nodeType = nodeType;
        }

        public int getParentNodeId() {
            return parentNodeId;
        }

        public void setParentNodeId(int parentNodeId) {
            this.parentNodeId = parentNodeId;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }
    }


    /**
     * Returns the shared CacheDatabase singleton used by delete.
     */
    public static CacheDatabase getDb() {
        return CacheDatabase.getInstance();
    }

    public void delete() {
        // Removes every cached CrewApply row with this crewid and nodeId, so several rows for the
        // same crew node are all deleted together.
        getDb().deleteByWhere(CrewApply.class, "crewid=" + this.crewid+" and nodeId="+this.nodeId);
    }

    public long getApplyCreateTime() {
        return applyCreateTime;
    }

    public void setApplyCreateTime(long applyCreateTime) {
        this.applyCreateTime = applyCreateTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns the object as set; it is not rebuilt from crewNodeStr.
     */
    public CrewNode getCrewNode() {
        return crewNode;
    }

    public void setCrewNode(CrewNode crewNode) {
        this.crewNode = crewNode;
    }

    public long getCreattime() {
        return creattime;
    }

    public void setCreattime(long creattime) {
        this.creattime = creattime;
    }

    /**
     * Returns the stored text only; setting crewNode does not update it.
     */
    public String getCrewNodeStr() {
        return crewNodeStr;
    }

    public void setCrewNodeStr(String crewNodeStr) {
        this.crewNodeStr = crewNodeStr;
    }

    public int getCrewid() {
        return crewid;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }

    public String getCrewname() {
        return crewname;
    }

    public void setCrewname(String crewname) {
        this.crewname = crewname;
    }

    public int getCrewtype() {
        return crewtype;
    }

    public void setCrewtype(int crewtype) {
        this.crewtype = crewtype;
    }

    public String getDisplayid() {
        return displayid;
    }

    public void setDisplayid(String displayid) {
        this.displayid = displayid;
    }


    public int getLastlocalitytime() {
        return lastlocalitytime;
    }

    public void setLastlocalitytime(int lastlocalitytime) {
        this.lastlocalitytime = lastlocalitytime;
    }

    public long getLastnametime() {
        return lastnametime;
    }

    public void setLastnametime(long lastnametime) {
        this.lastnametime = lastnametime;
    }

    public int getIsMuilt() {
        return isMuilt;
    }

    public void setIsMuilt(int isMuilt) {
        this.isMuilt = isMuilt;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * nodeId is 0 when never set, and delete then matches rows with nodeId=0.
     */
    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
