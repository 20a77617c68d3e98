/*
 * Holds a club's profile fields and builds instances from JSON text with Gson. String fields start
 * as empty strings, and because Gson uses the no-argument constructor when one exists, keys
 * missing from the JSON keep those defaults.
 */
package co.evterix.crew.bean.crew;

import co.evterix.app.domain.DBInfo;

import com.google.gson.Gson;

import org.json.JSONObject;

public class CrewClub extends DBInfo {
	public String clubid = "";// 俱乐部的id
	public int leader;// 教练
	public int totalmember;// 村民总人数
	public int creattime;
	public int lastnametime;
	public String clubname = "";// 俱乐部名称
	public String remark = "";// 俱乐部说明
	public String faceurl = "";// 俱乐部头像
	public String province = "";
	public String city = "";
 	/**
 	 * Creates a club carrying only its id, with every other field at its default.
 	 */
 	public CrewClub( String clubid2 ){
 		this.clubid = clubid2;
	}
	
	public CrewClub() {
	}

	public String getCity(){
		return this.city;
	}
	public String getClubid() {
		return this.clubid;
	}
	public String getClubname() {
		return this.clubname;
	}
	public int getCreattime() {
		return this.creattime;
	}
	
	public String getFaceurl() {
		return this.faceurl;
	}
	 
	public int getLastnametime() {
		return this.lastnametime;
	}
	public int getLeader() {
		return this.leader;
	}

	public String getProvince(){
		return this.province;
	}
 
	public String getRemark() {
		return this.remark;
	}
	public int getTotalmember() {
		return this.totalmember;
	}
 
	public void setCity( String city2 ){
		this.city = city2;
	}
	public void setClubid( String clubid ) {
		this.clubid = clubid;
	}
	public void setClubname( String clubname ) {
		this.clubname = clubname;
	}
	public void setCreattime( int creattime ) {
		this.creattime = creattime;
	}
	
	public void setFaceurl( String faceurl ) {
		this.faceurl = faceurl;
	}
	
	public void setLastnametime( int lastnametime ) {
		this.lastnametime = lastnametime;
	}
 
	public void setLeader( int leader ) {
		this.leader = leader;
	}
	public void setProvince( String province2 ){
		this.province = province2;
	}
	public void setRemark( String remark ) {
		this.remark = remark;
	}
	public void setTotalmember( int totalmember ) {
		this.totalmember = totalmember;
	}
	
	/**
	 * Delegates through the object's text form; a null argument throws NullPointerException, since
	 * toString runs outside any try.
	 */
	public static CrewClub valueOf(JSONObject jsonObject)
    {
        return valueOf(jsonObject.toString());
    }
	/**
	 * Returns null when Gson throws on malformed text; Gson itself also yields null for null or
	 * empty text.
	 */
	public static CrewClub valueOf(String text) {
		try {
			Gson gson = new Gson();
			return gson.fromJson(text, CrewClub.class);
		} catch (Exception e) {
		}
		return null;
	}
}
