/*
 * Data holder for one course: identity, cover and name, difficulty and type, calorie figure,
 * duration, capacity and sign-up counts, planned and actual times, the coach, and several int
 * flags. Each field is public and mirrored by a plain getter and setter with no validation, so the
 * object keeps whatever state it is given. Related values are not tied together, so callers must
 * keep the pairs consistent themselves.
 */
package co.evterix.middleware.bean.jiran;

public class Course {
    /**
     * Both ids are plain longs, and zero is their value until one is set.
     */
    public long courseId;
    public long coachId;
    public String coverImg;
    public String courseName;
    /**
     * Difficulty and type share the same declared type but are set and read independently.
     */
    public Type difficulty;    //难度
    public int calorie;           //热量
    public Type type;          //类型
    public long duration;             //课程时长
    /**
     * The maximum is not enforced against applyCount here, so a count above it is stored without
     * complaint, for example applyCount 12 with maxApplyCount 10.
     */
    public int maxApplyCount;  //最大学生数
    public int applyCount;
    /**
     * The planned times (startTime, endTime) and the actual times (realStartTime, realEndTime) are
     * separate fields, and setting one pair leaves the other unchanged.
     */
    public long startTime;   //开始时间
    public long endTime;     //结束时间
    public long realStartTime;
    public long realEndTime;
    /**
     * The coach object and coachId are stored separately, so setting one does not update the
     * other.
     */
    public Coach coach;
    public int studentAmount;
    /**
     * These three ints carry no range checks here, so any int value set by a caller or parser is
     * kept as it is.
     */
    public int isMyPublish;
    public int isPay;
    public int status;

    public int getApplyCount() {
        return applyCount;
    }

    public int getCalorie() {
        return calorie;
    }

    public Coach getCoach() {
        return coach;
    }

    public long getCoachId() {
        return coachId;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public Type getDifficulty() {
        return difficulty;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsMyPublish() {
        return isMyPublish;
    }

    public int getIsPay() {
        return isPay;
    }

    public int getMaxApplyCount() {
        return maxApplyCount;
    }

    public long getRealEndTime() {
        return realEndTime;
    }

    public long getRealStartTime() {
        return realStartTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getStudentAmount() {
        return studentAmount;
    }

    public Type getType() {
        return type;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setCoach(Coach coach) {
        this.coach = coach;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setDifficulty(Type difficulty) {
        this.difficulty = difficulty;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsMyPublish(int isMyPublish) {
        this.isMyPublish = isMyPublish;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setMaxApplyCount(int maxApplyCount) {
        this.maxApplyCount = maxApplyCount;
    }

    public void setRealEndTime(long realEndTime) {
        this.realEndTime = realEndTime;
    }

    public void setRealStartTime(long realStartTime) {
        this.realStartTime = realStartTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudentAmount(int studentAmount) {
        this.studentAmount = studentAmount;
    }

    /**
     * Like every setter in this class, this assigns the reference as given, and a null is stored.
     */
    public void setType(Type type) {
        this.type = type;
    }
}
