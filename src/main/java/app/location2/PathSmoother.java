package app.location2;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹平滑
 */
public class PathSmoother {

    public int iterations = 3; // 平滑迭代次数
    public float tolerance = 0.3f; // 平滑容差 单位：米
    public float distanceThreshold = 10f; // 最小距离阀值 单位：米

    // 平滑核心
    public double R_x; // 更新噪声
    public double R_y;

    public double Q_x; // 观测噪声
    public double Q_y;

    public double X_x; // 前一时刻的估算误差
    public double X_y;

    public double K_x; // 卡尔曼增益
    public double K_y;

    public double start_longitude; // 滤波输入的前后两点坐标
    public double end_longitude;
    public double start_latitude;
    public double end_latitude;

    public double longitude; // 当前修正后的GPS地理位置
    public double latitude;

    public double gain = 0.0;// 反馈增益
    public double bias = 0.0;// 反馈偏置

    /**
     * 平滑处理
     *
     * @param path 待处理路径
     * @see PathSmoother#simplifyPath(List)
     * @see PathSmoother#kalmanSmooth(List, int)
     */
    public List<LatLng> smoothPath(List<LatLng> path) {
        List<LatLng> result;
        result = simplifyPath(path);
        // The Kalman pass returns two or fewer points unchanged, so short tracks are kept.
        result = kalmanSmooth(result, iterations);
        result = keepDistantPoints(result, tolerance);

        if (path.size() > 0 && result.size() > 0) {
            LatLng lng1 = path.get(path.size() - 1);//先保存最后一个点
            LatLng lng2 = result.get(result.size() - 1);
            // Uses && so the original last point is re-added only when both latitude and longitude
            // differ; a final point sharing either coordinate with the smoothed end is not
            // appended.
            if (lng1.latitude != lng2.latitude && lng1.longitude != lng2.longitude) {
                result.add(lng1);//把最后一个点加到点集中
            }
        }
        return result;
    }

    /**
     * 简化线段: 只保留与相邻连线距离小于阈值 distanceThreshold 的点
     *
     * @param path 待处理路径
     * @return 简化后路径
     */
    public List<LatLng> simplifyPath(List<LatLng> path) {
        return keepNearPoints(path, distanceThreshold);
    }

    public final List<LatLng> keepDistantPoints(List<LatLng> path, float alpha) {
        if (path == null) {
            return null;
        }
        // Two or fewer points are returned as the same list instance, not a copy.
        if (path.size() <= 2) {
            return path;
        }
        List<LatLng> ps = new ArrayList<>();
        for (int i = 0; i < path.size(); i++) {
            LatLng end = lastPoint(ps);
            LatLng point = path.get(i);
            if (end == null || i == path.size() - 1) {
                //起点(上一个点为空) 、末点 需要保留
                ps.add(point);
                continue;
            }
            // Measures the point against the segment from the last kept point to the next raw
            // point; i + 1 is in range because the last index is handled above.
            double dis = pointToSegmentDistance(point, end, path.get(i + 1));
            // Keeps only points farther than alpha metres from that segment, so points lying
            // nearly on the line are dropped.
            if (dis > alpha) {
                ps.add(point);
            }
        }
        return ps;
    }

    /**
     * 卡尔曼平滑
     *
     * @param path    待处理的轨迹
     * @param iterate 平滑迭代次数
     * @return 平滑后的轨迹
     */
    public final List<LatLng> kalmanSmooth(List<LatLng> path, int iterate) {
        List<LatLng> originalPoints = new ArrayList<>();
        // Unlike the other filters, null input yields an empty list here, not null; two or fewer
        // points have nothing to filter and come back as a copy.
        if (path == null || path.size() <= 2) {
            return path == null ? originalPoints : new ArrayList<>(path);
        }

        // 初始化卡尔曼参数
        initKalman();

        // 记录第一个点
        LatLng last = path.get(0);
        originalPoints.add(path.get(0));

        // 开始对数据进行平滑滤波，返回平滑后的数据
        for (int i = 1; i < path.size(); i++) {
            // kalmanStep returns null only for a null point, which is skipped so last keeps the
            // previous smoothed point.
            LatLng point = kalmanStep(last, path.get(i), iterate);
            if (point != null) {
                originalPoints.add(point);
                last = point;
            }
        }

        return originalPoints;
    }


    /**
     * 卡尔曼滤波平滑一步
     *
     * @param last_point  前一个点
     * @param point       需要平滑的点
     * @param iteration   迭代次数
     * @return smoothedPoint    平滑后的点
     */
    public final LatLng kalmanStep(LatLng last_point, LatLng point, int iteration) {
        // Zero noise means the filter was never set up; calling kalmanUpdate with R at zero would
        // make the gain 1 and pass points through unchanged.
        if (R_x == 0 || R_y == 0) {
            initKalman();
        }
        if ((last_point == null) || (point == null)) {
            return null;
        }
        // Iterations are clamped to 1..5, so iterations = 3 runs three passes and 10 would run
        // five.
        if (iteration < 1) {
            iteration = 1;
        } else if (iteration > 5) {
            iteration = 5;
        }
        LatLng smoothedPoint = null;
        for (int i = 0; i < iteration; i++) {
            // 每次迭代以上一次的结果作为新的输入
            smoothedPoint = kalmanUpdate(last_point.longitude, point.longitude, last_point.latitude, point.latitude);
            // Each pass pulls the point further toward last_point, so more iterations means
            // stronger smoothing.
            point = smoothedPoint;
        }
        return smoothedPoint;
    }

