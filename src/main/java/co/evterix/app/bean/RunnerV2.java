/*
 * Holds one runner's profile and ranking figures as public fields with plain getters and setters.
 * There is no logic or validation, so any value set is kept as given.
 */
package co.evterix.app.bean;

public class RunnerV2 {
    /**
     * Fields are public as well as exposed through accessors, so callers can read and write them
     * without going through the getters and setters.
     */
    public int uid;
    public String nick;
    public String faceurl;
    public String avatar;
    public int follower_num;
    public int heat;
    public String province;
    public String city;
    public String name;
    public int last_index;
    public int last_index_time;
    public String bib;

    /**
     * Only gender has an explicit starting value, which equals the int default; the other ints
     * also start at 0 and every String starts at null, so callers must handle null text.
     */
    public int gender = 0;
    public int course_id;
    public int view_num;
    public int recommend_points;
    /**
     * isFollow is an int, not a boolean, and nothing here limits it to 0 or 1.
     */
    public int isFollow;

    public String getAvatar() {
        return avatar;
    }

    public String getBib() {
        return bib;
    }

    public String getCity() {
        return city;
    }

    public int getCourse_id() {
        return course_id;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public int getFollower_num() {
        return follower_num;
    }

    public int getGender() {
        return gender;
    }

    public int getHeat() {
        return heat;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getLast_index() {
        return last_index;
    }

    public int getLast_index_time() {
        return last_index_time;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getProvince() {
        return province;
    }

    public int getRecommend_points() {
        return recommend_points;
    }

    public int getUid() {
        return uid;
    }

    public int getView_num() {
        return view_num;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBib(String bib) {
        this.bib = bib;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public void setFollower_num(int follower_num) {
        this.follower_num = follower_num;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setLast_index(int last_index) {
        this.last_index = last_index;
    }

    public void setLast_index_time(int last_index_time) {
        this.last_index_time = last_index_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRecommend_points(int recommend_points) {
        this.recommend_points = recommend_points;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }
}
