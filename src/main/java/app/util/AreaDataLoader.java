package app.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The provinces and their cities from the bundled province.json (an array of names) and city.json
 * (province name to an array of city names). A missing or unreadable file gives no entries.
 */
public class AreaDataLoader {

    public static String[] getProvinces() {
        try {
            JSONArray array = new JSONArray(FileUtils.resolveResource(AppContextHolder.getContext(), "province.json"));
            String[] provinces = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                provinces[i] = array.get(i).toString();
            }
            return provinces;
        } catch (Exception e) {
            Logger.logError("AreaDataLoader", e);
            return new String[0];
        }
    }

    public static String[] getCities(String province) {
        try {
            JSONObject object = new JSONObject(FileUtils.resolveResource(AppContextHolder.getContext(), "city.json"));
            JSONArray array = object.optJSONArray(province);
            if (array == null) {
                return new String[0];
            }
            String[] cities = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                cities[i] = array.getString(i);
            }
            return cities;
        } catch (Exception e) {
            Logger.logError("AreaDataLoader", e);
            return new String[0];
        }
    }
}
