/*
 * Smooths a GPS track in three passes. First it drops points that lie more than distanceTolerance
 * metres from the line between their neighbours. Next it runs each remaining point through a
 * per-axis Kalman update against the previously filtered point. Last it drops points that lie
 * within distanceThreshold metres of that line. The Kalman state lives in the public fields, so
 * each updateKalman call reads and overwrites the error variance left by the call before it.
 * Projections are done in raw degrees, and only the final distances are converted to metres
 * through AMapUtils.
 */
package app.location2;

import com.amap.api.maps.AMapUtils;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径平滑（卡尔曼滤波算法）
 *
 */
public class PathSmoother2 {
    /**
     * 初始经度
     */
    public double startLng;
    /**
     * 初始纬度
     */
    public double startLat;
    /**
     * 终点经度
     */
    public double endLng;
    /**
     * 终点纬度
     */
    public double endLat;
    /**
     * 输出位置经度
     */
    public double outLng;
    /**
     * 输出位置纬度
     */
    public double outLat;
    /**
     * 过程噪声Q向量的元素之经度向噪音
     */
    public double lngProcessNoise;
    /**
     * 过程噪声Q向量的元素之纬度向噪音
     */
    public double latProcessNoise;
    /**
     * 观测噪声R向量的元素之经度向噪音
     */
    public double lngErrorVariance;
    /**
     * 观测噪声R向量的元素之纬度向噪音
     */
    public double latErrorVariance;
    /**
     * 过程协方差
     */
    public double lngCovariance;
    /**
     * 过程协方差
     */
    public double latCovariance;
    /**
     * 卡尔曼增益K
     */
    public double lngKalmanGain;
    /**
     * 卡尔曼增益K
     */
    public double latKalmanGain;
    /**
     * 每个点的滤波次数
     */
    public int iterations = 3;
    /**
     * 重要点距离阀值
     */
    public float distanceThreshold = 0.3f;
    /**
     * 简化轨迹距离阈值
     */
    public float distanceTolerance = 10.0f;

    /**
     * protectParameter is added to each Kalman gain and weightParameter to each predicted
     * covariance; at 0.0 neither one changes the update.
     */
    public double protectParameter = 0.0d;
    public double weightParameter = 0.0d;

    /**
     * 获取列表的最后一个元素
     */
    public static LatLng lastPoint(List<LatLng> list) {
        // A null or empty list gives null, which the keep-point loops read as "nothing kept yet"
        // so that the first point goes in.
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(list.size() - 1);
    }

    /**
     * 平滑数组: 简化后卡尔曼滤波过滤，再保留远点
     *
     * @param path 原轨迹
     * @return 平滑后的轨迹
     */
    public List<LatLng> smoothPath(List<LatLng> path) {
        // Order matters: simplify first, then filter, then drop points close to the line.
        // filterPath returns two or fewer points unchanged, so short paths are kept.
        List<LatLng> smoothed = simplify(path);
        smoothed = filterPath(smoothed, iterations);
        // With the default 0.3, only points that bend more than 30 cm off the line between their
        // neighbours survive this pass.
        smoothed = keepFarPoints(smoothed, distanceThreshold);
        // 平滑后的终点与原终点经纬度都不同时，补上原终点
        if (path.size() > 0 && smoothed.size() > 0) {
            LatLng lastLatLng = path.get(path.size() - 1);
            LatLng smoothedLastLatLng = smoothed.get(smoothed.size() - 1);
            // The raw end is appended only when both coordinates differ; a raw end that differs
            // from the smoothed end in longitude only adds nothing.
            if (lastLatLng.getLatitude() != smoothedLastLatLng.getLatitude() && lastLatLng.getLongitude() != smoothedLastLatLng.getLongitude()) {
                smoothed.add(lastLatLng);
            }
        }
        return smoothed;
    }

    /**
     * 简化曲线
     *
     * @param path  原曲线
     * @return  简化曲线
     */
    public List<LatLng> simplify(List<LatLng> path) {
        // Delegates to keepNearPoints, so this pass removes spikes farther than 10 m (the default)
        // from the line, rather than thinning straight stretches.
        return keepNearPoints(path, this.distanceTolerance);
    }

