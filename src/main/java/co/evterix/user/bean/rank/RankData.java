package co.evterix.user.bean.rank;

/**
 * One row of the distance rank as shown (RankFragmentV2.convertRanks, RankAdapter).
 */
public class RankData {
    public boolean crew;
    public int uid;
    public int rank;
    public String name;
    public String url;
    public String content;
    public String from;
}
