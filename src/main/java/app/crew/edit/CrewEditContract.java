/*
 * Declares edits of a crew's name, remark, cover URL and province with city, each taking a crew id
 * and a source value.
 */
package app.crew.edit;

/**
 * 俱乐部基本信息：修改 (名字，备注，封面)
 */
public interface CrewEditContract {
    void updateCrewName(int crewId, String name, int source);
    void updateRemark(int crewId, String remark, int source);
    void updateFaceUrl(int crewId, String faceUrl, int source);
    void updateProvinceCity(int crewId, String province, String city, int source);
}
