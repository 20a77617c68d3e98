/*
 * Holds one entry's text, icon URLs, link and flags; String fields start empty and fixNullData
 * turns any null back into an empty string. getCode also writes: if the code matches none of the
 * Codes constants and the link holds a marathon-list path, it stores Codes.MARATHON and returns
 * that from then on.
 */
package co.evterix.middleware.bean.home;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Description: 新的发现版块
 */

public class FindingModule{

    /**
     * The empty-string starts apply only at construction; a later null assignment stays until
     * fixNullData runs, and getCode only hides a null code in its return value unless the link
     * test rewrites it.
     */
    public String code = "";
    public int orderById;
    public String findName = "";
    public String desc = "";
    public String staticIconUrl = "";
    public String dynamicsIconUrl = "";
    public String groundIconUrl = "";
    public String link = "";
    // 检查协议，当有一个为null时
    public void fixNullData() {
        if (code == null){
            code = "";
        }
        if (findName == null){
            findName = "";
        }
        if (desc == null){
            desc = "";
        }
        if (staticIconUrl == null){
            staticIconUrl = "";
        }
        if (dynamicsIconUrl == null){
            dynamicsIconUrl = "";
        }
        if (groundIconUrl == null){
            groundIconUrl = "";
        }
        if (link == null){
            link = "";
        }
    }

    /**
     * True when code is none of the ten Codes constants; a null code is not in the list either, so
     * it counts as unrecognised. The list is rebuilt on each call.
     */
    private boolean notDefaultCode(String code){
        List<String> list = Arrays.asList(Codes.CREW, Codes.BET, Codes.RACE, Codes.MARATHON, Codes.ACTIVITY, Codes.SHOP, Codes.ARTICLE, Codes.SHOE, Codes.BRAND, Codes.TREASURE);
        return !list.contains(code);
    }

    public int state;
    public int iconNum;
    public int squareType;
    public boolean hasTrainPlan;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isHasTrainPlan() {
        return hasTrainPlan;
    }

    public void setHasTrainPlan(boolean hasTrainPlan) {
        this.hasTrainPlan = hasTrainPlan;
    }

    public int getSquareType() {
        return squareType;
    }

    public void setSquareType(int squareType) {
        this.squareType = squareType;
    }

    public int getIconNum() {
        return iconNum;
    }

    public void setIconNum(int iconNum) {
        this.iconNum = iconNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int uniqueId;

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Example: code "foo" with a link holding the marathon-list path becomes "onlineMarathon", so
     * later calls match the list and skip the link test; code "crew" is returned without looking
     * at the link at all.
     */
    public String getCode() {
        if (notDefaultCode(code)){ //没匹配到code的,看链接来判断
            if (!TextUtils.isEmpty(link) && link.contains("sportsapp.example/index.html#/marathonList")){
                code = Codes.MARATHON;
            }
        }
        // Still needed because a null code with a non-matching link reaches here unchanged, and
        // the field itself stays null.
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getOrderById() {
        return orderById;
    }

    public void setOrderById(int orderById) {
        this.orderById = orderById;
    }

    public String getFindName() {
        return findName;
    }

    public void setFindName(String findName) {
        this.findName = findName;
    }

    public String getStaticIconUrl() {
        return staticIconUrl;
    }

    public void setStaticIconUrl(String staticIconUrl) {
        this.staticIconUrl = staticIconUrl;
    }

    public String getDynamicsIconUrl() {
        return dynamicsIconUrl;
    }

    public void setDynamicsIconUrl(String dynamicsIconUrl) {
        this.dynamicsIconUrl = dynamicsIconUrl;
    }

    public String getGroundIconUrl() {
        return groundIconUrl;
    }

    public void setGroundIconUrl(String groundIconUrl) {
        this.groundIconUrl = groundIconUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        // Reads the code field directly, so it shows the stored value and not the rewrite getCode
        // might make; desc, link and the other fields are left out.
        return "{" +
                "code='" + code + '\'' +
                ", orderById=" + orderById +
                ", findName='" + findName + '\'' +
                ", staticIconUrl='" + staticIconUrl + '\'' +
                ", dynamicsIconUrl='" + dynamicsIconUrl + '\'' +
                '}';
    }

    /**
     * notDefaultCode lists these ten values by hand, so a new constant added here is still treated
     * as unrecognised until it is added to that list too.
     */
    public static class Codes{
        public static final String CREW = "crew";
        public static final String BET = "bet";
        public static final String RACE = "race";
        public static final String MARATHON = "onlineMarathon";//线上马拉松
        public static final String ACTIVITY = "activities";//小活动
        public static final String SHOP = "pleasingGoods";//趣味商店
        public static final String ARTICLE = "colums";//栏目
        public static final String SHOE = "shoeStore";//跑鞋在线购买
        public static final String BRAND = "brand";//跑鞋在线购买(品牌馆)
        public static final String TREASURE = "treasure";//百宝箱
    }

    /**
     * 发现版块类型
     */
    public static class SquareTypes{
        public static final int NATIVE = 0;// 原生页
        public static final int WAP = 1;// 活动页
    }
}
