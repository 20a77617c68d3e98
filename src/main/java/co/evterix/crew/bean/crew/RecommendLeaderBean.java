/*
 * A plain data holder for one recommended entry, pairing a crew reference (crewId, crewname) with
 * a uid, face image URL, gender and a recommendation reason. Every field is public and each
 * accessor reads or writes the same-named field directly, so values set either way are the same
 * state.
 */
package co.evterix.crew.bean.crew;

public class RecommendLeaderBean {

    /**
     * Numeric fields start at 0 and string fields at null until something assigns them; nothing
     * here validates or defaults them.
     */
    public int crewId;
    public String crewname;
    public String faceurl;
    public int gender;
    public int id;
    public String recommendReason;
    public String source_name;
    public int uid;

    public int getCrewId() {
        return crewId;
    }

    public String getCrewname() {
        return crewname;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public String getSource_name() {
        return source_name;
    }

    public int getUid() {
        return uid;
    }

    public void setCrewId(int crewId) {
        this.crewId = crewId;
    }

    public void setCrewname(String crewname) {
        this.crewname = crewname;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
