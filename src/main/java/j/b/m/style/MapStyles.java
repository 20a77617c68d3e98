/*
 * Builds the lists of selectable map styles for the two map engines, mapType 2 for Mapbox and any
 * other value for AMap, and remembers the user's choices in KeyValueStore. The engine in use is
 * stored under one key, and the chosen style id under one of four keys from getStyleKey, split by
 * engine and by whether the scene is 666 (the running keys) or anything else (the detail keys).
 * getStyle reads that id and resolves it against the cached list of its engine, falling back to
 * the list's first entry. copyAssetToFile copies a style asset into app storage so it can be used
 * as a file path.
 */
package j.b.m.style;

import co.evterix.app.handler.NotifyParams;
import co.evterix.app.handler.NotifyParams.MapStyle;
import co.evterix.map.R;
import co.evterix.map.bean.CustomMapBean;

import app.util.AppContextHolder;
import app.util.KeyValueStore;
import app.util.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Mapbox & AMap 地图样式
 */
public class MapStyles {

    /**
     * Built lazily by getAmapStyles and kept for the life of the process; null means not yet
     * built, and mapboxStyles below works the same way.
     */
    public static List<CustomMapBean> amapStyles;
    public static List<CustomMapBean> mapboxStyles;


    public static List<CustomMapBean> getStyles(int mapType) {
        // Only 2 selects Mapbox; 0, 1 or any other value falls to AMap, matching the default 0
        // read by getCurrentMapType.
        return mapType == 2 ? getMapboxStyles() : getAmapStyles();
    }

    /**
     * 获取当前地图类型
     */
    public static int getCurrentMapType(){
        // Defaults to 0, which every method here treats as AMap.
        return KeyValueStore.getInstance().getInt("current_use_map", 0);
    }

    /**
     * 根据地图类型和场景获取指定样式
     * @param mapType 地图类型：2=Mapbox，其他=AMap
     * @param scene 场景：666=跑步，其他=详情页等
     * @return 对应场景的样式
     */
    public static CustomMapBean getStyle(int mapType, int scene) {
        // 生成场景对应的KV key
        String styleKey = getStyleKey(mapType, scene);
        // 从KV读取对应ID，无则返回默认值（Mapbox默认mapbox_standard，AMap默认amap_standard）
        if(mapType == 2) {
            String getStyleId = KeyValueStore.getInstance().getString(styleKey, "mapbox_standard");
            // A missing key falls back to mapbox_standard, and an id not found in the list
            // resolves to the first Mapbox entry, so an unknown id still yields a style.
            return findMapboxStyle(getStyleId);
        }else{
            String getStyleId = KeyValueStore.getInstance().getString(styleKey, "amap_standard");
            // For AMap the fallback entry is the first list item: the standard style built from
            // NotifyParams when that provides a default, else the built-in one.
            return findAmapStyle(getStyleId);
        }
    }

    // 默认标准样式
    public static CustomMapBean getDefaultStyle(int mapType) {
        // Returns a new bean on each call, separate from the instance cached in the style lists,
        // with the same id as their first entry.
        if (mapType == 2) {
                return new CustomMapBean("mapbox_standard",
                        ResourceUtils.getString(R.string.normal_map_type)
                        , R.drawable.icon_jmap_standard , R.color
                        .color_mapbox_normal, "", "mapbox://styles/mapbox/streets-v11");
        } else {
            return new CustomMapBean("amap_standard",
                        ResourceUtils.getString(R.string.normal_map_type)
                        , R.drawable.icon_jmap_standard, R.color
                        .color_amap_normal , "", "");
        }

    }


    public static CustomMapBean getMapboxLightStyle() {
        return new CustomMapBean("mapbox_light", ResourceUtils.getString(R.string
                .white_map_type),
                R.drawable.icon_mapbox_style_light, R.color.color_mapbox_white, "",
                "asset://mapbox/light_nolabels.json");
    }

    public static CustomMapBean getAmapWhiteStyle() {
        // AMap beans that use a style file carry its asset path in the fifth argument and leave
        // the sixth empty, while Mapbox beans put their style URI in the sixth.
        return new CustomMapBean("amap_white", ResourceUtils.getString(R.string
                .white_map_type),
                R.drawable.icon_jmap_white, R.color.color_amap_white, "amap/blackwhite_20180827.data", "");
    }

    public static CustomMapBean getAmapBlackStyle() {
        return new CustomMapBean("amap_black", ResourceUtils.getString(R.string
                .black_map_type),
                R.drawable.icon_jmap_black, R.color.color_amap_black, "amap/dark.data", "");
    }

