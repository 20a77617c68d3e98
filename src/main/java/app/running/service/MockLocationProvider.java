/*
 * Replays a stored track of latitude and longitude pairs as location fixes keyed by elapsed
 * seconds. The track is loaded from a bundled JSON resource on first use. Both converters go
 * through getPoint, which fills mockPoints once per instance, and wrap the chosen pair in either
 * an AMapLocation or a platform Location.
 */
package app.running.service;

import android.location.Location;
import android.location.LocationManager;

import app.util.AppContextHolder;
import app.util.FileUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟位置提供者
 *
 * 负责提供模拟位置数据。
 */
public class MockLocationProvider {

    /**
     * Null until the first getPoint call; each entry is {latitude, longitude}.
     */
    public List<double[]> mockPoints;
    /**
     * 获取模拟位置（AMapLocation 格式）
     */
    public AMapLocation toAMapLocation(int second) {
        AMapLocation loc = new AMapLocation(LocationManager.GPS_PROVIDER);
        double[] location_mock = getPoint(second);
        loc.setLatitude(location_mock[0]);
        loc.setLongitude(location_mock[1]);
        // The timestamp is the wall clock at call time, not derived from second.
        loc.setTime(System.currentTimeMillis());
        return loc;
    }

    /**
     * 获取模拟位置（Location 格式）
     */
    public Location toLocation(int second) {
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        double[] location_mock = getPoint(second);
        loc.setLatitude(location_mock[0]);
        loc.setLongitude(location_mock[1]);
        loc.setTime(System.currentTimeMillis());
        return loc;
    }

    /**
     * 获取模拟跑步轨迹点，首次调用时从文件加载轨迹
     *
     * @return 指定秒数对应的 [latitude, longitude] 坐标点
     */
    public double[] getPoint(int second) {
        if (null == mockPoints) {
            mockPoints = new ArrayList<>();
            String json = FileUtils.resolveResource(AppContextHolder.getContext(), "mock_path.json");
            JSONArray data = JSON.parseArray(json);
            for (int i = 0; i < data.size(); ++i) {
                JSONArray coordinate = data.getJSONArray(i);
                mockPoints.add(new double[]{coordinate.getFloatValue(0), coordinate.getFloatValue(1)});
            }
        }
        // Wraps second modulo 7200, so 7205 gives index 5; get throws IndexOutOfBoundsException if
        // the loaded track has fewer points than the index, or if second is negative and yields a
        // negative index.
        int offset = (int) (second / 1.0) % 7200;
        return mockPoints.get(offset);
    }
}
