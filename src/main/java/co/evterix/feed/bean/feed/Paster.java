/*
 * DBFlow model for a sticker entry: name, image address, tip text, sort order, shelf and removal
 * times, start and end angle strings, a closed flag and a checked flag, each with a getter and
 * setter. Every field except pasterid carries @Column. The class only holds values; nothing here
 * interprets the times, angles or flags.
 */
package co.evterix.feed.bean.feed;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

/***
 * 贴纸
 * 
 */
public class Paster extends BaseModel {
	public int pasterid; // "贴纸id",
	@Column
	public String pasterName; //"贴纸名称",
	@Column
	public String pasterImgUlr; //"贴纸图片",
	@Column
	public String tips;// 贴纸提示语
	@Column
	public int pasterSort; //"贴纸排序",
	@Column
	public int pasterShelvesTime; // "上架时间",
	@Column
	public int pasterUnderTime; //"下架时间",
	/**
	 * The angles are kept as strings, so any numeric use must parse them first.
	 */
	@Column
	public String pasterHotStart; // "贴纸起始角度",
	@Column
	public String pasterHotEnd; // "贴纸结束角度",
	/**
	 * An int flag rather than a boolean, unlike isChecked.
	 */
	@Column
	public int isClose; // "是否封闭"
	/**
	 * Persisted as a column too, so a checked state saved with the row comes back with it.
	 */
	@Column
	public boolean isChecked;

	public int getIsClose() {
		return isClose;
	}

	public String getPasterHotEnd() {
		return pasterHotEnd;
	}

	public String getPasterHotStart() {
		return pasterHotStart;
	}

	public String getPasterImgUlr() {
		return pasterImgUlr;
	}

	public String getPasterName() {
		return pasterName;
	}

	public int getPasterShelvesTime() {
		return pasterShelvesTime;
	}

	public int getPasterSort() {
		return pasterSort;
	}

	public int getPasterUnderTime() {
		return pasterUnderTime;
	}

	public int getPasterid() {
		return pasterid;
	}

	public String getTips() {
		return tips;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setIsClose(int isClose) {
		this.isClose = isClose;
	}

	public void setPasterHotEnd(String pasterHotEnd) {
		this.pasterHotEnd = pasterHotEnd;
	}

	public void setPasterHotStart(String pasterHotStart) {
		this.pasterHotStart = pasterHotStart;
	}

	public void setPasterImgUlr(String pasterImgUlr) {
		this.pasterImgUlr = pasterImgUlr;
	}

	public void setPasterName(String pasterName) {
		this.pasterName = pasterName;
	}

	public void setPasterShelvesTime(int pasterShelvesTime) {
		this.pasterShelvesTime = pasterShelvesTime;
	}

	public void setPasterSort(int pasterSort) {
		this.pasterSort = pasterSort;
	}

	public void setPasterUnderTime(int pasterUnderTime) {
		this.pasterUnderTime = pasterUnderTime;
	}

	public void setPasterid(int pasterid) {
		this.pasterid = pasterid;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

}
