/*
 * Plain data holder for an event summary: ids, title, status, node name, cover image and three int
 * time values. It exposes them as public fields and also through matching getters and setters that
 * do no checks.
 */
package co.evterix.crew.bean.crew.event;

public class RecomEvent {
	public int crewid;
	public String eventId;
	public String status;
	public String title;
	public String nodeName;
	public String coverImg;
	/**
	 * startTime, endTime and createTime are ints. The code states no unit for them, and nothing
	 * checks that endTime comes after startTime.
	 */
	public int startTime;
	public int endTime;
	public int createTime;
	public int crewNodeId;
	/**
	 * crewname is typed int, and so are its getter and setter.
	 */
	public int crewname;
	
	public String getCoverImg() {
		return coverImg;
	}
	public int getCreateTime() {
		return createTime;
	}
	public int getCrewid() {
		return crewid;
	}
	public int getCrewNodeId() {
		return crewNodeId;
	}
	public int getCrewname() {
		return crewname;
	}
	public int getEndTime() {
		return endTime;
	}
	public String getEventId() {
		return eventId;
	}
	public String getNodeName() {
		return nodeName;
	}

	public int getStartTime() {
		return startTime;
	}
	public String getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}
	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}
	public void setCrewid(int crewid) {
		this.crewid = crewid;
	}
	public void setCrewNodeId(int crewNodeId) {
		this.crewNodeId = crewNodeId;
	}
	public void setCrewname(int crewname) {
		this.crewname = crewname;
	}
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
