/*
 * Builds and immediately sends crew requests: joining or quitting a crew, crew info, and the
 * autopass settings (reading, setting a password, updating the status). Each factory follows the
 * same order: new request, setPath, putParam, execute, return. Integer arguments reach the server
 * as decimal strings through putParam's toString.
 */
package crew.api;

import crew.api.base.CrewApiRequest;
import crew.api.base.ResponseCallback;

/**
 * Comment： Crew APIs.
 **/

public class CrewRequest extends CrewApiRequest {

    /**
     * Relative endpoint appended to the crew base URL by getUrl; it must be set before execute,
     * which reads the URL straight away.
     */
    public String path;

    /**
     * join in or quit the crew
     *
     * @param crewId joined crew's id
     */
    public static CrewRequest createJoinQuit(int crewId, ResponseCallback callback) {
        CrewRequest apiRequest = new CrewRequest();
        apiRequest.setPath("crew-join-quit");
        // The int crewId is boxed, and putParam stores it as its text form, so 42 is sent as "42".
        apiRequest.putParam("crewid", crewId);
        apiRequest.execute(callback);
        return apiRequest;
    }

    //获取配置
    public static CrewRequest createAutopassConfig(int crewId, ResponseCallback callback) {
        CrewRequest apiRequest = new CrewRequest();
        apiRequest.setPath("crew-config-autopass");
        apiRequest.putParam("crewid", crewId);
        apiRequest.execute(callback);
        return apiRequest;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + path;
    }

    /**
     * Only autopass_psw is sent here, with no crewid parameter; a null psw leaves the request with
     * no parameters at all.
     */
    public static CrewRequest createSetAutopassPsw(String psw, ResponseCallback callback) {
        CrewRequest apiRequest = new CrewRequest();
        apiRequest.setPath("crew-config-autopass-setpsw");
        apiRequest.putParam("autopass_psw", psw);
        apiRequest.execute(callback);
        return apiRequest;
    }

    public static CrewRequest createCrewInfo(int crewId, ResponseCallback callback) {
        CrewRequest apiRequest = new CrewRequest();
        apiRequest.setPath("crew-info");
        apiRequest.putParam("crewid", crewId);
        apiRequest.execute(callback);
        return apiRequest;
    }

    //更新配置
    public static CrewRequest createAutopassUpdate(int pass, ResponseCallback callback) {
        CrewRequest apiRequest = new CrewRequest();
        apiRequest.setPath("crew-config-autopass-update");
        // The pass status is sent as its decimal text under autopass_status.
        apiRequest.putParam("autopass_status", pass);
        apiRequest.execute(callback);
        return apiRequest;
    }

}
