/*
 * Opens a map or navigation screen for a coordinate by trying external apps in a fixed order:
 * Amap, Baidu Maps, Google Maps, then any app that handles a geo URI. A helper returns false when
 * its app is not installed or its launch fails as shown, which makes navigate fall through to the
 * next one. A toast is shown only when all four return false.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.net.URISyntaxException;

public class MapNavigationUtils {


    public static void navigate(Context context, double latitude, double longitude, String addressName, String addressDetail) {
        boolean isSuccess = navigateByAmap(context, latitude, longitude, addressName, addressDetail);
        if (isSuccess) {
            return;
        }
        isSuccess = navigateByBaidu(context, latitude, longitude, addressName, addressDetail);
        if (isSuccess) {
            return;
        }
        isSuccess = navigateByGoogle(context, latitude, longitude, addressName, addressDetail);
        if (isSuccess) {
            return;
        }

        isSuccess = navigateByGeoUri(context, latitude, longitude, addressName);
        if (isSuccess) {
            return;
        }
        Toast.makeText(context, "您尚未安装地图软件，暂无法导航", Toast.LENGTH_LONG).show();
    }

    /**
     * 高德地图导航
     */
    public static boolean navigateByAmap(Context context, double latitude, double longitude, String addressName, String addressDetail) {
        if (!SystemUtils.isPackageInstalled(context, "com.autonavi.minimap")) {
            return false;
        }
        try {
            // Opens Amap's viewMap page with addressDetail as the POI name; latitude 31.2 and
            // longitude 121.5 give ...&lat=31.2&lon=121.5&dev=1. Any launch exception returns
            // false, so navigate tries the next app.
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("androidamap://viewMap?sourceApplication="
                            + "DemoApp" + "&poiname=" + addressDetail
                            + "&lat=" + latitude + "&lon=" + longitude + "&dev=1"));
            // Setting the package keeps the intent from resolving to another app.
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 百度地图
     */
    public static boolean navigateByBaidu(Context context, double latitude, double longitude, String addressName, String addressDetail) {
        if (!SystemUtils.isPackageInstalled(context, "com.baidu.BaiduMap")) {
            return false;
        }
        try {
            // Intent.getIntent parses an intent: URI whose fragment sets the bdapp scheme and the
            // Baidu Maps package. The location is sent as latitude,longitude with coord_type
            // wgs84, and the name and detail become the marker title and content.
            Intent intent = Intent.getIntent("intent://map/marker?" +
                    "location=" + latitude + "," + longitude + "&" +
                    "title=" + addressName + "&content=" + addressDetail + "&" +
                    "coord_type=wgs84&src=co.evterix.app#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            context.startActivity(intent); // 启动调用
        } catch (URISyntaxException e) {
            e.getMessage();
            return false;
        }
        return true;
    }

    /**
     * 谷歌地图
     */
    public static boolean navigateByGoogle(Context context, double latitude, double longitude, String addressName, String addressDetail) {
        if (!SystemUtils.isPackageInstalled(context, "com.google.android.apps.maps")) {
            return false;
        }
        // Google Maps navigation takes only the coordinates, for example
        // google.navigation:q=31.2,121.5.
        Uri mapUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        context.startActivity(mapIntent);
        return true;
    }

    /**
     * 系统地图
     */
    public static boolean navigateByGeoUri(Context context, double latitude, double longitude, String addressName) {
        Uri uri;
        Intent intent;
        try {
            // Builds a geo URI with the name as a third part, for example geo:31.2,121.5,Park. Any
            // failure to start an activity, including no app handling geo URIs, returns false.
            String uriString = String.format("geo:%s,%s,%s",
                    String.valueOf(latitude), String.valueOf(longitude), addressName);
            uri = Uri.parse(uriString);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
