/*
 * Stores JSON objects as text files in the app's private files directory. File names are resolved
 * through the application Context from AppContextHolder, and the reading and writing go through
 * FileUtils.
 */
package app.util;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFileStore {

	/**
	 * 删除应用私有目录下的文件
	 * 
	 * @param fileName
	 * @return
	 */
	public static boolean deleteLocalFile(String fileName) {
		return AppContextHolder.getAppContext().deleteFile(fileName);
	}

	public static String getFilePath(String fileName) {
		return AppContextHolder.getAppContext().getFilesDir().getAbsolutePath()
				+ File.separator + fileName;
	}

	public static JSONObject readJson(String fileName) {

		String filePath = getFilePath(fileName);
		try {
			String content = FileUtils.readTextFile(filePath);

			if (TextUtils.isEmpty(content)) {
				return null;
			}
			return new JSONObject(content);
		} catch (JSONException e) {
			// Content that fails to parse is discarded by writing an empty string over the file,
			// and the read yields null, as it does for empty content.
			FileUtils.writeText(filePath, "");
			return null;
		}
	}

	public static boolean writeJson(JSONObject jsonObject, String fileName) {

		String filePath = getFilePath(fileName);

		try {
			// The compact toString() form is written, and any exception from the write turns into
			// a false result.
			FileUtils.writeText(filePath, jsonObject.toString());
		} catch (Exception e) {
			return false;
		}

		return true;
	}
}
