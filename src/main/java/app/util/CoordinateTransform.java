/*
 * Converts latitude/longitude between WGS84, GCJ02 and BD09 with closed-form formulas. Every
 * public converter takes latitude first and returns {latitude, longitude}. WGS84 to GCJ02 adds a
 * polynomial-plus-sine offset computed around 35°N, 105°E and scaled to degrees with the ellipsoid
 * constants below. Points outside the mainland region pass through unchanged. BD09 and GCJ02
 * convert directly by a polar-form shift, and the BD09 and WGS84 conversions chain through GCJ02.
 */
package app.util;

/**
 * 地图坐标系转换工具类
 * 支持GPS(WGS84)、火星坐标系(GCJ02)、百度坐标系(BD09)之间的互转
 * <p>
 * 坐标系说明：
 * - GPS(WGS84): 全球卫星定位系统坐标系，国际标准，也是GPS设备直接返回的坐标
 * - GCJ02: 国测局02加密坐标系，中国官方保密坐标系，高德地图等使用
 * - BD09: 百度加密坐标系，在GCJ02基础上再次加密，百度地图使用
 * <p>
 * 转换关系：
 * GPS(WGS84) <--> GCJ02 <--> BD09
 * <p>
 * 注意：GCJ02到WGS84的转换是近似算法，可能存在偏差
 */
public class CoordinateTransform {

    /**
     * 地球长半轴（米）
     */
    public static double semiMajorAxis = 6378245.0;

    /**
     * 地球第一偏心率的平方
     */
    public static double eccentricitySq = 0.006693421622965943;


    /**
     * 判断坐标是否在中国境外
     *
     * @param gpsLat 纬度
     * @param gpsLng 经度
     * @return true-境外，false-境内
     */

    public static boolean isOutOfChina(double gpsLat, double gpsLng) {
        return !GeoRegionUtils.isInMainland(new double[]{gpsLat, gpsLng});
    }

    /**
     * 计算纬度偏移量
     *
     * @param lng 相对105°的经度差
     * @param lat 相对35°的纬度差
     * @return 纬度偏移
     */
    public static double latOffset(double lng, double lat) {

        // Sums a polynomial base and three sine terms evaluated on offsets from the reference
        // point. At the reference point itself latBase is -100 and every sine term is 0, so the
        // result is -100.
        double gpsLatOffset =
                CoordinateTransform.latBase(lng, lat)
                        + CoordinateTransform.latWaveX(lng, lat)
                        + CoordinateTransform.latWaveY(lng, lat)
                        + CoordinateTransform.latWaveYLong(lng, lat);

        return gpsLatOffset;
    }

    /**
     * 计算经度偏移量
     *
     * @param lng 相对105°的经度差
     * @param lat 相对35°的纬度差
     * @return 经度偏移
     */
    public static double lngOffset(double lng, double lat) {

        // The sum is built the same way as latOffset, but with longitude terms. At the reference
        // point lngBase gives 300 and the sine terms vanish.
        double gpsLngOffset =
                CoordinateTransform.lngBase(lng, lat)
                        + CoordinateTransform.lngWaveX(lng, lat)
                        + CoordinateTransform.lngWaveY(lng, lat)
                        + CoordinateTransform.lngWaveYLong(lng, lat);

        return gpsLngOffset;
    }

    public static final double latBase(double lng, double lat) {

        return -100.0d + lng * 2 + lat * 3 + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * Math.sqrt(Math.abs(lng));
    }

    public static final double lngBase(double lng, double lat) {
        return 300d + lng + 2 * lat + 0.1 * lng * lng +
                0.1 * lng * lat + 0.1 * Math.sqrt(Math.abs(lng));
    }

    /**
     * This term and lngWaveX are identical and depend on lng alone. Unlike the other wave pairs,
     * the latitude side has no lat-based counterpart here.
     */
    public static final double latWaveX(double lng, double lat) {

        return (20d * Math.sin(6.0d * lng * Math.PI) + 20d * Math.sin(2d * lng * Math.PI)) * 2d / 3d;
    }

    public static final double lngWaveX(double lng, double lat) {

        return (20d * Math.sin(6.0d * lng * Math.PI) + 20d * Math.sin(2d * lng * Math.PI)) * 2d / 3d;
    }

    public static final double latWaveY(double lng, double lat) {

        return (20d * Math.sin(lat * Math.PI) + 40d * Math.sin((lat / 3d) * Math.PI)) * 2d / 3d;
    }

    public static final double lngWaveY(double lng, double lat) {

        return (20d * Math.sin(lng * Math.PI) + 40d * Math.sin((lng / 3d) * Math.PI)) * 2d / 3d;
    }

    public static final double latWaveYLong(double lng, double lat) {

        return (160d * Math.sin((lat / 12d) * Math.PI) + 320 * Math.sin((lat * Math.PI / 30d))) * 2d / 3d;
    }

    public static final double lngWaveYLong(double lng, double lat) {

        return (150d * Math.sin((lng / 12d) * Math.PI) + 300d * Math.sin((lng / 30d) * Math.PI)) * 2d / 3d;
    }


