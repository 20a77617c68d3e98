package co.evterix.app.bean;

/**
 * A kilometre node of a run: the distance (m) and time (s) at the node and, when stored, its
 * position (degrees × 1e6) and index in the track.
 */
public class KmNode {
    public int node_dis;
    public int node_time;
    public int node_lat;
    public int node_long;
    public int node_index;

    public KmNode() {
    }

    public KmNode(int node_dis, int node_time, int node_lat, int node_long, int node_index) {
        this.node_dis = node_dis;
        this.node_time = node_time;
        this.node_lat = node_lat;
        this.node_long = node_long;
        this.node_index = node_index;
    }
}
