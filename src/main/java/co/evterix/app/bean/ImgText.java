/*
 * Describes one image attached to content: its link, width and height, an optional animated
 * preview link, a local file link and serialized tag data. The getters for the two links turn http
 * into https and write the result back into the field. getFeedTagList parses tagInfo as JSON when
 * it looks like an array.
 */
package co.evterix.app.bean;

import android.text.TextUtils;

import co.evterix.app.bean.feed.FeedTag;

import app.api.misc2.ImageUrls;
import app.core.json.GsonCodec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImgText implements Serializable {
    public String imgurl = "";
    public int imgwidth;
    public int imgheight;

    /**
     * When this is non-empty, hasGif is true and getVideoImageThenImgUrl prefers it over imgurl.
     */
    public String videoImage = ""; // imgurl for image, videoImage for gif;

    public String fileImgUrl = null;


    public String tagInfo = "";  // for tag list

    public ImgText() {
    }

    public ImgText(int width, int height) {
        imgwidth = width;
        imgheight = height;
    }

    public ImgText(int width, int height, String imgUrl) {
        imgurl = imgUrl;
        imgheight = height;
        imgwidth = width;
    }

    public List<FeedTag> getFeedTagList() {
        // Both brackets must appear before parsing, and an empty tagInfo returns a new empty list.
        if (tagInfo.contains("[") && tagInfo.contains("]")) {
            return new GsonCodec().parseListDirect(tagInfo, FeedTag.class);
        } else {
            return new ArrayList<>();
        }
    }

    public String getFileImgUrl() {
        if (!TextUtils.isEmpty(fileImgUrl)) {
            fileImgUrl = fileImgUrl.replace("http://", "https://");
        }
        return fileImgUrl;
    }

    public int getImgheight() {
        return imgheight;
    }

    public String getImgurl() {
        // The converted link replaces the field, so later reads of imgurl, toString included, see
        // it.
        imgurl = ImageUrls.toHttps(imgurl);
        return imgurl;
    }

    public int getImgwidth() {
        return imgwidth;
    }

    public void setFileImgUrl(String fileImgUrl) {
        this.fileImgUrl = fileImgUrl;
    }

    public String getTagInfo() {
        return tagInfo;
    }

    public void setImgheight(int imgheight) {
        this.imgheight = imgheight;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setImgwidth(int imgwidth) {
        this.imgwidth = imgwidth;
    }

    public void setTagInfo(String tagInfo) {
        this.tagInfo = tagInfo;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public boolean hasGif() {
        return !TextUtils.isEmpty(videoImage);
    }

    public String getVideoImageThenImgUrl() {
        // Reads imgurl directly, so the link is not passed through ImageUrls.toHttps here.
        return !TextUtils.isEmpty(videoImage) ? videoImage : imgurl;
    }

    @Override
    public String toString() {
        return "{ imgurl=" + imgurl + ", fileImgUrl=" + fileImgUrl + ", imgwidth=" + imgwidth + ", imgheight=" + imgheight + " }";
    }
}