    /**
     * 百度坐标系 --> 国测局坐标系
     *
     * @return {纬度, 经度}
     */
    public static double[] bd09ToGcj02Core(double bd_lat, double bd_lon) {
        double[] gg_point = new double[2];
        // Removes the fixed BD09 shift first. It then subtracts the same radius and angle tweaks
        // that gcj02ToBd09 adds, but evaluates them at the shifted point, so a round trip comes
        // back close rather than exact.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        gg_point[1] = z * Math.cos(theta);
        gg_point[0] = z * Math.sin(theta);
        return gg_point;
    }

    /**
     * 国测局坐标系 --> 百度坐标系
     *
     * @param gg_lat 纬度
     * @param gg_lon 经度
     * @return {纬度, 经度}
     */
    public static double[] gcj02ToBd09(double gg_lat, double gg_lon) {
        double x = gg_lon, y = gg_lat;
        // Works in polar form, with x as longitude and y as latitude. The radius grows by
        // 2e-5·sin(y·π·3000/180) and the angle by 3e-6·cos(x·π·3000/180), then the offset is added.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lon};
    }


    /**
     * 百度坐标系 --> 国测局坐标系
     */
    public static double[] bd09ToGcj02(double bd_lat, double bd_lon) {
        return bd09ToGcj02Core(bd_lat, bd_lon);
    }

    /**
     * 国测局坐标系(火星坐标系) --> WGS84坐标系、GPS原始坐标
     * 非迭代的近似算法
     */
    public static double[] gcj02ToWgs84(double lat, double lon) {

        // Treats the input as if it were WGS84, measures the offset wgs84ToGcj02 would add there,
        // and subtracts it once as lat − (gcj − lat). The error is roughly how much the offset
        // changes between the two points. Outside the mainland the offset is zero, so the input
        // comes back unchanged.
        double[] gcj = wgs84ToGcj02(lat, lon);

        double llLat = lat - (gcj[0] - lat);
        double llLon = lon - (gcj[1] - lon);

        return new double[]{llLat, llLon};
    }


    /**
     * WGS84坐标系(GPS原始坐标) --> 国测局坐标系
     * 境外坐标原样返回
     */
    public static double[] wgs84ToGcj02(double lat, double lon) {

        double[] xy = new double[2];

        if (isOutOfChina(lat, lon)) {
            xy[0] = lat;
            xy[1] = lon;
            return xy;
        }

        double deltaLat, deltaLon;

        // The offset formulas are evaluated on the distance from 35°N, 105°E.
        double lat0 = lat - 35.0d;
        double lon0 = lon - 105.0d;

        // Longitude goes first here, matching the (lng, lat) parameter order of latOffset and
        // lngOffset.
        deltaLat = CoordinateTransform.latOffset(lon0, lat0);
        deltaLon = CoordinateTransform.lngOffset(lon0, lat0);


        // a.计算纬度偏移 
        double dLat = deltaLat;
        // b.计算经度偏移 
        double dLon = deltaLon;
        // c.计算WGS84与GCJ-02之间的 A*sqrt(1-e*e*sin*sin)的结果 
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - eccentricitySq * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // d.计算度数的Seta
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySq)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * Math.PI);
        // e.最终实际视觉偏差 
        double mgLat = lat + dLat;
        double mgLon = lon + dLon;
        xy[0] = mgLat;
        xy[1] = mgLon;

        return xy;
    }


    /**
     * 国测局坐标系 ====》 gps原始坐标
     */
    public static double[] gcj02ToWgs84Direct(double lat, double lon) {
        return gcj02ToWgs84(lat, lon);
    }


    /**
     * 百度坐标转GPS原始坐标
     */
    public static double[] bd09ToWgs84Core(double bd_lat, double bd_lon) {
        // Goes through GCJ02, so the result carries the approximation error of gcj02ToWgs84.
        double[] gcj = bd09ToGcj02(bd_lat, bd_lon);
        return gcj02ToWgs84(gcj[0], gcj[1]);
    }

    /**
     * GPS原始坐标转百度坐标
     */
    public static double[] wgs84ToBd09(double wd_lat, double wd_lon) {
        // Applies the mainland offset first and then the BD09 shift. An out-of-region point still
        // receives the BD09 shift.
        double[] gcj = wgs84ToGcj02(wd_lat, wd_lon);
        return gcj02ToBd09(gcj[0], gcj[1]);
    }

    /**
     * GPS原始坐标转国测局坐标
     */
    public static double[] wgs84ToGcj02Direct(double wd_lat, double wd_lon) {
        return wgs84ToGcj02(wd_lat, wd_lon);
    }



    /**
     * BD09 to WGS84, through GCJ02 (approximate like gcj02ToWgs84).
     *
     * @return {纬度, 经度}
     */
    public static double[] bd09ToWgs84(double bd_lat, double bd_lon) {
        double[] gcj = bd09ToGcj02(bd_lat, bd_lon);
        return gcj02ToWgs84(gcj[0], gcj[1]);
    }

    /** An AMap location (GCJ02) as WGS84. */
    public static double[] convertAMapLocation(double lat, double lon) {
        // Gives the same result as toWgs84, gcj02ToWgs84Direct and gcj02ToWgs84.
        return gcj02ToWgs84(lat, lon);
    }

    public static double[] toWgs84(double lat, double lon) {
        return gcj02ToWgs84(lat, lon);
    }
}
