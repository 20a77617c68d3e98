/*
 * Declares the no-check-in list request and the sign status request, both taking a difficulty
 * level.
 */
package crew.statistics.presenter;

public interface SignContract {

    void fetchNoCheckinInfo(int crewId, int type, String value, int difficultyLevel);


    void fetchSignStatus(int crewId, int type, int date, int diffcultyLevel);
}