    /**
     * 卡尔曼滤波参数初始化
     */
    public final void initKalman() {
        this.R_x = 0.001;
        this.R_y = 0.001;
        this.Q_x = 0.0005698402909980532;
        this.Q_y = 0.0005698402909980532;
    }

    /**
     * 获取最后一个值
     */
    public static LatLng lastPoint(List<LatLng> que) {
        return (que == null || que.size() == 0) ? null : que.get(que.size() - 1);
    }

    // 须在 initKalman() 方法执行后执行
    public final LatLng kalmanUpdate(double lastPoint_x, double point_x, double lastPoint_y, double point_y) {
        start_longitude = lastPoint_x;
        end_longitude = point_x;

        // 预测下一时刻的估算值= 上一时刻的估算值, 即预测值
        X_x = Math.sqrt((R_x * R_x) + (Q_x * Q_x)) + bias;
        // 计算卡尔曼增益
        K_x = Math.sqrt((X_x * X_x) / ((X_x * X_x) + (R_x * R_x))) + gain;

        // X(k|k)= X(k|k-1)+Kg(k) *(Z(k)-X(k|k-1)), Z(k)为先验估计，X(k-1|k-1)为后验状态估计值，或者计算值
        longitude = (end_longitude - start_longitude) * K_x + start_longitude;

        // 本次误差计算值
        Q_x = Math.sqrt((1 - K_x) * X_x * X_x);


        start_latitude = lastPoint_y;
        end_latitude = point_y;
        // 预测下一时刻的估算值= 上一时刻的估算值, 即预测值
        X_y = Math.sqrt((R_y * R_y) + (Q_y * Q_y)) + bias;

        // 计算卡尔曼增益
        K_y = Math.sqrt((X_y * X_y) / ((X_y * X_y) + (R_y * R_y))) + gain;

        // X(k|k)= X(k|k-1)+Kg(k) *(Z(k)-X(k|k-1)), Z(k)为先验估计，X(k-1|k-1)为后验状态估计值，或者计算值
        latitude = (end_latitude - start_latitude) * K_y + start_latitude;

        // 本次误差计算值
        Q_y = Math.sqrt((1 - K_y) * X_y * X_y);
        return new LatLng(latitude, longitude);
    }

    /**
     * 获取点 p 到线段 ab 的最短距离
     */
    public static double pointToSegmentDistance(LatLng p, LatLng a, LatLng b) {
        double px = p.longitude,
                py = p.latitude,
                ax = a.longitude,
                ay = a.latitude,
                bx = b.longitude,
                by = b.latitude;
        double ab2, ap_ab;
        ab2 = (bx - ax) * (bx - ax) + (by - ay) * (by - ay);
        ap_ab = (px - ax) * (bx - ax) + (py - ay) * (by - ay);
        // When a equals b, ab2 is zero and t is NaN or infinite; the check below maps that case to
        // a.
        double t = ap_ab / ab2;
        if (t < 0.0 || ax == bx && ay == by) {
            px = ax;
            py = ay;
        } else if (t > 1.0) {
            px = bx;
            py = by;
        } else {
            px = ax + (bx - ax) * t;
            py = ay + (by - ay) * t;
        }
        // The projection is done in raw degrees, but the returned distance is in metres from
        // AMapUtils.
        return AMapUtils.calculateLineDistance(p, new LatLng(py, px));
    }

    /**
     * 保留相近的点
     *
     * @param path  待处理的轨迹
     * @param alpha 临界点
     * @see #pointToSegmentDistance(LatLng, LatLng, LatLng)
     */
    public final List<LatLng> keepNearPoints(List<LatLng> path, float alpha) {
        if (path == null) {
            return null;
        }
        if (path.size() <= 2) {
            return path;
        }
        List<LatLng> ps = new ArrayList<>();
        for (int i = 0; i < path.size(); i++) {
            LatLng end = lastPoint(ps);
            LatLng point = path.get(i);
            if (end == null || i == path.size() - 1) {
                //起点(上一个点为空) 、末点 需要保留
                ps.add(point);
                continue;
            }
            double dis = pointToSegmentDistance(point, end, path.get(i + 1));
            // Opposite of keepDistantPoints: keeps points within alpha metres of the segment,
            // discarding outliers that stray far from their neighbours.
            if (dis < alpha) {
                ps.add(point);
            }
        }
        return ps;
    }

}
