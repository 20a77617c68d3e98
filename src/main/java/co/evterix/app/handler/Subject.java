/*
 * Serializable holder for one home subject, which Gson parses from the HOME_SUBJECT_LIST payload.
 */
package co.evterix.app.handler;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Subject implements Serializable {
    /**
     * Gson reads these two fields from subject_id and subject_name, and matches image by its own
     * name.
     */
    @SerializedName("subject_id")
    public int subjectId;

    @SerializedName("subject_name")
    public String subjectName;
    public String image;

    public String getImage() {
        return image;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
