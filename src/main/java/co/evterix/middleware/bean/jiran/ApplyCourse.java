/*
 * Data holder for one course entry together with its coach's id, name and face URL, the course
 * title, cover image and start and end times. Each field is public and also has a getter and
 * setter that read or write it directly with no checks. Null strings and zero ids or times
 * therefore pass through unchanged.
 */
package co.evterix.middleware.bean.jiran;

public class ApplyCourse {
    public long courseId;
    public long coachId;
    public String coachName;
    /**
     * Start and end are stored as two independent long values; nothing here checks that the start
     * comes before the end or says what unit they use.
     */
    public long courseStartTime;
    public long courseEndTime;
    public String courseTitle;
    public String courseCoverImg;
    public String coachFaceUrl;

    public String getCoachFaceUrl() {
        return coachFaceUrl;
    }

    public long getCoachId() {
        return coachId;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getCourseCoverImg() {
        return courseCoverImg;
    }

    public long getCourseEndTime() {
        return courseEndTime;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getCourseStartTime() {
        return courseStartTime;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    /**
     * Like every setter in this class, this assigns the field as given, so a caller that needs
     * validation must do it before the call.
     */
    public void setCoachFaceUrl(String coachFaceUrl) {
        this.coachFaceUrl = coachFaceUrl;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setCourseCoverImg(String courseCoverImg) {
        this.courseCoverImg = courseCoverImg;
    }

    public void setCourseEndTime(long courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseStartTime(long courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }
}