    /**
     * 保留远点
     *
     * @param path           轨迹
     * @param protectedRange 距离阈值（米），到前后点连线距离大于该值的点被保留
     * @return 精华保留点
     */
    public final List<LatLng> keepFarPoints(List<LatLng> path, float protectedRange) {
        if (path == null) {
            return null;
        }
        if (path.size() <= 2) {
            return path;
        }
        List<LatLng> r = new ArrayList<>();
        LatLng prevPoint;
        LatLng currentPoint;
        LatLng nextPoint;
        for (int i = 0; i < path.size(); i++) {
            prevPoint = lastPoint(r);
            currentPoint = path.get(i);
            // The first and last points are always kept. Each interior point is measured against
            // the segment from the last point kept so far, not its raw predecessor, to the raw
            // next point, so dropping one point changes the test for the next.
            if (prevPoint == null || i == path.size() - 1) {
                r.add(currentPoint);// 首尾点立即添加
            } else {
                nextPoint = path.get(i + 1);
                // 添加符合预留大于约束条件的点
                if (pointToSegmentDistance(currentPoint, prevPoint, nextPoint) > protectedRange) {
                    r.add(currentPoint);
                }
            }
        }
        return r;
    }

    /**
     * 平滑数组: 卡尔曼滤波过滤
     *
     * @param path                 路径
     * @param nearableOutliersSize 每个点的滤波次数
     * @return 过滤后的路径，点数不超过 2 时为原路径的副本
     */
    public final List<LatLng> filterPath(List<LatLng> path, int nearableOutliersSize) {
        List<LatLng> result = new ArrayList<>();
        // Null gives an empty list; two or fewer points give a copy of the input.
        if (path == null || path.size() <= 2) {
            return path == null ? result : new ArrayList<>(path);
        }
        // Resets the noise terms so each path starts from the same filter state instead of the
        // variance left by an earlier path.
        initDefaultParameters();
        // 存入第一个值
        LatLng prevPoint = path.get(0);
        result.add(prevPoint);
        LatLng currentPoint;
        for (int i = 1; i < path.size(); i++) {
            // Each point is filtered against the previous filtered output, so the smoothing
            // carries along the chain; a null result is skipped and prevPoint stays as it was.
            currentPoint = filterPoint(prevPoint, path.get(i), nearableOutliersSize);
            if (currentPoint != null) {
                result.add(currentPoint);
                prevPoint = currentPoint;
            }
        }
        return result;
    }

    /**
     * 点过滤
     *
     * @param prevPoint    前一个点
     * @param currentPoint 当前点
     * @param offset       滤波次数，限制在 1~5
     */
    public final LatLng filterPoint(LatLng prevPoint, LatLng currentPoint, int offset) {
        LatLng result = null;
        // Covers direct calls made before any filterPath run, while the noise fields are still 0.
        if (lngProcessNoise == 0 || latProcessNoise == 0) {
            initDefaultParameters();
        }
        if (prevPoint == null || currentPoint == null) {
            return result;
        }
        // 避免异常值
        if (offset < 1) {
            offset = 1;
        }
        if (offset > 5) {
            offset = 5;
        }
        // Each pass filters the last pass's output against the same prevPoint, so with a gain of
        // about 0.755 the point keeps about 0.755^n of its offset. For n = 3 it lands about 43% of
        // the way from prevPoint toward the raw point.
        for (int i = 0; i < offset; i++) {
            currentPoint = updateKalman(prevPoint.getLongitude(), currentPoint.getLongitude(),
                    prevPoint.getLatitude(), currentPoint.getLatitude());
            result = currentPoint;
        }
        return result;
    }

    /**
     * 初始化默认的参数
     */
    public final void initDefaultParameters() {
        lngProcessNoise = 1e-3d;
        latProcessNoise = 1e-3d;
        // Tracing one update with these values gives covariance of about 0.00115 and gain of about
        // 0.755. The new error variance is about 0.00057 again, so with both extra parameters at 0
        // the gain stays near 0.755 on every call.
        lngErrorVariance = 0.0005698402909980532d;
        latErrorVariance = 0.0005698402909980532d;
    }

