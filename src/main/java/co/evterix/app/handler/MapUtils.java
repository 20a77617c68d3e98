/*
 * Computes a bounding box over nested point lists and splits a list into sections at given pause
 * indexes. Both methods are static and keep no state between calls. Each point is a double array
 * whose index 1 and index 0 are kept as two separate axes.
 */
package co.evterix.app.handler;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    /**
     * 根据坐标获取边界
     *
     * @return [e[1]最小值, e[0]最小值, e[1]最大值, e[0]最大值]
     */
    public static double[] getCenterPoint(List<List<double[]>> coords) {
        // Slots stay 0 until a list of more than two points or the first point with both
        // coordinates non-zero seeds them.
        double[] point = new double[4];
        // The inner lists are scanned in turn, and one box grows across all of them. Example: one
        // list (10,20),(12,18),(11,25) is seeded from its middle point (12,18) and then widens to
        // [18, 10, 25, 12].
        for (List<double[]> coords1 : coords) {
            // point[1] being 0 acts as the not-yet-seeded marker. The seed comes from the element
            // at size/2, whatever its values are.
            if (coords1.size() > 2 && point[1] == 0) {
                point[1] = coords1.get(coords1.size() / 2)[0];
                point[3] = coords1.get(coords1.size() / 2)[0];
                point[0] = coords1.get(coords1.size() / 2)[1];
                point[2] = coords1.get(coords1.size() / 2)[1];
            }
            for (double[] e : coords1) {
                // Points with a zero in either coordinate are skipped entirely, so they never
                // stretch the box toward 0.
                if (e[0] != 0 && e[1] != 0) {
                    // Seeds from the first qualifying point when no earlier list had more than two
                    // points.
                    if (point[1] == 0) {
                        point[0] = e[1];
                        point[2] = e[1];
                        point[1] = e[0];
                        point[3] = e[0];
                    }
                    if (point[0] > e[1]) {
                        point[0] = e[1];
                    }
                    if (point[2] < e[1]) {
                        point[2] = e[1];
                    }
                    if (point[1] > e[0]) {
                        point[1] = e[0];
                    }
                    if (point[3] < e[0]) {
                        point[3] = e[0];
                    }
                }
            }


        }
        // Stays all zeros when nothing qualifies, for example with empty input.
        return point;
    }

    /**
     * 根据pause分割list
     */
    public static <T> List<List<T>> getPauseSection(List<T> list, List<Integer> pauseList) {
        // Null or empty input gives an empty list before pauseList is read. Otherwise pauseList
        // must be non-null.
        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        }
        List<List<T>> sectionCoordsList = new ArrayList<>();
        List<T> coords = new ArrayList<>();
        // The first section is registered up front and filled through the coords reference, which
        // is switched to each new section.
        sectionCoordsList.add(coords);
        for (int i = 0; i < list.size(); ++i) {
            coords.add(list.get(i));
            // The element at a pause index is added and then removed, so it is dropped, and a new
            // section starts after it. Example: five elements with pauses [2] give [e0,e1] and
            // [e3,e4,e4].
            if (pauseList.contains(i)) {
                coords.remove(coords.size() - 1);
                coords = new ArrayList<>();
                sectionCoordsList.add(coords);
            } else if (coords.size() > 5000) {
                coords = new ArrayList<>();
                sectionCoordsList.add(coords);
                coords.add(list.get(i));
            }
        }
        // The last input element is appended to the current section once more after the loop, even
        // if it already ended that section.
        coords.add(list.get(list.size() - 1));

        return sectionCoordsList;
    }


}