    public static CustomMapBean getMapboxSatelliteStyle() {
        return new CustomMapBean("mapbox_satellite", ResourceUtils.getString(R.string
                .satellite_map_type),
                R.drawable.icon_jmap_satellite, R.color.color_mapbox_satellite, "", "mapbox://styles/mapbox/satellite-v9");
    }

    /**
     * 保存指定地图类型+场景对应的样式ID
     * @param mapType 地图类型：2=Mapbox，其他=AMap
     * @param scene 场景：666=跑步，其他=详情页等
     * @param styleId 要保存的样式ID
     */
    public static void saveStyleId(int mapType, int scene, String styleId) {
        // 生成场景对应的KV key
        String styleKey = getStyleKey(mapType, scene);
        // 保存到KV（后续可直接通过getStyle读取）
        KeyValueStore.getInstance().putString(styleKey, styleId);
    }

    public static void setCurrentMapType(int mapType){
        // Only stores the value; the cached style lists are not rebuilt or cleared.
        KeyValueStore.getInstance().putInt("current_use_map", mapType);
    }

    /**
     * 获取指定地图类型+场景对应的样式ID
     * @param mapType 地图类型：2=Mapbox，其他=AMap
     * @param scene 场景：666=跑步，其他=详情页等
     * @return 对应场景的选中样式ID，无则返回默认值
     */
    public static String getStyleId(int mapType, int scene){
        // Same key and defaults as getStyle, but returns the raw stored id without checking it
        // against the style list.
        String styleKey = getStyleKey(mapType, scene);
        if(mapType == 2) {
            return KeyValueStore.getInstance().getString(styleKey, "mapbox_standard");
        }else{
            return KeyValueStore.getInstance().getString(styleKey, "amap_standard");
        }

    }

    public static List<CustomMapBean> getAmapStyles() {
        if (amapStyles == null) {
            amapStyles = new ArrayList<>();

            // A default style from NotifyParams replaces the built-in standard entry but keeps the
            // amap_standard id, so saved selections still match it.
            MapStyle defaultMapStyle = NotifyParams.getInstance().getDefaultMapStyle();
            if (defaultMapStyle != null) {
                amapStyles.add(new CustomMapBean("amap_standard", "标准"
                        , defaultMapStyle.coverUrl, defaultMapStyle.styleDownloadUrl));
            } else {
                amapStyles.add(new CustomMapBean("amap_standard", ResourceUtils.getString(R.string
                        .normal_map_type)
                        , R.drawable.icon_jmap_standard, R.color
                        .color_amap_normal , "", ""));
            }

            amapStyles.add(new CustomMapBean("amap_satellite", ResourceUtils.getString(R.string
                    .satellite_map_type),
                    R.drawable.icon_jmap_satellite, R.color.color_amap_satellite, "", ""));

            // 运营自定义地图样式
            List<MapStyle> customMapStyleList = NotifyParams.getInstance().getCustomMapStyleList();
            if (customMapStyleList != null && customMapStyleList.size() > 0) {
                // 按显示顺序降序排序，相同时按上线时间降序
                Collections.sort(customMapStyleList, (o1, o2) -> -((o1.showOrder != o2.showOrder) ? Integer.compare(o1.showOrder, o2.showOrder)
                        : Integer.compare(o1.upTime, o2.upTime))
                );

                // Seconds since the epoch, compared directly with upTime and downTime, so those
                // are treated as seconds.
                int nowTime = (int) (System.currentTimeMillis() / 1000);
                // 显示在生效期内的
                for (MapStyle style : customMapStyleList) {
                    // Both ends are inclusive: with upTime 100 and downTime 200 the style shows
                    // for nowTime 100 through 200. Because the list is cached, a style whose
                    // window opens or closes later is not added or removed until amapStyles is
                    // cleared.
                    if (nowTime >= style.upTime && nowTime <= style.downTime) {
                        amapStyles.add(new CustomMapBean(style.id, style.name,
                                style.coverUrl, style.styleDownloadUrl));
                    }
                }
            }
        }
        return amapStyles;
    }

