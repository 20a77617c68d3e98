/*
 * Opens an external map app at a coordinate. It tries AMap, Baidu Maps, Google Maps and finally
 * any handler for a geo: URI, stopping at the first that reports success. The first three return
 * false when SystemUtils reports their package not installed, and the Baidu, AMap and geo openers
 * also return false on the exceptions they catch. navigate shows a toast only after all four
 * return false.
 */
package app.location2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.util.SystemUtils;

import java.net.URISyntaxException;

/**
 * 地图导航工具
 *
 */
public class MapNavigator {

    /**
     * 调用地图程序导航
     *
     * @param context 上下文
     * @param latitude 纬度
     * @param longitude 经度
     * @param name 目标名称
     * @param address 目标地址
     */
    public static void navigate(Context context, double latitude, double longitude, String name, String address) {
        // Order sets preference: the first installed app in this list wins even if others are
        // present.
        if (openAmap(context, latitude, longitude, name, address)) return;
        if (openBaiduMap(context, latitude, longitude, name, address)) return;
        if (openGoogleMaps(context, latitude, longitude, name, address)) return;
        if (openGeoUri(context, latitude, longitude, name)) return;

        Toast.makeText(context, "您尚未安装地图软件，暂无法导航", Toast.LENGTH_LONG).show();
    }

    /**
     * 打开百度地图
     *
     * @return true-打开成功，false-打开失败
     */
    public static boolean openBaiduMap(Context context, double latitude, double longitude, String name, String address) {
        if (SystemUtils.isPackageInstalled(context, "com.baidu.BaiduMap")) {
            try {
                // The intent URI tags the coordinates as WGS-84 and passes name and address as
                // marker title and content, concatenated as given.
                Intent intent = Intent.getIntent("intent://map/marker?location=" + latitude + "," + longitude
                        + "&title=" + name
                        + "&content=" + address
                        + "&coord_type=wgs84"
                        + "&src=" + "co.evterix.app"
                        + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                context.startActivity(intent);
                return true;
            } catch (URISyntaxException e) {
                e.getMessage();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 打开高德地图
     *
     * @return true-打开成功，false-打开失败
     */
    public static boolean openAmap(Context context, double latitude, double longitude, String name, String address) {
        if (SystemUtils.isPackageInstalled(context, "com.autonavi.minimap")) {
            try {
                // AMap receives the address as poiname; the name parameter is not used here.
                Uri mUri = Uri.parse("androidamap://viewMap?sourceApplication=示例应用" + "&poiname=" + address
                        + "&lat=" + latitude + "&lon=" + longitude + "&dev=1");
                Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                mIntent.setPackage("com.autonavi.minimap");
                context.startActivity(mIntent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 打开谷歌地图
     *
     * @return true-打开成功，false-打开失败
     */
    public static boolean openGoogleMaps(Context context, double latitude, double longitude, String name, String address) {
        if (SystemUtils.isPackageInstalled(context, "com.google.android.apps.maps")) {
            // google.navigation opens routing to the point; there is no try here, so an exception
            // from startActivity propagates to navigate.
            Uri mUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            mIntent.setPackage("com.google.android.apps.maps");
            context.startActivity(mIntent);
            return true;
        }
        return false;
    }

    /**
     * 调用手机保存的地图
     *
     * @return true-打开成功，false-打开失败
     */
    public static boolean openGeoUri(Context context, double latitude, double longitude, String name) {
        try {
            // The name becomes a third comma-separated part, e.g. 39.9, 116.4 and A give
            // geo:39.9,116.4,A; when no app handles it, startActivity throws and false is
            // returned.
            Uri uri = Uri.parse(String.format("geo:%s,%s,%s", latitude, longitude, name));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
