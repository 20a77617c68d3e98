/*
 * Holds one unfinished feed post as a DBFlow model row. The text, title, topics, link preview,
 * visibility, linked run record and save time sit in plain columns, while the video, picked images
 * and address are stored as JSON strings. getImageList, getVideoItem and getDraftAddress turn
 * those strings back into objects with fastjson, and give an empty list or null when the string is
 * blank or fails to parse, so the exception never reaches the caller. FeedDraft_Table reads and
 * writes every column through the getters and setters declared here.
 */
package co.evterix.feed.bean.feed;

import android.text.TextUtils;

import co.evterix.app.bean.feed.FeedEditImage;
import co.evterix.app.utils.media.VideoItem;

import com.alibaba.fastjson.JSON;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.structure.BaseModel;

import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态草稿
 * */
public class FeedDraft extends BaseModel {
    /**
     * FeedDraft_Table uses this as the PRIMARY KEY, and update, delete and exists match rows by
     * it, so two drafts with the same id address the same row.
     */
    public int id; //主键Id
    @Column
    public String memo;//文字内容
    /**
     * A JSON object of VideoItem, decoded by getVideoItem.
     */
    @Column
    public String vedio; //视频
    /**
     * A JSON array of FeedEditImage objects, decoded by getImageList.
     */
    @Column
    public String images; //发布时选取的图片
    @Column
    public int recordFid;//与发布动态相关联的跑步record Id
    /**
     * A JSON object of FeedDraftAddress, decoded by getDraftAddress.
     */
    @Column
    public String address;//发布时选择的地址
    @Column
    public int visibleType;//可见类型
    /**
     * Milliseconds, since getFormatTime divides by 1000 before formatting.
     */
    @Column
    public long time;//发布时间
    @Column
    public String linkImage;//发布动态附近 链接图片
    @Column
    public String linkTitle;//发布附近 链接标题
    @Column
    public String linkContent;//发布附近 链接内容
    @Column
    public String linkUrl;//发布附近 链接地址
    @Column
    public String topics; //话题

    
    @Column
    public String title;  //标题

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public void setLinkImage(String linkImage) {
        this.linkImage = linkImage;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setRecordFid(int recordFid) {
        this.recordFid = recordFid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public void setVedio(String vedio) {
        this.vedio = vedio;
    }

    public void setVisibleType(int visibleType) {
        this.visibleType = visibleType;
    }
    
    public void setTitle(String title) {
		this.title = title;
	}

    public String getAddress() {
        return address;
    }

    public int getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public List<FeedEditImage> getImageList(){
    	//对图片的处理
    	if(TextUtils.isEmpty(images)){
    		return new ArrayList<>();
    	}
    	try {
			// A blank string has already returned above; a parse failure is printed and falls
			// through to a fresh empty list below.
			return JSON.parseArray(images,FeedEditImage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return new ArrayList<>();
    }
    public String getLinkContent() {
        return linkContent;
    }

    public String getLinkImage() {
        return linkImage;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMemo() {
        return memo;
    }

    public int getRecordFid() {
        return recordFid;
    }

    public long getTime() {
        return time;
    }

    public String getTopics() {
        return topics;
    }

    public String getVedio() {
        return vedio;
    }

    public int getVisibleType() {
        return visibleType;
    }
    public String getTitle() {
		return title;
	}
    /**
     * 获取编辑时的视频
     * */
    public VideoItem getVideoItem(){
    	if(TextUtils.isEmpty(vedio)){
    		return null;
    	}
    	try {
			// Blank and unparsable text both give null, so callers must null-check before using
			// the video.
			return JSON.parseObject(vedio,VideoItem.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return null;
    }
    public FeedDraftAddress getDraftAddress(){
    	if(TextUtils.isEmpty(address)){
    		return null;
    	}
    	try {
			// Same contract as getVideoItem: null for a blank or malformed address string.
			return JSON.parseObject(address, FeedDraftAddress.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return null;
    }
    /**
     * 获取格式化后的草稿发布时间（以秒为单位传入）
     * */
    public String getFormatTime(){
    	// Integer division truncates, so a time of 90500 becomes 90 seconds and the 500 ms
    	// remainder is dropped.
    	return TimeUtils.formatDate(time / 1000L);
    }
}
