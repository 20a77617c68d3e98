package co.evterix.crew.bean.crew;

/**
 * One row of a ranking: its place, the runner's or crew's id (crew tells which), name, avatar
 * url, where it is from and the ranked value shown (content).
 */
public class RankData {
    public int rank;
    public int objectId;
    public int uid;
    public boolean crew;
    public String name = "";
    public String url = "";
    public String from = "";
    public String content = "";
}