    public static List<CustomMapBean> getMapboxStyles() {
        if (mapboxStyles == null) {
            mapboxStyles = new ArrayList<>();
            mapboxStyles.add(new CustomMapBean("mapbox_standard",
                    ResourceUtils.getString(R.string.normal_map_type)
                    , R.drawable.icon_jmap_standard , R.color
                    .color_mapbox_normal, "", "mapbox://styles/mapbox/streets-v11"));
            mapboxStyles.add(new CustomMapBean("mapbox_satellite",
                    ResourceUtils.getString(R.string.satellite_map_type),
                    R.drawable.icon_jmap_satellite, R.color.color_mapbox_satellite, "", "mapbox://styles/mapbox/satellite-streets-v11"));
            mapboxStyles.add(new CustomMapBean("mapbox_dark", ResourceUtils.getString(R.string
                    .black_map_type),
                    R.drawable.icon_mapbox_style_dark, R.color.color_mapbox_black, "", "mapbox://styles/mapbox/dark-v10"));
            mapboxStyles.add(new CustomMapBean("mapbox_light", ResourceUtils.getString(R.string
                    .white_map_type),
                    R.drawable.icon_mapbox_style_light, R.color.color_mapbox_white, "",
                    "mapbox://styles/mapbox/light-v10"));
            mapboxStyles.add(new CustomMapBean("mapbox_outdoors", "户外",
                    R.drawable.icon_mapbox_style_outdoors, R.color.color_mapbox_outdoors, "", "mapbox://styles/mapbox/outdoors-v11"));

            mapboxStyles.add(new CustomMapBean("mapbox_terrain", "地形",
                    R.drawable.icon_mapbox_style_cali_terrain, R.color.color_mapbox_terrain, "", "asset://mapbox/terrain.json"));
            mapboxStyles.add(new CustomMapBean("mapbox_night", "夜空",
                    R.drawable.icon_mapbox_night, R.color.color_mapbox_night, "", "asset://mapbox/night.json"));
            mapboxStyles.add(new CustomMapBean("mapbox_ice_cream", "冰淇淋",
                    R.drawable.icon_mapbox_style_ice_cream, R.color.color_mapbox_ice_cream, "", "asset://mapbox/ice_cream.json"));
        }
        return mapboxStyles;
    }

    public static CustomMapBean findAmapStyle(String id) {
        // A null id returns null rather than the fallback, so getStyle returns null only if the
        // store hands back null.
        if(id == null) { return null;}
        for (CustomMapBean style : getAmapStyles()) {
            if (id.equals(style.getId())) {
                return style;
            }
        }
        // Unknown ids fall back to the first entry; the list always holds at least the standard
        // and satellite entries, so get(0) cannot fail.
        return getAmapStyles().get(0);
    }

    public static CustomMapBean findMapboxStyle(String id) {
        if(id == null) { return null;}
        for (CustomMapBean style : getMapboxStyles()) {
            if (id.equals(style.getId())) {
                return style;
            }
        }
        // fallback
        return getMapboxStyles().get(0);
    }

    /**
     * 根据地图类型和场景生成KV存储的key
     */
    public static String getStyleKey(int mapType, int scene) {
        // Four possible keys: the engine picks mapbox or amap, and scene 666 picks running while
        // every other scene shares the detail key.
        if(mapType == 2){
            if(scene == 666){
                return "select_mapbox_running_id";
            }
            return "select_mapbox_detail_id";
        }else{
            if(scene == 666){
                return "select_amap_running_id";
            }
            return "select_amap_detail_id";
        }
    }


    /**
     * 复制asset文件到目标目录
     *
     * @param assets asset文件名
     * @return 输出地址
     */
    public static Observable<String> copyAssetToFile(final String assets) {
        // The work runs anew on each subscription, on the subscriber's thread unless subscribeOn
        // moves it; it emits the target path with onNext and passes an IOException to onError.
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                InputStream is = null;
                OutputStream os = null;
                try {

                    String filename = new File(assets).getName();

                    // Only the base name is kept, so amap/dark.data lands at
                    // filesDir/amap/dark.data, and assets with the same name in different folders
                    // map to one file.
                    String outName = AppContextHolder.getContext().getFilesDir()
                            + "/amap/"
                            + filename;

                    is = AppContextHolder.getContext().getAssets().open(assets);
                    int length = is.available();
                    // 创建字节数组
                    byte[] buffer = new byte[length];
                    is.read(buffer);

                    // 文件输出流
                    File outFile = new File(outName);
                    // An existing file is reused as is, even if the bundled asset has changed
                    // since it was first copied.
                    if (outFile.exists()) {
                        subscriber.onNext(outName);
                        return;
                    }
                    File par = outFile.getParentFile();
                    if (!par.exists()) {
                        par.mkdirs();
                    }

                    os = new FileOutputStream(outFile);
                    os.write(buffer);
                    subscriber.onNext(outName);
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return observable;
    }

    public static boolean isDarkOrSatellite(CustomMapBean mapBean) {
        if (mapBean == null) {
            return false;
        }
        // True only for the listed satellite and dark ids of either engine; any other id, such as
        // mapbox_light or a custom style id not listed, returns false.
        switch (mapBean.getId()) {
            case "amap_satellite":
            case "amap_black":
            case "amap_earth_coloured":
            case "amap_dark_blue":

            case "mapbox_satellite":
            case "mapbox_dark":
            case "mapbox_night":
                return true;

            default:
                return false;
        }
    }

}
