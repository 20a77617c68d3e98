/*
 * Represents one node of a crew hierarchy, with child nodes nested in childList to form a tree.
 * copy makes an independent duplicate by writing the whole tree to JSON with fastjson and parsing
 * it back into new objects.
 */
package co.evterix.crew.bean.crew;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class CrewLayer implements Serializable{
    //"lastTime": 0,
    //"parentId": 267,
    //"nodeName": "123",
    //"nodeId": 268,
    //"childList": [],
    //"lastTime": 1483270345,
	
	public int nodeId;
	public String nodeName;
	public long parentId;
	public long lastTime;
    /**
     * Has no initializer, so it is null until set.
     */
    public List<CrewLayer> childList;

    /**
     * The round trip builds fresh CrewLayer and list objects at every level, so changing the
     * copy's children does not touch the source tree.
     */
    public CrewLayer copy(){
        return  JSON.parseObject(JSON.toJSONString(this),CrewLayer.class);
    }

    public List<CrewLayer> getChildList() {
        return childList;
    }



    public long getLastTime() {
        return lastTime;
    }

    public int getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public long getParentId() {
        return parentId;
    }

    public void setChildList(List<CrewLayer> childList) {
        this.childList = childList;
    }


    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
