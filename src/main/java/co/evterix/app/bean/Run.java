/*
 * Holds one run's distance in meters, duration in seconds, source, and a screenshot or thumbnail
 * image with its width and height, as plain Serializable fields behind getters and setters.
 */
package co.evterix.app.bean;

import java.io.Serializable;

public class Run implements Serializable {
    /**
     * Whole meters and seconds as ints; fractions are not kept.
     */
    public int meter; // 米
    public int second; // 秒数
    /**
     * The string fields start as "", so getters return "" rather than null until a setter supplies
     * something else, and the int fields start at 0.
     */
    public String source = ""; // 来源
    public String imgurl = "";// 跑步数据截图
    public String videoImage = "";//缩略图
    public int imgwidth;// 图片宽度
    public int imgheight;// 图片高度

    public int getImgheight() {
        return imgheight;
    }

    public String getImgurl() {
        return imgurl;
    }
    public int getImgwidth() {
        return imgwidth;
    }

    public int getMeter() {
        return meter;
    }

    public int getSecond() {
        return second;
    }

    public String getSource() {
        return source;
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

    public void setMeter(int meter) {
        this.meter = meter;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }
}
