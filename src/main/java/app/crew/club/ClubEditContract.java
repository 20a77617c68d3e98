/*
 * Single-field edits to a club's address, name, remark and face image URL, each keyed by club id.
 */
package app.crew.club;

public interface ClubEditContract {
    void updateAddress(String clubId, String province, String city);
    void updateName(String clubId, String clubName);
    void updateRemark(String clubId, String remark);
    void updateFaceUrl(String clubId, String faceUrl);
}
