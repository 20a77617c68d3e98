/*
 * Extends the feed base fields with the run, likes, images, topics, video, author and crew of one
 * feed post, and derives display values from them. Image helpers pick between the imgs list and
 * the single imgtext, each with a fallback order. getAllUser turns likes into users deduplicated
 * by uid. BlackStatus holds the block codes used by FeedBase.isBlocked.
 */
package co.evterix.app.domain;

import android.text.TextUtils;

import co.evterix.app.bean.CrewBean;
import co.evterix.app.bean.FeedLink;
import co.evterix.app.bean.ImgText;
import co.evterix.app.bean.Like;
import co.evterix.app.bean.Run;
import co.evterix.app.bean.User;
import co.evterix.feed.bean.feed.Comment;

import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态模型
 */
public class Feed extends FeedBase {
    public static final long FID_CRITICAL_VALUE = 1000000000L;

    /*****------------动态模型------------*****/

    public Run run;
    public List<Like> likes = new ArrayList<>();
    public List<ImgText> imgs = new ArrayList<>();
    public ImgText imgtext;
    public List<String> topicInfos = new ArrayList<>();
    public String video;
    //发布者
    public User user;
    public User groom;
    public CrewBean crew;
    public double distance;
    public String domainName;
    public String domainId;

    public List<User> getAllUser(){
        List<User> users = new ArrayList<>();
        // Iterates over a copy, so the loop does not walk the live likes list.
        List<Like> likeList = new ArrayList<>(likes);
        for (Like like : likeList) {
            users.add(like.toUser());
        }
        return getNoReapeatList(users);
    }

    public static List<User> getNoReapeatList(List<User> users){
        // Users are keyed by uid, so two likes from one uid produce one entry.
        return ListUtils.distinctByKey(users, new ListUtils.KeyExtractor<User, Integer>() {
            @Override
            public Integer getKey(User user) {
                return user.uid;
            }
        });
    }

    public ImgText getFirstImgText(){
        // The first element of imgs wins, and imgtext, which may be null, is only the fallback.
        if(imgs!=null && imgs.size()>0)
            return imgs.get(0);

        return imgtext;
    }

    public String getFirstImgUrl(){
        ImgText imgText = getFirstImgText();

        if(imgText==null)
            return "";

        // Prefers imgurl, then the file image URL, and returns "" when both are empty or no image
        // exists.
        if(!TextUtils.isEmpty(imgText.getImgurl()))
            return imgText.getImgurl();
        else if(!TextUtils.isEmpty(imgText.getFileImgUrl()))
            return imgText.getFileImgUrl();

        return "";
    }

    public ImgText getGifImgText(){
        // Checks imgtext before imgs, the reverse of getFirstImgText, and only looks at the first
        // list element. Null means neither carries a video image.
        if(imgtext !=null && !TextUtils.isEmpty(imgtext.getVideoImage())){
            return imgtext;
        }

        if(imgs!=null && imgs.size()>0){
            ImgText imgText = imgs.get(0);

            if(!TextUtils.isEmpty(imgText.getVideoImage())){
                return imgText;
            }
        }

        return null;
    }

    public ImgText getGifImgTextThenImgText(){
        ImgText gifText = getGifImgText();

        if(gifText!=null)
            return gifText;

        return getFirstImgText();
    }

    public List<ImgText> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgText> imgs) {
        this.imgs = imgs;
    }

    public void setRun(Run run) {
        this.run = run;
    }

    public String getFirstTopic(){
        if(topicInfos==null || topicInfos.size()==0)
            return "";

        return topicInfos.get(0);
    }

    public boolean hasVideo(){
        return !TextUtils.isEmpty(video);
    }

    public boolean isLiked(){
        return hasliked == 1;
    }

    public List<String> getTopicInfos() {
        return topicInfos;
    }

    public void setTopicInfos(List<String> topicInfos) {
        this.topicInfos = topicInfos;
    }

    public User getUser() {
        return user;
    }

    //安全域名
    public String getVideo() {
        // Rewrites the stored field in place, so every later read of video also sees https.
        if(!TextUtils.isEmpty(video))
            video = video.replace("http://","https://");
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int isTop;
    public FeedLink link;

    public long lasttime;
    //排序
    public int sortNumber;

    public String recommendtype = "";

    public String brandName;
    public int brandUid;
    public int nearbyHideStatus;
    public static class BlackStatus{
        public static final int NORMAL = 0;
        public static final int I_BLOCK_TA = 1;
        public static final int TA_BLOCK_ME = 2;
        public static final int BOTH_BLOCK = 3;

        public static boolean isBlocked(int status){
            // Only codes 2 and 3 count as blocked, so 1, where the current user blocked the other,
            // does not.
            return status == TA_BLOCK_ME || status == BOTH_BLOCK;
        }
    }

    public Comment commentRecordModel;
}
