package co.evterix.crew.bean.crew;

/**
 * One row of a ranking list: a user or a crew (crew true), its rank, name, avatar url, and the
 * text shown beside it. objectId is the uid or the crew id the row stands for.
 */
public class RankData {
    public int rank;
    public int uid;
    public int objectId;
    public boolean crew;
    public String name = "";
    public String url = "";
    public String from = "";
    public String content = "";
    public String tip = "";
}