    /**
     * 卡尔曼滤波更新算法
     * 
     * @param longitude 前一个点的经度
     * @param lastLongitude 当前点的经度
     * @param latitude 前一个点的纬度
     * @param lastLatitude 当前点的纬度
     * @return 最新点的坐标
     */
    public final LatLng updateKalman(double longitude, double lastLongitude, double latitude,
                                double lastLatitude) {
        //lng
        startLng = longitude;
        endLng = lastLongitude;
        //pred
        lngCovariance = Math
                .sqrt(lngProcessNoise * lngProcessNoise + lngErrorVariance * lngErrorVariance) + weightParameter;
        lngKalmanGain = Math.sqrt(
                (lngCovariance * lngCovariance) / (lngCovariance * lngCovariance + lngProcessNoise * lngProcessNoise)) + protectParameter;

        // Linear blend from the previous point toward the current one: gain 0 keeps the previous
        // point and gain 1 the current one.
        outLng = startLng + lngKalmanGain * (endLng - startLng);

        //ESTI  
        lngErrorVariance = Math.sqrt((1.0d - lngKalmanGain) * lngCovariance * lngCovariance);

        //lat  
        startLat = latitude;
        endLat = lastLatitude;

        latCovariance = Math
                .sqrt(latProcessNoise * latProcessNoise + latErrorVariance * latErrorVariance) + weightParameter;
        latKalmanGain = Math.sqrt((latCovariance * latCovariance) / ((latCovariance * latCovariance +
                latProcessNoise * latProcessNoise))) + protectParameter;
        outLat = startLat + latKalmanGain * (endLat - startLat);

        //ESTI  
        latErrorVariance = Math.sqrt((1.0 - latKalmanGain) * latCovariance * latCovariance);
        return new LatLng(outLat, outLng);
    }

    /**
     * 点到线段的距离
     *
     * @param point  要计算的点
     * @param start  点到线段的起始点
     * @param finish 点到线段的结束点
     * @return 点到线段的距离
     */
    public static double pointToSegmentDistance(LatLng point, LatLng start, LatLng finish) {
        // Longitude is x and latitude is y on a flat degree grid; only the returned distance is in
        // metres.
        double vectorX = point.getLongitude() - start.getLongitude();
        double vectorY = point.getLatitude() - start.getLatitude();
        double startFinishX = finish.getLongitude() - start.getLongitude();
        double startFinishY = finish.getLatitude() - start.getLatitude();

        double vectorDotProduct = vectorX * startFinishX + vectorY * startFinishY;
        double lineLenSquare = startFinishX * startFinishX + startFinishY * startFinishY;
        // param is where the point projects along start to finish, with 0 at start and 1 at
        // finish. For example, start (0,0), finish (0,2) and point (1,1) give param 0.5 and foot
        // (0,1). A zero-length segment makes this NaN or infinite, and the check below then uses
        // start.
        double param = vectorDotProduct / lineLenSquare;

        double xx;
        double yy;

        if (param < 0 || (start.getLongitude() == finish.getLongitude() && start.getLatitude() == finish.getLatitude())) {
            xx = start.getLongitude();
            yy = start.getLatitude();
        } else if (param > 1) {
            xx = finish.getLongitude();
            yy = finish.getLatitude();
        } else {
            xx = start.getLongitude() + param * startFinishX;
            yy = start.getLatitude() + param * startFinishY;
        }

        return AMapUtils.calculateLineDistance(new com.amap.api.maps.model.LatLng(point.getLatitude(), point.getLongitude()), new com.amap.api.maps.model.LatLng(yy, xx));
    }

    /**
     * 保留近点，简化曲线
     *
     * @param path            轨迹
     * @param nearableTolerance 距离阈值（米），到前后点连线距离小于该值的点被保留
     * @return 精华保留点
     */
    public final List<LatLng> keepNearPoints(List<LatLng> path, float nearableTolerance) {
        if (path == null) {
            return null;
        }
        if (path.size() <= 2) {
            return path;
        }
        List<LatLng> r = new ArrayList<>();
        LatLng last;
        LatLng current; 
        LatLng next;
        for (int i = 0; i < path.size(); i++) {
            last = lastPoint(r);
            current = path.get(i);
            // This mirrors keepFarPoints with the test reversed: an interior point is kept only
            // within nearableTolerance metres of the segment. At the default of 10, a point 15 m
            // off is dropped.
            if (last == null || i == path.size() - 1) {
                r.add(current);
            } else {
                next = path.get(i + 1);
                // 添加符合小于约束条件的点
                if (pointToSegmentDistance(current, last, next) < nearableTolerance) {
                    r.add(current);
                }
            }
        }
        return r;
    }
}
