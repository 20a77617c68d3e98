package co.evterix.app.bean;

/**
 * One entry of a run's stepremark, [start node, end node, meters], the distance the step algorithm
 * counted between two step nodes.
 */
public class RecordStep {
    public int step_node_start;
    public int step_node_end;
    public int step_node_meter;

    public RecordStep(int stepNodeStart, int stepNodeEnd, int stepNodeMeter) {
        this.step_node_start = stepNodeStart;
        this.step_node_end = stepNodeEnd;
        this.step_node_meter = stepNodeMeter;
    }
}
