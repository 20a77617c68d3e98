/*
 * Picks the vertex of a polyline found at a given fraction of its length, where each point is an
 * [x, y] array and lengths are straight-line sums. It returns an existing vertex, not a point
 * between two vertices.
 */
package app.util;

import java.util.List;

public class PathSampler {
    /**
     * 根据进度计算点
     *
     * @param progress 距离
     * @param total    总距离
     */
    public static double[] pointAtDistance(int progress, int total, List<double[]> pointList, float totalLength) {
        // pointList must be non-empty, or get(0) throws. The first point is also the result when
        // no vertex reaches the target length.
        double[] point = {pointList.get(0)[0], pointList.get(0)[1]};
        if (progress == 0) return point;
        if (progress == total) return new double[]{pointList.get(pointList.size() - 1)[0], pointList.get(pointList.size() - 1)[1]};

        // Progress past total wraps: 150 of 100 uses 50. For the points (0,0), (3,4), (6,8), the
        // total length is 10, so progress 30 of 100 gives a target of 3. The first vertex whose
        // length reaches 3 is (3,4), at length 5.
        float targetLength = (progress > total ? progress % total : progress) * totalLength / total;
        for (int i = 0; i < pointList.size(); i++) {
            float lengthUpTo = lengthUpTo(i, pointList);
            if (lengthUpTo >= targetLength) {
                point = new double[]{pointList.get(i)[0], pointList.get(i)[1]};
                break;
            }
        }
        return point;
    }

    public static double[] pointAtFraction(int progress, int total, final List<double[]> pointList) {
        final float totalLength = totalLength(pointList);
        return pointAtDistance(progress, total, pointList, totalLength);
    }

    public static float totalLength(List<double[]> toCheck) {
        float totalLength = 0;
        for (int i = 0; i < toCheck.size() - 1; i++) {
            totalLength += Math.hypot(toCheck.get(i + 1)[0] - toCheck.get(i)[0], toCheck.get(i + 1)[1] - toCheck.get(i)[1]);
        }
        return totalLength;
    }

    public static float lengthUpTo(int i, List<double[]> toCheck) {
        if (i > toCheck.size()) {
            return 0;
        }
        float result = 0;
        // Sums the first min(i, size−1) segments, so i=0 gives 0 and i=1 gives the first segment's
        // length.
        for (int j = 0; j < Math.min(i, toCheck.size() - 1); j++) {
            result += Math.hypot(toCheck.get(j + 1)[0] - toCheck.get(j)[0], toCheck.get(j + 1)[1] - toCheck.get(j)[1]);
        }
        return result;
    }

}
