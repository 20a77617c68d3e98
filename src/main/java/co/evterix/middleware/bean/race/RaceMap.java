/*
 * Holds one boolean, showAddBotton, which the only constructor requires and the setter can change
 * later.
 */
package co.evterix.middleware.bean.race;

public class RaceMap {

    public boolean showAddBotton;


    public RaceMap(boolean showAddBotton) {
        this.showAddBotton = showAddBotton;
    }

    public boolean isShowAddBotton() {
        return showAddBotton;
    }

    public void setShowAddBotton(boolean showAddBotton) {
        this.showAddBotton = showAddBotton;
    }

}
