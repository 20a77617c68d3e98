package co.evterix.app.bean;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * One 5-second node of a run's step record: the steps taken and the distance covered in it. A run
 * stores them as stepcontent, e.g. "[[12,10.5],[13,11.0]]".
 */
public class StepNode {
    public int step5;
    public float distance5;

    public StepNode() {
    }

    public StepNode(int step5, float distance5) {
        this.step5 = step5;
        this.distance5 = distance5;
    }

    /**
     * Nodes that cannot be read are skipped; unreadable content gives an empty list.
     */
    public static List<StepNode> fromJson(String stepContent) {
        List<StepNode> nodes = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(stepContent);
            for (int i = 0; i < array.length(); i++) {
                JSONArray node = array.optJSONArray(i);
                if (node == null) {
                    continue;
                }
                nodes.add(new StepNode(node.optInt(0), (float) node.optDouble(1, 0)));
            }
        } catch (JSONException e) {
            return nodes;
        }
        return nodes;
    }
}
