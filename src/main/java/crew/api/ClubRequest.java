/*
 * Builds and immediately sends club requests to the crew service: club info, club members and club
 * rankings. Each static factory creates a ClubRequest, sets a relative path, adds the clubid
 * parameter and calls execute with the caller's callback before returning the request. getUrl
 * appends the path to the crew base URL from CrewApiRequest. execute reads getUrl and the
 * parameters at once, so the path and parameters must be set before it runs.
 */
package crew.api;

import crew.api.base.CrewApiRequest;
import crew.api.base.ResponseCallback;

/**
 * Comment： Crew Club APIs.
 **/

public class ClubRequest extends CrewApiRequest {

    /**
     * Relative endpoint that getUrl appends to the base URL. It stays null until setPath is
     * called.
     */
    public String path;

    public final void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getUrl() {
        // String concatenation of the base URL and the path, so a null path yields the base URL
        // followed by the text null.
        return getBaseUrl() + path;
    }

    //获取俱乐部信息
    public static ClubRequest createClubInfo(String clubid, ResponseCallback callback) {
        ClubRequest apiRequest = new ClubRequest();
        apiRequest.setPath("crew-club-info");
        apiRequest.putParam("clubid", clubid);
        // Sending happens inside the factory, so the returned request has already started and its
        // parameters were read when execute ran.
        apiRequest.execute(callback);
        return apiRequest;
    }

    //获取俱乐部成员
    public static ClubRequest createClubMembers(String clubid, ResponseCallback callback) {
        ClubRequest apiRequest = new ClubRequest();
        apiRequest.setPath("crew-club-member");
        apiRequest.putParam("clubid", clubid);
        apiRequest.execute(callback);
        return apiRequest;
    }

    /**
     * @param type       获取排行类型(1：平均里程排行   其他：总排行)
     * @param cycle      周期(0：周榜 1：月排行  其他：总排行 )
     * @param crewid     俱乐部id，作为 clubid 参数发送
     * @param lastPeriod 是否为上个周期的排行
     */
    public static ClubRequest createClubRank(int type, int cycle, String crewid, boolean lastPeriod, ResponseCallback callback) {
        ClubRequest apiRequest = new ClubRequest();
        // Type 1 selects the average-mileage paths and any other type the total paths; cycle then
        // picks week, month or total. For example, type 1, cycle 0 and lastPeriod true give
        // crew-club-avg-rank-last-week, while type 2 with cycle 5 gives crew-total-rank-total.
        if (1 == type) {
            if (cycle == 0) {
                apiRequest.setPath(lastPeriod ? "crew-club-avg-rank-last-week" : "crew-club-avg-rank-week");
            } else if (cycle == 1) {
                apiRequest.setPath(lastPeriod ? "crew-club-avg-rank-last-month" : "crew-club-avg-rank-month");
            } else {
                // The all-time branches have a single path, so lastPeriod has no effect when cycle
                // is neither 0 nor 1.
                apiRequest.setPath("crew-club-avg-rank-total");
            }
        } else {
            if (cycle == 0) {
                apiRequest.setPath(lastPeriod ? "crew-club-rank-last-week" : "crew-club-rank-week");
            } else if (cycle == 1) {
                apiRequest.setPath(lastPeriod ? "crew-club-rank-last-month" : "crew-club-rank-month");
            } else {
                apiRequest.setPath("crew-total-rank-total");
            }
        }
        // The crew id is sent under the key clubid; putParam drops the parameter entirely if
        // crewid is null.
        apiRequest.putParam("clubid", crewid);
        apiRequest.execute(callback);

        return apiRequest;
    }

}
