/*
 * Stores one friend entry, which is also a row of the afinal table named in @Table. setUser fills
 * it from a UserInfo, and toUser turns it back into a User for display. getName and
 * getNameWithRemark build the labels shown in lists. pinyinList is @Transient, so of the two
 * pinyin fields only pinyinJsonArray is stored.
 */
package co.evterix.user.bean;

import android.text.TextUtils;

import co.evterix.app.bean.User;
import co.evterix.app.domain.DBInfo;
import co.evterix.app.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "FriendV3_2019_03_29")
public class FriendV3 extends DBInfo {
	public int followUid;
	public long dateline;
	/**
	 * The empty defaults keep getNameWithRemark from printing "null" on a default-built entry.
	 * Setters and constructors can still store null.
	 */
	public String faceUrl = "";
	public String nick = "";
	public String remark = "";
	public String verContent;//v字认证内容
	public int followStatus;//和自己的关系
	public int gender;//性别
	public int headLetter;//为头字母排序准备的数据
	public int verType;//v字认证类型

	@Transient public List<String> pinyinList = new ArrayList<>();
	public String pinyinJsonArray = "";

	public long getDateline() {
		return dateline;
	}

	public String getFaceurl() {
		return faceUrl;
	}

	public int getFollowStatus() {
		return followStatus;
	}

	public int getFollowUid() {
		return followUid;
	}

	public int getGender() {
		return gender;
	}

	public int getHeadLetter() {
		return headLetter;
	}

	public String getName() {
		// A non-empty remark wins: nick "Tom" with remark "Coach" gives "Coach", while an empty or
		// null remark gives "Tom".
		return TextUtils.isEmpty(remark) ? nick : remark;
	}

	public String getNameWithRemark() {
		// Nick "Tom" with remark "Coach" gives "Tom（Coach）" in full-width parentheses; an empty or
		// null remark gives just "Tom".
		return nick + (TextUtils.isEmpty(remark) ? "" : "（" + remark + "）");
	}

	public String getNick() {
		return nick;
	}

	public String getPinyinJsonArray() {
		return pinyinJsonArray;
	}

	public List<String> getPinyinList() {
		return pinyinList;
	}

	public String getRemark() {
		return remark;
	}

	public String getVerContent() {
		return verContent;
	}

	public int getVerType() {
		return verType;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public void setFaceurl(String faceurl) {
		this.faceUrl = faceurl;
	}

	public void setFollowStatus(int followStatus) {
		this.followStatus = followStatus;
	}

	public void setFollowUid(int followUid) {
		this.followUid = followUid;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHeadLetter(int headLetter) {
		this.headLetter = headLetter;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setPinyinJsonArray(String pinyinJsonArray) {
		this.pinyinJsonArray = pinyinJsonArray;
	}

	public void setPinyinList(List<String> pinyinList) {
		this.pinyinList = pinyinList;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Copies six fields from UserInfo and leaves dateline, verContent, followStatus and headLetter
	 * unchanged.
	 */
	public void setUser(UserInfo user) {
		this.setFollowUid(user.getUid());
		this.setFaceurl(user.getFaceurl());
		this.setNick(user.getNick());
		this.setRemark(user.getRemark());
		this.setVerType(user.getVerType());
		this.setGender(user.getGender());
	}

	public void setVerContent(String verContent) {
		this.verContent = verContent;
	}

	public void setVerType(int verType) {
		this.verType = verType;
	}

	/**
	 * Reverses setUser for the same six fields; dateline, followStatus and verContent are not
	 * carried over.
	 */
	public User toUser(){
		User user = new User(getFollowUid());
		user.setFaceurl(getFaceurl());
		user.setNick(getNick());
		user.setRemark(getRemark());
		user.setVerType(getVerType());
		user.setGender(getGender());
		return user;
	}

	public FriendV3() {}
	public FriendV3(UserInfo user, long dateline) {
		this.dateline = dateline;
		setUser(user);
	}

	/**
	 * The char is stored as its int code, so 'A' becomes 65. verType, gender and followStatus stay
	 * 0, and verContent stays null.
	 */
	public FriendV3(int uid, long dateline, String faceurl, String nick, String remark, char headLetter) {
		this.followUid = uid;
		this.dateline = dateline;
		this.faceUrl = faceurl;
		this.nick = nick;
		this.remark = remark;
		this.headLetter = headLetter;
	}
}
