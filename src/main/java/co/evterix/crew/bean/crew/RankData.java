package co.evterix.crew.bean.crew;

/**
<<<<<<< HEAD
 * One row of a ranking: its place, the runner's or crew's id (crew tells which), name, avatar
 * url, where it is from and the ranked value shown (content).
 */
public class RankData {
    public int rank;
    public int objectId;
    public int uid;
=======
 * One row of a ranking list: a user or a crew (crew true), its rank, name, avatar url, and the
 * text shown beside it. objectId is the uid or the crew id the row stands for.
 */
public class RankData {
    public int rank;
    public int uid;
    public int objectId;
>>>>>>> crew
    public boolean crew;
    public String name = "";
    public String url = "";
    public String from = "";
    public String content = "";
<<<<<<< HEAD
=======
    public String tip = "";
>>>>>>> crew
}
