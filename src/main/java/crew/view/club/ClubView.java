/*
 * View contract that receives the club information of a crew.
 */
package crew.view.club;

import co.evterix.crew.bean.crew.CrewClub;

public interface ClubView {
    void showClubInfo(CrewClub crewClub);
}
