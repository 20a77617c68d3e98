/*
 * Carries up to three RecommendLeaderBean entries in fixed named slots rather than a list;
 * accessors pass the references through unchanged, and a slot never assigned stays null, so
 * readers must check each one before use.
 */
package co.evterix.crew.bean.crew;

public class RecommendLeaderGroup {

    public RecommendLeaderBean leader1;
    public RecommendLeaderBean leader2;
    public RecommendLeaderBean leader3;

    public RecommendLeaderBean getLeader1() {
        return leader1;
    }

    public RecommendLeaderBean getLeader2() {
        return leader2;
    }

    public RecommendLeaderBean getLeader3() {
        return leader3;
    }

    public void setLeader1(RecommendLeaderBean leader1) {
        this.leader1 = leader1;
    }

    public void setLeader2(RecommendLeaderBean leader2) {
        this.leader2 = leader2;
    }

    public void setLeader3(RecommendLeaderBean leader3) {
        this.leader3 = leader3;
    }
}
