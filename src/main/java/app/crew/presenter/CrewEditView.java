package app.crew.presenter;

/**
 * 俱乐部修改相关
 */
public interface CrewEditView {

    /**
     * 修改名字
     *
     * @param crewId
     * @param name
     * @param uid
     */
    void alterName(int crewId, String name, int uid);

    /**
     * 修改备注
     *
     * @param crewId
     * @param remark
     * @param uid
     */
    void alterRemark(int crewId, String remark, int uid);

    /**
     * Changes the crew avatar url for the given crew, acting as the given user.
     */
    void alterFaceurl(int crewId, String faceurl, int uid);

    /**
     * Changes province and city together in one request.
     */
    void alterLocation(int crewId, String province, String city, int uid);
}
