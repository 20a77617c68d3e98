/*
 * Represents an article comment in two shapes: TalkComment, with typed counters and its parent as
 * an object, and the nested Model, whose fields are all Strings. Model.toTalkComment copies each
 * field across and parses createtime, down_cnt and total_cnt to int. When parent_comment holds
 * JSON, it parses that with fastjson into another Model and converts it recursively, so a chain of
 * nested parents becomes linked TalkComment objects. toTalkComments applies this conversion to a
 * list in order.
 */
package co.evterix.talk.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章评论
 */
public class TalkComment implements Serializable {
    public static final long serialVersionUID = -4230491440225645841L;
    /**
     * uid（用户id）
     * comment_id（留言id）
     * status（状态）
     * root_id（根留言id）
     * createtime（创建时间）
     * content（留言内容）
     * article_id（文章id）
     * level（第几层）
     * down_cnt（反对数）
     * nick（用户昵称）
     * faceurl（用户头像）
     * total_cnt（所有留言数）
     * up_cnt（点赞数）
     * parent_id（父留言id）
     * parent_comment（父留言）
     */

    public String article_id;
    public String comment_id;
    public String content;
    public int createtime;
    public int down_cnt;
    public String faceurl;
    public String level;
    public String nick;
    /**
     * Filled only when the source Model had non-empty parent_comment JSON and null otherwise, so
     * callers must check it before reading the parent.
     */
    public TalkComment parent_comment;
    public String parent_id;
    public String root_id;
    public String status;
    public int total_cnt;
    /**
     * Defaults to "0" for instances built directly, but toTalkComment overwrites it with
     * Model.uid, which may be null.
     */
    public String uid = "0";
    /**
     * up_cnt stays a String while down_cnt is an int, because toTalkComment copies it unparsed, so
     * it may be null or non-numeric.
     */
    public String up_cnt;
    /**
     * Model has no matching field, so every comment produced by toTalkComment keeps vipMemberState
     * at 0.
     */
    public int vipMemberState;

    public String getArticle_id() {
        return article_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    public int getCreatetime() {
        return createtime;
    }

    public int getDown_cnt() {
        return down_cnt;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public String getLevel() {
        return level;
    }

    public String getNick() {
        return nick;
    }

    public TalkComment getParent_comment() {
        return parent_comment;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getRoot_id() {
        return root_id;
    }

    public String getStatus() {
        return status;
    }

    public int getTotal_cnt() {
        return total_cnt;
    }

    public String getUid() {
        return uid;
    }

    public String getUp_cnt() {
        return up_cnt;
    }

    public int getVipMemberState() {
        return vipMemberState;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public void setDown_cnt(int down_cnt) {
        this.down_cnt = down_cnt;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setParent_comment(TalkComment parent_comment) {
        this.parent_comment = parent_comment;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setRoot_id(String root_id) {
        this.root_id = root_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal_cnt(int total_cnt) {
        this.total_cnt = total_cnt;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUp_cnt(String up_cnt) {
        this.up_cnt = up_cnt;
    }

    public void setVipMemberState(int vipMemberState) {
        this.vipMemberState = vipMemberState;
    }


    /**
     * String-typed mirror of a comment that holds parent_comment as raw JSON text instead of an
     * object.
     */
    public static class Model implements Serializable {
        public String uid;
        public String article_id;
        public String status;
        public String comment_id;
        public String root_id;
        public String createtime;
        public String content;
        public String level;
        public String down_cnt;
        public String nick;
        public String faceurl;
        public String total_cnt;
        public String up_cnt;
        public String parent_id;
        public String parent_comment;   // 返回的是一个json格式

        /**
         * Returns a new list in the same order as the input. An empty input gives an empty list, a
         * null input throws NullPointerException, and any element whose conversion throws aborts
         * the whole call.
         */
        public static List<TalkComment> toTalkComments(List<Model> list) {
            List<TalkComment> comments = new ArrayList<>();
            for (Model com : list) {
                comments.add(com.toTalkComment());
            }
            return comments;
        }

        public TalkComment toTalkComment() {
            TalkComment com = new TalkComment();
            //      uid（用户id）
            com.uid = uid;
            com.comment_id = comment_id;//			comment_id（留言id）
            com.status = status; //			status（状态）
            com.root_id = root_id; //			root_id（根留言id）
            // Integer.valueOf throws NumberFormatException when createtime is null, empty,
            // non-numeric or beyond int range, so "1500000000" becomes 1500000000 while
            // "3000000000" throws. The same holds for down_cnt and total_cnt below.
            com.createtime = Integer.valueOf(createtime); //			createtime（创建时间）
            com.content  = content; //			content（留言内容）
            com.article_id = article_id; //			article_id（文章id）
            com.level = level; //			level（第几层）
            com.down_cnt = Integer.valueOf(down_cnt); //			down_cnt（反对数）
            com.nick = nick; //			nick（用户昵称）
            com.faceurl = faceurl; //			faceurl（用户头像）
            com.total_cnt = Integer.valueOf(total_cnt);//			total_cnt（所有留言数）
            com.up_cnt = up_cnt; //			up_cnt（点赞数）
            com.parent_id = parent_id;//			parent_id（父留言id）
            // TextUtils.isEmpty is true for both null and "", so in either case parent_comment
            // stays null and the recursion stops here.
            if(!TextUtils.isEmpty(parent_comment)) {
                // Each level of nested JSON adds one more parse and conversion, so the recursion
                // depth equals the length of the parent chain. A parse or number failure at any
                // level propagates out of the outermost call.
                com.parent_comment = JSON.parseObject(parent_comment, Model.class).toTalkComment();
            }

            return com;
        }

    }
}
